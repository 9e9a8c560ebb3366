/*
 * Builds a row of tab headers with a sliding indicator beneath them. The constructor inflates the
 * root layout and adds one tab item per title id to the navigate layout. It also sizes the
 * indicator to one tab's share of the screen width. setTitleVisible recolors the tabs, and
 * slideIndicatorTo animates the indicator one tab width toward the target. TabAnimationListener
 * then pins the indicator's left margin at the target index.
 */
package app.tencent.assistant.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.utils.CommonUtil;

public class CategoryTabView implements TabHeaderController{
	
	private Context context;
	private View[] tabViews;
	private int[] tabTextIds;
	private View rootView;
	private View.OnClickListener clickListener;
	private LinearLayout navigateLayout;
	/**
	 * Only read while the tabs are built, and nothing here changes it, so tab 0 always starts in
	 * the selected color.
	 */
	private int selectedIndex = 0;
	//动画移动图片
	TextView animationImage;
	/**tab左右空出来的空间*/
	int marginLr = 0;
	/**单个tab宽度*/
	int tabWidth = 0;

	public CategoryTabView(Context context, int[] tabTextIds){
		// A null or empty id array still gets one slot, so tabViews is never empty and the width
		// division in initViews never divides by zero.
		if(tabTextIds == null || tabTextIds.length == 0){
			tabViews = new View[1];
		} else {
			tabViews = new View[tabTextIds.length];
		}
		
		//传入的标题id
		this.tabTextIds = tabTextIds;
		this.context = context;
		// Must be read before initViews, because the indicator width subtracts this margin on both
		// sides.
		marginLr = (int)this.context.getResources().getDimension(R.dimen.category_list_tab_view_margin_lr);
		initViews();
	}

	@Override
	public void setActionListener(View.OnClickListener listener) {
		this.clickListener = listener;
		// initViews fills every slot, so no entry is null; all tabs share one listener, which can
		// tell them apart by the ids set in initViews.
		for(View view : this.tabViews){
			view.setOnClickListener(this.clickListener);
		}
	}

	private void initViews(){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);    
		rootView= inflater.inflate(R.layout.round_top_tab_custom, null);	
		navigateLayout = (LinearLayout) rootView.findViewById(R.id.navigate_layout);
		animationImage = (TextView) rootView.findViewById(R.id.animation_image);
		ViewGroup.LayoutParams params = animationImage.getLayoutParams();
		float width = CommonUtil.getScreenWidth();
		// With no usable screen width, tabWidth stays 0, so slides move nothing and the end
		// position is just marginLr.
		if (width <= 0) {
			params.width =  ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			// For a 1080 px screen, marginLr 30 and 3 tabs: (1080 - 60) / 3 = 340 px per tab;
			// integer division drops any remainder.
			tabWidth = (int) (width - marginLr*2) / tabViews.length;
			params.width =  tabWidth;
		}
		animationImage.setLayoutParams(params);

		if(tabTextIds != null && tabTextIds.length > 1){
			for (int i = 0; i < tabTextIds.length; i++) {
				View view = inflater.inflate(R.layout.total_tab_item, null);
				// Width 0 with weight 1 makes the navigate layout split its width equally among
				// the tabs.
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
				view.setLayoutParams(linearParams);
				
				// Tabs get ids 136, 137, 138 and so on, so a click handler recovers the index by
				// subtracting 136.
				view.setId(i+136);
				TextView textView = (TextView) view.findViewById(R.id.total_tab_produce);
				textView.setText(tabTextIds[i]);
				if (selectedIndex == i) {
					textView.setTextColor(this.context.getResources().getColor(R.color.categroy_tab_selected));
				} else {
					textView.setTextColor(this.context.getResources().getColor(R.color.categroy_tab_unselected));
				}
				this.navigateLayout.addView(view);			
				tabViews[i] = view;
			}
		} else {
			// Single-tab case: the item keeps its inflated layout params, and text is set only
			// when exactly one id was given.
			View view = inflater.inflate(R.layout.total_tab_item, null);
			if(tabTextIds != null && tabTextIds.length == 1){
				TextView textView = (TextView) view.findViewById(R.id.total_tab_produce);
				textView.setText(tabTextIds[0]);
			}
			tabViews[0] = view;
			this.navigateLayout.addView(view);			
		}
	}


	/**
	 * 滑动游标到特定index 位置
	 * @param from
	 * @param to
	 */
	public void slideIndicatorTo(int from, int to) {
		TranslateAnimation anim = null;
		// Always shifts by exactly one tabWidth, whatever the gap between from and to. The final
		// spot is set absolutely when the animation ends.
		if(from < to){
			anim = new TranslateAnimation(0, tabWidth, 0, 0);
		} else {
			anim = new TranslateAnimation(0, -tabWidth, 0, 0);
		}
		anim.setDuration(300);
		// The listener captures the target index and sets the indicator's final left margin when
		// the 300 ms animation ends.
		anim.setAnimationListener(new TabAnimationListener(this, to));
		animationImage.startAnimation(anim);		
	}

	@Override
	public View getContentView() {
		// Returns the indicator, not the root; the whole header comes from getHeaderView.
		return this.animationImage;
	}
	
	@Override
	public void setTitleRes(int stringId) {
		// do nothing..
	}
	
	@Override
	public void refresh() {
		// do nothing..
	}
	@Override
	public void setTitleVisible(int selectedIndex, boolean isScroll2Top) {
		// Recolors every tab from the argument only; isScroll2Top is not read, and the
		// selectedIndex field is left unchanged.
		for (int i = 0; i < this.tabViews.length; i++) {
			View tabView = this.tabViews[i];
			TextView textView = (TextView) tabView.findViewById(R.id.total_tab_produce);
			if (selectedIndex == i) {
				textView.setTextColor(this.context.getResources().getColor(R.color.categroy_tab_selected));
			} else {
				textView.setTextColor(this.context.getResources().getColor(R.color.categroy_tab_unselected));
			}
		}
	}
	@Override
	public View getHeaderView() {
		// The root holds both the navigate layout and the indicator, so this is the view callers
		// attach.
		return this.rootView;
	}
	
}
