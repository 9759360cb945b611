/*
 * Persists app settings, cached text and session values in one private preferences file; one list
 * and its update time are kept only in memory. Each stored property reads its key on every get and
 * falls back to a fixed default: an empty string, false, true, 0 or 0.15. Each set writes with
 * apply, so later reads see the change at once while the disk write runs in the background. The
 * non-null assertions on string reads hold because every string default is non-null. The device
 * parameter object is stored as JSON text and rebuilt with Gson on each read.
 */
package com.welsatec.fz.config

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.welsatec.fz.FzApp
import com.welsatec.fz.http.bean.DeviceParamDto
import java.util.Date

object FzPref {

  /**
   * 视频分类缓存
   */
  var videoCategories: String
      get() = sp.getString("videoCategories", "")!!
      set(value) {
          sp.edit().putString("videoCategories", value).apply()
      }

    /**
     * 视频音量开关
     */
    val isVideoVolume: Boolean
        get() = sp.getBoolean("videoVolume", false)

    var videoWpUrl: String
        get() = sp.getString("videoWpUrl", "")!!
        set(url) {
            sp.edit().putString("videoWpUrl", url).apply()
        }

    var installChannelFromWalle: String
        get() = sp.getString("install_channel_from_walle", "")!!
        set(value) {
            sp.edit().putString("install_channel_from_walle", value).apply()
        }

    /**
     * 微信人脸透明度
     */
    var wechatFaceAlpha: Float
        get() = sp.getFloat("wechatFaceAlpha", 0.15f)
        set(value) {
            // Any float is stored as given; nothing here limits it to the 0 to 1 range. The 0.15
            // default applies until a value is set.
            sp.edit().putFloat("wechatFaceAlpha", value).apply()
        }

    /**
     * Defaults to true, so the switch counts as on until it is explicitly turned off.
     */
    var isWefaceSwitch: Boolean
        get() = sp.getBoolean("wefaceSwitch", true)
        set(value) {
            sp.edit().putBoolean("wefaceSwitch", value).apply()
        }

    /**
     * 本地缓存urllist
     * 更新urllist之后，记录列表更新时间
     */
    var cachedList: List<String>? = null
        set(urls) {
            // Held only in memory, so both the list and its update time return to null when the
            // process restarts.
            field = urls
            // Stamped on every assignment, including null, so the time marks the last write rather
            // than the last non-empty list.
            listUpdateTime = Date(System.currentTimeMillis())
        }

    /**
     * 缓存的更新时间
     */
    private var listUpdateTime: Date? = null

    /**
     * 自动更新壁纸开关
     */
    var isAutoUpdateWp: Boolean
        get() = sp.getBoolean("isAutoUpdateWp", false)
        set(value) {
            sp.edit().putBoolean("isAutoUpdateWp", value).apply()
        }

    /**
     * 是否显示通知
     */
     var isShowNotification: Boolean
       get() = sp.getBoolean("isShowNotification", false)
       set(value) {
           sp.edit().putBoolean("isShowNotification", value).apply()
       }


    /**
     * 是否自动更新 condom 壁纸，默认开启
     */
     var isAutoUpdateCondomWp: Boolean
        get() = sp.getBoolean("isAutoUpdateCondomWp", true)
        set(value) {
            sp.edit().putBoolean("isAutoUpdateCondomWp", value).apply()
        }

    /**
     * device param Dto
     */
    val deviceParamDto: DeviceParamDto?
        get() {
            // A missing key and a stored empty string both lead to the null branch below.
            val data = sp.getString("deviceParamDto", "")
            // Gson parses the JSON again on each read, so every access returns a new
            // DeviceParamDto. Changes made to it are not saved until it is passed to
            // setDeviceParamDto.
            return if (TextUtils.isEmpty(data)) null else Gson().fromJson(data, DeviceParamDto::class.java)
        }

    fun setDeviceParamDto(deviceParamDto: DeviceParamDto) {
        // Serialises the whole object, so the stored JSON fully replaces the previous value rather
        // than merging with it.
        val info: String = Gson().toJson(deviceParamDto)
        sp.edit().putString("deviceParamDto", info).apply()
    }

    /**
     * These generic accessors share the file with the named properties. A key equal to one of
     * theirs, such as token, reads or overwrites that property.
     */
    fun saveString(key: String?, value: String) {
        sp.edit().putString(key, value).apply()
    }

    fun getString(key: String?): String {
        // An absent key gives an empty string; a key that holds a non-string value makes getString
        // throw ClassCastException.
        return sp.getString(key, "")!!
    }

  /**
   * 静态壁纸自动更新日期
   */
  var autoUpdateStaticWpDate: String
      get() = sp.getString("autoUpdateStaticWpDate", "")!!
      set(value) {
          sp.edit().putString("autoUpdateStaticWpDate", value).apply()
      }

    /**
     * 缓存的搜索列表
     */
    var cachedSearchList: String
        get() = sp.getString("cachedSearchList", "")!!
        set(value) {
            sp.edit().putString("cachedSearchList", value).apply()
        }

    /**
     * 分类列表缓存
     */
    var categories: String
        get() = sp.getString("categories", "")!!
        set(value) {
            sp.edit().putString("categories", value).apply()
        }

