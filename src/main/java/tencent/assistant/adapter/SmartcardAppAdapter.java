/*
 * Turns the given apps into card models through DataModelProcessor and shows each one as a card
 * view built by CardViewFactory. One shared CardViewParams carries the list view, a fresh
 * CacheModel and the stat settings into every createView call. Each item's view type is its card's
 * own type, clamped into the six types the list recycles, so a recycled view is only handed to a
 * card of the same type.
 */
package tencent.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.assistant.adapter.ListDataAdapter;
import com.tencent.assistant.model.CacheModel;

import java.util.List;

import qd.tencent.assistant.e.DataModelProcessor;
import qd.tencent.assistant.smartcard.data.CardBase;
import qd.tencent.assistant.smartcard.factory.CardViewFactory;
import qd.tencent.assistant.smartcard.factory.CardViewParams;

/**
 * A list of app cards with smart cards merged in (the discover page).
 */
public class SmartcardAppAdapter extends ListDataAdapter {
    private final Context context;
    private final CardViewParams params;

    public SmartcardAppAdapter(Context context, View listView, List apps) {
        // The converted models become the adapter's items, so items holds CardBase objects and the
        // casts in getItemViewType and getView rely on that.
        super(DataModelProcessor.toSmartCardModels(apps));
        this.context = context;
        this.params = new CardViewParams().setModel(new CacheModel()).setView(listView);
    }

    public void setStatInfo(int pageId, long statId, String prefix) {
        // Changes the one params object that every later getView passes to the factory.
        params.configure(pageId, 2000, statId, prefix);
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return, 0 through 5, because ListView
        // requires each view type to be below this count.
        return 6;
    }

    /** The card type, with unknown types shown as type 5. */
    @Override
    public int getItemViewType(int position) {
        int type = ((CardBase) items.get(position)).getType();
        // Example: type 7 and type -1 both become 5, while type 3 stays 3, so the result never
        // leaves the range getViewTypeCount allows.
        return type < 0 || type > 5 ? 5 : type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return CardViewFactory.getInstance().createView(context, params, convertView, getItemViewType(position), position, (CardBase) items.get(position));
    }
}
