/*
 * Bridges list item clicks into the base click listener.
 */
package com.tencent.assistant.component.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener: records the position, then runs the click and report of OnTMAClickListener.
 */
public abstract class OnTMAItemClickListener extends OnTMAClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is set first so onTMAClick and the report hooks see the clicked item's
        // position.
        setPosition(position);
        onClick(view);
    }
}
