/*
 * Orders DownloadInfo entries by queueTime, newest first; the swapped Long.compare arguments put
 * queueTime 200 before 100.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.download.DownloadInfo;

import java.util.Comparator;

public class DescTimeComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareCreateTimeDesc((DownloadInfo) lhs, (DownloadInfo) rhs);
    }

    public int compareCreateTimeDesc(DownloadInfo lhs, DownloadInfo rhs) {
        return Long.compare(rhs.queueTime, lhs.queueTime);
    }
}
