/*
 * Click listener holding a DetailTagView; its onClick has no body, so clicks on the bound view do
 * nothing here.
 */
package app.tencent.assistant.component;

import android.view.View;

class DetailTagViewClickListener implements View.OnClickListener {
    final DetailTagView detailTagView;

    DetailTagViewClickListener(DetailTagView detailTagView) {
        this.detailTagView = detailTagView;
    }

    @Override
    public void onClick(View view) {
    }
}
