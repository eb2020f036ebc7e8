/*
 * Shows the splash layout, then after 1500 ms launches MainActivity and finishes itself. The
 * foreground flag is set in onResume and cleared in onDestroy, so a delayed callback that runs
 * after destruction skips the launch.
 */
package com.selmenix.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler

class SplashActivity : Activity() {
    // True once the splash has been shown; MainActivity is only started in that case
    private var foreground = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val activity = this
        // The delayed callback always calls finish, whether or not MainActivity was started.
        Handler().postDelayed({
            if (activity.foreground) {
                activity.startActivity(Intent(activity.applicationContext, MainActivity::class.java))
            }
            activity.finish()
        }, 1500)
    }

    override fun onResume() {
        super.onResume()
        foreground = true
    }

    override fun onDestroy() {
        // Cleared before super so the pending callback sees false if it runs later.
        foreground = false
        super.onDestroy()
    }
}
