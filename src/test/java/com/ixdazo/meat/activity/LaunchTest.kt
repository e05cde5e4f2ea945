/*
 * Follows the start of the app. MainActivity starts AdActivity for a result, and AdActivity shows
 * the privacy consent on a first run and a skippable countdown splash afterwards. Accepting stores
 * the consent, and MainActivity builds its five-page tab pager once it receives RESULT_OK.
 * Refusing finishes both screens and stores nothing, so the next run asks again. Cache.init
 * between launches reloads the stored values the way a new run would.
 */
package com.ixdazo.meat.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.R
import com.ixdazo.meat.utils.Cache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class LaunchTest : AppTestBase() {

    /** MainActivity as the launcher starts it, and the AdActivity it asks for. */
    private fun launch(): Pair<MainActivity, AdActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // MainActivity asks for AdActivity as soon as it is created; launch() builds AdActivity
        // from exactly that intent.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(AdActivity::class.java.name, started.intent.component!!.className)
        return main to Robolectric.buildActivity(AdActivity::class.java, started.intent).setup().get()
    }

    @Test
    fun consentThenSplashThenTabs() {
        val (main, ad) = launch()
        // A first run shows the consent panel.
        assertEquals(View.VISIBLE, ad.findViewById<View>(R.id.clAdActivityPrivacy).visibility)
        ad.findViewById<Button>(R.id.positive).performClick()
        // After consent is given, the countdown splash with its skip control appears.
        assertEquals(View.VISIBLE, ad.findViewById<View>(R.id.tvSkip).visibility)
        ad.findViewById<View>(R.id.tvSkip).performClick()
        assertTrue(ad.isFinishing)

        // RESULT_OK has to be handed to main before it builds its tabs.
        shadowOf(main).receiveResult(ad.intent, Activity.RESULT_OK, null)
        waitUntil { main.findViewById<ViewPager>(R.id.vpContent)?.adapter?.count == 5 }
    }

    @Test
    fun refusingTheConsentClosesTheAppAndAsksAgainNextRun() {
        val (main, ad) = launch()
        // The refusal button's id is spelled "negtive" in the layout.
        ad.findViewById<Button>(R.id.negtive).performClick()
        assertTrue(ad.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ad).resultCode)
        // Main finishes when it receives the cancelled result.
        shadowOf(main).receiveResult(ad.intent, Activity.RESULT_CANCELED, null)
        assertTrue(main.isFinishing)

        // Reloading the cache stands for a new run; the refusal stored no consent, so the panel
        // appears again.
        Cache.init(RuntimeEnvironment.getApplication())
        val (_, again) = launch()
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.clAdActivityPrivacy).visibility)
    }

    @Test
    fun laterRunShowsOnlyTheSplashWhichEndsAfterThreeSeconds() {
        // Accepting on the first launch stores the consent that the next launch reads.
        launch().second.findViewById<Button>(R.id.positive).performClick()

        // The next run reads the stored consent back.
        Cache.init(RuntimeEnvironment.getApplication())
        val (main, ad) = launch()
        assertEquals(View.GONE, ad.findViewById<View>(R.id.clAdActivityPrivacy).visibility)
        val skip = ad.findViewById<TextView>(R.id.tvSkip)
        assertEquals(View.VISIBLE, skip.visibility)
        // The countdown starts at 3 seconds.
        assertEquals("跳过 3", skip.text.toString())

        // After two seconds of main-looper time the label shows 1 and the screen is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("跳过 1", skip.text.toString())
        assertFalse(ad.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // At three seconds the splash finishes by itself with RESULT_OK, the same result a skip
        // gives.
        assertTrue(ad.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(ad).resultCode)

        shadowOf(main).receiveResult(ad.intent, Activity.RESULT_OK, null)
        waitUntil { main.findViewById<ViewPager>(R.id.vpContent)?.adapter?.count == 5 }
    }
}
