/*
 * Holds the Application passed to init so that any code can reach its context. All three getters
 * return the same applicationContext.
 */
package com.welsatec.fz.utils

import android.app.Application
import android.content.Context

/**
 * The application context, for code that has no context of its own.
 */
object AppContextProvider {

    /**
     * Reading this before init throws UninitializedPropertyAccessException, so init must run
     * first.
     */
    private lateinit var application: Application

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun getContext(): Context = application.applicationContext

    fun getAppContext(): Context = getContext()

    fun context(): Context = getContext()
}
