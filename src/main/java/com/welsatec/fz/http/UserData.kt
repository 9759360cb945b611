/*
 * Mutable user profile; Gson leaves absent numbers at zero, strings null.
 */
package com.welsatec.fz.http

class UserData {
    var id: Int = 0
    var nickname: String? = null
    var vipExpireTime: Long = 0
    var vipStartTime: Long = 0
    var vipStatus: Int? = null
    var lifelong: Boolean = false
    var country: String? = null
    var province: String? = null
    var city: String? = null
    var sex: Int = 0
    var profilePhoto: String? = null
    var birthday: String? = null
}
