// Stand-in for the DCloud HTML5+ (5+) SDK, which no registry serves here; own code written from
// the app's calls (WebviewModeListener).
package io.dcloud.common.adapter.util;

import java.util.HashMap;
import java.util.Map;

/** Named bundles of key/value data, kept in memory for the process. */
public class PlatformUtil {
    private static final Map<String, Map<String, String>> BUNDLES = new HashMap<>();

    public static synchronized void setBundleData(String bundle, String key, String value) {
        Map<String, String> m = BUNDLES.get(bundle);
        if (m == null) BUNDLES.put(bundle, m = new HashMap<>());
        m.put(key, value);
    }

    public static synchronized String getBundleData(String bundle, String key) {
        Map<String, String> m = BUNDLES.get(bundle);
        return m == null ? null : m.get(key);
    }
}
