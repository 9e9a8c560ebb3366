/*
 * Makes the search input focusable, in touch mode too, and shows its cursor when the title is
 * tapped. It does not request focus itself.
 */
package com.tencent.assistant.component;

import android.view.View;

class SearchTitleClickListener implements android.view.View.OnClickListener {

    final SearchTitleView view;

    SearchTitleClickListener(SearchTitleView searchtitleview) {
        super();
        this.view = searchtitleview;
    }

    @Override
    public void onClick(View v) {
        view.searchInput.setFocusable(true);
        view.searchInput.setCursorVisible(true);
        view.searchInput.setFocusableInTouchMode(true);
    }

}
