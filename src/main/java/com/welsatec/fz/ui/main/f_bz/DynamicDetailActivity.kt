/*
 * Pages vertically through dynamic wallpapers, one full screen at a time, with a single VideoView
 * moved onto whichever page the snap helper settles on. The list starts with the tapped item from
 * the intent. It then grows 12 items at a time from the category list, with the tapped item
 * dropped from each page so it shows only once. One action remains in the bar: after the storage
 * permission, it saves the current video if needed, records it in FzPref and opens the system live
 * wallpaper screen.
 */
package com.welsatec.fz.ui.main.f_bz

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActivityPicDetailBinding
import app.databinding.ItemVideoDetailListBinding
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.fz.FzApp
import com.welsatec.fz.R
import com.welsatec.fz.config.FeatureSwitches
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.config.GlideHelper
import com.welsatec.fz.http.bean.CategoryData
import com.welsatec.fz.http.bean.SourceListResult
import com.welsatec.fz.http.pic_api
import com.welsatec.fz.pay.UserHolder
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.fz.ui.base.ViewClickUtils
import com.welsatec.fz.ui.dialog.GuideDialog
import com.welsatec.fz.utils.download.DownloadManager
import com.welsatec.fz.utils.formatCount
import com.welsatec.fz.utils.wallpaper.LiveWallpaperHelper
import com.welsatec.fz.utils.wallpaper.LiveWallpaperView
import kotlinx.coroutines.launch
import java.io.File

/**
 * Full-screen pager of one category's dynamic wallpapers: the tapped one first, the rest of the
 * category paged in after it. The page on screen plays its video through the app's proxy cache and
 * can be set as live wallpaper.
 */
