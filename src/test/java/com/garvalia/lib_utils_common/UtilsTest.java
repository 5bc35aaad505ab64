/*
 * Checks that Utils.compareVersion compares dot-separated parts as numbers: 10 beats 9, and an
 * earlier higher part wins whatever the length. Missing trailing parts count as 0, so 1.1 equals
 * 1.1.0.
 */
package com.garvalia.lib_utils_common;

import com.garvalia.lib_utils_common.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void compareVersionComparesPartsAsNumbers() {
        assertEquals(-1, Utils.compareVersion("1.0.9", "1.0.10"));
        assertEquals(1, Utils.compareVersion("1.0.10", "1.0.9"));
        assertEquals(-1, Utils.compareVersion("1.0.10", "1.1"));
        assertEquals(1, Utils.compareVersion("1.1", "1.0.10"));
        assertEquals(0, Utils.compareVersion("1.1", "1.1"));
        assertEquals(0, Utils.compareVersion("1.1", "1.1.0"));
    }
}
