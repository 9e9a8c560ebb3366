/*
 * Creates the search shortcut through ShortcutUtil and follows it end to end: the last broadcast
 * must be the launcher's INSTALL_SHORTCUT with the search string as name, its intent must resolve
 * to ShortCutAgentActivity, and that activity, started with the intent, must open
 * AppSearchActivityIns and finish itself.
 */
package tencent.assistant.shortcut;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.AppSearchActivityIns;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import app.tencent.assistant.activity.ShortCutAgentActivity;
import standin.StoreTest;

public class ShortcutUtilTest extends StoreTest {
    @Test
    public void searchShortcutIsBroadcastAndItsActionOpensSearch() {
        AstApp app = AstApp.getInstance();
        String action = ShortcutUtil.getSearchShortcutAction();
        assertTrue(ShortcutUtil.createShortcut(app, action, R.drawable.icon_qq, R.string.search));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast is taken, since other broadcasts may have gone out earlier in the
        // same application.
        Intent broadcast = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcast.getAction());
        // The expected name is the text R.string.search has under the test's default resources.
        assertEquals("搜索", broadcast.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent open = broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ShortCutAgentActivity.class.getName(),
                app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        Activity agent = Robolectric.buildActivity(ShortCutAgentActivity.class, open).setup().get();
        assertEquals(AppSearchActivityIns.class.getName(), shadowOf(agent).getNextStartedActivity().getComponent().getClassName());
        // The agent only passes the intent on and must close itself right after starting the
        // search screen.
        assertTrue(agent.isFinishing());
    }
}
