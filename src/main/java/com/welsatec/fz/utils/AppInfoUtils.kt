/*
 * Reads the app's own package info and the device's connectivity, carrier and addresses, and
 * returns them as text or plain ints. The methods without a context parameter use
 * AppContextProvider, so it must be initialised first.
 */
package com.welsatec.fz.utils

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * The app's version, package and install facts, and the network it is on.
 */
object AppInfoUtils {

    @JvmStatic
    fun getVersionCode(context: Context): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /** Seconds since the app was first installed. */
    @JvmStatic
    fun getFirstLinkTime(): String {
        val context = AppContextProvider.getContext()
        // firstInstallTime is in milliseconds, and integer division leaves whole seconds. For
        // example, 123456789 ms gives "123456".
        return (context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime / 1000).toString()
    }

    @JvmStatic
    fun getAppPackageName(context: Context): String = context.packageName

    @JvmStatic
    fun getManufacturer(): String = Build.MANUFACTURER

    /**
     * Returns the active network's info, or null when no network is active. getNetworkType and
     * getWifi read it afresh on every call.
     */
    private fun activeNetwork() =
        (AppContextProvider.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

    @JvmStatic
    fun getNetworkType(): String = activeNetwork()?.typeName ?: ""

    /**
     * Gives "1" only when the active network is Wi-Fi. Any other network, or no network, gives
     * "0".
     */
    @JvmStatic
    fun getWifi(): String = if (activeNetwork()?.type == ConnectivityManager.TYPE_WIFI) "1" else "0"

    @JvmStatic
    fun getOperator(): String =
        (AppContextProvider.getContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName ?: ""

    @JvmStatic
    fun getIpAddress(): String =
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }?.hostAddress ?: ""
}
