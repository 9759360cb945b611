/*
 * Base of the picture API replies, carrying their shared errorCode.
 */
package com.welsatec.fz.http.bean

/**
 * The picture API's answer: errorCode 0 means done.
 */
open class BaseBean {
    var errorCode: Int = 0
}
