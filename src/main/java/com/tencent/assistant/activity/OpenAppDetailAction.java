/*
 * Debug action that opens AppDetailActivity for the package named by the detail_page parameter.
 * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing detail screen in the stack.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.widget.Toast;

import java.util.Map;

import tencent.assistant.adapter.ParamsCallback;

class OpenAppDetailAction implements ParamsCallback {
    final DActivity activity;

    OpenAppDetailAction(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override // tencent.assistant.adapter.ParamsCallback
    public void onParamsReady(Map map) {
        Intent intent = new Intent(this.activity.context, AppDetailActivity.class);
        intent.putExtra("com.tencent.assistant.PACKAGE_NAME", (String) map.get("detail_page"));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Any exception from starting the activity is caught and reported with a short toast
        // instead of crashing.
        try {
            this.activity.context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this.activity.context, "NO support package", Toast.LENGTH_SHORT).show();
        }
    }
}
