/*
 * Runs pm install or uninstall through RootUtils and turns the text output into an int code, or
 * hands the package to the system installer through an intent; the remaining methods check this
 * app's own rights (system flag, platform signature, INSTALL_PACKAGES, su binary, process). runPm
 * is the only place codes are made, and getFailDesc maps them back to names through the same
 * FAILURES table, so the two must change together.
 */
package com.tencent.assistant.silentinstall;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Installs and uninstalls packages: silently through `pm` run by RootUtils under su, or through the
 * system installer. Silent results: 1 success, -111 su unusable, other negatives name pm failures.
 */
public class PackageUtils {
    /** Entry i names the failure with code -i. */
    private static final String[] FAILURES = { "", "UNKNOWN", "INSTALL_FAILED_INVALID_APK", "INSTALL_FAILED_INVALID_URI",
            "INSTALL_FAILED_INSUFFICIENT_STORAGE", "PERMISSION_DENIED", "INSTALL_FAILED_ALREADY_EXISTS",
            "INSTALL_FAILED_UPDATE_INCOMPATIBLE", "INSTALL_FAILED_OLDER_SDK", "DELETE_FAILED_INTERNAL_ERROR" };
    /**
     * Captures the word after "Failure [", e.g. "INSTALL_FAILED_OLDER_SDK" from "Failure
     * [INSTALL_FAILED_OLDER_SDK]".
     */
    private static final Pattern FAILURE = Pattern.compile("Failure \\[(\\w+)");

    /** flags: pm install options such as "-r" or "-r -s". */
    public static int installSilently(Context context, String path, String flags) {
        // The path is quoted so spaces in it survive the shell; flags go in exactly as given.
        return runPm("pm install " + flags + " \"" + path + "\"");
    }

    public static int uninstallSilently(Context context, String packageName) {
        return runPm("pm uninstall " + packageName);
    }

    private static int runPm(String command) {
        // One command with the 120000 timeout handed to RootUtils; both streams are joined below
        // so a failure printed on either one is found.
        ShellResult r = RootUtils.execCommandWithTimeout(new String[] { command }, 120000, true, true);
        String out = (r.stdout == null ? "" : r.stdout) + (r.stderr == null ? "" : r.stderr);
        // Only stdout counts as success, and a Success there wins over any failure text.
        if (r.stdout != null && r.stdout.contains("Success")) {
            return 1;
        }
        Matcher m = FAILURE.matcher(out);
        if (m.find()) {
            // Starts at 2, so "UNKNOWN" and any name missing from the table both fall through to
            // -1. Example: "INSTALL_FAILED_INSUFFICIENT_STORAGE" sits at index 4 and gives -4.
            for (int i = 2; i < FAILURES.length; i++) {
                if (FAILURES[i].equals(m.group(1))) {
                    return -i;
                }
            }
            return -1;
        }
        // Checked only when no Failure line was found; -5 is the index of PERMISSION_DENIED.
        if (out.contains("denied") || out.contains("SecurityException")) {
            return -5;
        }
        // No output at all is read as su being unusable (-111); any other unrecognised text gives
        // -1.
        return out.length() == 0 ? -111 : -1;
    }

    /** Names a silent install's or uninstall's result code. */
    public static String getFailDesc(int code) {
        // Examples: -4 gives "INSTALL_FAILED_INSUFFICIENT_STORAGE", -111 gives "NO_ROOT", and 0 or
        // -12 fall outside the table and give "UNKNOWN".
        return code == 1 ? "" : code == -111 ? "NO_ROOT" : code < 0 && -code < FAILURES.length ? FAILURES[-code] : "UNKNOWN";
    }

    /** Opens the system installer for the APK file. */
    public static void installNormally(Context context, String path) {
        if (path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // Needed because context may be a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the system uninstaller for the package. */
    public static void uninstallNormally(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isSystemApp(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /** Signed with the platform key. */
    public static boolean hasSystemSignature(Context context) {
        // SIGNATURE_MATCH only when this package's signing certificates equal those of the
        // "android" package.
        return context.getPackageManager().checkSignatures("android", context.getPackageName()) == PackageManager.SIGNATURE_MATCH;
    }

    /** Holds INSTALL_PACKAGES, so packages get installed without asking. */
    public static boolean canSilentInstall(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.INSTALL_PACKAGES") == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isRooted(Context context) {
        // Only looks for the su binary; runPm can still end in -111 on a rooted device.
        return RootUtils.checkSuBinary();
    }

    /** True in a process of the app other than its main one. */
    public static boolean isDaemonProcess(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                // The main process is named after the package, so any other name for this pid
                // means a secondary process. A null list, or one without this pid, gives false.
                if (p.pid == Process.myPid()) {
                    return !context.getPackageName().equals(p.processName);
                }
            }
        }
        return false;
    }
}
