/*
 * Checks that the About screen shows the contact phone from the cached system setting, along with
 * the app version.
 */
package com.ixdazo.meat.activity

import android.widget.TextView
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.R
import com.ixdazo.meat.utils.Cache
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class AboutActivityTest : AppTestBase() {

    @Test
    fun showsContactPhoneFromSettingAndVersion() {
        // MainActivity fetches the system setting About reads
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Runs the main looper until the setting is stored in Cache. About is built only after
        // that, so it can read the setting.
        waitUntil { Cache.get(Cache.CK_SYSTEM_SETTING) != null }
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("010-64001234", about.findViewById<TextView>(R.id.tvAboutActivityTel).text.toString())
        assertEquals("1.0", about.findViewById<TextView>(R.id.tvAboutActivityVersion).text.toString())
    }
}
