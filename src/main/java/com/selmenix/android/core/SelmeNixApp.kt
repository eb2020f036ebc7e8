/*
 * Application entry point that plants a Timber tree discarding every message and then creates the
 * Dependencies singleton, which has to exist before Dependencies.instance is read.
 */
package com.selmenix.android.core

import android.app.Application
import timber.log.Timber

class SelmeNixApp: Application() {
    lateinit var dependencies: Dependencies

    override fun onCreate() {
        super.onCreate()

        Timber.plant(object: Timber.Tree() {
            override fun log(priority: Int,
                             tag: String?,
                             message: String,
                             t: Throwable?) {
                // discard all log output
            }
        })

        dependencies = Dependencies.create(this)
    }

}
