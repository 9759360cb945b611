/*
 * Collects broadcast action strings, an intent extra key, two request codes and a log tag in one
 * place. Most values are private and can only be read through getter functions. The two token
 * actions and the log tag are compile-time constants, so callers can use them directly, including
 * in annotations and when branches.
 */
package com.welsatec.fz.config

object BroadcastActions {
    private val EXTRA_ACTION_KEY = "action"
    private val CODE_VIDEO_PARAM = 0x0101
    private val CODE_WALLPAPER_PARAM = 0x0102
    private val ACTION_SET_VIDEO_PARAM = "broadcast_set_video_param"
    private val ACTION_SET_WALLPAPER_PARAM = "broadcast_set_wallpaper_param"
    private val WALLPAPER_ACTION = "wallpaper.action"
    const val ADJUST_LOG_TAG = "adjust_log"
    
    // Token 失效广播
    const val ACTION_TOKEN_INVALID = "com.elvenia.mjhhbz.token.invalid";
    // Token 被禁止广播
    const val ACTION_TOKEN_FORBIDDEN = "com.elvenia.mjhhbz.token.forbidden";

    /**
     * Each getter returns its private value unchanged, so callers cannot reassign these values
     * through this object.
     */
    fun getExtraActionKey(): String {
        return EXTRA_ACTION_KEY
    }

    fun getVideoParamCode(): Int {
        return CODE_VIDEO_PARAM
    }

    fun getWallpaperParamCode(): Int {
        return CODE_WALLPAPER_PARAM
    }

    fun getVideoParamAction(): String {
        return ACTION_SET_VIDEO_PARAM
    }

    fun getWallpaperParamAction(): String {
        return ACTION_SET_WALLPAPER_PARAM
    }

    fun getWallpaperAction(): String {
        return WALLPAPER_ACTION
    }
}
