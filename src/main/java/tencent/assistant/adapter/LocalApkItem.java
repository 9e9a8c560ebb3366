/*
 * One local APK file row, filled in field by field by LocalApkGroup.addItem; the checked flag
 * starts false and is the selection state that the group's checked-state helpers read and set.
 */
package tencent.assistant.adapter;

import android.graphics.drawable.Drawable;

public class LocalApkItem
{
	String path;
	Drawable icon;
	long size;
	String title;
	String sizeDesc;
	String packageName;
	String dayDesc;
	long modifiedTime;
	boolean checked = false;
	final ApkDelAdapter adapter;

	public LocalApkItem(ApkDelAdapter paramApkDelAdapter)
	{
		adapter = paramApkDelAdapter;
	}

	public String getPath()
	{
		return path;
	}

	public boolean isChecked()
	{
		return checked;
	}

	public void setChecked(boolean paramBoolean)
	{
		checked = paramBoolean;
	}
}
