/*
 * Click listener holding a OneMoreAppView; its onClick has no body, so clicks on the bound view do
 * nothing here.
 */
package app.tencent.assistant.component;

import android.view.View;

class OneMoreAppClickListener implements View.OnClickListener {
    final OneMoreAppView oneMoreAppView;

    OneMoreAppClickListener(OneMoreAppView oneMoreAppView) {
        this.oneMoreAppView = oneMoreAppView;
    }

    @Override
    public void onClick(View view) {
    }
}
