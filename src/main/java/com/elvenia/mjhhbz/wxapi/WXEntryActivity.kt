/*
 * Receives results from the open SDK: onCreate and onNewIntent pass the intent to
 * WxApiUtil.api.handleIntent, which calls back onReq or onResp on this activity. A successful
 * login response has its code posted as a WxLoginEvent on the application-scoped EventBusCore,
 * where listeners elsewhere in the app can pick it up. The activity then finishes.
 */
package com.elvenia.mjhhbz.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import com.welsatec.fz.config.WxLoginEvent
import com.welsatec.fz.utils.WxApiUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXEntryActivity  : Activity(), IWXAPIEventHandler {


    companion object{
        private const val TAG = "WXEntryActivity"
    }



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
        // Replacing the stored intent keeps getIntent in step with the intent now being handled.
        setIntent(intent)
        WxApiUtil.api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        Log.d(TAG, "onReq: ${req.type}")
        finish()
    }

    override fun onResp(resp: BaseResp) {
        when (resp.type) {
            // login response
            1 -> {
                // The cast comes before the errCode check, so it also runs for failed logins.
                val loginResp = resp as SendAuth.Resp
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    val code = loginResp.code
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
                        EventBusCore::class.java)
                        .postEvent(WxLoginEvent::class.java.name,
                            WxLoginEvent(code),
                            0)
                }
                // Runs after both success and failure; responses of other types match no branch of
                // the when and leave the activity open.
                finish()
            }
        }
    }
}
