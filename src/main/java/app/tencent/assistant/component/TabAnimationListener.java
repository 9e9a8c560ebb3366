package app.tencent.assistant.component;

import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Tab切换动画，动画后的位置监听
 */
class TabAnimationListener implements Animation.AnimationListener {
	
	final CategoryTabView ctv;
	final int curPos;
	
	/**
	 * curPos holds the target index nexPos, applied once the slide ends.
	 */
	TabAnimationListener(CategoryTabView ctv, int nexPos){
		this.ctv = ctv;
		this.curPos = nexPos;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Clearing first drops the translate offset, so it is not added on top of the new margin.
		// Example: index 2, tabWidth 260 and marginLr 20 give leftMargin 540.
		ctv.animationImage.clearAnimation();

		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ctv.animationImage.getLayoutParams();
		// 放置的指示点的开始坐标，以实现平滑
		layoutParams.leftMargin = curPos * ctv.tabWidth + ctv.marginLr;
		ctv.animationImage.setLayoutParams(layoutParams);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
	
}
