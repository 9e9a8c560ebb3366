package qd.tencent.assistant.smartcard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import qd.tencent.assistant.smartcard.data.CardBase;
import qd.tencent.assistant.smartcard.factory.CardViewParams;

public abstract class BaseCardView extends RelativeLayout {
	
    protected Context context;

    protected CardViewParams cardParams;
	
    public abstract void bindItem(int position,CardBase item);
	
	/**
	 * A null params is replaced by an empty CardViewParams, so code built through this constructor
	 * can read cardParams without a null check.
	 */
	public BaseCardView(Context context, CardViewParams params){
		super(context,null);
		this.context = context;
		cardParams = params ;
		if ( cardParams == null ){
			cardParams = new CardViewParams();
		}
	}
	
	/**
	 * The XML constructors set neither context nor cardParams. Subclasses created this way must not
	 * rely on either field.
	 */
	public BaseCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
