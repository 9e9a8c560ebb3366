/*
 * Extends the app row holder with a horizontal picture viewer. createView first runs the parent's
 * inflation and lookups, then finds the viewer in the same layout, so one layout serves both sets
 * of ids. Any id the layout lacks leaves its field null.
 */
package tencent.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer;

class GameTabRecommendHorizonHolder extends GameTabRecommendAppHolder {
	// App item with an additional horizontal picture viewer
	HorizonScrollPicViewer scrollPicViewer;

    GameTabRecommendHorizonHolder(GameTabRecommendAdapter adapter)
    {
        super(adapter);
    }
    
	@Override
    protected View createView(LayoutInflater inflater, int resId)
    {
        View convertView = super.createView(inflater, resId);
        scrollPicViewer = (HorizonScrollPicViewer) convertView.findViewById(R.id.hs_pic_viewer);
        return convertView;
    }
}
