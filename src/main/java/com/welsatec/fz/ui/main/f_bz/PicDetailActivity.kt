/*
 * Shows a full-screen, vertically paged list of wallpapers that starts with the one passed in the
 * launching intent and appends further pages of the same category as the user nears the end. A
 * PagerSnapHelper snaps one item at a time, and when scrolling stops SnapScrollListener stores the
 * snapped index in currentPosition, which every trigger method reads to pick the item to download
 * or apply. Downloaded originals are remembered in FzPref as a remote-URL-to-local-path mapping.
 * The trigger methods check that mapping, download through DownloadManager when the file is
 * absent, then hand the local path to applyWallpaper. applyWallpaper either sets a lock or desktop
 * wallpaper or configures a skin source and opens PermissionActivity, while use and view reports
 * go to pic_api in the background with failures ignored.
 */
package com.welsatec.fz.ui.main.f_bz

import android.Manifest
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.fz.R
import com.welsatec.fz.config.FeatureSwitches
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.config.GlideHelper
import com.welsatec.fz.http.bean.CategoryData
import com.welsatec.fz.http.bean.SourceListResult
import com.welsatec.fz.http.bean.SourceListResult.Companion.WALL_TYPE_DYNAMIC
import com.welsatec.fz.http.bean.SourceListResult.Companion.WALL_TYPE_GLOBAL_FACE
import com.welsatec.fz.http.bean.SourceListResult.Companion.WALL_TYPE_PIC
import com.welsatec.fz.http.bean.SourceListResult.Companion.WALL_TYPE_QQ_FACE
import com.welsatec.fz.http.bean.SourceListResult.Companion.WALL_TYPE_WECHAT_FACE
import com.welsatec.fz.http.pic_api
import com.welsatec.fz.pay.UserHolder
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.fz.ui.base.ViewClickUtils
import com.welsatec.fz.ui.common.UIDefault
import com.welsatec.fz.ui.dialog.GuideDialog
import com.welsatec.fz.ui.main.f_face.QingService
import com.welsatec.fz.ui.permission.PermissionActivity
import com.welsatec.fz.ui.permission.PermissionActivity.Companion.SERVICE_TYPE_GLOBAL
import com.welsatec.fz.ui.permission.PermissionActivity.Companion.SERVICE_TYPE_QQ
import com.welsatec.fz.ui.permission.PermissionActivity.Companion.SERVICE_TYPE_WECHAT
import com.welsatec.fz.ui.search.SearchActivity2
import com.welsatec.fz.utils.UriUtils
import com.welsatec.fz.utils.download.DownloadManager
import com.welsatec.fz.utils.formatCount
import com.welsatec.fz.utils.density
import com.welsatec.fz.utils.getScreenHeight
import com.welsatec.fz.utils.getScreenWidth
import com.welsatec.fz.utils.isContextAlive
import com.welsatec.fz.utils.showToast
import com.welsatec.fz.utils.wallpaper.WallpaperSetter
import com.welsatec.fz.widget.FlowLayoutManager
import com.welsatec.fz.widget.IconFontTextView
import app.databinding.ActivityPicDetailBinding
import app.databinding.TagItemBinding
import kotlinx.coroutines.launch
import picker.PhotoPicker
import java.io.File

/**
 * Activity holding the paging list, the bottom action buttons and the download and apply logic;
 * PicDetailAdapter and SnapScrollListener are inner classes, so they read and write its binding
 * and currentPosition directly.
 */
class PicDetailActivity : BaseActivity() {
    // ==================== 视图绑定 ====================
    override val binding by lazy { ActivityPicDetailBinding.inflate(LayoutInflater.from(this)) }
    // ==================== 适配器 ====================
    private var adapter: PicDetailAdapter? = null
    /**
     * Adapter index of the item snapped on screen; it starts at 0, the tapped wallpaper, and is
     * only changed by SnapScrollListener when scrolling settles.
     */
    private var currentPosition = 0
    /**
     * Set to the item being acted on by each trigger method and by the scroll listener.
     */
    private var selectedResult: SourceListResult? = null
    // ==================== 常量与配置 ====================
    private var initialResult: SourceListResult? = null
    /**
     * Category from the intent; its id and wallType form the query for every page, so loadNextPage
     * relies on onCreate setting it first.
     */
    private var category: CategoryData? = null
    /**
     * Type codes passed to applyWallpaper: lockType and desktopType go on to WallpaperSetter,
     * while wechatType selects the skin-service branch instead.
     */
    private val lockType = 1
    private val desktopType = 2

