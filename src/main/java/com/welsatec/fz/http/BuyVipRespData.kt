/*
 * Purchase response made of nullable strings for the order number, payment signing values and
 * order info, each null until set.
 */
package com.welsatec.fz.http

class BuyVipRespData {
    var appId: String? = null
    var nonceStr: String? = null
    var orderInfo: String? = null
    var orderNo: String? = null //	订单id
    var packageValue: String? = null
    var partnerId: String? = null
    var prepayId: String? = null
    var sign: String? = null
    var timeStamp: String? = null
}
