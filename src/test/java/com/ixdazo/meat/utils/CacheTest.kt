/*
 * Checks Cache, which keeps values in memory and can also persist them. A value put without the
 * third argument lasts only until Cache.init runs again. A persisted value comes back after init
 * as its string form, so 42 reads back as "42". Values written straight to the "hlcache"
 * preferences are found, and del removes a key everywhere.
 */
package com.ixdazo.meat.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CacheTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Starts over from what is stored, as the next run of the app does. */
    private fun restart() = Cache.init(app)

    @Test
    fun memoryValuesLastOneRunPersistedOnesComeBackAsText() {
        Cache.put("memory", 7)
        Cache.put("kept", 42, true)
        assertEquals(7, Cache["memory"])
        assertEquals(42, Cache["kept"])

        restart()
        assertFalse(Cache.exist("memory"))
        assertNull(Cache["memory"])
        assertTrue(Cache.exist("kept"))
        assertEquals("42", Cache["kept"])
    }

    @Test
    fun existAndGetFindStoredValuesAndDelRemovesThemEverywhere() {
        // Written with commit, outside Cache, so the next lines show that exist and get fall back
        // to the stored preferences.
        app.getSharedPreferences("hlcache", 0).edit().putString("late", "v").commit()
        assertTrue(Cache.exist("late"))
        assertEquals("v", Cache["late"])

        Cache.put("gone", "x", true)
        Cache.del("gone")
        assertFalse(Cache.exist("gone"))
        restart()
        assertFalse(Cache.exist("gone"))
        assertNull(Cache["gone"])
    }
}
