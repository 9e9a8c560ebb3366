/*
 * Shows one AppCategory row with a network icon, a name and a divider. bind fills the row and
 * installs a CategoryItemClickListener that is given this item. The tag, id and sub-category
 * fields are package-visible and are filled only through their setters.
 */
package qd.tencent.assistant.smartcard.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.protocol.jce.AppCategory;

import java.util.ArrayList;

public class HomeCategoryListItem extends RelativeLayout {

	private TXImageView iconView;
	TextView nameText;
	private View dividerView;

	ArrayList subCategories;

	String categoryTag;
	long categoryId;

	public HomeCategoryListItem(Context context) {
		super(context);
		initViews();
	}

	public HomeCategoryListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.home_category_list_item, this);
		if (view != null) {
			iconView = (TXImageView) view.findViewById(R.id.icon);
			nameText = (TextView) view.findViewById(R.id.name);
			dividerView = view.findViewById(R.id.divider);
		}
	}

	public void bind(final AppCategory category) {
		// A null category leaves the row's previous icon, name and listener in place.
		if (category == null) {
			return;
		}

		// A missing icon or empty URL shows the pic_defaule drawable directly. Otherwise that
		// drawable is the placeholder while the URL loads.
		if (category.getIcon() != null
				&& !TextUtils.isEmpty(category.getIcon().getUrl())) {
			iconView.updateImageView(category.getIcon().getUrl(), R.drawable.pic_defaule,
					TXImageViewType.NETWORK_IMAGE_ICON);
		} else {
			iconView.setImageDrawable(getContext().getResources().getDrawable(
					R.drawable.pic_defaule));
		}

		nameText.setText(category.getName());

		// Each bind installs a new listener that replaces the earlier one.
		setOnClickListener(new CategoryItemClickListener(this));
	}

	public void setDividerVisibility(int visibility) {
		dividerView.setVisibility(visibility);
	}

	public void setCategoryTag(String tag) {
		categoryTag = tag;
	}

	public void setCategoryId(long id) {
		categoryId = id;
	}

	public void setSubCategories(ArrayList subs) {
		this.subCategories = subs;
	}
}
