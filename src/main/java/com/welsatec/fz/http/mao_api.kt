/*
 * Fetches ad configurations and named on/off switches from the remote API and caches each result
 * in one private SharedPreferences file for CACHE_TIME. adCodeToAdConfig and toLifecycleAdConfig
 * read and write the same per-code keys: "<code>_request_time" and "<code>_cache_data".
 * isSwitchOpen uses "<code>_request_time" and "<code>_status". Each function first checks whether
 * the stored timestamp is still fresh and uses the cached value if so. Otherwise it calls mao_api
 * on Dispatchers.IO, checks the reply, and stores it with the current time. Failed requests store
 * nothing, so the next call tries the network again.
 */
package com.welsatec.fz.http

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welsatec.fz.FzApp
import com.welsatec.fz.ad.adCodeLabel
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Log tag for ad-config lookups; toLifecycleAdConfig adds " lifecycleScope" to it.
 */
const val MAO_CODE = "猫头鹰code"

const val MAO_SWITCH = "猫头鹰switch"

/**
 * Runs the lookup in a coroutine launched in scope and suspends the caller until that coroutine
 * resumes the continuation with the cached config, a fresh config, or null.
 */
suspend fun adCodeToAdConfig(adCode: String, scope: CoroutineScope): AdConfig? =
    suspendCoroutine { continuation ->
        scope.launch {
            val oldTime = sp_mao.getLong(adCode + "_request_time", 0)
            // A missing timestamp defaults to 0, so the elapsed time is huge and the cache is
            // skipped. A value stored 20 minutes ago gives 1,200,000 ms, which is under 1,800,000,
            // so the cache is used.
            val oldData = if (System.currentTimeMillis() - oldTime < CACHE_TIME) {
                val cacheData = sp_mao.getString(adCode + "_cache_data", "") // 先读取缓存
                val cacheAdResult: AdConfig =
                    Gson().fromJson(cacheData, object : TypeToken<AdConfig?>() {}.type)
                cacheAdResult
            } else {
                null
            }
            if (oldData != null) { // 有缓存
                Log.v(MAO_CODE, "${adCode.adCodeLabel} --> [${oldData.detail?.adsId}]（缓存）")
                continuation.resume(oldData)
            } else { // 无缓存，重新获取
                // A thrown exception, a status other than 200, a null detail, or an empty
                // commonSwitch list all end as null.
                val adConfig: AdConfig? = withContext(Dispatchers.IO) {
                    try {
                        val adConfig = mao_api.getAdsSwitch(adsCode = adCode) // 获取广告开关
                        when {
                            adConfig.status != 200 -> {
                                Log.e(MAO_CODE, "${adCode.adCodeLabel} --> [status != 200]")
                                null
                            }

                            adConfig.detail == null -> {
                                Log.e(MAO_CODE, "${adCode.adCodeLabel} --> [adConfig.detail == null]")
                                null
                            }

                            adConfig.detail.commonSwitch.isNullOrEmpty() -> {
                                Log.e(
                                    MAO_CODE,
                                    "${adCode.adCodeLabel} --> [adConfig.detail.commonSwitch.isNullOrEmpty()]"
                                )
                                null
                            }

                            else -> {
                                adConfig
                            }
                        }
                    } catch (e: Exception) {
                        null
                    }
                }
                // Only a valid config is cached, so a failure keeps the old timestamp and forces a
                // new request next time.
                if (adConfig != null) { // 获取成功
                    val adConfigJson = Gson().toJson(adConfig)
                    sp_mao.edit() // 保存请求时间
                        .putLong(adCode + "_request_time", System.currentTimeMillis())
                        .putString(
                            adCode + "_cache_data",
                            adConfigJson
                        )  // 存储这条数据，避免重复请求
                        .apply()
                    Log.v(
                        MAO_CODE,
                        "${adCode.adCodeLabel} --> ${adConfig.detail?.commonSwitch?.map { it.adsId }}（刷新）"
                    )
                    Log.v(MAO_CODE, "${adCode.adCodeLabel} - $adConfigJson")
                }
                // Each branch resumes exactly once: with the cached data above, or here with the
                // fresh config or null.
                continuation.resume(adConfig)
            }
        }
    }

/**
 * Returns true when the switch status is 1 and false otherwise. Returns null when the request
 * throws or the reply has no apkList entries.
 */
