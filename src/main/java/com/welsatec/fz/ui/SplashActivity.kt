/*
 * Runs the app's launch sequence as one coroutine in lifecycleScope: it loads the agreement data,
 * waits on the privacy dialog, fetches remote switches, may ask for phone-state permission, then
 * shows the splash ad in a child job while it resolves a device unionId and reports device data.
 * Each dialog or permission step becomes a suspend call through suspendCoroutine and is resumed
 * from its callbacks, so the main coroutine waits for each step in order. FzPref holds the state
 * these steps share across launches: the last device identifiers, the unionId and whether the
 * device report already succeeded. MainActivity opens only after the ad job joins.
 */
package com.welsatec.fz.ui

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import com.welsatec.fz.FzApp
import com.welsatec.fz.adui.SplashRawDialog
import com.welsatec.fz.config.AggAgentManager
import com.welsatec.fz.config.AppEnterConfig
import com.welsatec.fz.config.AgreementCache
import com.welsatec.fz.config.FeatureSwitches
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.http.agreement_api
import com.welsatec.fz.http.device_api
import com.welsatec.fz.http.isSwitchOpen
import com.welsatec.fz.http.DeviceRepo
import com.welsatec.fz.http.bean.DeviceParamDto
import com.welsatec.fz.pay.UserHolder
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.fz.ui.main.MainActivity
import com.welsatec.fz.ui.permission.PrivacyAgreementDialog
import com.welsatec.fz.utils.DateUtils
import app.databinding.ActivitySplashBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import common.DeviceInfo
import common.TimeUtil

/**
 * 启动页
 *
 * 启动流程顺序
 *
 * 1. 用户隐私协议，不同意则退出
 * 2. 拉取开关
 * 3. 运行时权限
 * 4. 开屏广告，与后续步骤并行
 * 5. 获取 unionId，成功后上报设备信息
 * 6. 等待开屏广告完成后进入主页
 */
class SplashActivity : BaseActivity() {

    companion object {
        const val LOG_TAG = "[Splash流程]"
    }

    override val binding: ActivitySplashBinding by lazy {
        ActivitySplashBinding.inflate(
            LayoutInflater.from(this)
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cached before the privacy step, so the event is recorded even when the user then
        // declines and the activity finishes.
        AggAgentManager.cacheEvent("onDesktopIconStart")

        // 首次启动时记录安装日期
        if (FzPref.installDate.isEmpty()) {
            // Written only while empty, so the value from the first launch is kept on every later
            // start.
            FzPref.installDate = DateUtils.getYearMonthDay()
        }

        lifecycleScope.launch {
            try {
                // Any exception is caught and ignored, so a network failure leaves
                // AgreementCache.agreementResult unchanged and the privacy step still runs.
                val response = agreement_api.getAgreement()
                AgreementCache.agreementResult = response
            } catch (e: Exception) {
            }

            // 启动 1️⃣ 用户隐私协议
            if (false != userAgreePrivacy()) {
                // 注意，从此处及之后，用户首次不同意隐私协议时已退出应用
            } else {
                // Only an explicit false (dialog shown and declined) ends the flow; null, returned
                // when privacy was already agreed, continues the same as true.
                finish()
                return@launch
            }

            // 启动 2️⃣ 拉取开关
            if (null == fetchAllSwitches()) {
                // Reached only when fetchAllSwitches returns null; after the 5-second delay the
                // code goes on to the permission step.
                toast("网络异常，5秒后退出")
                delay(5000)
            }

            // 启动 3️⃣ 运行时权限
            requestPhoneStatePermission()

            // 开屏广告与后续步骤并行，完成后跳转到主界面
            val splashJob = launch {
                // A child of the outer coroutine, so the ad dialog is on screen while the unionId
                // and report requests run; join below waits for its dismissal.
                showSplashAd()
            }

            // 启动 6️⃣ 获取 unionId
            if (true == requestUid()) {
                // 启动 7️⃣ 上报设备信息
                reportDeviceInfo()
            }

            // Runs whether requestUid returned true, false or null.
            AggAgentManager.reportAggEvent()
            UserHolder.loadUserInfo()

            // 等待广告完成
            splashJob.join()
            // Reached only after the device steps and the ad job have both finished, so
            // MainActivity never opens while the splash dialog is still showing.
            openMainActivity()
        }
    }

    /**
     * 2️⃣ 拉取开关，请求失败时返回 null
     */
    private suspend fun fetchAllSwitches(): Boolean? {
        // The switch names are joined with "|" into one string, so all of them go to isSwitchOpen
        // in a single request.
        val switchs = buildString {
            append("mj_all_ad_switch")
            append("|")
            append("mj_all_vip_switch")
            append("|")
            append("mj_aidraw_switch")
            append("|")
            append("mj_kp_hyzxpage_switch")
            append("|")
            append("mj_vip_login_page_switch")
        }
        val isSwitchOpen = isSwitchOpen(switchs)
        if (null != isSwitchOpen) {
            Log.v(LOG_TAG, "【2】猫头鹰开关，请求成功 $isSwitchOpen")
        } else {
            Log.v(LOG_TAG, "【2】猫头鹰开关，请求失败 $isSwitchOpen")
        }
        return isSwitchOpen
    }

    /**
     * 判断设备信息是否发生了变化
     */
    private fun isDeviceInfoChanged(
        oldDeviceParam: DeviceParamDto?,
        newDeviceParam: DeviceParamDto
    ): Boolean {
        // 首次请求
        if (TextUtils.isEmpty(DeviceInfo.getDeviceUnionId()))
            // With no stored unionId the device always counts as changed, forcing a unionId
            // request.
            return true

        // Example: old imei "A", new imei empty, same androidId and oaid; every clause is true,
        // let yields true, and true != true gives false (unchanged). With no old value, let yields
        // null and null != true gives true. An empty new field never counts as a change.
        return oldDeviceParam?.let {
            (oldDeviceParam.imei == newDeviceParam.imei || newDeviceParam.imei.isNullOrEmpty())
                    && (oldDeviceParam.androidId == newDeviceParam.androidId || newDeviceParam.androidId.isNullOrEmpty())
                    && (oldDeviceParam.oaid == newDeviceParam.oaid || newDeviceParam.oaid.isNullOrEmpty())
        } != true
    }

    /**
     * 跳转主页
     */
    private fun openMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the splash screen from the back stack, so Back from the main screen
        // does not return here.
        finish()
    }

