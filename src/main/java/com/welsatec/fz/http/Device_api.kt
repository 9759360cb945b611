/*
 * Holds one shared DeviceApi that is built lazily with the application context.
 */
package com.welsatec.fz.http

import com.welsatec.fz.utils.AppContextProvider

val device_api: DeviceApi by lazy {
    DeviceApi.create(AppContextProvider.getAppContext())
}
