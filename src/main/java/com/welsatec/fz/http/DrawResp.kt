/*
 * Envelope of a drawing reply: a numeric code, a message and a payload typed by T.
 */
package com.welsatec.fz.http

/**
 * Gson fills these fields by reflection, bypassing the private setters and val. A field missing
 * from the JSON keeps its default: code 0, message "", data null.
 */
class DrawResp<T> {
  var code = 0
    private set
  val message = ""
  var data: T? = null
    private set
}
