/*
 * Decides whether features are available from the build type and from integer switches read
 * through sp_mao. In a build type whose name contains release, a feature is on only when its
 * stored value is exactly 1. In any other build, the ad and member-centre switches are always off
 * and the other three are always on, without reading storage.
 */
package com.welsatec.fz.config

import com.welsatec.fz.BuildConfig
import com.welsatec.fz.http.sp_mao

object FeatureSwitches {

    // =====================  1. 常量区 =====================
    const val KEY_ALL_AD_SWITCH         = "mj_all_ad_switch"
    /**
     * A missing key reads as 0, and a stored 2 also fails the equals-1 test, so both mean off in
     * release builds.
     */
    const val KEY_ALL_VIP_SWITCH        = "mj_all_vip_switch"
    const val KEY_AIDRAW_SWITCH         = "mj_aidraw_switch"
    const val KEY_KP_HYZXPAGE_SWITCH    = "mj_kp_hyzxpage_switch"
    const val KEY_VIP_LOGIN_PAGE_SWITCH = "mj_vip_login_page_switch"

    // =====================  2. 功能开关 =====================
    /**   全部广告   */
    fun isAllAdEnabled(): Boolean =
        BuildConfig.BUILD_TYPE.contains("release") && sp_mao.getInt(KEY_ALL_AD_SWITCH, 0) == 1

    /**   AI 作图   */
    fun isAiDrawEnabled(): Boolean =
        !BuildConfig.BUILD_TYPE.contains("release") || sp_mao.getInt(KEY_AIDRAW_SWITCH, 0) == 1

    /**   会员中心页   */
    fun isHyzxPageEnabled(): Boolean =
        BuildConfig.BUILD_TYPE.contains("release") && sp_mao.getInt(KEY_KP_HYZXPAGE_SWITCH, 0) == 1

    /**   VIP 登录页   */
    fun isVipLoginPageEnabled(): Boolean =
        !BuildConfig.BUILD_TYPE.contains("release") || sp_mao.getInt(KEY_VIP_LOGIN_PAGE_SWITCH, 0) == 1

    /**   全部会员模块   */
    fun isAllVipEnabled(): Boolean =
        !BuildConfig.BUILD_TYPE.contains("release") || sp_mao.getInt(KEY_ALL_VIP_SWITCH, 0) == 1
}
