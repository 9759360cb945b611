/*
 * Buys a VIP package from a FragmentActivity: createOrder asks the server for an order on the
 * activity's lifecycle scope, then passes the response to the WeChat or Alipay path chosen by the
 * channel number. The Alipay path runs its blocking pay call on the IO dispatcher and reads the
 * status string. The WeChat path sends the request and waits for an event with the same order
 * number. On success, both paths refresh member info, set the activity result to OK and pass their
 * channel to successCallback.
 */
package com.welsatec.fz.pay

import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.welsatec.fz.FzApp
import com.welsatec.fz.config.ChannelHolder
import com.welsatec.fz.config.WxPayEvent
import com.welsatec.fz.http.BuyVipReqData
import com.welsatec.fz.http.BuyVipRespData
import com.welsatec.fz.http.bean.AlipayResult
import com.welsatec.fz.http.user_api
import com.welsatec.fz.utils.WxApiUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import v2.DeviceInfo

class PayHelper(private val activity: FragmentActivity) {

    companion object {
        /**
         * Channel numbers sent to the server in the request and matched in createOrder: 0 selects
         * WeChat and 1 selects Alipay.
         */
        private const val WXPAY_CHANNEL = 0
        private const val ALIPAY_CHANNEL = 1
    }
    var payCallback: ((Int) -> Unit)? = null
    /**
     * Receives WXPAY_CHANNEL or ALIPAY_CHANNEL after a payment is accepted.
     */
    var successCallback: ((Int) -> Unit)? = null
    fun createOrder(packageId: Int, payChannel: Int) {

        activity.lifecycleScope.launch {
            ChannelHolder.invokeOnPrePay()
            val reqData = BuyVipReqData(
                packageId,
                null,
                DeviceIdentifier.getOAID(FzApp.instance),
                DeviceInfo.androidId(),
                UserHolder.getAuth()?.identifier ?: "",
                DeviceInfo.getDeviceUnionId(),
                0,
                payChannel
            )
            // Any exception, including a missing access token hitting the !!, ends the coroutine
            // without an order or a toast.
            val res = runCatching {
                user_api.buyVip(UserHolder.getAuth()?.accessToken!!, reqData)
            }.getOrNull()?:return@launch

            // A nonzero code, or a channel other than 0 or 1, also leaves the purchase untouched.
            if (res.code == 0){
                val data = res.data
                when (payChannel) {
                    WXPAY_CHANNEL -> {
                        wxpay(data!!)
                    }

                    ALIPAY_CHANNEL -> {
                        alipay(data!!)
                    }

                }
            }
        }
    }
    fun setPayCallbackNonNull(block: ((Int) -> Unit)) {
        this.payCallback = block
    }

    suspend fun alipay(data: BuyVipRespData) {
        // payV2 blocks until the user finishes, so it runs off the caller's thread; the code after
        // withContext resumes on the caller's dispatcher.
        val result = withContext(Dispatchers.IO) {
            val alipay = PayTask(activity)
            alipay.payV2(data.orderInfo!!, true)
        }

        val payResult = AlipayResult(result)
        // Only status 9000 counts as success; 6001 and every other status show the same failure
        // toast.
        when (payResult.resultStatus) {
            "9000" -> {
                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show()
                UserHolder.refreshMemberInfo()
                activity.setResult(Activity.RESULT_OK)
                successCallback?.invoke(ALIPAY_CHANNEL)
            }

            "6001" -> {
                Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show()
            }

            else -> {
                Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show()
            }
        }
    }


    suspend fun wxpay(data: BuyVipRespData) {
        // Sending the request gives no result here; the outcome is handled only by the event
        // listener below.
        WxApiUtil.sendPayRequest(data)

        // The WeChat result arrives as an event; only the event for this order counts
        OnMain<WxPayEvent>(activity, Lifecycle.State.STARTED) {
            if(it.orderNo == data.orderNo){
                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show()
                UserHolder.refreshMemberInfo()
                activity.setResult(Activity.RESULT_OK)
                successCallback?.invoke(WXPAY_CHANNEL)
            }
        }
    }


}
