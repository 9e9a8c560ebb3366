/*
 * Receives grouped essential apps. seq is the engine's requestId and type is always 0 from
 * EssentialAppsCallback, so compare seq with the value refreshData returned.
 */
package qd.tencent.assistant.module;

import com.tencent.assistant.module.callback.ActionCallback;

import java.util.ArrayList;
import java.util.Map;

public interface EssentialAppsListener extends ActionCallback {

    public void onGroupsLoaded(final int seq, final int type, final Map result,
            final ArrayList appList);

}
