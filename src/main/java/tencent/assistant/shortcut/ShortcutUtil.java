/*
 * Static Android helpers that do five jobs: send launcher broadcasts to add or remove home-screen
 * shortcuts, read the search shortcut action from an activity's manifest metadata, parse an apk
 * archive's package info, read a channel string from an installed package's apk, and color the
 * status bar. The channel path runs getChannelFromApk, which asks checkAndUpdateLastModified
 * whether the apk's file time changed before trusting the value cached in AppConfig. If it must
 * read the apk, it scans the zip and hands the matching entry to readChannelValue. The status bar
 * path uses getStatusBarHeight to size a view it inserts on KitKat-era devices.
 */
package tencent.assistant.shortcut;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.activity.AssistantTabActivity;
import com.tencent.assistant.activity.CompetitiveTabActivity;
import com.tencent.assistant.activity.GameTabActivity;
import com.tencent.assistant.activity.SoftwareTabActivity;
import com.tencent.assistant.utils.XLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.tencent.assistant.activity.ShortCutAgentActivity;

public class ShortcutUtil {
    /**
     * 创建快捷方式
     */
    public static boolean createShortcut(Context context, String action, int iconRsId, int nameRsId) {
        // The shortcut is requested by broadcasting this launcher action, so nothing comes back to
        // say whether any launcher handled it.
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        Intent intent = new Intent(action);
        shortcutIntent.putExtra("duplicate", false);// 不允许重复创建
        // 快捷方式对应的意图
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        // 快捷方式的图标
        Bitmap bmp= BitmapFactory.decodeResource(context.getResources(),iconRsId);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bmp);
        // 快捷方式的标题
        String shortcutName = context.getString(nameRsId);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
        // 发送广播给系统桌面添加快捷方式
        context.sendBroadcast(shortcutIntent);
        // Always true, because sending the broadcast gives no result to check.
        return true;
    }
    
    /**
     * 删除快捷方式
     */
    public static void removeShortcut(Context context, ComponentName componentName, String shortcutName) {
        try {
            final String UNINSTALL_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";
            // Launchers match a shortcut to remove by its name and this intent. The intent
            // therefore has to mirror the one the shortcut was installed with: MAIN action, the
            // given component and the launcher category.
            Intent intent=new Intent(Intent.ACTION_MAIN);
            intent.setComponent(componentName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            Intent shortcut = new Intent(UNINSTALL_SHORTCUT);
            // 快捷方式的显示名称
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            context.sendBroadcast(shortcut);
        } catch (Exception e) {
            // Failures are only printed, and the caller gets no signal either way.
            e.printStackTrace();
        }
    }

    /**
     * 删除快捷方式
     */
    public static void removeShortcutByAction(Context context, String action, int shortcutNameRsId) {
        try {
            final String UNINSTALL_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";
            String shortcutName = context.getString(shortcutNameRsId);

            Intent shortcut = new Intent(UNINSTALL_SHORTCUT);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
            // A bare intent with only the action mirrors the one createShortcut builds. A shortcut
            // made there with the same action and name resource can therefore be matched for
            // removal here.
            Intent shortcutInfo = new Intent(action);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutInfo);
            context.sendBroadcast(shortcut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 生成搜索快捷方式的action
     */
    public static String getSearchShortcutAction() {
        String action = null;
        try {
            AstApp context = AstApp.getInstance();
            ComponentName componentName = new ComponentName(context.getPackageName(), ShortCutAgentActivity.class.getName());
            PackageManager pm = context.getPackageManager();
            // GET_META_DATA is needed for activityInfo.metaData to be filled in. The key read from
            // it comes from a string resource, so the result is whatever the manifest sets under
            // that key, or null when the component is not found.
            ActivityInfo activityInfo = pm.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            action = activityInfo.metaData.getString(context.getString(R.string.channel_name_shortcut_action_search));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return action;
    }

    /**
     * 读取apk的包信息
     */
    public static PackageInfo getApkPackageInfo(String filePath) {
        // A null or empty path, a missing file and a caught parse exception all give null.
        if(TextUtils.isEmpty(filePath))
            return null;

        File srcApkFile = new File(filePath);
        if (!srcApkFile.exists()) {
            return null;
        }

        PackageInfo packageInfo = null;
        AstApp context = AstApp.getInstance();
        PackageManager pm = context.getApplicationContext().getPackageManager();
        try
        {
            // GET_SIGNATURES asks for the archive's signatures along with the package details.
            packageInfo = pm.getPackageArchiveInfo(filePath,
                    PackageManager.GET_SIGNATURES);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return packageInfo;
    }

    /**
     * Returns the channel string, or "NOT_FIND" when the apk has no usable assets/channel.ini.
     * Returns "READ_FAILED" when the package is not installed or the zip cannot be read.
     */
    public static String getChannelFromApk(String packageName) {
        XLog.v("ChannelApkUtil", "in get Thread");

        String channel = null;

        ApplicationInfo ai;
        try {
            ai = AstApp.getInstance().getPackageManager().getApplicationInfo(packageName,PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            XLog.e("ChannelApkUtil", "NameNotFoundException : ", e);
            return "READ_FAILED";
        }
        // sourceDir is the installed apk's path, and its last-modified time serves as the version
        // stamp for the cached channel.
        File zipFile = new File(ai.sourceDir);
        long currentLastModifed = zipFile.lastModified();
        // This call also stores the new time, so a second call on the same apk sees it as
        // unmodified.
        boolean modifed = checkAndUpdateLastModified(packageName,currentLastModifed);
        if(!modifed){
            XLog.v("ChannelApkUtil", "is not modified");
            channel = AppConfig.getInstance().getString(packageName, "NOT_FIND");
            // Only a real cached value short-circuits. A cached "NOT_FIND" falls through and the
            // apk is scanned again.
            if(!TextUtils.isEmpty(channel) && !channel.equals("NOT_FIND"))
                return channel;
        }else{
            // The cached channel belongs to the old apk.
            AppConfig.getInstance().setValue(packageName, "NOT_FIND");
        }
        channel = "NOT_FIND";

        FileInputStream fis = null;
        ZipInputStream zis = null;
        try {
            fis = new FileInputStream(zipFile);
            zis = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry ze = null;
            while ((ze = zis.getNextEntry()) != null) {
                if (ze.getName().equals("assets/channel.ini")) {
                    channel = readChannelValue(zis);
                    XLog.v("ChannelApkUtil", "channel: " + channel);

                    if(!"NOT_FIND".equals(channel)) {
                        // Only a found value is cached, so an apk without a channel is rescanned
                        // on every call.
                        AppConfig.getInstance().setValue(packageName,channel);
                    }

                    // Returning inside the try still runs the finally block, so both streams get
                    // closed.
                    return channel;
                }
            }
        } catch (IOException e) {
            XLog.e("ChannelApkUtil", "IOException : ", e);
            // "READ_FAILED" is returned but never cached, so the next call tries the read again.
            channel = "READ_FAILED";
        }
        finally {
            try {
                // Closing zis also closes the wrapped buffered stream and fis, so the second close
                // below is only a fallback.
                if (zis != null)
                    zis.close();
            } catch (Exception e) {
                XLog.e("ChannelApkUtil", "Exception : ", e);
            }
            try {
                if (fis != null)
                    fis.close();
            } catch (Exception e) {
                XLog.e("ChannelApkUtil", "Exception : ", e);
            }
        }
        return channel;
    }

    /**
     * Reports a change whenever the stored time differs, and then saves the new time. For example,
     * with nothing stored yet the default is 0, so a current time of 5000 gives true and 5000 is
     * saved. A later call with 5000 gives false.
     */
    private static boolean checkAndUpdateLastModified(String packageName,Long currentModifed){
        boolean modifed = false;
        String key = packageName + "_last_modified";
        long lastModified = AppConfig.getInstance().getLong(key, 0L);
        if(currentModifed.longValue() != lastModified){
            modifed = true;
            AppConfig.getInstance().setValue(key, currentModifed);
        }
        return modifed;
    }
    private static String readChannelValue(ZipInputStream zis) throws IOException{
        ByteArrayOutputStream outSteam = null;
        byte[] buffer = new byte[1024];
        int len = -1;
        outSteam = new ByteArrayOutputStream();
        // read returns -1 at the end of the current entry, not the whole archive, so this collects
        // just channel.ini's bytes.
        while ((len = zis.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        // toString decodes the bytes with the platform default charset.
        String value = outSteam.toString();
        // The value is the second piece of an "=" split, trimmed. For example, "channel=abc\n"
        // gives "abc", and "a=b=c" gives "b". Text with no "=" gives "NOT_FIND".
        String[] valArray = value.split("=");
        if(valArray.length < 2){
            return "NOT_FIND";
        }
        return valArray[1].trim();
    }

    /**
     * 根据activity判断是否需要调整状态栏高度
     * */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setStatusBarTint(Activity act) {
        // On Lollipop and later the bar is colored directly. KitKat gets a translucent bar with a
        // colored view placed under it, and older versions are left unchanged.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = act.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(act.getResources().getColor(R.color.title_backgroud_color));
        }else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusbarHeight = getStatusBarHeight(act);
            // -1 means the height resource was not found, and 0 means there is no height to fill.
            // The status bar is left alone in both cases.
            if (statusbarHeight != -1 && statusbarHeight != 0) {
                Class<? extends Activity> activityClass = act.getClass();
                // The class is compared exactly, so subclasses of these tab activities still get
                // the tint. The four listed activities themselves are skipped.
                if (activityClass == CompetitiveTabActivity.class ||
                        activityClass == GameTabActivity.class ||
                        activityClass == SoftwareTabActivity.class ||
                        activityClass == AssistantTabActivity.class) {
                    return;
                }
                try {
                    act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    ViewGroup controlBar = (ViewGroup) act.getWindow().getDecorView();
                    View statusView = new View(act);
                    // The view is exactly as tall as the status bar, so it fills the area the
                    // translucent bar now leaves over the content.
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusbarHeight);
                    statusView.setBackgroundColor(act.getResources().getColor(R.color.title_backgroud_color));
                    // This expects the decor view's first child to be a LinearLayout. On any failure
                    // the translucent flag is taken back.
                    LinearLayout root = (LinearLayout) controlBar.getChildAt(0);
                    // Index 0 puts the colored view above the existing content in the root layout.
                    root.addView(statusView,0, lp);
                } catch (Exception e) {
                    act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }
    }

    /**
     * @return 获取状态栏的实际高度
     * */
    private static int getStatusBarHeight(Activity activity) {
        // -1 stays as the result when the dimension resource does not exist.
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = activity.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, which is why only positive ids are
        // looked up.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
}
