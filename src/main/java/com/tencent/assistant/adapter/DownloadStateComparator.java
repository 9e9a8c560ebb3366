/*
 * Sorts download tasks so that finished downloads come first and the rest follow by resumePos,
 * largest first.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.module.AppStateCalculator;

import java.util.Comparator;

public class DownloadStateComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareDownloadState((DownloadInfo) lhs, (DownloadInfo) rhs);
    }

    public int compareDownloadState(DownloadInfo lhs, DownloadInfo rhs) {
        AppConst.AppState lState = AppStateCalculator.getAppState(lhs, true, true);
        AppConst.AppState rState = AppStateCalculator.getAppState(rhs, true, true);
        // When exactly one side is DOWNLOADED, that side sorts first (-1 when it is lhs). When
        // both or neither are DOWNLOADED, the larger resumePos comes first, for example 500 before
        // 300.
        if (!(lState == AppConst.AppState.DOWNLOADED || rState == AppConst.AppState.DOWNLOADED) || lState == rState) {
            return Long.compare(rhs.resumePos, lhs.resumePos);
        }
        return lState == AppConst.AppState.DOWNLOADED ? -1 : 1;
    }
}
