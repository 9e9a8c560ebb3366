/*
 * Detects root on the device and runs shell commands through sh or su, returning a ShellResult
 * with exit code, stdout and stderr. hasRootAccess and checkSuBinary both call
 * execCommandWithFlags. That call goes through execCommands, which sets a fixed 500 ms timeout,
 * and then execCommandWithTimeout. execCommandWithTimeout starts the shell, writes the commands to
 * it and hands the process to readProcessOutput for polling. checkSuBinary also uses
 * isSymbolicLink and hasRootOwnership to judge the first su binary it finds on disk. Every method
 * is static, and calls share no state.
 */
package com.tencent.assistant.silentinstall;

import com.tencent.assistant.utils.XLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RootUtils {
    /**
     * 是否有root权限
     *
     * @return true:拥有root权限
     */
    public static boolean hasRootAccess() {
        // Runs under su, so "root" reaches stdout only if su starts and executes the echo. A
        // denied or slow grant leaves stdout empty, or null on failure, within the 500 ms window,
        // and the method then returns false.
        ShellResult commReult = execCommandWithFlags("echo root", true, true);
        XLog.v("ShellUtils", commReult + "");
        if (commReult.stdout != null
                && commReult.stdout.contains("root")) {
            return true;
        }
        return false;
    }

    /**
     * 检查设备上是否存在su，且su属于root并具有可执行权限
     *
     * @return true:su权限符合要求
     */
    public static boolean checkSuBinary() {
        try {
            // Directories are tried in this order. The first one holding a real, non-link su
            // decides the result, and later ones are not checked.
            String[] path_array = { "/system/xbin/", "/system/bin/", "/system/sbin/",
                    "/sbin/", "/vendor/bin/" };
            for (int i = 0; i < path_array.length; i++) {
                String path = path_array[i] + "su";
                File su = new File(path);
                if (su != null && su.exists() && !isSymbolicLink(su)) {
                    // The listing runs through plain sh, not su, so this check needs no root
                    // grant.
                    ShellResult commReult = execCommandWithFlags(
                            "ls -l " + path, false, true);
                    XLog.v("ShellUtils", "path:" + path + ", commResult:" + commReult
                            + ", isSuHasRightPermission:"
                            + hasRootOwnership(commReult) + ", CanonicalPath:"
                            + su.getCanonicalPath() + ", AbsolutePath:"
                            + su.getAbsolutePath());
                    return hasRootOwnership(commReult);
                }
            }
        } catch (Exception e) {
            // Any failure, including one from getCanonicalPath, falls through to false.
            e.printStackTrace();
            // 异常情况, 不做严格要求
        }
        return false;
    }

    /**
     * Canonicalizes only the parent directory, so only a link at the last path component makes the
     * canonical and absolute paths differ. A link in an ancestor directory is resolved on both
     * sides and is not reported.
     */
    private static boolean isSymbolicLink(File file) throws IOException {
        if (file == null) {
            throw new NullPointerException("File must not be null");
        }
        File canon;
        // A bare name with no parent is compared as it is.
        if (file.getParent() == null) {
            canon = file;
        } else {
            File canonDir = file.getParentFile().getCanonicalFile();
            canon = new File(canonDir, file.getName());
        }
        return !canon.getCanonicalFile().equals(canon.getAbsoluteFile());
    }

    private static boolean hasRootOwnership(ShellResult ls) {
        boolean result = false;

        if (ls != null && ls.stdout != null) {
            // Splits on single spaces, needs more than two tokens, then checks the prefix of token
            // 0 and requires token 1 to equal "root". For example, "-rwsr-xr-x root ..." passes,
            // while "-rw-r--r-- root ..." fails on the prefix.
            String[] fileInfo = ls.stdout.split(" ");
            if (fileInfo != null && fileInfo.length > 2)
            {
            	 XLog.v("ShellUtils", "jdoe root:" + ((fileInfo[0].startsWith("-rwxr") || fileInfo[0]
                         .startsWith("-rwsr")) && fileInfo[1].equals("root")));               	
               if ((fileInfo[0].startsWith("-rwxr") || fileInfo[0].startsWith("-rwsr")) && fileInfo[1].equals("root"))
            	   result = true;
            }
        }

        return result;
    }

    public static ShellResult execCommand(String command, boolean isRoot) {
        // Always collects output and uses the 500 ms timeout from execCommands.
        return execCommands(new String[] { command }, isRoot, true);
    }

    public static ShellResult execCommandWithFlags(String command, boolean isRoot, boolean needResultMsg) {
        return execCommands(new String[] { command }, isRoot, needResultMsg);
    }

    public static ShellResult execCommands(String[] commands, boolean isRoot, boolean needResultMsg) {
        // A fixed 500 ms window for output to start arriving.
        return execCommandWithTimeout(commands, 500, isRoot, needResultMsg);
    }

    /**
     * 执行shell命令
     *
     * @param commands       执行的命令
     * @param timeout        超时时间 (ms)
     * @param isRoot         是否需要root权限
     * @param needResultMsg  是否需要获取返回结果
     * @return 返回结果
     */
    public static ShellResult execCommandWithTimeout(String[] commands,
            long timeout, boolean isRoot, boolean needResultMsg) {
        // Null or empty input returns exit code -1 without starting a process.
        if (commands == null || commands.length == 0) {
            return new ShellResult(-1, null, null);
        }
        DataOutputStream os = null;
        Process process = null;
        ShellResult result = null;
        try {
            // Starts one su or sh process and feeds every command through its stdin, so all
            // commands run in the same shell session.
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");

            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped, and each command is ended by a newline.
                if (command != null) {
                    os.write(command.getBytes());
                    os.writeBytes("\n");
                    os.flush();
                }
            }
            // The trailing exit ends the shell after the last command, so its streams reach end of
            // file and the reads in readProcessOutput can finish.
            os.writeBytes("exit\n");
            os.flush();
            result = readProcessOutput(process, timeout);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to start the shell, such as no su binary, lands here and gives exit code
            // -1 with null output.
            result = new ShellResult(-1, null, null);
        } finally {
            try {
                if (os != null) {
                    os.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // readProcessOutput also destroys the process in its finally; this call covers
            // failures that happen before that point.
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    /**
     * 获取命令执行结果
     * @param process  执行进程
     * @param timeout  超时时间
     * @return ShellResult 执行结果
     */
    private static ShellResult readProcessOutput(Process process, long timeout) {
        BufferedReader stdReader = null;
        BufferedReader errReader = null;
        StringBuilder  sucMsg = null;
        StringBuilder  errMsg = null;
        // Stays -99999 if no output appears before the deadline, so this value marks a read that
        // timed out.
        int exitValue = -99999;

        try {
            sucMsg = new StringBuilder();
            errMsg = new StringBuilder();
            InputStream stdIn = process.getInputStream();
            InputStream errIn = process.getErrorStream();
            stdReader = new BufferedReader(new InputStreamReader(stdIn));
            errReader = new BufferedReader(new InputStreamReader(errIn));
            String line;
            boolean finish = false;
            long endTime = System.currentTimeMillis() + timeout;
            // With timeout <= 0 the loop ends only once output arrives. Otherwise it polls until
            // endTime; for example, 500 ms allows about five 100 ms sleeps.
            while ((timeout > 0 && System.currentTimeMillis() < endTime) || timeout <= 0) {
                // Reading starts only once bytes are available on stdout or stderr, so a command
                // that exits silently ends with exit value -99999 and empty strings.
                if (stdIn.available() > 0 || errIn.available() > 0) {
                    XLog.d("ShellUtils", "avaible:" + stdIn.available() + ", errAvailable:" + errIn.available());
                    // Both streams are read to end of file, which blocks until the shell exits.
                    // Lines are joined without separators, so the lines "a" and "b" become "ab".
                    while ((line = stdReader.readLine()) != null) {
                        sucMsg.append(line);
                    }
                    while ((line = errReader.readLine()) != null) {
                        errMsg.append(line);
                    }
                    // The exit code is read only after both streams are drained.
                    exitValue = process.waitFor();
                    finish = true;
                }
                if (finish) {
                    break;
                }
                Thread.sleep(100);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.interrupted();
            // Returns the one-argument ShellResult, carrying whatever exit value was set before
            // the interruption.
            return new ShellResult(exitValue);
        } finally {
            try {
                if (stdReader != null) {
                    stdReader.close();
                }
                if (errReader != null) {
                    errReader.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }
        XLog.v("ShellUtils", "sucMsg:" + sucMsg + ", errMsg:" + errMsg);
        return new ShellResult(exitValue, sucMsg == null ? null : sucMsg.toString(), errMsg ==null ? null : errMsg.toString());
    }
}
