/*
 * View holder for a group header row of ApkDelAdapter, holding the header, size and count text
 * views.
 */
package tencent.assistant.adapter;

import android.widget.TextView;

class LocalApkGroupHolder
{
	TextView headerView;
	TextView sizeView;
	TextView countView;
	final ApkDelAdapter adapter;

	LocalApkGroupHolder(ApkDelAdapter paramApkDelAdapter)
	{
		adapter = paramApkDelAdapter;
		headerView = null;
		sizeView = null;
		countView = null;
	}
}
