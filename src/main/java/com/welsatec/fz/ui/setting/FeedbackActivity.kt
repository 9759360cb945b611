/*
 * Collects user feedback and sends it through feedback_api, with links to the feedback history and
 * a phone-service dial action. Each resume queries the feedback list to toggle the unread markers
 * and to pick up the service number, which the dial button reads later from a shared field. Two
 * text watchers share validity flags and enable the submit button only when both inputs pass.
 * Submission runs in lifecycleScope with a loading indicator, and it clears the form on success.
 */
package com.welsatec.fz.ui.setting

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.welsatec.fz.http.FeedbackReqData
import com.welsatec.fz.http.feedback_api
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.fz.ui.base.setOnClick
import app.databinding.FeedbackActivityBinding
import kotlinx.coroutines.launch

class FeedbackActivity : BaseActivity() {

    /**
     * Stays empty until onResume receives a non-empty number, and keeps the last good value after
     * that.
     */
    private var servicePhone = ""
    override val binding by lazy { FeedbackActivityBinding.inflate(LayoutInflater.from(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.backButton.setOnClickListener {
            onBackPressed()
        }


        binding.titleText.text = "意见反馈"
        setupSend()
        setupHistory()
        setupPhoneService()
    }

    private fun setupHistory() {
        binding.feedbackHistoryLayout.setOnClick {
            startActivity(Intent(this, FeedbackHistoryActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetched on every return, so replies read in the history clear the markers.
        lifecycleScope.launch {
            // Any thrown error becomes null here, so a failed request leaves the markers and the
            // number unchanged.
            val reqRes = runCatching { feedback_api.feedbackList(1, 1) }.getOrNull()
            reqRes ?: return@launch
            if (reqRes.success) {
                // A missing data block counts as zero unread, which hides both markers.
                val unreadCount = reqRes.data?.unreadCount ?: 0
                binding.newMessageRedPoint.visibility =
                    if (unreadCount > 0) View.VISIBLE else View.GONE
                binding.newMessageText.visibility =
                    if (unreadCount > 0) View.VISIBLE else View.GONE
                val servicePhone = reqRes.data?.servicePhone
                // An empty or absent number returns early, so a previously stored number is not
                // overwritten.
                if (servicePhone.isNullOrEmpty()) return@launch
                this@FeedbackActivity.servicePhone = servicePhone
            }
        }
    }

    private fun setupPhoneService() {
        binding.telephoneServiceLayout.visibility = View.VISIBLE
        binding.telephoneServiceLayout.setOnClick {
            // Taps before the first successful fetch do nothing.
            if (servicePhone.isNotEmpty()) {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = android.net.Uri.parse("tel:$servicePhone")
                startActivity(intent)
            }
        }
    }

    private fun setupSend() {
        // 初始化状态
        var isPhoneValid = false
        var isContentValid = false

        // 内容输入监听
        binding.contentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                isContentValid =
                    s?.let { it.isNotEmpty() && it.length <= 500 } ?: false
                binding.submitFeedbackButton.isEnabled = isContentValid and isPhoneValid
            }
        })

        // 联系方式输入监听
        binding.phoneNumberInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                isPhoneValid = s?.let {
                    // matches() needs the whole input to fit: a 1, then a digit from 3 to 9, then
                    // nine more digits, making 11 digits in all. For example, "13812345678"
                    // passes, while "12812345678" or the same number with a trailing space fails.
                    val phonePattern = "1[3456789]\\d{9}".toRegex()
                    phonePattern.matches(it)
                } ?: false
                binding.submitFeedbackButton.isEnabled = isContentValid and isPhoneValid
            }
        })

        binding.submitFeedbackButton.setOnClick {
            submitFeedback()
        }
    }

    private fun submitFeedback() {
        val content = binding.contentInput.text.toString()
        val phoneNumber = binding.phoneNumberInput.text.toString()

        lifecycleScope.launch {
            showLoading()
            // A thrown error gives a null result, which falls through to the generic failure toast
            // below.
            val res = runCatching { feedback_api.addFeedback(FeedbackReqData(0, content, phoneNumber, 1)) }
                .getOrNull()
            dismissLoading()
            if (res?.success != true) {
                toast(res?.message ?: "提交失败")
                return@launch
            }
            // Clearing the fields triggers both watchers, which mark the inputs invalid and
            // disable the submit button again.
            binding.contentInput.setText("")
            binding.phoneNumberInput.setText("")
            Toast.makeText(this@FeedbackActivity, "提交成功", Toast.LENGTH_SHORT).show()
        }
    }
}
