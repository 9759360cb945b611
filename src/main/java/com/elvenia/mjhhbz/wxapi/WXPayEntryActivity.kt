/*
 * Receives payment results from the open SDK through WxApiUtil.api.handleIntent, which is called
 * from onCreate and onNewIntent. Every response is logged. A successful response of the payment
 * type has its extData posted as a WxPayEvent on the application-scoped EventBusCore, and the
 * activity finishes after any response.
 */
package com.elvenia.mjhhbz.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import com.welsatec.fz.config.WxPayEvent
import com.welsatec.fz.utils.WxApiUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val intent = this.intent
            WxApiUtil.api.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // handleIntent dispatches to onReq or onResp again for an intent delivered to the already
        // running activity.
        WxApiUtil.api.handleIntent(intent, this)
    }

    /**
     * Requests are ignored and, unlike responses, leave the activity open.
     */
    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        Log.v("tag_pay", "[WXPayEntryActivity] - onResp type: ${resp.type} " +
                "errCode: ${resp.errCode} errMsg: ${resp.errStr}")
        // pay response
        if (resp.type == 5) {
            val payResp = resp as PayResp
            // Failed or cancelled payments post nothing, so listeners only hear about ERR_OK.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                    .postEvent(WxPayEvent::class.java.name, WxPayEvent(payResp.extData), 0)
            }
        }
        finish()
    }

}
