package com.welsatec.fz.pay

import com.google.gson.Gson
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.http.UserAuth
import com.welsatec.fz.http.UserData
import com.welsatec.fz.http.user_api
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The signed-in user: the auth (token) and the user, kept as JSON in FzPref.
 */
object UserHolder {
    @JvmField
    val instance = this

    private var auth: UserAuth? = null
    private var user: UserData? = null

    fun getAuth(): UserAuth? = auth

    fun getUser(): UserData? = user

    /**
     * Restores the stored user and, when signed in, refreshes the membership from the server.
     */
    fun loadUserInfo() {
        auth = Gson().fromJson(FzPref.unionId, UserAuth::class.java)
        user = Gson().fromJson(FzPref.userData, UserData::class.java)
        if (auth != null) refreshMemberInfo()
    }

    fun refreshMemberInfo() {
        val token = auth?.accessToken ?: return
        GlobalScope.launch {
            val member = runCatching { user_api.getMemberInfo(token) }.getOrNull()
                ?.takeIf { it.code == 0 }?.data ?: return@launch
            val u = user ?: UserData()
            u.id = member.id
            u.nickname = member.nickname
            u.profilePhoto = member.profilePhoto
            u.vipStatus = member.vipStatus
            u.vipStartTime = member.vipStartTime
            u.vipExpireTime = member.vipExpireTime
            u.lifelong = member.lifelong
            user = u
            FzPref.userData = Gson().toJson(u)
        }
    }
}