    /**
     * 当前使用的 condom 壁纸下标
     */
    var condomCurrUseIndex: Int
        get() = sp.getInt("condomCurrUseIndex", 0)
        set(value) {
            // Defaults to 0, the first index; nothing here checks the value against the size of
            // any list.
            sp.edit().putInt("condomCurrUseIndex", value).apply()
        }

    /**
     * 是否已显示 dt 引导
     */
    var isDtIsShowGuide: Boolean
        get() = sp.getBoolean("dtIsShowGuide", false)
        set(value) {
            sp.edit().putBoolean("dtIsShowGuide", value).apply()
        }

    /**
     * fake 的 imei
     */
    var fakeImei: String
         get() = sp.getString("fakeImei", "")!!
         set(value) {
             sp.edit().putString("fakeImei", value).apply()
         }

    /**
     * 全局人脸透明度
     */
    var globalFaceAlpha: Float
        get() = sp.getFloat("globalFaceAlpha", 0.15f)
        set(value) {
            sp.edit().putFloat("globalFaceAlpha", value).apply()
        }

    /**
     * Defaults to true and is separate from globalFaceAlpha, so the alpha setting survives the
     * switch being turned off.
     */
    var isGlobalFaceSwitch: Boolean
        get() = sp.getBoolean("globalFaceSwitch", true)
        set(value) {
            sp.edit().putBoolean("globalFaceSwitch", value).apply()
        }

    /**
     * 首次安装时的日期
     */
    var installDate: String
        get() = sp.getString("installDate", "")!!
        set(value) {
            sp.edit().putString("installDate", value).apply()
        }

    /**
     * 是否已显示 jt 引导
     */
    var isJtIsShowGuide: Boolean
        get() = sp.getBoolean("jtIsShowGuide", false)
        set(value) {
            sp.edit().putBoolean("jtIsShowGuide", value).apply()
        }

    /**
     * 是否开启自动切换壁纸
     */
    var isOpenAutoSwitchWp: Boolean
        get() = sp.getBoolean("openAutoSwitchWp", false)
        set(value) {
            sp.edit().putBoolean("openAutoSwitchWp", value).apply()
        }

    /**
     * QQ 人脸透明度
     */
    var qqFaceAlpha: Float
        get() = sp.getFloat("qqFaceAlpha", 0.15f)
        set(value) {
            sp.edit().putFloat("qqFaceAlpha", value).apply()
        }
    /**
     * Defaults to true like isWefaceSwitch but uses its own key, so the two toggles change
     * independently.
     */
    var isWefaceSwitchQq: Boolean
        get() = sp.getBoolean("wefaceSwitchQQ", true)
        set(value) {
            sp.edit().putBoolean("wefaceSwitchQQ", value).apply()
        }

    /**
     * 推荐页 开关
     */
    var isRecommendSwitch: Boolean
        get() = sp.getBoolean("recommendSwitch", true)
        set(value) {
            sp.edit().putBoolean("recommendSwitch", value).apply()
        }


    /**
     * 保存 token
     */
    var token: String
        get() = sp.getString("token", "")!!
        set(token) {
            // There is no remove call here; clearing the token means storing an empty string,
            // which reads the same as never logged in.
            sp.edit().putString("token", token).apply()
        }

    /**
     * 用户数据
     */
    var userData: String
        get() = sp.getString("userData", "")!!
        set(data) {
            sp.edit().putString("userData", data).apply()
        }
    var umengToken: String
        get() = sp.getString("umengToken", "")!!
        set(token) {
            sp.edit().putString("umengToken", token).apply()
        }
    /**
     * Stored under the key userAuth rather than unionId, so code that reads the raw file must use
     * that key.
     */
    var unionId: String
        get() = sp.getString("userAuth", "")!!
        set(value) {
            sp.edit().putString("userAuth", value).apply()
        }
    /**
     * Reads false until something marks the report as successful; a later failure does not reset
     * it unless set explicitly.
     */
    var isReportDeviceInfoSucc: Boolean
        get() = sp.getBoolean("reportDeviceInfoSucc", false)
        set(value) {
            sp.edit().putBoolean("reportDeviceInfoSucc", value).apply()
        }

    var reportInfoUnionid: String
        get() = sp.getString("report_info_unionid", "")!!
        set(value) {
            sp.edit().putString("report_info_unionid", value).apply()
        }
    var isSetLiveWallpaper: Boolean
        get() = sp.getBoolean("setLiveWallpaper", false)
        set(value) {
            sp.edit().putBoolean("setLiveWallpaper", value).apply()
        }
    var isSetStaticWallpaper: Boolean
        get() = sp.getBoolean("setStaticWallpaper", false)
        set(value) {
            sp.edit().putBoolean("setStaticWallpaper", value).apply()
        }
    var staticWpUrl: String
        get() = sp.getString("staticWpUrl", "")!!
        set(url) {
            sp.edit().putString("staticWpUrl", url).apply()
        }


    /**
     * Opened lazily through FzApp.instance, so the first access must come after the app
     * instance exists.
     */
    private val sp by lazy {
        FzApp.instance.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    /**
     * A const is inlined wherever it is used, so declaring it after sp does not leave the name
     * empty when the lazy block runs.
     */
    private const val SP_NAME = "fz_cloudwp_sp"
}
