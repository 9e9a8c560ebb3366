/*
 * Builds a horizontally paged banner from the home_page_list_header layout, with page-indicator
 * dots and optional rounded corners drawn over its children. The constructors call init, which
 * reads the border dimensions and calls initViews; initViews inflates the layout and hands the
 * images view to the subclass's setupScrollLayout. Subclasses supply the pages through
 * fillScrollLayout (reached through refresh), and getPageCount drives both the dots and
 * auto-scroll. Auto-scroll posts message 888 to the handler after scrollInterval milliseconds.
 * onLayout builds the border paints and corner mask once, and dispatchDraw paints them on top of
 * the children.
 */
package qd.tencent.assistant.smartcard.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.utils.ViewUtils;

public abstract class Banner extends RelativeLayout {
	protected Context context = null;
	protected LayoutInflater inflater = null;
	
	/**
	 * Package-visible; initViews reassigns it each time it re-inflates the layout.
	 */
	HorizonScrollLayout scrollLayout = null;
	private LinearLayout dotsLayout = null;
	private RelativeLayout bannerBorder;

	private Paint borderPaint;
	private Paint fillPaint;
	private Paint clearPaint;
	private Paint bgPaint;
	private RectF borderRect;
	private RectF innerRect;
	private Bitmap maskBitmap;

	/**
	 * The colour and width defaults feed the paints only when prepareBorder first creates them;
	 * borderWidth and cornerRadius are replaced in init by dimension resources.
	 */
	private int borderColor = 0xffeaeaea;
	private int backgroundColor = 0xffffffff;
	private float borderWidth = 1.0f;
	private float cornerRadius = 5.0f;
	private boolean borderEnabled = true;
	/**
	 * Delay in milliseconds before the pending auto-scroll message is delivered.
	 */
	protected int scrollInterval = 5000;

	boolean autoScrolling = false;
	/**
	 * Target of message 888; release sets it to null, after which the auto-scroll methods only
	 * change the autoScrolling flag.
	 */
	Handler handler = new BannerScrollHandler(this);

