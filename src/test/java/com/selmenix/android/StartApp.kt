package com.selmenix.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Starts the app as its users do, in its host here: the splash, then the main screen it starts,
 * with the stand-ins running. Prints what the main screen shows and saves a picture of it.
 * Not one of the tests: README gives the command that runs it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
class StartApp : AppTest() {

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 1500 ms is the splash delay; StartTest holds it to between 1400 and 1500 ms.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        // The main screen is built from the very intent the splash started, so it gets whatever
        // that intent carries.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val map = main.map()
        waitUntil("the map's markers") { map.markers.isNotEmpty() }

        val root = main.window.decorView
        println("Main screen texts: " + texts(root).joinToString(" | "))
        println("Map markers: " + map.markers.joinToString { "${it.title} (${it.position.latitude}, ${it.position.longitude})" })

        // The decor view's size comes from the w400dp-h760dp qualifiers; NATIVE graphics mode is
        // what makes draw produce real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // A relative path, so the file lands under the working directory of the run.
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Main screen saved to ${file.absolutePath}")
    }

    /**
     * A hidden view drops its whole subtree; blank texts are left out.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
