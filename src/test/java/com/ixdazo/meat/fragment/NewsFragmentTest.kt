/*
 * Checks that the news tab loads a page from the test server in its WebView and reloads it on a
 * pull. pull sends real touch events through SwipeRefreshLayout, so the widget's own gesture
 * handling sets it refreshing. The spinner's onAnimationEnd is then invoked by reflection, which
 * is the point where the widget calls its listener.
 */
package com.ixdazo.meat.fragment

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixdazo.meat.AppTestBase
import com.ixdazo.meat.R
import com.ixdazo.meat.startMain
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class NewsFragmentTest : AppTestBase() {

    /** Drags [view] down by [dy] pixels with the finger, as a pull to refresh does. */
    private fun pull(view: SwipeRefreshLayout, dy: Float) {
        // One down time is shared by every event, so all of them belong to a single touch
        // sequence.
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float) {
            val e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, 100f, y, 0)
            view.dispatchTouchEvent(e)
            e.recycle()
        }
        send(MotionEvent.ACTION_DOWN, 10f)
        // Ten moves of dy/10 each; with a dy of 2000 the finger goes down 200 pixels per step,
        // enough for isRefreshing to be true afterwards.
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, 10f + dy * i / 10)
        send(MotionEvent.ACTION_UP, 10f + dy)
    }

    @Test
    fun showsTheServersNewsPageAndReloadsOnPull() {
        val main = startMain()
        val news = main.supportFragmentManager.fragments.filterIsInstance<NewsFragment>().single().requireView()
        val web = news.findViewById<WebView>(R.id.wvNews)

        val url = shadowOf(web).lastLoadedUrl
        // The WebView renders nothing under Robolectric, so the last loaded URL is fetched with
        // OkHttp to check the server's page.
        val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()
        assertEquals(200, page.code())
        assertTrue(page.body()!!.string().contains("<h3>行业资讯</h3>"))

        val swipe = news.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshInfoList)
        pull(swipe, 2000f)
        // The widget is refreshing once the finger lifts, but its listener has not run yet.
        assertTrue(swipe.isRefreshing)
        // The widget refreshes when its spinner view's animation-end hook runs, which Robolectric's
        // animations never call.
        val spinner = (0 until swipe.childCount).map(swipe::getChildAt).single { it is ImageView }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        waitUntil { shadowOf(web).reloadInvocations == 1 }
        // Exactly one reload is expected, and the spinner must stop after it.
        assertFalse(swipe.isRefreshing)
    }
}
