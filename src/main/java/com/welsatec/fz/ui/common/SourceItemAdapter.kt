/*
 * Renders a mixed feed of wallpaper cells, native ads, search ads and banners in a RecyclerView,
 * reading from the public items list. getItemViewType maps each SourceListResult to a view type.
 * onCreateViewHolder inflates the matching binding and wraps it in a ViewBindingHolder, and
 * onBindViewHolder casts that binding back and fills it by type, so all three must agree on the
 * same type numbers. User actions leave the adapter only through four nullable callback
 * properties, and the collect toggle also changes the bound item in place. onViewRecycled clears
 * Glide loads for the picture-style cells.
 */
package com.welsatec.fz.ui.common

import android.content.res.Resources
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.welsatec.fz.R
import com.welsatec.fz.adui.util.AdUtils
import com.welsatec.fz.config.FeatureSwitches
import com.welsatec.fz.config.GlideHelper
import app.databinding.SourceItemAdBinding
import app.databinding.SourceItemAdSearchBinding
import app.databinding.SourceItemBannerBinding
import app.databinding.SourceItemFaceBinding
// Picture, dynamic and global-skin cells show the same views: one layout serves them.
import app.databinding.SourcePicItemBinding as SourceItemDynamicBinding
import app.databinding.SourcePicItemBinding as SourceItemFaceGlobalBinding
import app.databinding.SourcePicItemBinding as SourceItemPicBinding
import com.welsatec.fz.http.bean.SourceListResult
import com.welsatec.fz.ui.base.ViewClickUtils
import com.welsatec.fz.utils.isContextAlive
import com.welsatec.fz.utils.formatCount
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

