/*
 * Receives the end of the indicator slide and sets the indicator's left margin from the target
 * index, tab width and side margin.
 */
package app.tencent.assistant.component;

import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Tab切换动画，动画后的位置监听
 */
class TabAnimationListener implements Animation.AnimationListener {
	
	final CategoryTabView tabView;
	final int targetIndex;
	
	/**
	 * targetIndex is applied once the slide ends.
	 */
	TabAnimationListener(CategoryTabView tabView, int targetIndex){
		this.tabView = tabView;
		this.targetIndex = targetIndex;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Clearing first stops the animation's translation from being drawn on top of the new
		// margin.
		tabView.animationImage.clearAnimation();

		// Assumes the indicator's parent gives it margin-capable layout params.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.animationImage.getLayoutParams();
		// 放置的指示点的开始坐标，以实现平滑
		layoutParams.leftMargin = targetIndex * tabView.tabWidth + tabView.marginLr;
		// For target 2, tabWidth 340 and marginLr 30, the left margin becomes 2 * 340 + 30 = 710.
		tabView.animationImage.setLayoutParams(layoutParams);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
	
}
