/*
 * Builds WeChat OpenSDK requests for login, payment and sharing, and sends them through the
 * app-wide handle from FzApp.instance.
 */
package com.welsatec.fz.utils

import android.content.Context
import com.welsatec.fz.FzApp
import com.welsatec.fz.http.BuyVipRespData
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelpay.PayReq

object WxApiUtil {

    /**
     * The application's one registered WeChat handle, shared by all requests.
     */
    val api get() = FzApp.instance.api

    fun sendLoginRequest() {
        val req = SendAuth.Req()
        // The snsapi_userinfo scope asks for the user's profile. The fixed state string is echoed
        // back in the auth response.
        req.scope = "snsapi_userinfo"
        req.state = "none"
        // The safe call means nothing is sent if no handle exists.
        api?.sendReq(req)
    }

    /**
     * Copies the server's prepaid order fields one to one into the PayReq, which needs the
     * signature and these fields to match.
     */
    fun sendPayRequest(buyVipDataEntity: BuyVipRespData) {
        val req = PayReq()
        req.appId = buyVipDataEntity.appId
        req.partnerId = buyVipDataEntity.partnerId
        req.prepayId = buyVipDataEntity.prepayId
        req.packageValue = buyVipDataEntity.packageValue
        req.nonceStr = buyVipDataEntity.nonceStr
        req.timeStamp = buyVipDataEntity.timeStamp
        req.sign = buyVipDataEntity.sign
        // extData comes back with the payment response, so the order number can be matched to the
        // result.
        req.extData = buyVipDataEntity.orderNo
        api.sendReq(req)
    }

    fun shareToWeChat(context: Context, req: SendMessageToWX.Req) {
        api?.sendReq(req)
    }

}
