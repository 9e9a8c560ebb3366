/*
 * Sends any launch on to the search page and finishes at once, so nothing of this screen stays on
 * the back stack.
 */
package app.tencent.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.assistant.activity.AppSearchActivityIns;

/**
 * Target of the home-screen search shortcut (its action is in this activity's meta-data): opens
 * the search page in its own task and closes.
 */
public class ShortCutAgentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, AppSearchActivityIns.class);
        // With NEW_TASK and CLEAR_TOP, a search page already running in that task is reused and
        // the screens above it are dropped, instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