class DynamicDetailActivity : BaseActivity() {
    override val binding by lazy { ActivityPicDetailBinding.inflate(layoutInflater) }
    private val adapter = VideoAdapter()
    private lateinit var initialResult: SourceListResult
    private lateinit var category: CategoryData
    /**
     * -1 means nothing is playing yet, so the first play(0) is not skipped; setLiveWallpaper also
     * reads the current page from here.
     */
    private var currentPosition = -1
    /**
     * The next page of the category list to ask for; it grows only after a successful reply.
     */
    private var currentPage = 1
    private val pageSize = 12
    /**
     * One player serves every page; play moves it between pages instead of making one per page.
     */
    private val videoView by lazy { VideoView(this) }
    /**
     * The page that holds the player: its cover is shown again when the player leaves, and
     * onResume restarts playback only when this is set.
     */
    private var playing: ItemVideoDetailListBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterImmersiveMode()
        binding.btnBack.setOnClickListener { finish() }
        // Both extras are required: a missing one, or one of another type, makes the cast throw
        // and the activity fails to start.
        initialResult = intent.getSerializableExtra("result") as SourceListResult
        category = intent.getSerializableExtra("category") as CategoryData
        val manager = LinearLayoutManager(this)
        val helper = PagerSnapHelper()
        binding.rvPics.layoutManager = manager
        helper.attachToRecyclerView(binding.rvPics)
        binding.rvPics.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only once a swipe has settled is the snapped page's position taken, so pages
                // passed over mid-fling never start a video.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    helper.findSnapView(manager)?.let { play(manager.getPosition(it)) }
                }
            }
        })
        adapter.loadMoreModule.setOnLoadMoreListener { loadNextPage() }
        binding.rvPics.adapter = adapter
        adapter.setList(listOf(initialResult))
        // Posted so the first layout has run; before it no view holder exists for position 0, and
        // play would return early.
        binding.rvPics.post { play(0) }
        loadNextPage()

        binding.llOriginalPic.visibility = View.GONE
        binding.llLock.visibility = View.GONE
        binding.llDesktop.visibility = View.GONE
        binding.ivIcon.visibility = View.GONE
        binding.tvAction.text = "设为动态壁纸"
        ViewClickUtils.setOnSingleClick(binding.llWechat) {
            permissionHelper.onGranted = { setLiveWallpaper() }
            permissionHelper.onAlreadyGranted = { setLiveWallpaper() }
            permissionHelper.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }

        lifecycleScope.launch {
            runCatching {
                pic_api.dataReportNew(hashMapOf("allWallpaperId" to initialResult.id, "wallType" to initialResult.wallType))
            }
        }
        if (!FzPref.isDtIsShowGuide) {
            val dialog = GuideDialog()
            dialog.setOnConfirm { FzPref.isDtIsShowGuide = true }
            dialog.show(supportFragmentManager, "GuideDialog")
        }
    }

    /** Moves the one player onto the page at position and plays that page's video. */
    private fun play(position: Int) {
        if (position == currentPosition) return
        // A page not laid out yet has no holder; returning before currentPosition changes lets a
        // later call try the same page again.
        val holder = binding.rvPics.findViewHolderForAdapterPosition(position) ?: return
        val item = adapter.data.getOrNull(position) ?: return
        currentPosition = position
        playing?.imgThumb?.visibility = View.VISIBLE
        val page = ItemVideoDetailListBinding.bind(holder.itemView)
        playing = page
        (videoView.parent as? ViewGroup)?.removeView(videoView)
        page.videoLayout.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        page.llLoadingView.visibility = View.VISIBLE
        // Setting a new listener replaces the old one, so only this page hides its loading view
        // and cover when the video is ready.
        videoView.setOnPreparedListener {
            it.isLooping = true
            page.llLoadingView.visibility = View.GONE
            page.imgThumb.visibility = View.INVISIBLE
        }
        // The video streams through the app's proxy cache rather than straight from its URL.
        videoView.setVideoPath(FzApp.instance.getProxyCache(this)!!.getProxyUrl(item.videoUrl))
        videoView.start()
    }

    private fun loadNextPage() {
        lifecycleScope.launch {
            runCatching {
                pic_api.sourceList(hashMapOf(
                    "cateId" to category.id, "wallType" to category.wallType.toString(),
                    "currentPage" to currentPage.toString(), "pageSize" to pageSize, "sortType" to 3
                ))
            }.onSuccess { bean ->
                val list = bean.result ?: arrayListOf()
                // Judged before the tapped item is removed, so a full page of 12 that contains it,
                // leaving 11, still counts as not the last.
                val isLastPage = list.size < pageSize
                list.removeAll { it.id == initialResult.id }
                adapter.addData(list)
                currentPage++
                if (isLastPage) adapter.loadMoreModule.loadMoreEnd()
                else adapter.loadMoreModule.loadMoreComplete()
            }
        }
    }

    /**
     * The video of the page on screen is saved (login asked first when it is not saved yet), FzPref
     * records it as the live wallpaper and the system's live wallpaper preview opens.
     */
    private fun setLiveWallpaper() {
        // Nothing happens before a page has played, while currentPosition is still -1, or when the
        // item has no video URL.
        val item = adapter.data.getOrNull(currentPosition) ?: return
        val url = item.videoUrl ?: return
        lifecycleScope.launch {
            runCatching {
                // The use is reported on every attempt, before the file check, and a failure is
                // ignored.
                pic_api.wpUseReport(hashMapOf("wallType" to item.wallType, "wallId" to item.id, "cateId" to item.cateId))
            }
        }
        // A file saved earlier is found through the path FzPref keeps under the video URL; if that
        // file still exists, no login or download is needed.
        val file = File(FzPref.getString(url))
        if (file.exists()) return applyLiveWallpaper(file.absolutePath)
        if (UserHolder.instance.needsLogin(this)) return
        showProgress()
        // Callbacks with mode 0 are ignored; any other mode ends the progress and, when a File is
        // passed, records its path under the URL so the next attempt skips the download.
        DownloadManager.getInstance().download(url, this, Environment.DIRECTORY_DOWNLOADS) { mode, saved, _, _, _ ->
            if (mode == 0) return@download
            dismissProgress()
            if (saved is File) {
                FzPref.saveString(url, saved.absolutePath)
                applyLiveWallpaper(saved.absolutePath)
            } else toast("下载失败")
        }
    }

    private fun applyLiveWallpaper(path: String) {
        // FzPref marks the live wallpaper as chosen and the static one as not, and keeps the video
        // path; REQUEST_LIVE_WALLPAPER lets onActivityResult recognise the return.
        FzPref.videoWpUrl = path
        FzPref.isSetLiveWallpaper = true
        FzPref.isSetStaticWallpaper = false
        FzApp.instance.isEnterWallpaperSetup = true
        LiveWallpaperHelper.openLiveWallpaperSetting(this, REQUEST_LIVE_WALLPAPER)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked: success is judged by LiveWallpaperView.isActive alone.
        if (requestCode == REQUEST_LIVE_WALLPAPER && LiveWallpaperView.isActive(this)) toast("设置成功")
    }

    override fun onPause() {
        super.onPause()
        videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        if (playing != null) videoView.start()
    }

    inner class VideoAdapter : BaseQuickAdapter<SourceListResult, BaseViewHolder>(R.layout.item_video_detail_list), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            val page = ItemVideoDetailListBinding.bind(holder.itemView)
            // Bound pages start with the cover shown and no loading view, since a recycled holder
            // may carry the state of the page it last showed.
            page.imgThumb.visibility = View.VISIBLE
            page.llLoadingView.visibility = View.GONE
            GlideHelper.withContext(this@DynamicDetailActivity).load(item.coverUrl).into(page.imgThumb)
            item.headimgurl?.let {
                GlideHelper.withContext(this@DynamicDetailActivity).load(it)
                    .error(R.drawable.ic_default_avatar).placeholder(R.drawable.ic_default_avatar)
                    .transform(MultiTransformation(CenterCrop(), CircleCrop())).into(page.ivAvatar)
            }
            page.tvTitle.text = item.title
            page.tvLikeCount.text = formatCount(item.collectNum)
            page.tvUsedCount.text = "${formatCount(item.useNum)}\n人喜欢"
            page.animationView.setAnimation("like.json")
            page.ivLike.setTextColor(resources.getColor(if (item.isCollect) R.color.color_FF0041 else R.color.white))
            page.rlLike.setOnClickListener {
                onLikeClicked(item, page.animationView, page.ivLike, this@DynamicDetailActivity, page.rlLike, page.tvLikeCount, it)
            }
            ViewClickUtils.setOnSingleClick(page.icShell) {
                toast("感谢您的支持，当前功能尚未完成，敬请期待")
            }
            page.picVip.visibility = View.GONE
            page.tvBought.visibility = if (item.haveBuyWall && FeatureSwitches.isAllVipEnabled()) View.VISIBLE else View.GONE
        }
    }

    companion object {
        private const val REQUEST_LIVE_WALLPAPER = 105
    }
}
