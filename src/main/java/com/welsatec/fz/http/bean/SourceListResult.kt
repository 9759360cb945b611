/*
 * Holds one entry of a content list and the constants that classify it. The same type also stands
 * in for ad and banner rows, using wallType, isAd, isAdInSearch and isBanner together with the
 * attached SDK ad objects. The class is Serializable so it can be passed whole.
 */
package com.welsatec.fz.http.bean

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.welsatec.fz.ad.raw.NativeExpressAdRaw
import com.qq.e.ads.nativ.NativeUnifiedADData
import java.io.Serializable
import kotlin.jvm.Transient

data class SourceListResult(
    var id: String = "",
    var cateId: String = "",
    var category: String = "",
    var wallType: Int = WALL_TYPE_PIC,
    var thumbUrl: String? = "",
    var detailUrl: String? = "",
    var oriImage: String? = "",
    var picBigUrl: String? = "",
    var comboPicsUrl: ArrayList<ComboPic> = arrayListOf(),
    var coverUrl: String? = "",
    var thumbVideoUrl: String? = "",
    var videoUrl: String? = "",

    //总浏览次数
    var checkNum: Int = 0,
    //总使用次数
    var useNum: Int = 0,
    //收藏次数
    var collectNum: Int = 0,
    //0普通 1热门
    var isHot: Int = 0,
    //是否收藏
    var isCollect: Boolean = false,

    @Transient var isAd: Boolean = false,

    @Transient var ad: NativeUnifiedADData? = null,

    @Transient var drawAd: TTNativeExpressAd? = null,
    // 当前item是否是Ad条构造的数据
    @Transient var isAdInSearch: Boolean = false,
    @Transient var expressAd: NativeExpressAdRaw? = null,

    var userId: Int? = 0,
    var nickname: String? = "",
    var headimgurl: String? = "",
    var itemType: Int = 1,//壁纸类型

    //商品 ID
    var productId: Int = 0,
    //下单类型 ID:默认 0
    var orderTypeId: Int = 0,
    //打开权限:默认 1
    var useAccess: Int = 1,
    var wallPrice: Double = 0.0,
    var haveBuyWall: Boolean = false,

    var paperSource: Int = 0,
    var xfJumpUrl: String = "",

    var title: String? = null,//默认为头像的时候显示的 title
    var keywords: String? = null,//默认为头像的关键词
    var gifUrl: String? = null,//动态图片
    var mainCutPicUrl: String? = null,//主体抠图url

    @Transient var isBanner: Boolean = false,
    @Transient var bannerData: ArrayList<SourceListResult> = arrayListOf(),

    ) : Serializable {

    // One image of a combo set, stored in comboPicsUrl. Unlike the outer class, it has no
    // defaults, so every field must be supplied.
    data class ComboPic(
        val id: Int,
        val wallpaperId: Int,
        val oriImage: String,
        val thumbUrl: String,
        val detailUrl: String,
    ) : Serializable

    companion object {
        const val WALL_TYPE_PIC = 1
        const val WALL_TYPE_DYNAMIC = 2
        //头像5，微信4 全球13
        const val WALL_TYPE_WECHAT_FACE = 4
        const val WALL_TYPE_QQ_FACE = 5
        const val WALL_TYPE_GLOBAL_FACE = 13
        /**
         * Values from 101 upward mark rows built for ads or a banner, not content types.
         */
        const val WALL_TYPE_AD = 101//列表广告
        const val WALL_TYPE_AD_SEARCH = 102//搜索列表广告
        const val WALL_TYPE_BANNER = 104//列表banner

        /**
         * The three sort orders: combined (1), newest (2) and hottest (3).
         */
        const val SORT_TYPE1 = 1//综合
        const val SORT_TYPE2 = 2//最新
        const val SORT_TYPE3 = 3//最热
    }
}
