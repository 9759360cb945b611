/*
 * Envelope of a config reply: status text, success flag, message and a typed payload.
 */
package com.welsatec.fz.http

/**
 * Here code is a String. A reply without code or success still reads as "200" and true.
 */
class ConfigResp<T> {
  val code = "200"
  val success = true
  val message=""
  var data: T? = null
    private set
}
