// Stand-in for the WeChat OpenSDK (the WeChat app is not here): plays the WeChat app's answer.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;

import paystub.PaymentNotice;

import java.util.UUID;

public final class WXAPIFactory {
    /** Test hook: only a test sets this; then pay requests are answered as paid. */
    public static volatile boolean payAnswersPaid = false;

    private static final String TAG = "WeChatStandIn";
    private static final String EXTRA_TYPE = "_wx_type";
    private static final String EXTRA_ERR_CODE = "_wx_errCode";
    private static final String EXTRA_ERR_STR = "_wx_errStr";
    private static final String EXTRA_CODE = "_wx_code";
    private static final String EXTRA_STATE = "_wx_state";
    private static final String EXTRA_EXT_DATA = "_wx_extData";
    private static final String EXTRA_PREPAY_ID = "_wx_prepayId";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // appId and checkSignature are ignored here.
        return new StandInApi(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private static final class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            // Always true; nothing is registered.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req instanceof SendAuth.Req) {
                // Sign-in is answered at once by starting the app's own .wxapi.WXEntryActivity
                // with a random code; WeChat is never opened.
                Intent answer = answerIntent("WXEntryActivity", 1, BaseResp.ErrCode.ERR_OK, null);
                answer.putExtra(EXTRA_CODE, "wxcode-" + UUID.randomUUID());
                answer.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
                context.startActivity(answer);
                return true;
            }
            if (req instanceof PayReq) {
                PayReq pay = (PayReq) req;
                // Pay answers cancelled unless payAnswersPaid; then the local server is told and
                // the answer is ok, or ERR_COMM with the failure.
                int errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                String errStr = null;
                if (payAnswersPaid) {
                    String failure = notifyPaid(pay);
                    errCode = failure == null ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
                    errStr = failure;
                }
                Intent answer = answerIntent("WXPayEntryActivity", 5, errCode, errStr);
                answer.putExtra(EXTRA_EXT_DATA, pay.extData);
                answer.putExtra(EXTRA_PREPAY_ID, pay.prepayId);
                context.startActivity(answer);
                return true;
            }
            // Sharing returns false here; the real SDK hands it to WeChat.
            return false; // sharing etc.: nothing to answer
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Accepts only the extras answerIntent writes.
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            BaseResp resp;
            int type = intent.getIntExtra(EXTRA_TYPE, 0);
            if (type == 1) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                auth.state = intent.getStringExtra(EXTRA_STATE);
                resp = auth;
            } else if (type == 5) {
                PayResp pay = new PayResp();
                pay.extData = intent.getStringExtra(EXTRA_EXT_DATA);
                pay.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                resp = pay;
            } else {
                return false;
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            handler.onResp(resp);
            return true;
        }

        private Intent answerIntent(String activity, int type, int errCode, String errStr) {
            String pkg = context.getPackageName();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(pkg, pkg + ".wxapi." + activity));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(EXTRA_TYPE, type);
            intent.putExtra(EXTRA_ERR_CODE, errCode);
            intent.putExtra(EXTRA_ERR_STR, errStr);
            return intent;
        }
    }

    /** Tells the local server the order was paid, as WeChat Pay would; returns null or why it failed. */
    private static String notifyPaid(PayReq pay) {
        try {
            JSONObject body = new JSONObject();
            body.put("orderNo", pay.extData == null ? JSONObject.NULL : pay.extData);
            body.put("prepayId", pay.prepayId == null ? JSONObject.NULL : pay.prepayId);
            String failure = PaymentNotice.send("/pay/notify/wechat", body);
            if (failure != null) {
                Log.w(TAG, failure);
            }
            return failure;
        } catch (Exception e) {
            return "pay notify failed: " + e;
        }
    }
}
