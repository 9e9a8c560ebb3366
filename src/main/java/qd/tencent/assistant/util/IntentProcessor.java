/*
 * Adds FLAG_ACTIVITY_NEW_TASK to the intent in place and returns the same object; a null intent is
 * returned unchanged.
 */
package qd.tencent.assistant.util;

import android.content.Intent;

/**
 * Prepares an intent started from the application context: it needs a task of its own.
 */
public class IntentProcessor {

    public static Intent process(Intent intent) {
        if (intent != null)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
