/*
 * Shows a chat-style history of feedback messages and lets the user send a new one. History
 * arrives in pages through feedback_api: loadData asks for `page`, puts the returned items above
 * those already shown and advances `page`, and scrolling to the top of the list asks for the next
 * page. The two flags keep requests from overlapping or going on past the last page. A sent
 * message is added at the bottom locally. FeedbackAdapter places each message left or right
 * according to its messageType.
 */
package com.welsatec.fz.ui.setting

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.fz.R
import com.welsatec.fz.http.FeedbackListRespData
import com.welsatec.fz.http.FeedbackReqData
import com.welsatec.fz.http.feedback_api
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.fz.ui.base.setOnClick
import app.databinding.FeedbackHistoryActivityBinding
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date

class FeedbackHistoryActivity : BaseActivity() {
    override val binding by lazy { FeedbackHistoryActivityBinding.inflate(LayoutInflater.from(this@FeedbackHistoryActivity)) }

    /**
     * Next page to request. It starts at 1 and only advances after a successful response, so a
     * failed or unsuccessful request asks for the same page again next time.
     */
    private var page = 1
    private val pageSize = 10
    /** Set when a page comes back shorter than pageSize: there is nothing older to load. */
    private var lastPageLoaded = false
    /** Set while a page request runs, so reaching the top again meanwhile asks for no page twice. */
    private var pageLoading = false

    private val adapter by lazy {
        FeedbackAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.backButton.setOnClickListener {
            onBackPressed()
        }
        binding.titleText.text = "反馈记录"
        setupList()
        setupSend()
        // The result of readFeedback and any exception it throws are ignored, and the call runs
        // alongside the first page load.
        lifecycleScope.launch { runCatching { feedback_api.readFeedback() } }
    }

    private fun loadData() {
        // Both guards are needed because every idle stop at the top calls here.
        if (lastPageLoaded || pageLoading) return
        pageLoading = true
        lifecycleScope.launch {
            val data = runCatching {
                feedback_api.feedbackList(page, pageSize)
            }.also { pageLoading = false }.getOrNull() ?: return@launch
            if (data.success) {
                // older pages are prepended above the entries already shown
                val list = data.data?.feedbackList.orEmpty()
                adapter.addData(0, list)
                // With pageSize 10, a page of 7 items stops paging. A full page of 10 does not, so
                // the next request may come back empty, which adds nothing and then stops paging
                // (0 < 10).
                lastPageLoaded = list.size < pageSize
                // Only the first page is scrolled to the end, so the newest messages are on
                // screen; later pages cause no scroll.
                if (page == 1) {
                    scrollToBottom()
                }
                page++
            }
        }
    }

    /**
     * Posting defers the scroll until after the list has handled the newly added items. The posted
     * lambdas read itemCount again when they run. The itemCount check prevents a scroll to
     * position -1 on an empty list.
     */
    private fun scrollToBottom(delay: Long = 0L) {
        if (adapter.itemCount > 0) {
            if (delay > 0)
                binding.historyList.postDelayed({
                    smoothScrollToBottom()
                }, delay)
            else
                binding.historyList.post {
                    jumpToBottom()
                }
        }
    }

    private fun jumpToBottom() {
        binding.historyList.scrollToPosition(adapter.itemCount - 1)
    }

    private fun smoothScrollToBottom() {
        binding.historyList.smoothScrollToPosition(adapter.itemCount - 1)
    }

    private fun setupList() {
        binding.historyList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // reaching the top loads the next page of history
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(
                        -1
                    )
                ) {
                    loadData()
                }
            }
        })
        binding.historyList.adapter = adapter
        loadData()

    }

    private fun setupSend() {
        binding.sendButton.setOnClick {
            val content = binding.sendContent.text.toString()
            // Only empty text is skipped; text of spaces alone is still sent.
            if (content.isEmpty()) {
                return@setOnClick
            }
            lifecycleScope.launch {
                showLoading()
                val data = runCatching {
                    feedback_api.addFeedback(FeedbackReqData(0, content, "", 1))
                }.getOrNull()
                // runCatching turns any exception into null, so the loading indicator is always
                // dismissed.
                dismissLoading()
                // A failed request keeps the text for another try.
                data ?: return@launch
                // On success the message is appended locally instead of reloading the list. An
                // unsuccessful response adds nothing and keeps the text as well.
                when (data.success) {
                    true -> {
                        // The item is built on the device: messageType 0 places it on the right as
                        // the user's own message, and the time comes from the device clock.
                        val feedbackItem = FeedbackListRespData.FeedbackItem().apply {
                            messageType = 0
                            this.content = content
                            createTimeStamp = System.currentTimeMillis()
                        }
                        adapter.addData(feedbackItem)
                        scrollToBottom()
                    }
                    false -> return@launch
                }
                // Reached only on the success branch, so the input is cleared only after a message
                // was sent.
                binding.sendContent.setText("")
            }
        }
    }

    class FeedbackAdapter :
        BaseQuickAdapter<FeedbackListRespData.FeedbackItem, BaseViewHolder>(R.layout.item_feedback_history) {

        /**
         * While empty, the user's messages show the bundled icon instead of a loaded image.
         */
        var avatarUrl = ""

        /**
         * Only views whose params are FrameLayout.LayoutParams are changed; any other view keeps
         * its position. Setting layoutParams again makes the view lay out anew.
         */
        private fun applyGravity(view: View, gravity: Int) {
            if (view.layoutParams is FrameLayout.LayoutParams) {
                val layoutParams = view.layoutParams as FrameLayout.LayoutParams
                layoutParams.gravity = gravity
                view.layoutParams = layoutParams
            }

        }

        override fun convert(holder: BaseViewHolder, item: FeedbackListRespData.FeedbackItem) {
            // messages of type 1 come from customer service and sit on the left
            val gravity = if (item.messageType == 1) {
                Gravity.LEFT
            } else {
                Gravity.RIGHT
            }
            holder.getViewOrNull<View>(R.id.head_img_layout)?.let {
                applyGravity(it, gravity)
            }
            holder.getViewOrNull<View>(R.id.content_lay)?.let {
                applyGravity(it, gravity)
            }
            holder.getView<LinearLayout>(R.id.content_lay).gravity = gravity
            if (item.messageType == 1) {
                holder.setText(R.id.user_name, "客服")
                holder.setImageResource(R.id.head_image, R.drawable.icon_customer_service)
                holder.setBackgroundResource(R.id.content, R.drawable.bg_feedback_history_left)
            } else {
                holder.setText(R.id.user_name, "我")
                // Both branches set head_image, so a recycled holder never keeps the previous
                // row's avatar.
                if (avatarUrl.isNotEmpty()) {
                    Glide.with(context).load(avatarUrl).circleCrop().into(holder.getView<ImageView>(R.id.head_image))
                } else {
                    holder.setImageResource(R.id.head_image, R.drawable.icon_user_me)
                }
                holder.setBackgroundResource(R.id.content, R.drawable.bg_feedback_history_right)
            }
            holder.setText(R.id.content, item.getCommunContent())
            // createTimeStamp is read as epoch milliseconds and shown in the device's default time
            // zone.
            holder.setText(
                R.id.chat_time,
                SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(item.createTimeStamp))
            )
        }

    }
}