    /**
     * 7️⃣ 上报设备信息
     */
    private suspend fun reportDeviceInfo() {
        // Once a report has returned code 0, later launches skip the request entirely.
        if (FzPref.isReportDeviceInfoSucc) return

        // An exception or a null response returns silently without setting the flag, so the next
        // launch tries again.
        val deviceInfoResp = runCatching {
            device_api.deviceInfo(
                DeviceInfo.getDeviceUnionId(),
                DeviceInfo.getCoid(),
                DeviceInfo.getNcoid(),
                TimeUtil.getTime(),
                DeviceRepo.getSystemRandomNonce(),
                DeviceInfo.getChannel(),
                DeviceRepo.obtainSystemSignature(),
                DeviceInfo.getSerialNo(),
                DeviceInfo.getAndroidDeviceProduct(),
                DeviceInfo.getBrand(),
                DeviceInfo.getModel(),
                DeviceInfo.getSdkInt().toString(),
                DeviceInfo.getOsVersion(),
                DeviceInfo.getMacAddress(),
                DeviceInfo.getManufacturer() + "_" + DeviceInfo.getDeviceId(),
            )
        }.getOrNull() ?: return
        // Only code 0 counts as success and sets the persisted flag.
        if (deviceInfoResp.code == 0) {
            FzPref.isReportDeviceInfoSucc = true
            Log.v(LOG_TAG, "【7】上报设备信息 - 成功")
        } else {
            Log.e(LOG_TAG, "【7】上报设备信息 - 失败")
        }
    }

    /**
     * 3️⃣ 动态权限
     */
    private suspend fun requestPhoneStatePermission() {
        // Every path must resume the continuation exactly once; a second resume throws, and no
        // resume would leave the launch coroutine suspended before the ad and device steps. The
        // caller ignores the Boolean result.
        suspendCoroutine<Boolean?> { cont ->
            // 各种情况都 resume
            if (!FeatureSwitches.isAllAdEnabled()
                || AppEnterConfig.isAlreadyRequestPermission()
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || DeviceInfo.getSerialNo() == "10050112"
            ) {
                // Skipped when ads are off, when permission was requested before, on Android 10
                // (API 29) or later, or for the listed serial number.
                Log.v(LOG_TAG, "【3】请求运行时权限，无需请求")
                cont.resume(null)
                return@suspendCoroutine
            }

            // 未申请过权限且系统版本低于 10 时申请，结果不影响后续流程
            permissionHelper.onAlreadyGranted = {
                Log.v(LOG_TAG, "【3】请求运行时权限，已有权限")
                cont.resume(true)
            }
            permissionHelper.onGranted = {
                Log.v(LOG_TAG, "【3】请求运行时权限，用户同意")
                cont.resume(true)
            }
            // A plain refusal and a permanent one both resume with false; since onCreate ignores
            // the value, the flow continues either way.
            permissionHelper.onRationale = {
                Log.v(LOG_TAG, "【3】请求运行时权限，用户拒绝")
                cont.resume(false)
            }
            permissionHelper.onPermanentlyDenied = {
                Log.v(LOG_TAG, "【3】请求运行时权限，用户永久拒绝")
                cont.resume(false)
            }
            permissionHelper.requestPermissions(
                arrayOf(Manifest.permission.READ_PHONE_STATE) // 权限
            )
        }
    }

