/*
 * Feeds a list from the SmartCardDataManager singleton: the count, items and item types all come
 * from it. getView asks CardViewFactory to build or update the view for each position, passing in
 * the view kept for that position last time. refreshData either replaces the manager's cards
 * (first page) or appends apps, then tells the list to redraw. Views are kept per position in
 * cachedItems. The constructor registers clearListener with ApnMonitor as a memory listener.
 */
package tencent.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.manager.ApnMonitor;
import com.tencent.assistant.model.CacheModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.tencent.assistant.manager.SmartCardDataManager;
import qd.tencent.assistant.smartcard.data.CardBase;
import qd.tencent.assistant.smartcard.factory.CardViewFactory;
import qd.tencent.assistant.smartcard.factory.CardViewParams;

/**
 * The home feed of smart cards built by SmartCardDataManager. Each position keeps its card view
 * (banners keep scrolling) until the next first page or a low-memory notice.
 */
public class CompetitiveAdapter2 extends BaseAdapter {
    private final Context context;
    private final CardViewParams params;
    private final int pageId;
    /**
     * Maps each autoboxed position to the View last returned for it. getView reads and rewrites
     * the entry, and a first page empties the map so cards from the old data set are not reused.
     */
    Map cachedItems = new HashMap();
    private final CacheClearListener clearListener = new CacheClearListener(this);

    public CompetitiveAdapter2(Context context, View listView) {
        this.context = context;
        // Uses the activity's page id when the context is a BaseActivity, otherwise 2000. The
        // value is passed to params.configure on every first page.
        this.pageId = context instanceof BaseActivity ? ((BaseActivity) context).getActivityPageId() : 2000;
        // One CardViewParams, holding a new CacheModel and the list view, is shared by every card
        // view this adapter creates.
        this.params = new CardViewParams().setModel(new CacheModel()).setView(listView);
        ApnMonitor.getInstance().addMemoryListener(clearListener);
    }

    /** The first page rebuilds the cards from apps, colour cards and subject cards; later pages add apps. */
    public void refreshData(boolean firstPage, List apps, List colorCards, List subjectCards) {
        if (firstPage) {
            SmartCardDataManager.getInstance().updateCards(apps, colorCards, subjectCards);
            // The shared params are reconfigured with the current time before the cache is
            // cleared, so every rebuilt card sees the new settings.
            params.configure(pageId, 2000, System.currentTimeMillis(), "");
            cachedItems.clear();
        } else {
            SmartCardDataManager.getInstance().appendApps(apps);
        }
        // Runs after the manager has been updated, so the following getCount and getView calls see
        // the new cards.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return SmartCardDataManager.getInstance().getCount();
    }

    @Override
    public Object getItem(int position) {
        return SmartCardDataManager.getInstance().getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The card views live in cachedItems, so the list must not recycle them. */
    @Override
    public int getItemViewType(int position) {
        // With IGNORE the list does not recycle these rows into other positions. getView never
        // uses convertView and takes the per-position cached view instead.
        return AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardBase card = SmartCardDataManager.getInstance().getItem(position);
        int type = SmartCardDataManager.getInstance().getItemType(position);
        // The cached view is null on first use or after a clear. In that case the factory builds a
        // new view; otherwise it gets the old one to reuse. Whatever it returns is cached again on
        // the next line.
        View view = CardViewFactory.getInstance().createView(context, params, (View) cachedItems.get(position), type, position, card);
        cachedItems.put(position, view);
        return view;
    }
}
