/*
 * Version helpers. compareVersion compares dotted strings part by part as numbers, and
 * getAppVersionName reads the installed package's versionName, falling back to an empty string.
 */
package com.garvalia.lib_utils_common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

    /**
     * 比较版本号，逐段按数字比较（1.0.9 < 1.0.10，缺少的段视为0）
     *
     * @return -1: version1 较旧；0: 相同；1: version1 较新
     */
    public static int compareVersion(String version1, String version2) {
        // A null version counts as having no parts, so it compares equal to "0" and older than
        // "1".
        String[] a = version1 == null ? new String[0] : version1.trim().split("\\.");
        String[] b = version2 == null ? new String[0] : version2.trim().split("\\.");
        // Example: for 1.0.9 against 1.0.10 the parts 1=1 and 0=0 match, then 9<10 gives -1. For
        // 1.2 against 1.2.0 the missing part counts as 0, giving 0.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? part(a[i]) : 0;
            long y = i < b.length ? part(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    // leading digits of one part ("10-beta" -> 10), 0 if none
    private static long part(String s) {
        // Drops everything from the first non-digit onward, so " 7rc" gives 7 and "beta" gives an
        // empty string, which counts as 0.
        String digits = s.trim().replaceAll("\\D.*", "");
        try {
            return digits.isEmpty() ? 0 : Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 当前安装的版本名，取不到时返回 ""
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null when the manifest sets none; both that case and a failed
            // lookup yield "".
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
