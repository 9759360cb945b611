/*
 * A single ChannelApi for the whole process, built from the application context on first access.
 */
package com.welsatec.fz.http

import com.welsatec.fz.utils.AppContextProvider

val channelApi: ChannelApi by lazy {
    ChannelApi.create(AppContextProvider.getAppContext())
}
