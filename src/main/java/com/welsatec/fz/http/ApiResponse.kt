/*
 * Generic reply wrapper with a nullable data payload, a code and a message; SUCCESS_CODE is 0.
 */
package com.welsatec.fz.http

/**
 * 基础返回实体
 */
data class ApiResponse<T>(var data: T?, val code: Int, val message: String) {

    companion object {
        val SUCCESS_CODE = 0
    }
}
