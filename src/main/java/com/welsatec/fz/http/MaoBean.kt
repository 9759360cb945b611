/*
 * Simple status holder with a numeric status and a text that is empty by default.
 */
package com.welsatec.fz.http

class MaoBean(var status: Int = 0, var statusText: String = "")
