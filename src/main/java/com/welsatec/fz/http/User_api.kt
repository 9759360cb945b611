/*
 * Builds one UserApi on first access; FzApp.appContext must be ready.
 */
package com.welsatec.fz.http

import com.welsatec.fz.FzApp

// 单例模式的如此调用
val user_api: UserApi by lazy {
    UserApi.create(FzApp.appContext)
}