    private val wechatType = 3


    // ==================== 分页逻辑 ====================
    private var currentPage = 1
    /**
     * Sent as the page size and also used as the threshold for detecting the last page.
     */
    private val pageSize = 12
    private var firstPagePending = true

    private var pageStart = 1


    /**
     * 触发当前位置的下载任务
     */
    private fun triggerCurrentDownload() {
        // Reads the snapped item and returns quietly if the adapter or its data is absent.
        val result = adapter?.data?.get(currentPosition) ?: return
        selectedResult = result
        // Only WeChat skins are downloaded automatically when they come on screen; other types
        // wait for a button press.
        when (result.wallType) {
            WALL_TYPE_WECHAT_FACE -> {
                result.oriImage?.let { oriImage ->
                    val file = File(FzPref.getString(oriImage))
                    Log.d(className, "图片已存在: ${file.exists()}")
                    // A missing local file means not yet downloaded, so the download starts here
                    // with no login check and no follow-up callback.
                    if (!file.exists()) {
                        downloadOriginalFile(result.oriImage!!)
                    }
                }
            }
        }

    }

    /**
     * 触发桌面壁纸应用
     */
    private fun triggerDesktopApply() {
        val result = adapter?.data?.get(currentPosition)!!
        selectedResult = result
        // The use report is sent before the login check, so it goes out even when the check below
        // stops the action.
        reportWallUse(result.wallType, result.id, result.cateId)
        val file = File(FzPref.getString(result.oriImage))
        // A saved local copy that still exists is applied directly, skipping the network.
        if (file.exists()) {
            applyWallpaper(file.absolutePath, desktopType)
        } else {
            // needsLogin returning true ends the action here; the download and apply only run when
            // it returns false.
            if (UserHolder.instance.needsLogin(this)) return
            // The callback runs after the download completes and receives the local absolute path.
            downloadOriginalFile(result.oriImage!!) { downloadedPath ->
                applyWallpaper(downloadedPath, desktopType)
            }
        }
    }

    /**
     * 触发原图下载
     */
    private fun triggerOriginalDownload() {
        // Same flow as the apply triggers but with no follow-up callback; an existing file means
        // there is nothing to do.
        val result = adapter?.data?.get(currentPosition)!!
        selectedResult = result
        reportWallUse(result.wallType, result.id, result.cateId)
        val file = File(FzPref.getString(result.oriImage))
        // The login check only happens when a download is needed, so an already downloaded
        // original never asks for login.
        if (!file.exists() && !UserHolder.instance.needsLogin(this)) {
            downloadOriginalFile(result.oriImage!!)
        }
    }


    /**
     * 触发锁屏壁纸应用
     */
    private fun triggerLockApply() {
        // Same flow as triggerDesktopApply, passing lockType instead.
        val result = adapter?.data?.get(currentPosition)!!
        selectedResult = result
        reportWallUse(result.wallType, result.id, result.cateId)
        val file = File(FzPref.getString(result.oriImage))
        if (file.exists()) {
            applyWallpaper(file.absolutePath, lockType)
        } else {
            if (UserHolder.instance.needsLogin(this)) return
            downloadOriginalFile(result.oriImage!!) { downloadedPath ->
                applyWallpaper(downloadedPath, lockType)
            }
        }
    }

    /**
     * 触发微信壁纸应用
     */
    private fun triggerWechatApply() {
        // Same flow again, passing wechatType so applyWallpaper takes the skin branch.
        val result = adapter?.data?.get(currentPosition)!!
        selectedResult = result
        reportWallUse(result.wallType, result.id, result.cateId)
        val file = File(FzPref.getString(result.oriImage))
        if (file.exists()) {
            applyWallpaper(file.absolutePath, wechatType)
        } else {
            if (UserHolder.instance.needsLogin(this)) return
            downloadOriginalFile(result.oriImage!!) { downloadedPath ->
                applyWallpaper(downloadedPath, wechatType)
            }
        }
    }


