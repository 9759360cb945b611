/*
 * Config reply with a status, its text, and a nullable list of entries, each an id with a float
 * value.
 */
package com.welsatec.fz.http

class BaseConfigResult {
    var statusText: String? = null
    var status = 0
    var apkList: MutableList<ConfigBean>? = null

    class ConfigBean {
        var configValue = 0f
        var id = 0
    }
}
