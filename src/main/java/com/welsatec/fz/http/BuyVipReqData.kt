/*
 * Request for buying a VIP package: the package, device identifiers, origin page and a payment
 * channel taken from the companion constants.
 */
package com.welsatec.fz.http

data class BuyVipReqData(
    val packageId: Int,
    var imei: String?,
    var oaid: String?,
    var androidId: String?,
    var wxUnionId: String,
    var deviceUnionId: String?,
    var originPageId: Int,
    var paymentChannel: Int
) {
    companion object {
        val PAYMENT_CHANNEL_WX = 0
        val PAYMENT_CHANNEL_ALI = 1
    }
}
