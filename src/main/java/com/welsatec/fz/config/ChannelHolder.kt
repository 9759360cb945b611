/*
 * Fetches a sub-channel from channelApi using device identifiers and stores it under
 * key_current_channel. invokeOnLaunch and invokeOnPrePay each trigger the fetch at most once per
 * install, each guarded by its own written flag. Both write the same key, so a later successful
 * fetch overwrites the earlier channel.
 */
package com.welsatec.fz.config

import android.content.Context
import android.util.Log
import com.welsatec.fz.FzApp
import com.welsatec.fz.http.channelApi
import com.welsatec.fz.utils.AppContextProvider
import v2.DeviceInfo

object ChannelHolder {

    private val sp by lazy { AppContextProvider.getContext().getSharedPreferences("ChannelHelper", Context.MODE_PRIVATE) }

    private fun isLaunchWritten(): Boolean {
        return sp.getBoolean("key_subchannel_write_by_launch1", false)
    }

    private fun isPayWritten(): Boolean {
        return sp.getBoolean("key_subchannel_write_by_pay1", false)
    }

    private fun setLaunchWritten(boolean: Boolean) {
        sp.edit().putBoolean("key_subchannel_write_by_launch1", boolean).apply()
    }

    private fun setPayWritten(boolean: Boolean) {
        sp.edit().putBoolean("key_subchannel_write_by_pay1", boolean).apply()
    }

    fun getCurrentChannel(): String {
        // Returns "" until a fetch with status 200 has stored a channel.
        return sp.getString("key_current_channel", "") ?: ""
    }

    fun setCurrentChannel(value: String) {
        return sp.edit().putString("key_current_channel", value).apply()
    }

    private suspend fun initCurrentChannelIfNeed(callback: (() -> Unit)? = null) {
        // Any exception from the request becomes null, and the method returns without changing the
        // stored channel.
        val result = runCatching {
            channelApi.getChannelAndTime(
                DeviceInfo.getCoid(),
                DeviceInfo.getNcoid(),
                com.github.gzuliyujiang.oaid.DeviceIdentifier.getOAID(FzApp.instance),
                DeviceInfo.getInstallChannel(),
                DeviceInfo.getImei(),
                DeviceInfo.getAndroidId()
            )
        }.getOrNull()
        result ?: return

        //设置变量
        if (result.status == 200) {
            result.data!!.let {
                setCurrentChannel(it.sourceChannel)
            }
        }
        Log.i("initCurrentChannel", "installChannel: ${DeviceInfo.getInstallChannel()}")
        // Reads back the value just set, which apply() has already placed in memory.
        Log.i("initCurrentChannel", "subChannel: ${ChannelHolder.getCurrentChannel()}")
    }

    suspend fun invokeOnLaunch() {
        if (!isLaunchWritten()) {
            initCurrentChannelIfNeed()
            // Set whether or not a channel was stored, so a failed request is not retried on later
            // launches; invokeOnPrePay behaves the same way.
            setLaunchWritten(true)
        }
    }

    suspend fun invokeOnPrePay() {
        if (!isPayWritten()) {
            initCurrentChannelIfNeed()
            setPayWritten(true)
        }
    }
}
