/*
 * Opens BrowserActivity on AboutActivity.LINK_URL when the bound view is clicked, passing the
 * address in the BROWSER_URL intent extra.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;

class AboutLinkClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutLinkClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.context, BrowserActivity.class);
        // The extra key is fixed text, so it must match the key BrowserActivity reads for its
        // starting URL.
        intent.putExtra("com.tencent.assistant.BROWSER_URL", AboutActivity.LINK_URL);
        this.activity.startActivity(intent);
    }
}
