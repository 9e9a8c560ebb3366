/*
 * Keeps CategoryTabActivityBase's tab strip in step with its view pager. Selecting a page updates
 * the indicator, title visibility, current page, stat params and the page-changed hook. Scrolling
 * slides the tab content, and invalidate messages are passed on to the activity's view
 * invalidater.
 */
package com.tencent.assistant.activity;

import android.os.Build;
import android.view.View;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;

import app.tencent.assistant.component.CategoryTabView;

class TabPageChangeListener extends ViewPageScrollListener {
    final CategoryTabActivityBase activity;

    TabPageChangeListener(CategoryTabActivityBase categoryTabActivityBase) {
        this.activity = categoryTabActivityBase;
    }

    @Override // com.tencent.assistant.component.invalidater.ViewPageScrollListener
    public void onPageSelected(int position) {
        // setTranslationX needs API 11, so on older versions the indicator jumps from the old
        // currentPage to the new position on selection instead of following the scroll.
        if (Build.VERSION.SDK_INT < 11 && (this.activity.tabView instanceof CategoryTabView)) {
            ((CategoryTabView) this.activity.tabView).slideIndicatorTo(this.activity.currentPage, position);
        }
        this.activity.tabView.setTitleVisible(position, true);
        // currentPage is updated only after the slide, so the old value is still the start
        // position when slideIndicatorTo runs.
        this.activity.currentPage = position;
        // The stat params use the category id, not the page index.
        this.activity.setStatParams(String.valueOf(this.activity.categoryId), null);
        this.activity.onPageChanged(this.activity.currentPage);
    }

    @Override // com.tencent.assistant.component.invalidater.ViewPageScrollListener
    public void onInvalidateMessage(ViewInvalidateMessage message) {
        // The base handling runs before the activity's invalidater handles the message.
        super.onInvalidateMessage(message);
        this.activity.viewInvalidater.handleInvalidateMessage(message);
    }

    @Override // com.tencent.assistant.component.invalidater.ViewPageScrollListener
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // From API 11 the content moves during the scroll by x = (position + offset) × width; for
        // example, position 1, offset 0.5 and width 200 give 300 px.
        if (Build.VERSION.SDK_INT >= 11) {
            View contentView = this.activity.tabView.getContentView();
            // A null view or a zero width, as before layout, skips the move.
            if (contentView != null && contentView.getWidth() > 0) {
                contentView.setTranslationX((position + offset) * contentView.getWidth());
            }
        }
    }
}
