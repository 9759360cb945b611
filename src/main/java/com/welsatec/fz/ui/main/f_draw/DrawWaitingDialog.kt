/*
 * Shows a waiting dialog while an AI drawing job runs. When the view is created, one coroutine
 * ticks a timer that updates a simulated percentage and calls queryDrawStatus, and another
 * collects the view model's status into ResultCollector. A completed status opens
 * DrawDetailActivity, a failed one shows DrawFailDialog, and both dismiss this dialog.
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
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.databinding.DrawWaitingDialogBinding
import com.welsatec.fz.R
import com.welsatec.fz.ui.base.click
import com.welsatec.fz.ui.main.TabMainDrawVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 等待AI创作
 */
class DrawWaitingDialog : DialogFragment() {
    lateinit var mContext: Context
    lateinit var binding: DrawWaitingDialogBinding
    /**
     * Scoped to the hosting activity, so this dialog reads the same status, result and cache as
     * other fragments of that activity.
     */
    private val viewModel: TabMainDrawVM by activityViewModels()

    // 设置dialog样式
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        if (window != null) {
            window.decorView.setPadding(0, 0, 0, 0)
            val dm = Resources.getSystem().displayMetrics
            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = params
            window.setWindowAnimations(R.style.splash_dialog_style)
            // Width is the full device screen width from system display metrics; height keeps the
            // wrap-content value set above.
            window.setLayout(dm.widthPixels, window.attributes.height)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DrawWaitingDialogBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnOK.click {
            dismissAllowingStateLoss()
        }

        lifecycleScope.launch {
            //进度动画
            flow {
                // Emits 2501 values, 0 to 80000 in steps of 32, about every 32 ms. flowOn moves
                // only the emitting and delaying to Dispatchers.Default, so onEach still runs in
                // lifecycleScope's context and can touch views.
                for (i in 0L..80000L step 32L) {
                    emit(i)
                    delay(32)
                }
            }.flowOn(Dispatchers.Default)
                .onEach {
                    val percent = (it / 80000f) * 100
                    // At i=40000 the text reads "50%". i=79200 gives exactly 99 and is the last
                    // value shown, so the text then stays at "99%".
                    if (percent <= 99) {
                        binding.tvProgress.text = String.format("%.0f", percent) + "%"
                    }
                    //每间隔4.8秒
                    if (it % (32 * 150) == 0L) {
                        // Every tick is a multiple of 32, so this fires at 0, 4800, up to 76800:
                        // the first query is immediate and there are 17 in total.
                        viewModel.queryDrawStatus()
                        Log.v("ve_draw", "查询一次")
                    }
                }.collect()
        }
        // Runs alongside the timer; both coroutines end when the fragment's lifecycle is
        // destroyed.
        lifecycleScope.launch {
            viewModel.status.collect(ResultCollector())
        }
    }

    /**
     * Committing with state loss allowed keeps the show from throwing after the host's state is
     * saved.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Only STATE_COMPLETED and STATE_FAILED act; any other status leaves the dialog open.
     */
    private inner class ResultCollector : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            handleStatus(value)
        }

        private fun handleStatus(value: Int) {
            when (value) {
                TabMainDrawVM.STATE_COMPLETED -> {
                    val intent = Intent(mContext, DrawDetailActivity::class.java)
                    // With no result, the handler returns before navigating or dismissing, so the
                    // dialog stays open and the timer keeps running.
                    val result = viewModel.result.value  ?: return
                    val modelName  = viewModel.cache["modelName"] ?: ""
                    val proportion  = viewModel.cache["proportion"] ?: ""
                    val prompt  = viewModel.cache["prompt"] ?: ""
                    intent.putExtra("drawDetail",result.convertToDetail(modelName, proportion, prompt))
                    startActivity(intent)
                    this@DrawWaitingDialog.dismissAllowingStateLoss()

                }
                TabMainDrawVM.STATE_FAILED -> {
                    DrawFailDialog().show(
                        activity!!.supportFragmentManager,
                        "draw_fail"
                    )
                    this@DrawWaitingDialog.dismissAllowingStateLoss()
                }
            }
        }
    }
}