    /**
     * 应用壁纸
     */
    private fun applyWallpaper(path: String, type: Int) {
        if (type == lockType || type == desktopType) {
            // Lock and desktop types are handed straight to WallpaperSetter with the path and
            // type, and the outcome is shown as a toast.
            WallpaperSetter.setWallpaper(this, path, type,
                object : WallpaperSetter.SetResultCallback {
                    override fun onSuccess() = showToast(this@PicDetailActivity, "设置成功")
                    override fun onFailure() = showToast(this@PicDetailActivity, "设置失败")
                })
        } else if (type == wechatType) {
            // The skin target is chosen from the wallType of the intent's "result" extra, the
            // wallpaper that opened this screen, not from the snapped item. Example: opened with a
            // QQ skin, applying stores the path as the QQ source, turns isWefaceSwitchQq on and
            // passes SERVICE_TYPE_QQ.
            val serviceType = when (intent.getSerializableExtra("result")
                ?.let { it as SourceListResult }?.wallType) {
                // Plain pictures and WeChat skins both become the WeChat source and turn on the
                // WeChat switch.
                WALL_TYPE_PIC -> {
                    QingService.setWechatSource(path)
                    FzPref.isWefaceSwitch = true
                    SERVICE_TYPE_WECHAT
                }

                WALL_TYPE_WECHAT_FACE -> {
                    QingService.setWechatSource(path)
                    FzPref.isWefaceSwitch = true
                    SERVICE_TYPE_WECHAT
                }

                WALL_TYPE_QQ_FACE -> {
                    QingService.setQqSource(path)
                    FzPref.isWefaceSwitchQq = true
                    SERVICE_TYPE_QQ
                }

                WALL_TYPE_GLOBAL_FACE -> {
                    QingService.setGlobalSource(path)
                    FzPref.isGlobalFaceSwitch = true
                    SERVICE_TYPE_GLOBAL
                }

                else -> SERVICE_TYPE_WECHAT
            }
            // Request code 10096 is matched in onActivityResult to show the success toast.
            startActivityForResult(
                Intent(this, PermissionActivity::class.java)
                    .putExtra("serviceType", serviceType), 10096
            )
        }
    }

    /**
     * 显示用户引导(只显示一次)
     */
    private fun showGuideIfNeeded() {
        // The flag is written only in the confirm callback, so closing the dialog any other way
        // lets it appear again on the next visit.
        if (!FzPref.isJtIsShowGuide) {
            val dialog = GuideDialog()
            dialog.setOnConfirm { FzPref.isJtIsShowGuide = true }
            dialog.show(supportFragmentManager, "GuideDialog")
        }
    }

    /* 加载下一页数据 */

