/*
 * Holds one shared DownloadApi that is built lazily from FzApp.appContext.
 */
package com.welsatec.fz.http

import com.welsatec.fz.FzApp

val repo_download: DownloadApi by lazy {
    DownloadApi.create(FzApp.appContext)
}
