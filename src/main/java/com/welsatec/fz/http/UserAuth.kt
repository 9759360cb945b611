/*
 * Holds login tokens and account ids; only accessToken is non-null.
 */
package com.welsatec.fz.http

class UserAuth {
  var accessToken = ""
  var refreshToken: String? = null
  var expiresIn: Int? = null
  var identifier: String? = null
  var wxOpenId: String? = null
  var userId: Int? = null
}
