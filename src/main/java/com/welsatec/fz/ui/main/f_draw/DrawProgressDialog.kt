/*
 * Shows a full-width, transparent waiting dialog while an image is generated. A timed flow drives
 * a simulated percentage label and also polls the activity-scoped view model. A second coroutine
 * collects that view model's status. On completion it builds a detail object from the result and
 * the cached prompt settings, opens the detail screen and dismisses itself. On failure it shows a
 * failure dialog and dismisses. Both coroutines run in the fragment's lifecycleScope, so they end
 * when the fragment is destroyed.
 */
package com.welsatec.fz.ui.main.f_draw

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.welsatec.fz.R
import com.welsatec.fz.ui.base.ViewClickUtils
import com.welsatec.fz.ui.main.TabMainDrawVM
import com.welsatec.fz.utils.AnalyticsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.databinding.DrawWaitingDialogBinding
import com.welsatec.fz.pay.UserHolder

class DrawProgressDialog: DialogFragment() {

    lateinit var mContext: Context
    lateinit var binding: DrawWaitingDialogBinding
    /**
     * This view model is scoped to the host activity, so its status, result and cache are the
     * instances that activity's other fragments also see.
     */
    private val drawViewModel by activityViewModels<TabMainDrawVM>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.let {
            val window = it.window
            window?.let {
                window.decorView.setPadding(0, 0, 0, 0)
                //获取屏幕的宽高
                val size = Resources.getSystem().displayMetrics

                val wlp = window.attributes
                wlp.gravity = Gravity.CENTER //可以改变弹出框的位置
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT//宽度按照父布局
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT//高度自适应
                window.attributes = wlp
                window.setWindowAnimations(R.style.splash_dialog_style);
                // The width is replaced with the system display width in pixels, while the height
                // keeps the WRAP_CONTENT value set just above.
                window.setLayout(size.widthPixels, window.attributes.height);
                // 透明背景
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This context is kept for building the detail Intent when the status turns completed.
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DrawWaitingDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsLogger.logEvent("aidraw_create_image")

        // Dismissing removes this fragment, which cancels both lifecycleScope coroutines, so
        // polling and status handling stop too.
        ViewClickUtils.setOnSingleClick(binding.btnOK) {
            AnalyticsLogger.logEvent("aidraw_create_image_check_later")
            dismissAllowingStateLoss()
        }

        // 模拟进度的定时器，每32毫秒一个tick，总时长80秒
        lifecycleScope.launch {
            val TICK = 32L
            val MAX = 80000L
            flow {

                // There are 2501 emissions (0, 32, … 80000), each followed by a 32 ms delay on IO.
                // The run therefore lasts at least about 80 s, while onEach runs in the
                // collector's context.
                for (i in 0..MAX step TICK) {
                    emit(i)
                    delay(TICK)
                }

            }.flowOn(Dispatchers.IO)
                .onEach {

                    // 进度最多显示到99%
                    val percent = it.toFloat() / MAX * 100
                    // The label is only updated while percent is at most 99. For example, i =
                    // 40000 gives "50%". Near the end the label freezes instead of reaching 100%.
                    if (percent <= 99) {
                        binding.tvProgress.text = "${String.format("%.0f", percent)}%"
                    }

                    // 每150个tick（约4.8秒）查询一次绘图结果
                    if (it % (TICK * 150) == 0L) {
                        drawViewModel.queryDrawStatus(!UserHolder.isVip())
                        Log.v("ve_draw", "查询一次")
                    }

                }
                .collect()

        }

        // 启动监听，随时查
        lifecycleScope.launch {

            // Each emitted status is checked, and values other than completed or failed are
            // ignored.
            drawViewModel.status.collect {

                when (it) {
                    // 绘图成功
                    TabMainDrawVM.STATE_COMPLETED -> {

                        AnalyticsLogger.logEvent("aidraw_create_image_succ")

                        val intent= Intent(mContext, DrawDetailActivity::class.java)

                        // A null result skips only this emission. Collection continues and the
                        // dialog stays open.
                        val result = drawViewModel.result.value ?: return@collect

                        // A missing cache key becomes an empty string, so convertToDetail always
                        // gets non-null strings.
                        val modelName = drawViewModel.cache["modelName"] ?: ""
                        val proportion = drawViewModel.cache["proportion"] ?: ""
                        val prompt = drawViewModel.cache["prompt"] ?: ""

                        val drawDetail = result.convertToDetail(modelName, proportion, prompt)

                        Log.i("[mDrawDetail]", "send(1) - id: ${drawDetail.id}")
                        Log.i("[mDrawDetail]", "send(1) - url: ${drawDetail.url}")
                        Log.i("[mDrawDetail]", "send(1) - modelName: ${drawDetail.modelName}")
                        Log.i("[mDrawDetail]", "send(1) - proportion: ${drawDetail.proportion}")
                        Log.i("[mDrawDetail]", "send(1) - prompt: ${drawDetail.prompt}")

                        intent.putExtra("drawDetail", drawDetail)

                        startActivity(intent)
                        // Allows state loss: the drawing may finish after the host saved its state.
                        this@DrawProgressDialog.dismissAllowingStateLoss()
                    }

                    // 绘图失败
                    TabMainDrawVM.STATE_FAILED -> {

                        AnalyticsLogger.logEvent("aidraw_create_image_fail")

                        // 弹出失败弹框
                        val drawFailDialog = DrawFailDialog()
                        // The failure dialog is shown through the activity's fragment manager, so
                        // it is not tied to this dialog, which is dismissed next.
                        drawFailDialog.show(activity!!.supportFragmentManager,"draw_fail")

                        this@DrawProgressDialog.dismissAllowingStateLoss()
                    }

                }

            }

        }

    }

}
