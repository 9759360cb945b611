/*
 * Token and identity data nested in LoginRespData.userAuth; userId defaults to 0.
 */
package com.welsatec.fz.http

class LoginUserAuthRespData {
    var accessToken: String? = null
    var refreshToken: String? = null
    var identifier: String? = null
    var wxOpenId: String? = null
    var userId = 0
    var expiresIn: Int? = null
}
