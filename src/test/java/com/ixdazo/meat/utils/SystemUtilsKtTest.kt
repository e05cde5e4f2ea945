/*
 * Checks isNewVersion: it is true only when the second string names a later version. Dot-separated
 * parts compare as numbers, so 1.10 is later than 1.2, and extra trailing parts after equal ones
 * count as later.
 */
package com.ixdazo.meat.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SystemUtilsKtTest {

    @Test
    fun isNewVersionComparesPartsAsNumbersAndTheFirstDifferenceDecides() {
        assertTrue(isNewVersion("1.0", "1.1"))
        assertTrue(isNewVersion("1.2", "1.10"))
        assertTrue(isNewVersion("1.9.9", "2.0"))
        assertTrue(isNewVersion("1.0", "1.0.1"))
        assertFalse(isNewVersion("1.0", "1.0"))
        assertFalse(isNewVersion("1.10", "1.9"))
        assertFalse(isNewVersion("2.0", "1.9.9"))
        assertFalse(isNewVersion("1.0.1", "1.0"))
    }
}
