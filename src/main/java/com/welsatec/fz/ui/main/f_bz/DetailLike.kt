/*
 * Flips one wallpaper's like in place on its SourceListResult, so a page bound again from the same
 * item shows the new colour and count. The count moves by one locally: 12 becomes 13 on a like and
 * 12 again on the next tap. The change goes to UIDefault.defaultCollect with the new state, true
 * for a like and false for an unlike. A like plays the Lottie heart; an unlike hides it at once.
 */
package com.welsatec.fz.ui.main.f_bz

import android.animation.Animator
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.welsatec.fz.R
import com.welsatec.fz.http.bean.SourceListResult
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.fz.ui.common.UIDefault
import com.welsatec.fz.utils.formatCount
import com.welsatec.fz.widget.IconFontTextView

/**
 * The heart of a detail page (static or dynamic) tapped: the like flips, with its animation, count
 * and colour, and the server records it.
 */
internal fun onLikeClicked(
    item: SourceListResult,
    animationView: LottieAnimationView,
    ivLike: IconFontTextView,
    activity: BaseActivity,
    rlLike: RelativeLayout,
    tvLikeCount: TextView,
    view: View?
) {
    // The count and the server call change only when item.id is non-null. The icon
    // colour and isCollect still flip when it is null.
    if (item.isCollect) {
        item.id?.let {   // 取消点赞时 - 1
            item.collectNum -= 1                          // 更新模型
            tvLikeCount.text = formatCount(item.collectNum) // 更新界面
            UIDefault.defaultCollect(activity)
                .invoke(item.wallType, it, item.cateId, false)
        }
        animationView.visibility = View.INVISIBLE
        ivLike.setTextColor(activity.resources.getColor(R.color.white))

    } else {
        item.id?.let {   // 点赞时 + 1
            item.collectNum += 1                          // 更新模型
            tvLikeCount.text = formatCount(item.collectNum) // 更新界面
            UIDefault.defaultCollect(activity)
                .invoke(item.wallType, it, item.cateId, true)
        }
        // The heart is shown and played from the beginning of the animation that the adapter set
        // on this view as like.json.
        animationView.apply {
            visibility = View.VISIBLE
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    rlLike.isClickable = true
                }

                override fun onAnimationStart(animation: Animator) {}
            })
            playAnimation()
        }
        // The heart ignores taps while the like animation plays and becomes
        // clickable again in onAnimationEnd.
        rlLike.isClickable = false
        // Red marks a liked heart; the adapter uses the same two colours when it binds a page.
        ivLike.setTextColor(activity.resources.getColor(R.color.color_FF0041))
    }
    // Toggled last, so the branch above reads the state from before the tap.
    item.isCollect = !item.isCollect
}
