/*
 * Each screen is an activity built through Robolectric's full setup. The main looper then runs,
 * first on simulated time and then in real time, and the first activity the screen starts becomes
 * the next screen, up to four. Permissions and overlay drawing are granted up front, and each
 * decor view is measured and laid out at a fixed size before it is rendered.
 */
package com.dalrario.xnbs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSettings
import java.io.File
import java.time.Duration

/**
 * The start: `mvn -q test -Dtest=LaunchApp`. Starts the replacement API server, launches the manifest's
 * launcher activity, lets it run into the next screens, prints each screen's view tree and writes a PNG
 * of it under target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        val server = TestServer.start()
        println("API server: ${server.baseUrl()}")
        val app = RuntimeEnvironment.getApplication()
        // Grants every permission the package requests; orEmpty covers a package that requests
        // none, where requestedPermissions is null.
        shadowOf(app).grantPermissions(*app.packageManager
            .getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty())
        // Drawing over other apps is a separate setting that granting permissions does not turn
        // on.
        ShadowSettings.setCanDrawOverlays(true)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The !! makes the test fail at once when no launcher activity resolves.
        var intent: Intent? = launcher.setComponent(app.packageManager.resolveActivity(launcher, 0)!!.activityInfo
            .let { android.content.ComponentName(it.packageName, it.name) })
        var screen = 0
        while (intent != null && screen < 4) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            // Advances the looper clock by three seconds, running posts delayed up to that point.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            // Answers of the replacement server arrive from network threads in real time.
            repeat(40) {
                // Forty rounds of 50 ms give background threads about two seconds of wall time,
                // and each idle runs whatever they posted in the meantime.
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            show(activity, "${screen++}-${cls.simpleName}")
            // Takes the next started intent off Robolectric's queue; null, when the screen started
            // nothing, ends the loop.
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    private fun show(activity: Activity, name: String) {
        val root = activity.window.decorView
        println("== ${activity.javaClass.name}")
        dump(root, 0)
        // Size comes from the system properties screen.width and screen.height, defaulting to 480
        // by 800 px.
        val width = Integer.getInteger("screen.width", 480)
        val height = Integer.getInteger("screen.height", 800)
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // A relative path, so screenshots land under the working directory; mkdirs creates
        // target/screenshots when it is missing.
        val file = File("target/screenshots/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }

    private fun dump(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        // getResourceEntryName throws for ids without an entry, and runCatching turns that into no
        // id shown.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        // Only non-empty TextView text is printed, in quotes.
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
    }
}