    private fun loadNextPage() {
        // Runs on lifecycleScope, so a pending request is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            runCatching {
                // category is dereferenced here, and sortType is fixed at 3, so every page of one
                // screen uses the same query apart from currentPage.
                pic_api.sourceList(HashMap<String, Any>().apply {
                    put("cateId", category!!.id)
                    put("wallType", category!!.wallType.toString())
                    put("currentPage", currentPage.toString())
                    put("pageSize", pageSize)
                    put("sortType", 3)
                })
            }.onSuccess { bean ->
                val list = bean.result ?: arrayListOf()
                // A short page is the server's last; counted before the tapped wallpaper is taken out.
                val isLastPage = list.size < pageSize
                // Example: a full page of 12 that contains the tapped wallpaper keeps isLastPage
                // false and drops to 11 items here, so load-more stays open, while a page of 7
                // ends paging. Below Android N this filter is skipped, so the tapped wallpaper can
                // appear a second time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    list.removeIf {
                        it.id == initialResult!!.id
                    }
                }

                // Pages are appended at the end, so the positions of items already shown, and
                // currentPosition, stay valid.
                adapter?.addData(list)
                // Advanced only on success. A failed request marks load-more failed, so the next
                // load-more asks for the same page again.
                currentPage++
                if (isLastPage) adapter?.loadMoreModule?.loadMoreEnd()
                else adapter?.loadMoreModule?.loadMoreComplete()
                // Load-more is switched on after every successful page, including the last one.
                adapter?.loadMoreModule?.isEnableLoadMore = true // 确保开启
            }.onFailure { adapter?.loadMoreModule?.loadMoreFail() }
        }
    }

    /* 上报壁纸使用 */
    private fun reportWallUse(wallType: Int, wallId: String, categoryId: String) {
        // Fire-and-forget: runCatching swallows any failure and the response is never read, so a
        // failed report does not block the download or apply that follows.
        lifecycleScope.launch {
            runCatching {
                pic_api.wpUseReport(HashMap<String, Any>().apply {
                    put("wallType", wallType)
                    put("wallId", wallId)
                    put("cateId", categoryId)
                })
            }
        }
    }


    /* 上报浏览 */
    private fun reportPicView(picId: String, wallType: Int) {
        // Called once from onCreate for the initial wallpaper only; swiping to other items sends
        // no view report.
        lifecycleScope.launch {
            runCatching {
                pic_api.dataReportNew(HashMap<String, Any>().apply {
                    put("allWallpaperId", picId)
                    put("wallType", wallType)
                })
            }
        }
    }

    /**
     * 下载原图文件
     */
    private fun downloadOriginalFile(url: String, onComplete: ((String) -> Unit)? = null) {
        var oriImageFile: File? = null
        // Captured when the download starts, so the row that started it is refreshed even if the
        // user has swiped elsewhere meanwhile.
        val position = currentPosition
        // Dismissed on completion (mode 1) and on failure (mode -1); any other mode, such as
        // progress updates, leaves the indicator shown.
        showProgress()
        DownloadManager.getInstance().download(
            url, this, Environment.DIRECTORY_DOWNLOADS
        ) { mode: Int, file: Any?, code: Int, currentByte: Long, totalBytes: Long ->
            // 1 表示下载完成
            if (mode == 1) {
                dismissProgress()
                // The downloader may hand back either a File or a content Uri; a Uri is turned
                // into a file path through UriUtils.
                if (file is File) {
                    oriImageFile = file
                } else if (file is Uri) {
                    oriImageFile = File(UriUtils.getPath(this, file))
                }
                // Stores remote URL → local path. Every FzPref.getString(oriImage) existence
                // check reads this mapping, and a deleted file simply counts as not downloaded.
                FzPref.saveString(url, oriImageFile!!.absolutePath)
                // Rebinding the downloaded row makes convert load the local file instead of the
                // detailUrl thumbnail.
                adapter?.notifyItemChanged(position)
                // On Android 10 (Q) and below the new file is scanned so it shows up in media
                // listings.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    PhotoPicker.scanFile(this, oriImageFile)

                }
                // The apply triggers pass a callback that applies the new file; the automatic and
                // original-picture downloads pass none.
                if (onComplete != null) {
                    onComplete(oriImageFile!!.absolutePath)
                }
            } else if (mode == -1) {
                dismissProgress()
                toast("下载失败")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(className, "onActivityResult requestCode: $requestCode")
        // Only the skin branch of applyWallpaper starts a request with 10096; the toast shows only
        // when PermissionActivity returns RESULT_OK.
        if (requestCode == 10096 && resultCode == RESULT_OK) {
            toast("设置成功")
        }
    }

    /**
     * Receives the snap helper and layout manager from onCreate; being an inner class, the bare
     * currentPosition, adapter and binding below refer to the same activity as the activity
     * parameter.
     */
    inner class SnapScrollListener(
        private val helper: PagerSnapHelper, private val manager: LinearLayoutManager,
        private val activity: PicDetailActivity
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Acts only when scrolling settles, so the frames of a fling start no downloads.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                helper.findSnapView(manager)?.let { view ->
                    activity.currentPosition = manager.getPosition(view)
                    activity.triggerCurrentDownload()
                    val result = adapter?.data?.get(currentPosition) ?: return@let
                    activity.selectedResult = result
                    // Sets the original-picture button for the snapped item, overriding whatever
                    // convert last wrote while binding neighbouring rows.
                    if (File(FzPref.getString(result.oriImage)).exists()) {
                        binding.tvOriginal.text = "查看原图成功"
                        binding.ivOriginalIcon.setBackgroundResource(
                            R.drawable.ic_original_pic_func
                        )
                    } else {
                        binding.tvOriginal.text = "查看原图"
                        binding.ivOriginalIcon.setBackgroundResource(
                            R.drawable.ic_thumb_pic_func
                        )
                    }
                    // 显示相关UI组件
                    binding.btnBack.visibility = View.VISIBLE

                    binding.llBottom.visibility = View.VISIBLE


                }
            }
        }
    }

    // ==================== 布局初始化 ====================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置沉浸式样式
        enterImmersiveMode()
        binding.btnBack.setOnClickListener { finish() }
        // Both extras are cast without a null check, so every launching intent is expected to
        // carry "result" and "category".
        initialResult = intent.getSerializableExtra("result") as SourceListResult
        category = intent.getSerializableExtra("category") as CategoryData
        val list = mutableListOf<SourceListResult>()
        val manager = LinearLayoutManager(this)
        binding.rvPics.layoutManager = manager
        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(binding.rvPics)
        // Posted so it runs after the first layout pass, when the adapter already holds the
        // initial item at position 0.
        binding.rvPics.post { triggerCurrentDownload() }
        binding.rvPics.addOnScrollListener(SnapScrollListener(helper, manager, this))
        adapter = PicDetailAdapter(R.layout.item_pic_detail)
        // Later pages come from the adapter's load-more callback, which calls loadNextPage with
        // the already advanced currentPage.
        adapter?.loadMoreModule?.setOnLoadMoreListener { loadNextPage() }
        binding.rvPics.adapter = adapter
        // The list starts with only the tapped item; loadNextPage below requests page 1 right away
        // and appends it.
        list.add(initialResult!!)
        adapter?.setList(list)
        loadNextPage()

        // Skin types hide the lock and desktop buttons and restyle the action button; pictures and
        // dynamic wallpapers keep every button and the layout's default label.
        when (initialResult?.wallType) {
            WALL_TYPE_QQ_FACE -> {
                binding.llLock.visibility = View.GONE
                binding.llDesktop.visibility = View.GONE
                binding.ivIcon.setImageResource(R.drawable.ic_qq2)
                binding.tvAction.text = "设置QQ皮肤"
                binding.tvAction.setTextColor(Color.parseColor("#FF1EBCFD"))
            }

            WALL_TYPE_WECHAT_FACE -> {
                binding.llLock.visibility = View.GONE
                binding.llDesktop.visibility = View.GONE
                binding.ivIcon.setImageResource(R.drawable.ic_wechat2)
                binding.tvAction.text = "设置微信皮肤"
                binding.tvAction.setTextColor(Color.parseColor("#FF00C800"))
            }

            WALL_TYPE_GLOBAL_FACE -> {
                binding.llLock.visibility = View.GONE
                binding.llDesktop.visibility = View.GONE
                binding.ivIcon.setImageResource(R.drawable.ic_global2)
                binding.tvAction.text = "设置全局皮肤"
                binding.tvAction.setTextColor(Color.parseColor("#FF70E6D8"))
            }
        }
        // Each button rewrites the shared permissionHelper callbacks before requesting, so the
        // latest click decides which trigger runs once storage permission is granted or found
        // already held.
        ViewClickUtils.setOnSingleClick(binding.llOriginalPic) {
            permissionHelper.onGranted = { triggerOriginalDownload() }
            permissionHelper.onAlreadyGranted = { triggerOriginalDownload() }
            permissionHelper.onPermanentlyDenied = TIP_WRITE_EXTERNAL_STORAGE
            permissionHelper.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }


        ViewClickUtils.setOnSingleClick(binding.llLock) {
            permissionHelper.onGranted = { triggerLockApply() }
            permissionHelper.onAlreadyGranted = { triggerLockApply() }
            permissionHelper.onPermanentlyDenied = TIP_WRITE_EXTERNAL_STORAGE
            permissionHelper.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
        ViewClickUtils.setOnSingleClick(binding.llDesktop) {
            permissionHelper.onGranted = { triggerDesktopApply() }
            permissionHelper.onAlreadyGranted = { triggerDesktopApply() }
            permissionHelper.onPermanentlyDenied = TIP_WRITE_EXTERNAL_STORAGE
            permissionHelper.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
        ViewClickUtils.setOnSingleClick(binding.llWechat) {
            permissionHelper.onGranted = { triggerWechatApply() }
            permissionHelper.onAlreadyGranted = { triggerWechatApply() }
            permissionHelper.onPermanentlyDenied = TIP_WRITE_EXTERNAL_STORAGE
            permissionHelper.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }

        // The view is reported only when the initial wallpaper has an id.
        initialResult?.id?.let {
            reportPicView(
                it,
                initialResult!!.wallType
            )
        }
        // 添加用户引导(只显示一次)
        showGuideIfNeeded()
    }

    /**
     * Binds one full-screen row per wallpaper; besides the row's own views it also writes the
     * activity-level original-picture button.
     */
    inner class PicDetailAdapter(layoutResId: Int) :
        BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutResId), LoadMoreModule {
        /* 缓存屏幕宽度像素 */
        private val screenWidth: Int by lazy { Resources.getSystem().displayMetrics.widthPixels }

        override fun convert(holder: BaseViewHolder, item: SourceListResult) {

            val img = holder.getView<ImageView>(R.id.img)
            val imgBg = holder.getView<ImageView>(R.id.imgBg)
            val imgAvatar = holder.getView<ImageView>(R.id.img_avatar)
            val llLike = holder.getView<LinearLayout>(R.id.ll_like)
            val layoutPicInfo = holder.getView<LinearLayout>(R.id.layoutPicInfo)
            val picVip = holder.getView<ImageView>(R.id.pic_vip)
            val tvBought = holder.getView<TextView>(R.id.tv_bought)
            val videoLayout = holder.getView<FrameLayout>(R.id.video_layout)
            // Rows are reused, so the video container is emptied first in case a previous item
            // left views in it.
            try {
                videoLayout.removeAllViews()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // When the context is no longer alive, image loads and like binding are skipped, but
            // the background, badges, title and tags below are still bound.
            if (isContextAlive(holder.itemView.context)) {
                llLike.visibility = View.VISIBLE
                layoutPicInfo.visibility = View.VISIBLE
                when (item.wallType) {
                    WALL_TYPE_PIC, WALL_TYPE_DYNAMIC, WALL_TYPE_WECHAT_FACE, WALL_TYPE_QQ_FACE, WALL_TYPE_GLOBAL_FACE -> {
                        img.visibility = View.VISIBLE
                        item.oriImage?.let { imageUrl ->
                            val file = File(FzPref.getString(imageUrl))
                            Log.d(className, "图片已存在: ${file.exists()}")
                            // A downloaded original is loaded from its local file, otherwise
                            // detailUrl is loaded; both are center-cropped to the screen width and
                            // height, and a null oriImage loads nothing here.
                            if (file.exists()) {
                                // This writes the activity's button, so its text follows the last
                                // row bound, not necessarily the one on screen; the scroll
                                // listener resets it after each settle.
                                binding.tvOriginal.text = "已下载"
                                binding.ivOriginalIcon.setBackgroundResource(
                                    R.drawable.ic_original_pic_func
                                )
                                val options = RequestOptions()
                                    .placeholder(R.drawable.pic_list_default)
                                    .error(R.drawable.pic_list_default)
                                    .centerCrop()
                                    .override(
                                        getScreenWidth(this@PicDetailActivity),
                                        getScreenHeight(this@PicDetailActivity)
                                    )
                                GlideHelper.withContext(this@PicDetailActivity)
                                    .load(file).apply(options).into(img)
                            } else {
                                binding.tvOriginal.text = "下载原图"
                                binding.ivOriginalIcon.setBackgroundResource(
                                    R.drawable.ic_thumb_pic_func
                                )
                                item.detailUrl?.let { thumbUrl ->
                                    val options = RequestOptions()
                                        .placeholder(R.drawable.pic_list_default)
                                        .error(R.drawable.pic_list_default)
                                        .centerCrop()
                                        .override(
                                            getScreenWidth(this@PicDetailActivity),
                                            getScreenHeight(this@PicDetailActivity)
                                        )
                                    GlideHelper.withContext(this@PicDetailActivity)
                                        .load(thumbUrl).apply(options).into(img)
                                }
                            }
                        }
                    }
                }

                val imgHead = holder.getView<ImageView>(R.id.iv_avatar)
                // The avatar is loaded only when headimgurl is non-null, cropped to a circle with
                // the default avatar as placeholder and error image.
                item.headimgurl?.let {
                    GlideHelper.withContext(imgHead.context)
                        .load(it)
                        .error(R.drawable.ic_default_avatar)
                        .placeholder(R.drawable.ic_default_avatar)
                        .transform(MultiTransformation(CenterCrop(), CircleCrop()))
                        .into(imgHead)
                }
                val animationView = holder.getView<LottieAnimationView>(R.id.animationView)
                animationView.setAnimation("like.json")

                val rlLike = holder.getView<RelativeLayout>(R.id.rlLike)
                val ivLike = holder.getView<IconFontTextView>(R.id.ivLike)
                val tvLikeCount = holder.getView<TextView>(R.id.tv_like_count)
                tvLikeCount.text = formatCount(item.collectNum)
                val tvUseCount = holder.getView<TextView>(R.id.tv_used_count)
                tvUseCount.text = "${formatCount(item.useNum)}\n人喜欢"

                // 底部布局点赞点击事件
                val activity = this@PicDetailActivity
                // The click hands the item and this row's views to onLikeClicked, which updates
                // the like state from there.
                rlLike.setOnClickListener { view ->
                    onLikeClicked(
                        item = item,
                        animationView = animationView,
                        ivLike = ivLike,
                        activity = activity,
                        rlLike = rlLike,
                        tvLikeCount = tvLikeCount,
                        view = view
                    )
                }
                // The like icon color reflects isCollect as it was when the row was bound.
                if (item.isCollect) ivLike.setTextColor(resources.getColor(R.color.color_FF0041))
                else ivLike.setTextColor(resources.getColor(R.color.white))
            }
            // The background image is visible only for global skins; other types keep its space as
            // INVISIBLE.
            if (item.wallType == WALL_TYPE_GLOBAL_FACE) {
                imgBg.visibility = View.VISIBLE
            } else {
                imgBg.visibility = View.INVISIBLE
            }
            picVip.visibility = View.GONE
            // The bought label needs both haveBuyWall and the feature switch to be on.
            if (item.haveBuyWall && FeatureSwitches.isAllVipEnabled()) {
                tvBought.visibility = View.VISIBLE
            } else {
                tvBought.visibility = View.GONE
            }
            val tvTitle = holder.getView<TextView>(R.id.tvTitle)
            tvTitle.text = item.title
            val rvTags = holder.getView<RecyclerView>(R.id.rvTag)
            // A new layout manager and TagAdapter are created on every bind; density * 10 gives 30
            // at density 3.0.
            rvTags.layoutManager = FlowLayoutManager(1, (density * 10).toInt(), (density * 10).toInt())
            val tagAdapter = TagAdapter()
            // Tapping a tag opens SearchActivity2 with the tag as its "keyword" extra.
            tagAdapter.onTagClick = { tag ->
                startActivity(
                    Intent(
                        holder.itemView.context, SearchActivity2::class.java
                    ).putExtra(
                        "keyword", tag
                    )
                )
            }
            // Keeps at most the first four comma-separated keywords, so "a,b,c,d,e" shows a, b, c
            // and d, and null keywords show no tags.
            tagAdapter.tags.addAll(item.keywords?.split(",")?.toList()?.take(4) ?: emptyList())
            rvTags.adapter = tagAdapter
            val icShell = holder.getView<ImageView>(R.id.icShell)
            ViewClickUtils.setOnSingleClick(icShell) {
                toast("感谢您的支持，当前功能尚未完成，敬请期待")
            }

        }

        /**
         * Holds the tag strings for one row; convert fills tags before attaching the adapter, so
         * no change notification is needed.
         */
        inner class TagAdapter : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {
            val tags = ArrayList<String>()
            var onTagClick: ((String) -> Unit)? = null

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TagViewHolder(
                TagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
                val tag = tags[position]
                holder.binding.tv.text = tag
                // The listener reads onTagClick when clicked, so a callback set after binding
                // still takes effect.
                ViewClickUtils.setOnSingleClick(holder.binding.tv) { onTagClick?.invoke(tag) }
            }

            override fun getItemCount() = tags.size
            inner class TagViewHolder(val binding: TagItemBinding) :
                RecyclerView.ViewHolder(binding.root)
        }

        /**
         * Resets the image to the placeholder and clears its Glide request, so a load still in
         * flight does not land on the reused view.
         */
        override fun onViewRecycled(holder: BaseViewHolder) {
            if (holder.getViewOrNull<ImageView>(R.id.img) != null) {
                val img = holder.getView<ImageView>(R.id.img)
                img.setImageResource(R.drawable.pic_list_default)
                GlideHelper.withContext(img.context).clear(img)
            }
            super.onViewRecycled(holder)
        }

    }
}
