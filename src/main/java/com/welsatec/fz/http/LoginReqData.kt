/*
 * Login request whose fields are set one by one before sending; identityType takes one of the two
 * platform constants in the companion.
 */
package com.welsatec.fz.http

class LoginReqData {

    var identityType: Int = 0
    var identifier: String? = null
    var sex: Int = 0
    var nickname: String? = null
    var profilePhoto: String? = null
    var loginRefresh: Boolean? = null
    var code: String? = null
    var appDeviceId: String? = null



    companion object {
        // 平台类型 1微信，2微博
        const val IDENTITY_TYPE_WX = 1
        const val IDENTITY_TYPE_WB = 2
    }
}