	public Banner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// This runs inside the superclass constructor, so a subclass's setupScrollLayout runs
		// before that subclass's own field initializers and constructor body.
		init(context);
	}

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		borderWidth = getContext().getResources().getDimension(R.dimen.common_border_stroke_width);
		cornerRadius = getContext().getResources().getDimension(R.dimen.common_border_round_rect_radius);

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		initViews();
	}
	
	protected void initViews() {
		// Clearing first means that calling initViews again replaces the inflated layout instead
		// of stacking a second copy.
		this.removeAllViews();
		inflater.inflate(R.layout.home_page_list_header, this);
		bannerBorder = (RelativeLayout) findViewById(R.id.banner_border);
		dotsLayout = (LinearLayout) findViewById(R.id.points);
		scrollLayout = (HorizonScrollLayout) findViewById(R.id.images);		
		
		setupScrollLayout(scrollLayout);
	}
	
	protected void refresh() {
		fillScrollLayout(scrollLayout);
	}
	
	/**
	 * Tells the subclass which page is selected, then rebuilds every dot from scratch, so it must
	 * be called whenever the page count or the selection changes.
	 */
	protected void updateDots(int selectedIndex) {
		onPageSelected(scrollLayout, selectedIndex);
		dotsLayout.removeAllViews();

		// With zero or one page the dot row stays empty.
		if (getPageCount() < 2)
			return;

		// All dots share this single 8x8 sp LayoutParams with 2 sp side margins.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = ViewUtils.getSpValueInt(2.0f);
		layoutParams.rightMargin = ViewUtils.getSpValueInt(2.0f);
		layoutParams.height = ViewUtils.getSpValueInt(8.0f);
		layoutParams.width = ViewUtils.getSpValueInt(8.0f);

		for (int i = 0; i < getPageCount(); i++) {
			ImageView iv = new ImageView(context);
			iv.setLayoutParams(layoutParams);
			if (selectedIndex == i) {
				iv.setImageResource(R.drawable.dot_highlight);
			} else {
				iv.setImageResource(R.drawable.dot);
			}
			dotsLayout.addView(iv);
		}
	}
	
	/**
	 * Does nothing for zero or one page. Otherwise it replaces any pending message 888 with a
	 * fresh one, so repeated calls never queue more than one.
	 */
	public void startAutoScroll() {
		if (getPageCount() > 1) {
			autoScrolling = true;
			if (handler != null) {
				handler.removeMessages(888);
				handler.sendEmptyMessageDelayed(888, scrollInterval);
			}

		}
	}

	public void stopAutoScroll() {
		autoScrolling = false;
		if (handler != null) {
			handler.removeMessages(888);
		}

	}
	
	/**
	 * Drops the handler after cancelling its message; later startAutoScroll calls post nothing.
	 */
	public void release() {
		if (handler != null) {
			handler.removeMessages(888);
			handler = null;
		}
	}

	public void setScrollable(boolean scrollable) {
		scrollLayout.setScrollEnabled(scrollable);
	}

	public void setBorderEnabled(boolean enabled) {
		borderEnabled = enabled;
	}
	
	public void setScrollInterval(int interval) {
		this.scrollInterval = interval;
	}
	
	/**
	 * Only stores the colour for the border paints, without calling the superclass. Once
	 * prepareBorder has created the paints, later calls no longer change what is drawn.
	 */
	@Override
	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (borderEnabled) {
			// Each object is created once and cached, so later size changes of bannerBorder do not
			// update the rectangles or the mask.
			prepareBorder();
		}
	}
	
	private void prepareBorder() {
		if (borderRect == null) {
			borderRect = new RectF();
			LayoutParams bannerBorderParams = (LayoutParams) bannerBorder.getLayoutParams();
			borderRect.set(bannerBorderParams.leftMargin, bannerBorderParams.topMargin, 
					bannerBorder.getWidth() + bannerBorderParams.rightMargin, bannerBorder.getHeight() + bannerBorderParams.bottomMargin);
		}
		
		if (innerRect == null) {
			innerRect = new RectF();
			LayoutParams bannerBorderParams = (LayoutParams) bannerBorder.getLayoutParams();
			innerRect.set(bannerBorderParams.leftMargin-5, bannerBorderParams.topMargin-5, 
					bannerBorder.getWidth() + bannerBorderParams.rightMargin-5, bannerBorder.getHeight() + bannerBorderParams.bottomMargin-5);
		}
		
		if (borderPaint == null) {
			borderPaint = new Paint();
			borderPaint.setColor(borderColor);
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(borderWidth);
		}
		
		if (bgPaint == null) {
			bgPaint = new Paint();
			bgPaint.setColor(backgroundColor);			
		}
		
		if (fillPaint == null) {
			fillPaint = new Paint();
			fillPaint.setColor(backgroundColor);
			
		}
		
		if (clearPaint == null) {
			clearPaint = new Paint();
			clearPaint.setColor(backgroundColor);
			clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		}
		
		// The mask is skipped while bannerBorder has zero size and is retried on a later layout
		// pass.
		if (maskBitmap == null && bannerBorder.getWidth() != 0 && bannerBorder.getHeight() != 0) {
			maskBitmap = Bitmap.createBitmap(bannerBorder.getWidth(), bannerBorder.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(maskBitmap);
			// The whole rectangle is filled with the background colour, then the DST_OUT round
			// rect erases its interior. Only the four corner areas outside the arcs of radius
			// cornerRadius stay opaque.
			mCanvas.drawRect(borderRect, fillPaint);
			mCanvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, clearPaint);
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The children are drawn first, so the corner mask and the border stroke land on top of
		// them.
		super.dispatchDraw(canvas);
		if (borderEnabled) {
			if (bannerBorder.getWidth() != 0 && bannerBorder.getHeight() != 0) {
				canvas.drawBitmap(maskBitmap, bannerBorder.getLeft(),
						bannerBorder.getTop(), null);
				canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius,
						borderPaint);
			}
		}
	}
	
	/**
	 * Read by updateDots and startAutoScroll; fewer than 2 pages hides the dots and keeps
	 * auto-scroll off.
	 */
	protected abstract int getPageCount();
	
	/**
	 * Called by updateDots before the dots are rebuilt.
	 */
	protected abstract void onPageSelected(HorizonScrollLayout scrollLayout, int selectedIndex);
	
	/**
	 * Called by refresh to rebuild the pages.
	 */
	protected abstract void fillScrollLayout(HorizonScrollLayout scrollLayout);
	
	/**
	 * Called by initViews each time the layout is inflated.
	 */
	protected abstract void setupScrollLayout(HorizonScrollLayout scrollLayout);
}
