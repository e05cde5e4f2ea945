package com.ixdazo.meat.utils

import com.ixdazo.meat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CacheSmokeTest {
    @Test
    fun putThenGetAfterInit() {
        val app = RuntimeEnvironment.getApplication()
        Cache.init(app)
        Cache.put("smoke", "value", true)
        assertEquals("value", Cache["smoke"])
        assertTrue(app.getString(R.string.app_name).isNotEmpty())
    }
}
