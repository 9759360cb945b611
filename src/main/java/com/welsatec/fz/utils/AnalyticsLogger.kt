/*
 * Sends event ids to AnalyticsUtil with the application context. onEvent and logEvent make the
 * same call.
 */
package com.welsatec.fz.utils

/** Events of the drawing screens, reported through AnalyticsUtil. */
object AnalyticsLogger {
    fun logEvent(id: String) = AnalyticsUtil.reportEvent(AppContextProvider.getContext(), id)

    fun onEvent(id: String) = logEvent(id)
}
