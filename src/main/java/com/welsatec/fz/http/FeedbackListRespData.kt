/*
 * Mutable model of the feedback-list response. It holds a status wrapper and a data section with
 * items, a service phone and an unread count. Each item's text can come from content or from rich
 * texts.
 */
package com.welsatec.fz.http

class FeedbackListRespData {
    var code: String? = null
    var data: Data? = null
    var message: String? = null
    var success: Boolean = false

    class Data {
        var feedbackList: List<FeedbackItem>? = null
        var servicePhone: String? = null
        var unreadCount: Int? = null
    }

    class FeedbackItem {
        var id: Long? = null
        var createTime: String? = null
        var createTimeStamp: Long = 0
        var content: String? = null
        var messageType: Int? = null
        var status: Int? = null
        var richTexts: List<RichText>? = null
        var functionType: String? = null

        /**
         * With messageType 0, content is returned as it is, even when null. Otherwise non-empty
         * content is returned first, then the first rich text's content, else null.
         */
        fun getCommunContent(): String? {
            if (messageType == 0) return content
            if (content?.isNotEmpty() == true) return content
            val textes = richTexts
            if ((textes?.size ?: 0) > 0) return textes!!.first().content
            return null
        }
    }

    class RichText {
        var content: String? = null
        var isLink: Boolean? = null
    }

}