class SourceItemAdapter : RecyclerView.Adapter<SourceItemAdapter.ViewBindingHolder>() {
    /**
     * Holds whichever generated binding onCreateViewHolder inflated. Binders get the concrete type
     * back by casting, which works only while the view type matches the inflated layout.
     */
    class ViewBindingHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        const val TAG = "SourceItemAdapter"
    }

    /**
     * Backing list read by position on every bind. Callers change it directly and must notify the
     * adapter themselves, as nothing here does.
     */
    val items = ArrayList<SourceListResult>()
    var itemClickListener: ((result: SourceListResult) -> Unit)? = null // 当item点击时, 只有dynamic/face/pic

    var adClickListener: ((data: NativeUnifiedADData?) -> Unit)? = null // 当广告点击时
    /**
     * Receives the banner entry whose image was tapped, not the row's own item.
     */
    var bannerClickListener: ((data: SourceListResult) -> Unit)? = null
    /**
     * Called on each collect tap whose item has a non-null id, with the item's wallType, id,
     * cateId and the new state, where true means just collected.
     */
    var collectListener: ((type: Int, id: String, cateId: String, isCollect: Boolean) -> Unit)? =
        null

    override fun getItemCount() = items.size

    /**
     * Flags are tested in a fixed order, so an item marked both isAd and isBanner is laid out as
     * 101. Every other item uses its wallType as the view type, so a wallType equal to 101, 102 or
     * 104 would be routed to the ad or banner layouts.
     */
    override fun getItemViewType(position: Int): Int {
        val result = items[position]
        if (result.isAd) {
            return 101
        } else if (result.isAdInSearch) {
            return 102
        } else if (result.isBanner) {
            return 104
        } else {
            return result.wallType
        }
    }

    override fun onBindViewHolder(holder: ViewBindingHolder, position: Int) {
        val result = items[position]
        // Types 4 and 5 share one binder, which picks the mask by wallType. A type with no branch
        // here, such as an unknown wallType, gets a fallback layout in onCreateViewHolder but is
        // left unbound.
        when (holder.itemViewType) {
            1 -> {
                bindPicItem(holder, result)
            }

            2 -> {
                bindDynamicItem(holder, result)
            }

            4 -> {
                bindFaceItem(holder, result)
            }

            5 -> {
                bindFaceItem(holder, result)
            }

            13 -> {
                bindFaceGlobalItem(holder, result)
            }
            // 广告item
            101 -> bindAdItem(holder, result)
            // 搜索广告item
            102 -> bindSearchAdItem(holder, result)
            // banner item
            104 -> bindBannerItem(holder, result)
        }
    }

    private fun bindAdItem(
        holder: ViewBindingHolder,
        result: SourceListResult
    ) {
        // result.ad is dereferenced with !! throughout, so an item flagged isAd must carry ad data
        // or binding throws. bindAdToView registers adsParentLayout as the clickable view inside
        // gdtContainer.
        val binding = holder.binding as SourceItemAdBinding

        binding.tvAdsTitle.text = result.ad!!.title
        binding.tvAdsDesc.text = result.ad!!.desc

        // 绑定广告点击事件，媒体播放covers
        result.ad!!.bindAdToView(
            holder.itemView.context,
            binding.gdtContainer,
            null,
            listOf(binding.adsParentLayout)
        )

        // pattern type 2: video ad
        if (result.ad!!.adPatternType == 2) {
            // Both visibilities are set in each branch because a recycled holder may last have
            // shown the other kind of ad.
            binding.imageAdsCover.visibility = View.GONE
            binding.gdtMediaView.visibility = View.VISIBLE;
            val option = VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .setAutoPlayMuted(true) // 视频在自动播放时，初始化是否静音
                .setNeedCoverImage(true)
                .setNeedProgressBar(true)
                .setEnableDetailPage(true) // 视频播放时是否可以进入视频详情页
                .setEnableUserControl(false) // 是否启用用户控制模块，可以控制视频的播放，暂停等
                .setDetailPageMuted(false) // 视频播放详情页初始化时是否静音
                .build()
            // EmptyMediaListener ignores every playback callback, so video state changes are
            // reported nowhere.
            result.ad!!.bindMediaView(binding.gdtMediaView, option, EmptyMediaListener())
        } else {
            binding.gdtMediaView.visibility = View.GONE;
            binding.imageAdsCover.visibility = View.VISIBLE;
            // Loading is skipped when isContextAlive reports false. Ad holders are not cleared on
            // recycle, so the cover then keeps whatever it showed before.
            if (isContextAlive(holder.itemView.context)) {
                ViewClickUtils.loadRoundedImage(binding.imageAdsCover, result.ad!!.imgUrl, 10)
            }

        }

        // The ad data also implements the download compliance interface. The shared listener then
        // handles download confirmation.
        result.ad!!.setDownloadConfirmListener(AdUtils.downloadConfirmListener)

        // Only clicks are forwarded, to adClickListener with this item's ad. Exposure, error and
        // status events are ignored. A new listener object is installed on every bind.
        result.ad!!.setNativeAdEventListener(object : NativeADEventListener {
            override fun onADExposed() {

            }

            override fun onADClicked() {
                adClickListener?.invoke(result.ad)
            }

            override fun onADError(error: AdError?) {

            }

            override fun onADStatusChanged() {

            }
        })
    }

    private fun bindSearchAdItem(
        holder: ViewBindingHolder,
        result: SourceListResult
    ) {
        // Full span makes the search ad take a whole row in a staggered grid. Under any other
        // layout manager the as? cast yields null and this step is skipped.
        val binding = holder.binding as SourceItemAdSearchBinding
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan =
            true
        // A null expressAd leaves the container untouched.
        result.expressAd?.showAd(binding.container)
    }

    private fun bindBannerItem(
        holder: ViewBindingHolder,
        result: SourceListResult
    ) {
        val binding = holder.binding as SourceItemBannerBinding
        // A new BannerImageAdapter over result.bannerData is created on every bind, so a reused
        // holder always pages through the current item's entries.
        binding.banner.setAdapter(object :
            BannerImageAdapter<SourceListResult>(result.bannerData) {
            override fun onBindView(
                holder: BannerImageHolder,
                data: SourceListResult,
                position: Int,
                size: Int
            ) {
                // Prefers detailUrl and falls back to coverUrl when detailUrl is null or empty.
                // For example, detailUrl "" loads the cover.
                val imgUrl = if (data.detailUrl.isNullOrEmpty()) {
                    data.coverUrl
                } else {
                    data.detailUrl
                }
                Glide.with(holder.itemView).load(imgUrl).into(holder.imageView)
                // The click hands out the entry bound to this page, not the outer result.
                ViewClickUtils.setClickListener(holder.imageView) {
                    bannerClickListener?.invoke(data)
                }
            }
        })
        // A fresh CircleIndicator, built from the item view's context, is attached on each bind.
        binding.banner.setIndicator(CircleIndicator(holder.itemView.context))
    }

    private fun bindDynamicItem(
        holder: ViewBindingHolder,
        result: SourceListResult
    ) {
        // Type 2 only. Unlike the pic, face and global binders, this one hands thumbUrl to Glide
        // even when it is null, and the avatar load does not depend on it.
        val binding = holder.binding as SourceItemDynamicBinding
        val imgUrl = result.thumbUrl
        if (isContextAlive(holder.itemView.context)) {
            // override(486, 810) asks Glide for a bitmap of that pixel size instead of the view's
            // measured size.
            Glide.with(holder.itemView.context).load(imgUrl).placeholder(R.drawable.ic_pic_list_default)
                .error(R.drawable.ic_pic_list_default).override(486, 810).into(binding.picImg)
            Glide.with(holder.itemView.context).load(result.headimgurl)
                .placeholder(R.drawable.ic_pic_list_default).error(R.drawable.ic_pic_list_default)
                .transform(CircleCrop()).into(binding.ivAvatar)
        }

        binding.tvTitle.text = result.title

        // Visibility is set on every bind because holders are reused. A null or empty title is
        // hidden so it takes no space.
        binding.tvTitle.visibility =
            if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The icon reflects isCollect at bind time. The tap handler below keeps it in step
        // afterwards.
        if (result.isCollect) {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        } else {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }
        // The text is formatCount(useNum) plus a fixed suffix. Collect taps change collectNum, not
        // useNum, so this text does not move on a tap.
        binding.tvUsedCount.text = formatCount(result.useNum) + "人喜欢"
        // A tap flips the item in place. For example, isCollect true with collectNum 5 becomes
        // collectNum 4, the listener gets false, the icon switches to ic_collect_0 and isCollect
        // ends false. With a null id only the icon and isCollect flip, and collectNum and the
        // listener are skipped. cateId!! throws if cateId is null while id is set.
        ViewClickUtils.setClickListener(binding.btnCollect) {
            if (result.isCollect) {
                result.id?.let { id ->
                    result.collectNum = result.collectNum - 1
                    collectListener?.invoke(result.wallType, id, result.cateId!!, false)
                }

                binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
            } else {
                result.id?.let { id ->
                    result.collectNum = result.collectNum + 1
                    collectListener?.invoke(result.wallType, id, result.cateId!!, true)
                }

                binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
            }
            result.isCollect = !result.isCollect
        }

        // picVip is hidden on every bind. tvBought needs both haveBuyWall and
        // FeatureSwitches.isAllVipEnabled() to be true.
        binding.picVip.visibility = View.GONE

        binding.tvBought.visibility =
            if (result.haveBuyWall && FeatureSwitches.isAllVipEnabled()) View.VISIBLE else View.GONE

        // icXf is shown only when paperSource equals 3.
        binding.icXf.visibility = if (result.paperSource == 3) View.VISIBLE else View.GONE

        // A tap on the whole cell sends the item to itemClickListener. The collect button has its
        // own handler.
        ViewClickUtils.setClickListener(binding.root) {
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Serves wallType 4 and 5. Apart from the mask image and the guarded image loads, it repeats
     * bindDynamicItem's steps.
     */
    private fun bindFaceItem(
        holder: ViewBindingHolder,
        result: SourceListResult
    ) {
        val binding = holder.binding as SourceItemFaceBinding
        val imgUrl = result.thumbUrl
        if (isContextAlive(holder.itemView.context)) {
            // Both loads are skipped when thumbUrl is null, so the avatar is not loaded either.
            // The inner isContextAlive call repeats the outer one.
            if (imgUrl != null && isContextAlive(holder.itemView.context)) {
                GlideHelper.withContext(holder.itemView.context)
                    .load(imgUrl)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .override(486, 810)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners((10 * Resources.getSystem().displayMetrics.density).toInt())
                        )
                    ) // corner radius = 10dp
                    .into(binding.picImg)
                Glide.with(holder.itemView.context).load(result.headimgurl)
                    .placeholder(R.drawable.ic_pic_list_default).error(R.drawable.ic_pic_list_default)
                    .transform(CircleCrop()).into(binding.ivAvatar)
            }
        }

        // The mask is chosen by wallType: 4 gets pic_wechat_mask and 5 gets pic_qq_mask. Other
        // values leave the mask as it was.
        when (result.wallType) {
            4 -> {
                binding.wallMask.setImageResource(R.drawable.pic_wechat_mask)
            }

            5 -> {
                binding.wallMask.setImageResource(R.drawable.pic_qq_mask)
            }
        }

        binding.tvTitle.text = result.title

        binding.tvTitle.visibility =
            if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (result.isCollect) {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        } else {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }
        binding.tvUsedCount.text = formatCount(result.useNum) + "人喜欢"
        // Same toggle rules as bindDynamicItem. Counts and flags change on the shared item object,
        // so a later rebind shows the new state.
        ViewClickUtils.setClickListener(binding.btnCollect) {
            if (result.isCollect) {
                result.id?.let { id ->
                    result.collectNum = result.collectNum - 1
                    collectListener?.invoke(result.wallType, id, result.cateId!!, false)
                }

                binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
            } else {
                result.id?.let { id ->
                    result.collectNum = result.collectNum + 1
                    collectListener?.invoke(result.wallType, id, result.cateId!!, true)
                }

                binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
            }
            result.isCollect = !result.isCollect
        }

        binding.picVip.visibility = View.GONE

        binding.tvBought.visibility =
            if (result.haveBuyWall && FeatureSwitches.isAllVipEnabled()) View.VISIBLE else View.GONE

        binding.icXf.visibility = if (result.paperSource == 3) View.VISIBLE else View.GONE

        ViewClickUtils.setClickListener(binding.root) {
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Type 13 only. It takes the same steps as bindFaceItem but on the shared picture layout, and
     * it sets no mask.
     */
    private fun bindFaceGlobalItem(
        holder: ViewBindingHolder,
        result: SourceListResult
    ) {
        val binding = holder.binding as SourceItemFaceGlobalBinding
        val imgUrl = result.thumbUrl
        if (isContextAlive(holder.itemView.context)) {
            if (imgUrl != null && isContextAlive(holder.itemView.context)) {
                GlideHelper.withContext(holder.itemView.context)
                    .load(imgUrl)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .override(486, 810)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners((10 * Resources.getSystem().displayMetrics.density).toInt())
                        )
                    ) // corner radius = 10dp
                    .into(binding.picImg)
                Glide.with(holder.itemView.context).load(result.headimgurl)
                    .placeholder(R.drawable.ic_pic_list_default).error(R.drawable.ic_pic_list_default)
                    .transform(CircleCrop()).into(binding.ivAvatar)
            }
        }

        binding.tvTitle.text = result.title

        binding.tvTitle.visibility =
            if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (result.isCollect) {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        } else {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }
        binding.tvUsedCount.text = formatCount(result.useNum) + "人喜欢"
        ViewClickUtils.setClickListener(binding.btnCollect) {
            if (result.isCollect) {
                result.id?.let { id ->
                    result.collectNum = result.collectNum - 1
                    collectListener?.invoke(result.wallType, id, result.cateId!!, false)
                }

                binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
            } else {
                result.id?.let { id ->
                    result.collectNum = result.collectNum + 1
                    collectListener?.invoke(result.wallType, id, result.cateId!!, true)
                }

                binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
            }
            result.isCollect = !result.isCollect
        }

        binding.picVip.visibility = View.GONE

        binding.tvBought.visibility =
            if (result.haveBuyWall && FeatureSwitches.isAllVipEnabled()) View.VISIBLE else View.GONE

        binding.icXf.visibility = if (result.paperSource == 3) View.VISIBLE else View.GONE

        ViewClickUtils.setClickListener(binding.root) {
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Type 1 only. It matches bindFaceGlobalItem, including skipping both image loads when
     * thumbUrl is null.
     */
    private fun bindPicItem(
        holder: ViewBindingHolder,
        result: SourceListResult
    ) {
        val binding = holder.binding as SourceItemPicBinding
        val imgUrl = result.thumbUrl
        if (isContextAlive(holder.itemView.context)) {
            if (imgUrl != null && isContextAlive(holder.itemView.context)) {
                GlideHelper.withContext(holder.itemView.context)
                    .load(imgUrl)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .override(486, 810)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners((10 * Resources.getSystem().displayMetrics.density).toInt())
                        )
                    ) // corner radius = 10dp
                    .into(binding.picImg)
                Glide.with(holder.itemView.context).load(result.headimgurl)
                    .placeholder(R.drawable.ic_pic_list_default).error(R.drawable.ic_pic_list_default)
                    .transform(CircleCrop()).into(binding.ivAvatar)
            }
        }

        binding.tvTitle.text = result.title

        binding.tvTitle.visibility =
            if (result.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (result.isCollect) {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        } else {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }
        binding.tvUsedCount.text = formatCount(result.useNum) + "人喜欢"
        // Same toggle rules as bindDynamicItem, including the null-id case.
        ViewClickUtils.setClickListener(binding.btnCollect) {
            if (result.isCollect) {
                result.id?.let { id ->
                    result.collectNum = result.collectNum - 1
                    collectListener?.invoke(result.wallType, id, result.cateId!!, false)
                }

                binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
            } else {
                result.id?.let { id ->
                    result.collectNum = result.collectNum + 1
                    collectListener?.invoke(result.wallType, id, result.cateId!!, true)
                }

                binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
            }
            result.isCollect = !result.isCollect
        }

        binding.picVip.visibility = View.GONE

        binding.tvBought.visibility =
            if (result.haveBuyWall && FeatureSwitches.isAllVipEnabled()) View.VISIBLE else View.GONE

        binding.icXf.visibility = if (result.paperSource == 3) View.VISIBLE else View.GONE

        ViewClickUtils.setClickListener(binding.root) {
            itemClickListener?.invoke(result)
        }
    }

    /**
     * Each branch must inflate the binding class that the binder for the same type number casts
     * to. Types 1, 2 and 13 all resolve to SourcePicItemBinding through the import aliases, and 4
     * and 5 share SourceItemFaceBinding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = when (viewType) {
            // 101为广告
            1 -> {
                SourceItemPicBinding.inflate(inflater, parent, false)
            }

            2 -> {
                SourceItemDynamicBinding.inflate(inflater, parent, false)
            }

            4 -> {
                SourceItemFaceBinding.inflate(inflater, parent, false)
            }

            5 -> {
                SourceItemFaceBinding.inflate(inflater, parent, false)
            }

            13 -> {
                SourceItemFaceGlobalBinding.inflate(inflater, parent, false)
            }

            101 -> {
                SourceItemAdBinding.inflate(inflater, parent, false)
            }

            102 -> {
                SourceItemAdSearchBinding.inflate(inflater, parent, false)
            }

            104 -> {
                SourceItemBannerBinding.inflate(inflater, parent, false)
            }

            else -> {
                // Unmatched view types fall back to the picture layout, so creation never fails,
                // but onBindViewHolder has no branch for them.
                SourceItemDynamicBinding.inflate(inflater, parent, false)
            }
        }
        return ViewBindingHolder(binding)
    }

    /**
     * Clears Glide loads on the picture and avatar views of picture-style cells, so a reused
     * holder does not receive a late image from its previous item. Ad, search-ad and banner
     * holders are not cleared here.
     */
    override fun onViewRecycled(holder: ViewBindingHolder) {
        when (holder.itemViewType) {
            1 -> {
                Log.d(TAG, "onViewRecycled: ")
                val binding = holder.binding as SourceItemPicBinding
                GlideHelper.withContext(binding.picImg.context).clear(binding.picImg)
                GlideHelper.withContext(binding.ivAvatar.context).clear(binding.ivAvatar)
            }

            2 -> {
                val binding = holder.binding as SourceItemDynamicBinding
                GlideHelper.withContext(binding.picImg.context).clear(binding.picImg)
                GlideHelper.withContext(binding.ivAvatar.context).clear(binding.ivAvatar)
            }

            4 -> {
                val binding = holder.binding as SourceItemFaceBinding
                GlideHelper.withContext(binding.picImg.context).clear(binding.picImg)
                GlideHelper.withContext(binding.ivAvatar.context).clear(binding.ivAvatar)
            }

            5 -> {
                val binding = holder.binding as SourceItemFaceBinding
                GlideHelper.withContext(binding.picImg.context).clear(binding.picImg)
                GlideHelper.withContext(binding.ivAvatar.context).clear(binding.ivAvatar)
            }

            13 -> {
                val binding = holder.binding as SourceItemFaceGlobalBinding
                GlideHelper.withContext(binding.picImg.context).clear(binding.picImg)
                GlideHelper.withContext(binding.ivAvatar.context).clear(binding.ivAvatar)
            }
        }

        // The base call runs after the clearing, once both image views are released.
        super.onViewRecycled(holder)
    }
}
