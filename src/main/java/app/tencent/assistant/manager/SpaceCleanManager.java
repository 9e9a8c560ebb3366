/*
 * Holds the state behind a storage cleanup: a connection to an external optimize service used to
 * scan and clear app caches, and a list of local APK files with selection flags and byte totals.
 * bindMobileService asks for the bind. The CleanServiceConnection callback then fills the static
 * cleanService field and starts a scan, and unbindMobileService clears it. loadApkList fixes the
 * list and its first selection. selectAllApks, setApkSelected and clearSelection keep selectedSize
 * in step with the flags, and deleteSelectedApks removes the selected files from disk.
 */
package app.tencent.assistant.manager;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.ServiceManager;
import com.tencent.tmsecurelite.optimize.ISystemOptimize;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tencent.assistant.shortcut.AnalyticsHelper;
import tencent.assistant.shortcut.ChannelPrefs;

public final class SpaceCleanManager
{
    private static SpaceCleanManager sInstance = null;
    private static Object lock = new Object();

    /**
     * Null whenever no service is connected. The connection callback sets it, and disconnect or
     * unbind clears it.
     */
    static ISystemOptimize cleanService = null;

    /**
     * One shared connection object, so unbindService receives the same instance that bindService
     * registered.
     */
    private static ServiceConnection serviceConnection = new CleanServiceConnection();
    // True from an accepted bind until unbind, even before the connection callback runs.
    private static boolean serviceBound = false;

    /**
     * Holds LocalApkInfo entries filled by loadApkList. getApkList returns this same list object,
     * not a copy.
     */
    private List apkList = new ArrayList();
    private long totalSize = 0L;
    /**
     * Sum of sizes of the selected entries. Each selection method changes it together with the
     * isSelected flags.
     */
    private long selectedSize = 0L;
    private long reservedSize = 0L;

