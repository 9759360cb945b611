/*
 * Computes request signatures for the device calls and keeps the random nonces that go into them.
 * It holds two nonces, one for system-info signing and one for union-id signing. Each nonce is
 * fetched from DeviceInfo the first time it is read while empty, then reused for the rest of the
 * process. By contrast, a fresh timestamp is read on every signature call. The api property builds
 * a DeviceApi lazily on its first access.
 */
package com.welsatec.fz.http

import android.text.TextUtils
import com.welsatec.fz.http.bean.DeviceParamDto
import com.welsatec.fz.utils.AppContextProvider
import deviceutils.DeviceInfo
import deviceutils.TimeUtil

object DeviceRepo {
    /**
     * Nonce for the union-id signature. It is filled by getUidRandomNonce, and TextUtils.isEmpty
     * treats both null and "" as unset, so an empty result is fetched again on the next call.
     */
    private var randomNonce: String? = null
    /**
     * Nonce for the system-info signature. It is kept separate from randomNonce, so each signature
     * type reuses its own value.
     */
    private var systemRandomNonce: String? = null
    private val api: DeviceApi by lazy {
        DeviceApi.create(AppContextProvider.getAppContext())
    }

    fun getSystemRandomNonce(): String? {
        if (TextUtils.isEmpty(systemRandomNonce)) {
            systemRandomNonce = DeviceInfo.getRandomNonce()
        }
        return systemRandomNonce
    }

    fun getUidRandomNonce(): String? {
        if (TextUtils.isEmpty(randomNonce)) {
            randomNonce = DeviceInfo.getRandomNonce()
        }
        return randomNonce
    }


    /**
     * Gathers the stored union id, coid, ncoid, both version strings, the system nonce and the
     * current timestamp, and passes them to DeviceInfo.getSystemSignature.
     */
    fun obtainSystemSignature(): String {
        val unionId: String? = DeviceInfo.getUnionId()
        val coid: String? = DeviceInfo.getCoid()
        val ncoid: String? = DeviceInfo.getNcoid()
        val version: String? = DeviceInfo.getVersionName()
        val appVersion: String? = DeviceInfo.getAppVersion()
        val randomNonce: String? = getSystemRandomNonce()
        val timestamp: Long = TimeUtil.getTimestamp()
        return DeviceInfo.getSystemSignature(
            unionId,
            coid,
            ncoid,
            version,
            appVersion,
            randomNonce,
            timestamp
        )
    }

    /**
     * Signs the device identifiers from deviceParamDto together with the uid nonce, a new
     * timestamp and the two version strings.
     */
    fun obtainUidSignature(deviceParamDto: DeviceParamDto): String {
        val randomNonce: String? = getUidRandomNonce()
        val timestamp: Long = TimeUtil.getTimestamp()
        return DeviceInfo.getSignature(
            randomNonce,
            timestamp,
            deviceParamDto.imei,
            deviceParamDto.androidId,
            deviceParamDto.oaid,
            DeviceInfo.getAppVersion(),
            DeviceInfo.getVersionName()
        )
    }

}
