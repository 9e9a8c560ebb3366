/*
 * Groups an AppItemViewHolder and a DownloadInfoItemHolder in one object.
 */
package com.tencent.assistant.adapter;

public class ItemHolderPair {
    public AppItemViewHolder itemHolder;
    public DownloadInfoItemHolder groupHolder;
}
