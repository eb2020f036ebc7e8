package com.selmenix.android

import android.os.Looper
import com.selmenix.stubs.StubServers
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Runs the app in Robolectric against the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @Before
    fun startHost() {
        StubServers.start()
        // Robolectric does not start the manifest's providers; Picasso needs its own.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /** Runs the main looper until the condition holds, while Rx and Picasso work on their threads. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    fun startMain(): MainActivity =
            Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
