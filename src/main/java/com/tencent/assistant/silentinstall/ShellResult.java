/*
 * Holds what one shell run produced, as returned by RootUtils and read by PackageUtils.runPm.
 */
package com.tencent.assistant.silentinstall;

/**
 * Exit code and output of a shell run; output is null when it could not be read.
 */
public class ShellResult {
    public int result;
    public String stdout;
    public String stderr;

    /**
     * Leaves stdout and stderr null, which runPm treats as empty text.
     */
    public ShellResult(int result) {
        this.result = result;
    }

    public ShellResult(int result, String stdout, String stderr) {
        this.result = result;
        this.stdout = stdout;
        this.stderr = stderr;
    }

    @Override
    public String toString() {
        return "ShellResult{result=" + result + ", stdout=" + stdout + ", stderr=" + stderr + "}";
    }
}
