/*
 * No-op ListIndexCallback; onList ignores both the list and the page index.
 */
package qd.tencent.assistant.callback;

import java.util.List;

public class EmptyListIndexCallback implements ListIndexCallback {
    @Override
    public void onList(List list, int pageIndex) {
        // ignore
    }
}
