package com.welsatec.fz.ui.main

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welsatec.fz.http.DrawEg
import com.welsatec.fz.http.DrawModel
import com.welsatec.fz.http.DrawProportion
import com.welsatec.fz.http.DrawResult
import com.welsatec.fz.http.DrawTask
import com.welsatec.fz.http.pic_api
import v2.DeviceInfo
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class TabMainDrawVM : ViewModel() {

    companion object {
        const val STATE_RESET = 0 // 没画图
        const val STATE_SUCCESS = 1 // 画图成功
        const val STATE_COMPLETED = 2 // 处理结束
        const val STATE_FAILED = 3  // 失败了
    }

    val proportions = MutableStateFlow(ArrayList<DrawProportion>())
    val models = MutableStateFlow(ArrayList<DrawModel>())
    val examples = MutableStateFlow(ArrayList<DrawEg>())
    // modelName, proportion and prompt of the last submit, for the drawing's detail
    val cache = HashMap<String, String>()

    // 0 -> 绘制, 1 -> 成功 2 -> 完成, 3 -> 失败
    val task = MutableStateFlow<DrawTask?>(null)
    val status = MutableStateFlow(STATE_RESET)
    val result = MutableStateFlow<DrawResult?>(null)

    init {
        refreshDrawModelList()
    }

    private fun refreshDrawModelList() {
        viewModelScope.launch {
            val resp = kotlin.runCatching {
                pic_api.getModel()
            }.getOrNull() ?: return@launch

            // On a non-zero code the previous lists stay; missing fields become empty lists.
            if (resp.code == 0) {
                proportions.value = resp.data?.proportion ?: ArrayList()
                models.value = resp.data?.models ?: ArrayList()
                examples.value = resp.data?.desc_examples ?: ArrayList()
            }
        }
    }

    // 读取图片文件, 以 JPEG 编码为 base64; null when the file is missing, unreadable or in a format
    // that cannot be decoded
    private fun encodeFile(path: String): String? {
        val bmp = BitmapFactory.decodeFile(path) ?: return null
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output)
        // NO_WRAP keeps the base64 text on one line, with no newlines inside the request value.
        return Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP)
    }

    fun startDrawFree(
        prompt: String,
        modelId: Int,
        proportion: String,
        picPath: String? = null,
        refPicFactor: Int? = null,
    ) {
        // Reset before launching so a SUCCESS from an earlier draw is not seen while this request
        // runs.
        status.value = STATE_RESET
        cache["modelName"] = models.value.firstOrNull { it.modelId == modelId }?.modelName ?: ""
        cache["proportion"] = proportion
        cache["prompt"] = prompt
        viewModelScope.launch {
            val args = HashMap<String, Any>()
            args["type"] = "BAIDU_AI_DRAW"
            args["prompt"] = prompt
            args["model"] = modelId
            args["proportion"] = proportion
            if (!picPath.isNullOrEmpty()) {
                // Decoding and JPEG compression run off the main thread. A picture that cannot be
                // read is refused as a refused task is: no task, so the first status query reports
                // FAILED.
                args["refPic"] = withContext(Dispatchers.Default) { encodeFile(picPath) } ?: run {
                    task.value = null
                    status.value = STATE_SUCCESS
                    return@launch
                }
                // refPicFactor must be non-null whenever picPath is non-empty, or this throws.
                args["refPicFactor"] = refPicFactor!!
            }
            args["appDeviceId"] = DeviceInfo.getDeviceUnionId()
            args["sn"] = "18aidraw"
            // A thrown request counts as a refused one.
            val resp = kotlin.runCatching {
                pic_api.drawFree(args)
            }.getOrNull()

            // A refused task leaves no task, so the first status query reports FAILED.
            task.value = if (resp?.code == 0) resp.data else null
            status.value = STATE_SUCCESS
        }
    }

    // free: the task was submitted by startDrawFree, else by startDraw
    fun queryDrawStatus(free: Boolean = true) {
        val currentTask = task.value
        if (currentTask == null) {
            status.value = STATE_FAILED
            return
        }

        val taskId = currentTask.taskId
        val resourceId = currentTask.resourceId

        viewModelScope.launch {
            val args = HashMap<String, Any>()
            args["type"] = "BAIDU_AI_DRAW"
            args["picIds"] = arrayOf(taskId)
            args["resourceId"] = resourceId
            args["appDeviceId"] = DeviceInfo.getDeviceUnionId()
            args["sn"] = "18aidraw"

            val resp = kotlin.runCatching {
                if (free) pic_api.getAiDrawFree(args) else pic_api.getAiDraw(args)
            }.getOrNull() ?: return@launch

            // 非正常接口请求
            if (resp.code != 0) {
                status.value = STATE_FAILED
                return@launch
            }

            // 没数据也是错误
            val drawResult = resp.data
            if (drawResult == null) {
                status.value = STATE_FAILED
                return@launch
            }

            val pictures = drawResult.pictures
            if (pictures.isNullOrEmpty()) {
                // A response with no pictures yet (none or an empty list) counts as still in
                // progress, not as a failure.
                status.value = STATE_SUCCESS
                return@launch
            }

            // Only the first picture's generateStatus decides the outcome: -1 fails, 1 and 2 keep
            // status at SUCCESS so polling goes on, 3 completes, and any other value leaves status
            // unchanged.
            val state: Int = pictures[0].generateStatus

            if (state == -1) {
                status.value = STATE_FAILED
            } else if (state == 1) {
                status.value = STATE_SUCCESS
            } else if (state == 2) {
                status.value = STATE_SUCCESS
            } else if (state == 3) {
                // result is set before status becomes COMPLETED, so a collector reacting to
                // COMPLETED can already read it.
                result.value = drawResult
                delay(100) // 延时后再标记完成
                status.value = STATE_COMPLETED
            }
        }
    }

    // 提交生成单次的
    fun startDraw(
        prompt: String,
        modelId: Int,
        proportion: String,
        picPath: String? = null,
        refPicFactor: Int? = null,
    ) {
        viewModelScope.launch {
            val args = HashMap<String, Any>()
            args["type"] = "BAIDU_AI_DRAW"
            args["prompt"] = prompt
            args["model"] = modelId
            args["proportion"] = proportion
            if (!picPath.isNullOrEmpty()) {
                args["refPic"] = withContext(Dispatchers.Default) { encodeFile(picPath) } ?: return@launch
                args["refPicFactor"] = refPicFactor!!
            }
            // The response and any failure are dropped; status and task are never touched here.
            kotlin.runCatching { pic_api.draw(args) }
        }
    }
}
