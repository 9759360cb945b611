/*
 * Hands the Application to AppContextProvider, whose context pic_api later reads to build its
 * client.
 */
package com.welsatec.fz

import android.app.Application
import com.welsatec.fz.utils.AppContextProvider

/**
 * Gives the context holders the application before anything else reads them.
 */
object AppInitializer {
    fun init(application: Application) {
        AppContextProvider.init(application)
    }
}
