/*
 * Replaces Robolectric's tab shadows so real TabHost and TabActivity code runs, with only
 * LocalActivityManager redirected to activities built by Robolectric.
 */
package standin;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host stand-in for a TabActivity (list the four in @Config(shadows = ...)): Robolectric's own shadows give
 * TabActivity a detached TabHost that only records its tabs, and its ActivityThread cannot start a LocalActivityManager's
 * embedded activities; with these the real TabHost and TabWidget run and each tab's activity is started by Robolectric.
 */
public final class EmbeddedTabs {
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
    }

    @Implements(LocalActivityManager.class)
    public static class TabActivities {
        /**
         * Maps each tab id to the activity already built for it, so returning to a tab reuses that
         * activity.
         */
        private final Map<String, Activity> started = new HashMap<>();
        private Activity current;

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            // A known id skips building and just makes its activity current again.
            current = started.get(id);
            if (current == null) {
                // The intent's component must name an Activity subclass; anything else makes
                // asSubclass throw.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(type, intent).create().start().resume().get();
                started.put(id, current);
            }
            // The TabHost shows this window as the tab's content.
            return current.getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            // Returns the activity from the last startActivity call, or null before any tab has
            // been started.
            return current;
        }
    }
}