    /**
     * 6️⃣ 设备信息，获取 unionId
     */
    private suspend fun requestUid(): Boolean? {
        // Identifiers stored by an earlier run; null on first launch, in which case the fresh
        // values are used as read.
        val oldDeviceInfo = FzPref.deviceParamDto
        // 新设备信息，取不到时沿用旧值
        var oaid = com.github.gzuliyujiang.oaid.DeviceIdentifier.getOAID(FzApp.instance)
        var imei = DeviceInfo.getImei()
        var androidId = DeviceInfo.getAndroidId()
        oldDeviceInfo?.let {
            if (TextUtils.isEmpty(oaid)) {
                oaid = oldDeviceInfo.oaid
            }
            // An IMEI starting with "FAKE" or "fake" is treated like a missing one and replaced by
            // the stored value.
            if (TextUtils.isEmpty(imei) || imei.startsWith("FAKE") || imei.startsWith("fake")) {
                imei = oldDeviceInfo.imei
            }
            if (TextUtils.isEmpty(androidId)) {
                androidId = oldDeviceInfo.androidId
            }
        }

        // 判断有没有变化
        val newDeviceInfo = DeviceParamDto()
        newDeviceInfo.oaid = oaid
        newDeviceInfo.imei = imei
        newDeviceInfo.androidId = androidId
        // Unchanged identifiers return null, and onCreate then skips reportDeviceInfo because it
        // only reports on true.
        if (!isDeviceInfoChanged(oldDeviceInfo, newDeviceInfo)) {
            Log.v(LOG_TAG, "【6】uid - 没有变化")
            return null
        } else {
            Log.v(LOG_TAG, "【6】uid - 有变化")
            // Stored before the unionId request, so these values are the comparison base on the
            // next launch even if the request below fails.
            FzPref.setDeviceParamDto(newDeviceInfo)
        }

        // 当设备信息有变化的时候，重新请求 unionId
        val uidInfo = runCatching {
            device_api.getUnionId(
                TimeUtil.getTime(),
                DeviceRepo.getUidRandomNonce(),
                DeviceInfo.getChannel(),
                newDeviceInfo.imei,
                newDeviceInfo.oaid,
                newDeviceInfo.androidId,
                DeviceInfo.getSerialNo(),
                DeviceRepo.obtainUidSignature(newDeviceInfo)
            )
        }.getOrNull()
        // An exception or null response from getUnionId yields false, which also skips the device
        // report.
        if (uidInfo == null) {
            return false
        }
        val unionId = uidInfo.data?.unionId
        if (uidInfo.data == null || TextUtils.isEmpty(unionId)) {
            Log.e(LOG_TAG, "【6】uid - 获取失败$uidInfo")
            return false
        }

        // 获取成功
        Log.v(LOG_TAG, "【6】uid - 获取成功 - uid: $unionId")
        // orEmpty only satisfies the nullable type; the check above already guarantees a non-empty
        // unionId here.
        FzPref.reportInfoUnionid = unionId.orEmpty()
        AggAgentManager.cacheEvent("onAfferGetUnionId")
        AggAgentManager.cacheEvent("onForceDeviceInfo")
        AppEnterConfig.setPendingReportUidChange("onAfferGetUnionId")
        return true
    }

    /**
     * 开屏广告
     */
    private suspend fun showSplashAd() = suspendCoroutine { cont ->
        if (!FeatureSwitches.isAllAdEnabled()) {
            // With ads off the coroutine resumes at once, so splashJob.join returns immediately.
            cont.resume(Unit)
            return@suspendCoroutine
        }

        // The continuation resumes only from dismissCallback, so the flow in onCreate waits at
        // join until this dialog is dismissed.
        SplashRawDialog.newInstance(false).apply {
            dismissCallback = {
                Log.d(this@SplashActivity.className, "onSplashCompleted: ")
                cont.resume(Unit)
            }
        }.show(supportFragmentManager, "SplashAllDialog2")
    }

    /**
     * 1️⃣ 用户隐私协议
     * - true            展示协议 && 同意协议
     * - false           展示协议 && 不同意协议
     * - null            不展示协议 && 老用户
     */
    private suspend fun userAgreePrivacy(): Boolean? = suspendCoroutine {
        // Agreeing stores the flag, so later launches take the else branch and resolve null;
        // declining stores nothing, so the dialog shows again on the next launch.
        if (!AppEnterConfig.isAgreePrivacy()) {
            Log.v(LOG_TAG, "【1】展示 用户隐私协议")
            PrivacyAgreementDialog().apply {
                agreeCallback = {
                    AppEnterConfig.setAgreePrivacy(true)
                    Log.v(LOG_TAG, "【1】用户同意 用户隐私协议")
                    it.resume(true)
                }
                disagreeCallback = {
                    Log.v(LOG_TAG, "【1】用户不同意 用户隐私协议")
                    it.resume(false)
                }
            }.show(supportFragmentManager, "permissionNotice")
        } else {
            Log.v(LOG_TAG, "【1】无需展示 用户隐私协议")
            it.resume(null)
        }
    }
}
