package com.ixdazo.meat.activity

import android.app.Activity
import android.view.View
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LaunchTest : AppTestBase() {

    @Test
    fun consentThenSplashThenTabs() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(AdActivity::class.java.name, started.intent.component!!.className)

        val ad = Robolectric.buildActivity(AdActivity::class.java, started.intent).setup().get()
        assertEquals(View.VISIBLE, ad.findViewById<View>(R.id.clAdActivityPrivacy).visibility)
        ad.findViewById<Button>(R.id.positive).performClick()
        assertEquals(View.VISIBLE, ad.findViewById<View>(R.id.tvSkip).visibility)
        ad.findViewById<View>(R.id.tvSkip).performClick()
        assertTrue(ad.isFinishing)

        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null)
        waitUntil { main.findViewById<ViewPager>(R.id.vpContent)?.adapter?.count == 5 }
    }
}
