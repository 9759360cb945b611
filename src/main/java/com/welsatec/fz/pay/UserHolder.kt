/*
 * Keeps the signed-in state both in memory and in FzPref. loadUserInfo restores it from stored
 * JSON; login and refreshMemberInfo fetch from user_api on GlobalScope and write through saveUser;
 * logout clears everything. setUser is the only writer of user and userData, so the two always
 * change together.
 */
package com.welsatec.fz.pay

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.http.LoginReqData
import com.welsatec.fz.http.UserAuth
import com.welsatec.fz.http.UserData
import com.welsatec.fz.http.user_api
import com.welsatec.fz.ui.user.LoginDialog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import v2.DeviceInfo

/**
 * The signed-in user: the auth (token) and the user, kept as JSON in FzPref.
 */
object UserHolder {
    @JvmField
    val instance = this

    /**
     * Null until loadUserInfo or login sets it. A null auth is what needsLogin treats as signed
     * out.
     */
    private var auth: UserAuth? = null
    private var user: UserData? = null

    /** The user as it changes (null when signed out), for screens that show it. */
    val userData: LiveData<UserData?> = MutableLiveData(null)

    fun getAuth(): UserAuth? = auth

    fun getUser(): UserData? = user

    /**
     * Needs vipStatus 1 plus either lifelong or a vipExpireTime later than currentTimeMillis. For
     * example, with now at 1000, an expiry of 2000 counts and 900 does not; status 0 never counts.
     */
    fun isVip(u: UserData? = user): Boolean {
        u ?: return false
        return u.vipStatus == 1 && (u.lifelong || u.vipExpireTime > System.currentTimeMillis())
    }

    /** True when nobody is signed in; then the login dialog is shown over the activity. */
    fun needsLogin(activity: FragmentActivity): Boolean {
        if (auth != null) return false
        LoginDialog().show(activity.supportFragmentManager, "LoginDialog")
        return true
    }

    fun requireLogin(activity: FragmentActivity) = needsLogin(activity)

    /**
     * Restores the stored user and, when signed in, refreshes the membership from the server.
     */
    fun loadUserInfo() {
        auth = Gson().fromJson(FzPref.unionId, UserAuth::class.java)
        setUser(Gson().fromJson(FzPref.userData, UserData::class.java))
        // Runs only when a token was restored; the server's membership then overwrites the stored
        // VIP fields.
        if (auth != null) refreshMemberInfo()
    }

    /** Signs in with the WeChat auth code: the server's token and user are stored. */
    fun login(code: String) {
        // Runs on GlobalScope, so it outlives any screen, and login returns before the request
        // finishes.
        GlobalScope.launch {
            val req = LoginReqData().apply {
                identityType = LoginReqData.IDENTITY_TYPE_WX
                this.code = code
                appDeviceId = DeviceInfo.getUnionId()
            }
            // A thrown error, a null reply, a code other than 0 or missing data each end the
            // coroutine with nothing stored.
            val data = runCatching { user_api.loginService(req) }.getOrNull()
                ?.takeIf { it.code == 0 }?.data ?: return@launch
            val userAuth = data.userAuth ?: return@launch
            auth = UserAuth().apply {
                accessToken = userAuth.accessToken.orEmpty()
                refreshToken = userAuth.refreshToken
                expiresIn = userAuth.expiresIn
                identifier = userAuth.identifier
                wxOpenId = userAuth.wxOpenId
                userId = userAuth.userId
            }
            FzPref.unionId = Gson().toJson(auth)
            saveUser(UserData().apply {
                id = userAuth.userId
                nickname = data.nickname
                profilePhoto = data.profilePhoto
                birthday = data.birthday
                sex = data.sex
                country = data.country
                province = data.province
                city = data.city
                vipStatus = data.vipStatus
                vipStartTime = data.vipStartTime
                vipExpireTime = data.vipExpireTime
                lifelong = data.lifelong
            })
            // Fetches the member record right away with the new token, updating the user that was
            // just saved.
            refreshMemberInfo()
        }
    }

    /** Signs out: the stored token and user are cleared and the server revokes the token. */
    fun logout() {
        // Returns at once when signed out. The token is captured before auth is cleared, so the
        // revoke call below still has it.
        val token = auth?.accessToken ?: return
        auth = null
        FzPref.unionId = ""
        FzPref.userData = ""
        setUser(null)
        GlobalScope.launch { runCatching { user_api.deleteUserService(token) } }
    }

    fun refreshMemberInfo() {
        // The token captured here is compared again after the request, so the result is kept only
        // for the same session.
        val token = auth?.accessToken ?: return
        GlobalScope.launch {
            val member = runCatching { user_api.getMemberInfo(token) }.getOrNull()
                ?.takeIf { it.code == 0 }?.data ?: return@launch
            // Signed out meanwhile.
            if (auth?.accessToken != token) return@launch
            // With no stored user, a blank UserData receives only the member fields set below.
            val u = user ?: UserData()
            u.id = member.id
            u.nickname = member.nickname
            u.profilePhoto = member.profilePhoto
            u.vipStatus = member.vipStatus
            u.vipStartTime = member.vipStartTime
            u.vipExpireTime = member.vipExpireTime
            u.lifelong = member.lifelong
            saveUser(u)
        }
    }

    private fun saveUser(u: UserData) {
        FzPref.userData = Gson().toJson(u)
        setUser(u)
    }

    private fun setUser(u: UserData?) {
        // Uses postValue because callers run on GlobalScope threads. Observers get the value later
        // on the main thread, and quick successive posts may deliver only the last one.
        user = u
        (userData as MutableLiveData).postValue(u)
    }
}
