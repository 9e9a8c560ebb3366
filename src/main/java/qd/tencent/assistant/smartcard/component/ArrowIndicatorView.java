/*
 * Draws a stroked, right-pointing chevron at the fixed size stored on its TextViewIndicator. It
 * creates that indicator's paint and path fields and reuses them on every draw. The indicator's
 * color and stroke width are read once, when the view is built.
 */
package qd.tencent.assistant.smartcard.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * A triangular shape drawing view.
 */
class ArrowIndicatorView extends View {

	final TextViewIndicator indicator;

	public ArrowIndicatorView(TextViewIndicator indicator, Context context) {
		super(context);
		this.indicator = indicator;
		setupPaint();
	}

	private void setupPaint() {
		indicator.paint = new Paint();
		indicator.path = new Path();
		indicator.paint.setAntiAlias(true);
		indicator.paint.setColor(indicator.color);
		indicator.paint.setStrokeWidth(indicator.strokeWidth);
		indicator.paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(indicator.width, indicator.height);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		indicator.path.reset();
		indicator.path.moveTo(1, 2);
		// The path is open and runs from top-left to mid-right to bottom-left; at 10x20 the points
		// are (1,2), (9,11) and (1,20).
		indicator.path.lineTo(getWidth() - 1, getHeight() / 2 + 1);
		indicator.path.lineTo(1, getHeight());
		canvas.drawPath(indicator.path, indicator.paint);
	}
}