    public static final SpaceCleanManager getInstance()
    {
        // The first check, outside the lock, avoids locking once the instance exists. The second
        // check, inside the lock, stops two threads racing on first use from each creating an
        // instance.
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null)
                    sInstance = new SpaceCleanManager();
            }
        }
        return sInstance;
    }

    private SpaceCleanManager()
    {
    }

    /**
     * Returns 1 when the service reports the caches cleared, 0 when it returns false, -3 with no
     * connected service, -1 when the remote process died, and -2 for any other exception.
     */
    public int clearAppCache()
    {
        int result = 0;
        if (cleanService == null) {
            result = -3;
        }
        else {
            try {
                if (cleanService.clearAppsCache()) {
                    result = 1;
                }
            }
            catch (DeadObjectException e) {
                e.printStackTrace();
                result = -1;
            } catch (Exception e) {
                e.printStackTrace();
                result = -2;
            }
        }
        return result;
    }

    /**
     * Adds up the CacheSize values of the entities the service reports and returns the total. It
     * returns -1 if the remote process died and -2 on any other exception. The service is not
     * checked here, so a null cleanService throws and gives -2. Example: sizes 0, 2048 and 1024
     * give 3072 over 2 apps.
     */
    static long scanAppCaches() {
        XLog.d("SpaceCleanManager", "Tencent Mobile Manager scan application caches begin...");

        // Builds log text only; it never changes the returned value.
        StringBuilder sb = new StringBuilder();

        long totalCache = 0L;
        int appCount = 0;

        try
        {
            ArrayList entityList = cleanService.findAppsWithCache();
            if (entityList != null) {
                Iterator iterator = entityList.iterator();

                while (iterator.hasNext()) {
                    DataEntity entity = (DataEntity)iterator.next();
                    XLog.d("SpaceCleanManager", "entity:" + entity.toString());

                    long tempCache = entity.getLong("CacheSize");
                    // Zero or negative sizes neither add to the total nor count as an app.
                    if (tempCache > 0L) {
                        totalCache += tempCache;
                        appCount++;
                    }
                }
            }
        } catch (DeadObjectException e) {
            XLog.e("SpaceCleanManager", "Tencent Mobile Manager scan application caches fail. DeadObjectException");
            e.printStackTrace();
            totalCache = -1L;
            sb.append("DeadObjectException");
        } catch (Exception e) {
            XLog.e("SpaceCleanManager", "Tencent Mobile Manager scan application caches fail. Exception");
            e.printStackTrace();
            totalCache = -2L;
            sb.append("Exception");
        }

        // After a failure the total is negative, so the log text holds only the exception name.
        if (totalCache > 0L)
            sb.append(String.format("%1$d applications scaned %2$s caches", new Object[] { Integer.valueOf(appCount), MemoryUtils.formatSizeM(totalCache) })).append("\n");
        else if (totalCache == 0L) {
            sb.append("empty");
        }

        XLog.d("SpaceCleanManager", "Tencent Mobile Manager scan application caches sucess, result:" + sb);

        return totalCache;
    }

    /**
     * Returns true without binding again when already connected. True
     * only means the bind was accepted; cleanService is filled in later by the connection
     * callback.
     */
    public boolean bindMobileService() {
        boolean isBinded = true;
        try {
            // Binds only while no service is stored. A bind that was accepted but has not
            // connected yet is therefore requested again with the same connection object.
            if (cleanService == null) {
                Intent intent = ServiceManager.getIntent(0);
                isBinded = AstApp.getInstance().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                // OR-assigning keeps the flag set by an earlier accepted bind when a later bind
                // fails.
                serviceBound |= isBinded;
            }
        } catch (Exception e) {
            // Any exception from building the intent or binding is reported and makes the method
            // return false.
            AnalyticsHelper.reportCaughtException(e, e.getMessage());
            isBinded = false;
        }
        return isBinded;
    }

    public void unbindMobileService() {
        // Guarded by the flag, so unbindService runs only after some bind was accepted.
        if (serviceBound) {
            XLog.d("SpaceCleanManager", "unbindMobileService");
            try {
                AstApp.getInstance().unbindService(serviceConnection);
            }
            catch (Exception e)
            {
                XLog.d("SpaceCleanManager", "unbindMobileService|error|" + e.getMessage());
                AnalyticsHelper.reportCaughtException(e, e.getMessage());
            }
            finally
            {
                // In the finally block, so the state is reset even when unbinding throws and a
                // later bind starts again from scratch.
                cleanService = null;
                serviceBound = false;
            }
        }
    }

    /**
     * Deletes files only for selected entries with a non-empty path. The list, the flags and both
     * totals are left as they were.
     */
    public void deleteSelectedApks() {
        if (this.apkList != null)
            for (LocalApkInfo apkInfo : (List<LocalApkInfo>)apkList) {
                if ((apkInfo == null) || (!apkInfo.isSelected) || (TextUtils.isEmpty(apkInfo.localFilePath)))
                    continue;
                FileUtil.deleteFile(apkInfo.localFilePath);
            }
    }

    public boolean isQqPimSecureInstalled()
    {
        // True when LocalApkManager has a record for this fixed package name.
        return LocalApkManager.getInstance().getLocalApkInfo("com.tencent.qqpimsecure") != null;
    }

    public List getApkList()
    {
        return this.apkList;
    }

    public void loadApkList(List list)
    {
        // A null argument leaves the list and totals untouched. Otherwise the list is replaced and
        // both totals recomputed. Internal entries are always selected. Other entries modified
        // within one day (86,400,000 ms) are dropped. Older ones are selected when their path
        // contains a non-empty configured directory. Nothing here sets a flag to false, so entries
        // already selected stay selected.
        if (list != null) {
            this.apkList.clear();
            String selectdDirs[] = ChannelPrefs.getSelectedApkDirs();
            selectedSize = 0L;
            totalSize = 0L;
            for(LocalApkInfo localApkInfo: (List<LocalApkInfo>)list) {
                if (localApkInfo.isInternal) {
                    localApkInfo.isSelected = true;
                } else {
                    // apks changed within the last 24 hours are left out of the list
                    if(Math.abs(System.currentTimeMillis() - FileUtil.getFileLastModified(localApkInfo.localFilePath)) < 86400000L)
                    {
                        XLog.d("SpaceCleanManager", "download in 24 hour:|" + localApkInfo.localFilePath);
                        continue;
                    } else {
                        if (selectdDirs != null) {
	                        int len = selectdDirs.length;
	                        // A plain substring test that stops at the first match. For example, a
	                        // directory string "/Download" matches the path
	                        // "/sdcard/Download/a.apk".
	                        for (int i = 0; i < len; i++) {
	                            String tmpDirs = selectdDirs[i];
	                            if (TextUtils.isEmpty(tmpDirs) || !localApkInfo.localFilePath.contains(tmpDirs)) {
	                                continue; 
	                            }
	                            localApkInfo.isSelected = true;
	                            break;
	                        }
                       }
                    }
                }

                if (localApkInfo.isSelected) {
                selectedSize += localApkInfo.size;
                }
            // Every kept entry counts toward totalSize, selected or not. A selected 10 MB entry
            // and an unselected 5 MB entry give a totalSize of 15 MB and a selectedSize of 10 MB.
            totalSize += localApkInfo.size;
                apkList.add(localApkInfo);
            }
        }
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void selectAllApks() {
        // Reset first and then re-added for every entry, so afterwards selectedSize equals the sum
        // of all listed sizes.
        selectedSize = 0L;
        if (apkList != null) {
            for (LocalApkInfo apkInfo : (List<LocalApkInfo>)apkList) {
                selectedSize += apkInfo.size;
                apkInfo.isSelected = true;
            }
        }
    }

    public void setApkSelected(String apkPath, boolean selected) {
        if (apkList != null)
            for(LocalApkInfo localApkInfo:(List<LocalApkInfo>)apkList)
                if ((localApkInfo.localFilePath.equals(apkPath)) && (localApkInfo.isSelected != selected)) {
                    localApkInfo.isSelected = selected;
                    if (localApkInfo.isSelected)
                        selectedSize += localApkInfo.size;
                    else {
                        selectedSize -= localApkInfo.size;
                    }
                    break;
                }
    }

    public void setReservedSize(Long reservedSize)
    {
        // The argument must not be null, because unboxing a null Long throws NullPointerException.
        this.reservedSize = reservedSize.longValue();
    }

    public void clearSelection() {
        if (apkList != null)
            for (LocalApkInfo apkInfo :(List<LocalApkInfo>) apkList)
                apkInfo.isSelected = false;
        // Set to zero even when the list is null, which matches the now empty selection.
        selectedSize = 0L;
    }

    public long getSelectedSize() {
        return selectedSize;
    }

    public long getReservedSize() {
        return reservedSize;
    }

    public void resetInstance()
    {
        // Swaps in a fresh instance with an empty list and zero totals. References obtained
        // earlier still point to the old instance, and the static service fields are not touched.
        sInstance = new SpaceCleanManager();
    }
}
