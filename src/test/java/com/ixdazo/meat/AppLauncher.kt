package com.ixdazo.meat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixdazo.meat.stubserver.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.UncheckedIOException
import java.time.Duration

/**
 * Starts the app the way Android would, with Robolectric as the host (README, "Run"): the manifest's
 * launcher activity and application, against the stub server (started here unless one is running).
 * It plays Android's part and no more: it starts each activity the app asks for, hands each result back
 * to the activity that asked, and lets time pass; it takes no decision a user would take. Each screen
 * it reaches is printed and saved as target/screens/NN-Activity.png. It stops when nothing happens for
 * 5 s (the app waits for the user) or when the app has closed its last activity.
 * Not a test: surefire's default includes don't match the name; run with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {

    /** An activity on the back stack, with the intent, request code and activity it was started with. */
    private class Entry(val controller: ActivityController<out Activity>, val intent: Intent, val requestCode: Int, val caller: Entry?) {
        val activity: Activity get() = controller.get()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<Entry>()
    private val screens = File("target/screens")
    private var shots = 0

    @Test
    fun launch() {
        val server = try { StubServer.start(8090) } catch (e: UncheckedIOException) { null } // taken: one runs there
        try {
            screens.mkdirs()
            screens.listFiles()?.forEach { it.delete() }
            start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, -1)
            var quiet = 0
            while (stack.isNotEmpty()) {
                val top = stack.last()
                val next = shadowOf(top.activity).nextStartedActivityForResult
                when {
                    next != null -> start(next.intent, next.requestCode).also { quiet = 0 }
                    top.activity.isFinishing -> back().also { quiet = 0 }
                    quiet++ < 50 -> {
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                        Thread.sleep(20)
                    }
                    else -> return println("Waiting for the user on ${top.activity.javaClass.simpleName}; stopped.")
                }
            }
            println("The app closed its last activity.")
        } finally {
            server?.stop()
        }
    }

    /** Starts the activity the intent resolves to in this app, over the current top. */
    private fun start(intent: Intent, requestCode: Int) {
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        if (info == null || info.packageName != app.packageName) return println("-> outside the app, not followed: $intent")
        val below = stack.lastOrNull()
        below?.controller?.pause()
        val cls = Class.forName(info.name).asSubclass(Activity::class.java)
        val entry = Entry(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode, below)
        stack.add(entry)
        if (below != null && below.activity.isFinishing) close(below.also { stack.remove(it) }) else below?.controller?.stop()
        settleAndShow(entry)
    }

    /** The top activity finished: it goes, and the one below comes back. */
    private fun back() {
        val done = stack.removeAt(stack.size - 1)
        done.controller.pause()
        close(done)
        stack.lastOrNull()?.let { settleAndShow(it.apply { controller.restart().resume() }) }
    }

    /** Destroys a finished activity and hands its result to the activity that asked for it, if that is still there. */
    private fun close(done: Entry) {
        val result = shadowOf(done.activity)
        println("<- ${done.activity.javaClass.simpleName} finished (result ${result.resultCode})")
        if (done.requestCode >= 0 && done.caller in stack) {
            shadowOf(done.caller!!.activity).receiveResult(done.intent, result.resultCode, result.resultIntent)
        }
        done.controller.stop().destroy()
    }

    /** Lets the app's network answers arrive, then shows the screen unless the app already left it. */
    private fun settleAndShow(entry: Entry) {
        repeat(25) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val activity = entry.activity
        if (activity.isFinishing || shadowOf(activity).peekNextStartedActivityForResult() != null) return
        val decor = activity.window.decorView
        val texts = ArrayList<String>().also { collectTexts(decor, it) }
        val file = File(screens, "%02d-%s.png".format(++shots, activity.javaClass.simpleName))
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== ${activity.javaClass.name}\n   " + texts.joinToString(" | ") { it.replace('\n', ' ').take(40) }.take(300))
        println("   picture: ${file.path}")
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
