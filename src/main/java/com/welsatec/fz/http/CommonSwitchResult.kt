/*
 * Switch response with a status, status text and a nullable list of per-channel entries.
 */
package com.welsatec.fz.http

class CommonSwitchResult {
    var status: Int = 0
    var statusText: String? = null
    var apkList: List<SwitchBean>? = null

    /**
     * Entry with a channel, version name, status and free minutes.
     */
    class SwitchBean {
        var channel: String? = null
        var verName: String? = null
        var createTime: String? = null
        var status: Int = 0
        var freemins: Int = 0
        var name: String? = null
        var nowtime: String? = null
    }
}
