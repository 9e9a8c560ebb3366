/*
 * Tab click handler that moves the view pager to the page matching the clicked tab's view id. It
 * also supplies the slot id for the current position.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

class TabClickListener extends OnTMAParamClickListener {
    final CategoryTabActivityBase activity;

    TabClickListener(CategoryTabActivityBase categoryTabActivityBase) {
        this.activity = categoryTabActivityBase;
    }

    /**
     * A clicked view id of 138 selects page 2.
     */
    @Override // com.tencent.assistant.component.listener.OnTMAParamClickListener
    public void onTMAClick(View view) {
        // tab view ids start at 136, so the offset gives the page index
        this.activity.viewPagerManager.setCurrentItem(view.getId() - 136);
    }

    @Override // com.tencent.assistant.component.listener.OnTMAParamClickListener
    public String getSlotId() {
        // getPosition is inherited from OnTMAParamClickListener, and the slot id is looked up from
        // it on each call.
        return this.activity.getTabSlotId(getPosition());
    }
}
