/*
 * Login response with membership status and times, profile fields, and the nested token data in
 * userAuth.
 */
package com.welsatec.fz.http

class LoginRespData {
    var vipStatus: Int? = null
    var vipStartTime: Long = 0L
    var vipExpireTime: Long = 0L
    var nickname: String? = null
    var profilePhoto: String? = null
    var birthday: String? = null
    var sex: Int = 0
    var province: String? = null
    var city: String? = null
    var country: String? = null
    var lifelong // 是否永久会员，true=是，false=否
            = false
    /**
     * Stays null if the decoded response has no userAuth object.
     */
    var userAuth: LoginUserAuthRespData? = null
}
