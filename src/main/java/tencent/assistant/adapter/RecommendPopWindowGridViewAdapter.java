/*
 * Binds recommend_pop_item cells for appList, which keeps the list reference passed to the
 * constructor, so removeItem changes the caller's list. Each bind sets the icon, name, description
 * and size. It also attaches two listeners that carry the position: RecommendItemClickListener on
 * the whole cell and RecommendRemoveClickListener on the cancel mark. removeItem takes an item
 * out, redraws, and tells selectListener to dismiss once the list is empty.
 */
package tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.adapter.ListDataAdapter;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.MemoryUtils;

import java.util.List;

/**
 * Cells of the recommend pop-up over the caller's live list: a tap reports the app, the remove
 * mark drops it from the list.
 */
public class RecommendPopWindowGridViewAdapter extends ListDataAdapter {
    private final Context context;
    final List appList;
    /**
     * May be null; removeItem checks it before calling onDismiss.
     */
    public RecommendSelectListener selectListener;

    public RecommendPopWindowGridViewAdapter(Context context, List appList) {
        super(appList);
        this.context = context;
        this.appList = appList;
    }

    long getAppIdAt(int index) {
        // The index is not range-checked here, so callers must pass a current position.
        return ((SimpleAppModel) appList.get(index)).appId;
    }

    /** Removing the last app dismisses the pop-up. */
    void removeItem(int index) {
        // An out-of-range index, such as a stale position after an earlier removal, leaves the
        // list unchanged.
        if (index >= 0 && index < appList.size()) {
            appList.remove(index);
            // The grid is redrawn before any dismissal, so the remaining cells rebind with their
            // new positions.
            notifyDataSetChanged();
            if (appList.isEmpty() && selectListener != null) {
                selectListener.onDismiss();
            }
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        RecommendPopViewHolder h;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.recommend_pop_item, parent, false);
            h = new RecommendPopViewHolder(this);
            h.rootLayout = (RelativeLayout) view;
            h.iconView = (TXImageView) view.findViewById(R.id.icon);
            h.nameView = (TextView) view.findViewById(R.id.name);
            h.descView = (TextView) view.findViewById(R.id.description);
            h.sizeView = (TextView) view.findViewById(R.id.app_size_text);
            h.checkView = (ImageView) view.findViewById(R.id.cancel);
            view.setTag(h);
        } else {
            h = (RecommendPopViewHolder) view.getTag();
        }
        SimpleAppModel model = (SimpleAppModel) appList.get(position);
        h.iconView.updateImageView(model.iconUrl, R.drawable.pic_defaule, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        h.nameView.setText(model.appName);
        h.descView.setText(model.description);
        h.sizeView.setText(MemoryUtils.formatSizeM(model.fileSize));
        // Both listeners keep the position from bind time. This stays correct because every
        // removal triggers notifyDataSetChanged and a rebind.
        h.rootLayout.setOnClickListener(new RecommendItemClickListener(this, position));
        h.checkView.setOnClickListener(new RecommendRemoveClickListener(this, position));
        return view;
    }
}
