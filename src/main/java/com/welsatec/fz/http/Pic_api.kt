/*
 * The shared PictureApi client, made from AppContextProvider's context, so that provider must be
 * initialized first.
 */
package com.welsatec.fz.http

import com.welsatec.fz.utils.AppContextProvider

/**
 * Built on first access.
 */
val pic_api: PictureApi by lazy {
    PictureApi.create(AppContextProvider.getAppContext())
}
