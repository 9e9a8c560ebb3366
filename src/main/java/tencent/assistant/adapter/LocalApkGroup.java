/*
 * Group of local APK files that ApkDelAdapter shows together, with a name, a running total size
 * and count, and a list of LocalApkItem entries. addItem copies each LocalApkInfo into a new item
 * and updates the totals and the formatted size text. The checked-state helpers read or change the
 * items' checked flags, and setAllChecked also passes each selection to SpaceCleanManager by path.
 * Groups of type 1 keep their items ordered newest first by modification time and give each item a
 * text saying how many days ago it was downloaded.
 */
package tencent.assistant.adapter;

import android.content.Context;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TimeUtil;

import app.tencent.assistant.manager.SpaceCleanManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocalApkGroup
{
	List items;
	String name;
	String sizeDesc;
	int type;
	int count;
	long totalSize;
	Context context;
	final ApkDelAdapter adapter;

	/**
	 * Returns the paths of the checked items in list order, or an empty list when nothing is
	 * checked.
	 */
	public List getCheckedPaths()
	{
		ArrayList localArrayList = new ArrayList();
		if (items != null)
		{
			int i = items.size();
			for (int j = 0; j < i; j++)
				if (((LocalApkItem) items.get(j)).isChecked())
					localArrayList.add(((LocalApkItem) items.get(j)).path);
		}
		return localArrayList;
	}

	public long getCheckedSize()
	{
		long total = 0L;
		if (items != null)
		{
			int i = items.size();
			for (int j = 0; j < i; j++)
				if (((LocalApkItem) items.get(j)).isChecked())
					total += ((LocalApkItem) items.get(j)).size;
		}
		return total;
	}

	public String getName()
	{
		return name;
	}

	public String getSizeDesc()
	{
		// The formatted total size fills the total_size_desc string resource; sizeDesc stays null
		// until the first successful addItem.
		return context.getString(R.string.total_size_desc, new Object[]
				{sizeDesc});
	}

	public void setAllChecked(boolean paramBoolean)
	{
		if (items != null)
		{
			for (Iterator localIterator = items.iterator(); localIterator.hasNext(); )
			{
				LocalApkItem localLocalApkItem = (LocalApkItem) localIterator.next();
				localLocalApkItem.setChecked(paramBoolean);
				SpaceCleanManager.getInstance().setApkSelected(localLocalApkItem.getPath(), paramBoolean);
			}
		}
	}

	/**
	 * An empty group also counts as all checked; the loop stops at the first unchecked item and
	 * returns false.
	 */
	public boolean isAllChecked()
	{
		if (items != null)
		{
			Iterator localIterator = items.iterator();
			do
			{
				if (!localIterator.hasNext())
					return true;
			}
			while (((LocalApkItem) localIterator.next()).checked);
			return false;
		}
		return true;
	}

	LocalApkGroup(ApkDelAdapter paramApkDelAdapter, int paramInt, String paramString, Context paramContext)
	{
		adapter = paramApkDelAdapter;
		type = paramInt;
		name = paramString;
		totalSize = 0L;
		count = 0;
		items = new ArrayList();
		context = paramContext;
	}

	public void addItem(LocalApkInfo paramLocalApkInfo)
	{
		if (paramLocalApkInfo != null)
		{
			int index = 0;
			LocalApkItem localLocalApkItem = new LocalApkItem(adapter);
			localLocalApkItem.title = paramLocalApkInfo.appName;
			localLocalApkItem.icon = paramLocalApkInfo.icon;
			localLocalApkItem.size = paramLocalApkInfo.size;
			localLocalApkItem.path = paramLocalApkInfo.localFilePath;
			localLocalApkItem.sizeDesc = MemoryUtils.formatSizeM(localLocalApkItem.size);
			localLocalApkItem.packageName = paramLocalApkInfo.packageName;
			localLocalApkItem.modifiedTime = paramLocalApkInfo.lastModified;
			localLocalApkItem.checked = paramLocalApkInfo.isSelected;
			if (type == 1)
			{
				// Zero days uses the download_now_day text; any other count is formatted into
				// day_ago_download_apk.
				int days = TimeUtil.getDayFromCurrent(paramLocalApkInfo.lastModified);
				if (days == 0)
					localLocalApkItem.dayDesc = context.getString(R.string.download_now_day);
				else
					localLocalApkItem.dayDesc = context.getString(R.string.day_ago_download_apk, new Object[]
							{Integer.valueOf(days)});
				// insert before the first item that is older than the new one, or at the end
				int size = items.size();
				index = size;
				// With existing times 30, 20, 10, a new time of 25 stops at index 1 and gives 30,
				// 25, 20, 10; a time equal to an existing one goes after it, because the test is
				// strictly greater.
				for (int i = 0; i < size; i++)
				{
					if (paramLocalApkInfo.lastModified > ((LocalApkItem) items.get(i)).modifiedTime)
					{
						index = i;
						break;
					}
				}
			}
			// For types other than 1, index stays 0, so each new item goes to the front.
			items.add(index, localLocalApkItem);
			// The totals grow once for every added item; a null info returns early and leaves them
			// unchanged.
			totalSize += paramLocalApkInfo.size;
			count = (1 + count);
			sizeDesc = MemoryUtils.formatSizeM(totalSize);
		}
	}
}
