/*
 * Checks app start. The application's dependencies must be the shared Dependencies.instance. At
 * 1400 ms of main looper time the splash must not have started anything; at 1500 ms it must have
 * started MainActivity and be finishing. The looper clock is advanced by hand, so the test waits
 * no real time for the delay.
 */
package com.selmenix.android

import android.content.Intent
import com.selmenix.android.core.Dependencies
import com.selmenix.android.core.SelmeNixApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

class StartTest : AppTest() {

    @Test
    fun splashStartsMainAfterOneAndAHalfSeconds() {
        val app = RuntimeEnvironment.getApplication() as SelmeNixApp
        assertSame(app.dependencies, Dependencies.instance)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 1400 ms falls just short of the delay; the 100 ms below brings the total to 1500 ms.
        ShadowLooper.idleMainLooper(1400, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertNull(shadowOf(splash).nextStartedActivity)

        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        // nextStartedActivity removes the intent it returns, so a second call would give null.
        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
    }
}
