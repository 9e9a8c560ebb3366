/*
 * Matches a DownloadInfo against one fixed kind. Kind 0 takes ready tasks in SUCC or INSTALLED,
 * kind 1 takes only ready SUCC tasks, and any other kind matches nothing.
 */
package com.tencent.assistant.download;

final class DownloadOrder implements Comparable {
    final int kind;

    DownloadOrder(int kind) {
        this.kind = kind;
    }

    @Override
    public int compareTo(Object o) {
        // Casts the argument, so a non-DownloadInfo throws ClassCastException. The result is
        // rank's 0 or -1, not an ordering.
        return rank((DownloadInfo) o);
    }

    // 0 when the info matches this kind, -1 otherwise
    public int rank(DownloadInfo ai) {
        boolean matches = false;

        switch (kind) {
            case 0:
                if (ai.isReady()) {
                    if (ai.state == SimpleDownloadInfo.DownloadState.SUCC || ai.state == SimpleDownloadInfo.DownloadState.INSTALLED) {
                        matches = true;
                    }
                }
                break;
            case 1:
                if (ai.isReady()) {
                    if (ai.state == SimpleDownloadInfo.DownloadState.SUCC) {
                        matches = true;
                    }
                }
                break;
        }
        return matches ? 0 : -1;
    }
}
