/*
 * View holder for a single APK row in ApkDelAdapter, caching its icon, check, date, title, size
 * and description views.
 */
package tencent.assistant.adapter;

import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

class LocalApkViewHolder
{
	TXImageView icon;
	TextView checkView;
	TextView dateView;
	TextView titleView;
	TextView sizeView;
	TextView descView;
	final ApkDelAdapter adapter;

	LocalApkViewHolder(ApkDelAdapter paramApkDelAdapter)
	{
		adapter = paramApkDelAdapter;
	}
}
