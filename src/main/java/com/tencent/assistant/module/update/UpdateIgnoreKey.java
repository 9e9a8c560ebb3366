/*
 * Mutable value key whose equals and hashCode both cover the package name, versionCode and
 * subVersion. That lets it serve as a HashSet element, as in the ignore set of
 * InstalledAppChecker.
 */
package com.tencent.assistant.module.update;

/**
 * An update the user chose to ignore: package, version code and sub version. Equal keys name the
 * same update.
 */
public class UpdateIgnoreKey {
    public String packageName;
    public int versionCode;
    public int subVersion;

    /**
     * Changing the fields of a key that is already in a hash set changes its hash. Call set before
     * inserting the key.
     */
    public void set(String packageName, int versionCode, int subVersion) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.subVersion = subVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UpdateIgnoreKey)) {
            return false;
        }
        UpdateIgnoreKey k = (UpdateIgnoreKey) o;
        return versionCode == k.versionCode && subVersion == k.subVersion
                && (packageName == null ? k.packageName == null : packageName.equals(k.packageName));
    }

    @Override
    public int hashCode() {
        // A null package hashes as 0, which matches equals treating two null names as equal.
        return ((packageName == null ? 0 : packageName.hashCode()) * 31 + versionCode) * 31 + subVersion;
    }
}