suspend fun isSwitchOpen(code: String): Boolean? {
    Log.w(MAO_SWITCH, "[code - $code]")
    val cacheStatus = withContext(Dispatchers.IO) {
        val time = sp_mao.getLong("${code}_request_time", 0)
        if (System.currentTimeMillis() - time < CACHE_TIME) { // 缓存有效
            Log.v(MAO_SWITCH, "[code - $code] - 缓存有效")
            // A fresh timestamp with no stored status reads as 0, which gives false.
            sp_mao.getInt("${code}_status", 0) == 1
        } else {
            Log.v(MAO_SWITCH, "[code - $code] - 缓存无效，或无缓存")
            null
        }
    }
    if (cacheStatus != null) {
        Log.i(MAO_SWITCH, "[code - $code] - 状态：${if (!cacheStatus) "关" else "开"}")
        return cacheStatus
    }
    // The elvis return makes a failed request return null from isSwitchOpen itself, without
    // touching the cache.
    val adSwitch = withContext(Dispatchers.IO) {
        try {
            mao_api.getCommonSwitch(name = code)
        } catch (e: Exception) {
            Log.e(MAO_SWITCH, "[code - $code] - 请求出错")
            null
        }
    } ?: return null
    if (adSwitch.apkList.isNullOrEmpty()) {
        Log.e(MAO_SWITCH, "[code - $code] - 数据错误")
        return null
    }
    // Every entry is also stored under its own name, outside the "<code>_" keys.
    adSwitch.apkList!!.forEach {
        sp_mao.edit().putInt(it.name, it.status).apply()
    }
    // Only the first entry decides the result. With apkList [{status 1}, {status 0}], this stores
    // 1 and returns true.
    val status = adSwitch.apkList!![0].status
    sp_mao.edit()
        .putLong("${code}_request_time", System.currentTimeMillis())
        .putInt("${code}_status", status)
        .apply()
    Log.i(MAO_SWITCH, "[code - $code] - 状态：${if (status != 1) "关" else "开"}")
    return status == 1
}

/**
 * The callback version of adCodeToAdConfig. block runs only when a cached or fresh config exists;
 * on failure it is never called. Unlike adCodeToAdConfig, the cache read here also runs on
 * Dispatchers.IO.
 */
fun toLifecycleAdConfig(adCode: String, scope: CoroutineScope, block: (AdConfig) -> Unit) {
    scope.launch {
        val oldData = withContext(Dispatchers.IO) { // 获取缓存
            val oldTime = sp_mao.getLong(adCode + "_request_time", 0)
            if (System.currentTimeMillis() - oldTime < CACHE_TIME) {
                val cacheData = sp_mao.getString(adCode + "_cache_data", "")
                val cacheAdResult: AdConfig =
                    Gson().fromJson(cacheData, object : TypeToken<AdConfig?>() {}.type)
                cacheAdResult
            } else {
                null
            }
        }
        if (oldData != null) { // 有缓存
            Log.v(("$MAO_CODE lifecycleScope"), "${adCode.adCodeLabel} --> [${oldData.detail?.adsId}]（缓存）")
            block(oldData)
        } else { // 无缓存，重新获取
            // Uses the same checks as adCodeToAdConfig, so any of those failures returns null and
            // block is skipped.
            val adConfig: AdConfig? = withContext(Dispatchers.IO) {
                try {
                    val adConfig = mao_api.getAdsSwitch(adsCode = adCode) // 获取广告开关
                    when {
                        adConfig.status != 200 -> {
                            Log.e(("$MAO_CODE lifecycleScope"), "${adCode.adCodeLabel} --> [status != 200]")
                            null
                        }

                        adConfig.detail == null -> {
                            Log.e(("$MAO_CODE lifecycleScope"), "${adCode.adCodeLabel} --> [adConfig.detail == null]")
                            null
                        }

                        adConfig.detail.commonSwitch.isNullOrEmpty() -> {
                            Log.e(
                                ("$MAO_CODE lifecycleScope"),
                                "${adCode.adCodeLabel} --> [adConfig.detail.commonSwitch.isNullOrEmpty()]"
                            )
                            null
                        }

                        else -> {
                            adConfig
                        }
                    }
                } catch (e: Exception) {
                    null
                }
            }
            // The JSON is saved under the same keys adCodeToAdConfig reads, so either function can
            // serve the other's cached result.
            if (adConfig != null) { // 获取成功
                val adConfigJson = Gson().toJson(adConfig)
                Log.d("$MAO_CODE lifecycleScope", "toLifecycleAdConfig $adCode: $adConfigJson")
                sp_mao.edit() // 保存请求时间
                    .putLong(adCode + "_request_time", System.currentTimeMillis())
                    .putString(adCode + "_cache_data", adConfigJson)  // 存储这条数据，避免重复请求
                    .apply()
                Log.v(
                    ("$MAO_CODE lifecycleScope"),
                    "${adCode.adCodeLabel} --> [${adConfig.detail?.adsId}]（刷新）"
                )
                block(adConfig)
            }
        }
    }
}

/**
 * Created from the application context on first access and reused after that.
 */
val mao_api: MaoApi by lazy { MaoApi.create(FzApp.appContext) }

/**
 * The single preferences file shared by all three lookup functions.
 */
val sp_mao: SharedPreferences by lazy {
    FzApp.appContext.getSharedPreferences(
        "sp_mao",
        Context.MODE_PRIVATE
    )
}

/**
 * 30 minutes in milliseconds: 30 × 60 × 1000 = 1,800,000.
 */
val CACHE_TIME = 30 * 60 * 1000L
