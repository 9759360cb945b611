/*
 * Binds the item_video_detail_list layout, a RelativeLayout root with eighteen required child
 * views: images, text labels, two Lottie animation views, a RecyclerView, a FrameLayout and a
 * plain View. Either inflate overload builds the tree and calls bind. bind fetches each child in a
 * fixed order and stops at the first one that is absent. Only when all eighteen are found does the
 * private constructor run, so any instance it returns has every field set to a view from the same
 * tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welsatec.fz.R;
import com.welsatec.fz.widget.IconFontTextView;

public final class ItemVideoDetailListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView icShell;

  @NonNull
  public final ImageView imgThumb;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Typed as the app's IconFontTextView rather than an image view, so the layout must declare that
   * exact class, or a subclass of it, under ivLike.
   */
  @NonNull
  public final IconFontTextView ivLike;

  @NonNull
  public final LinearLayout layoutPicInfo;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llLoadingView;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final ImageView picVip;

  @NonNull
  public final RelativeLayout rlLike;

  @NonNull
  public final RecyclerView rvTag;

  /**
   * Kept as a plain View, so no subclass methods are reachable through this field without a cast.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final TextView tvBought;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsedCount;

  @NonNull
  public final FrameLayout videoLayout;

  private ItemVideoDetailListBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView icShell,
      @NonNull ImageView imgThumb, @NonNull ImageView ivAvatar, @NonNull IconFontTextView ivLike,
      @NonNull LinearLayout layoutPicInfo, @NonNull LinearLayout llLike,
      @NonNull LinearLayout llLoadingView, @NonNull LottieAnimationView loadingView,
      @NonNull ImageView picVip, @NonNull RelativeLayout rlLike, @NonNull RecyclerView rvTag,
      @NonNull View shadow, @NonNull TextView tvBought, @NonNull TextView tvLikeCount,
      @NonNull TextView tvTitle, @NonNull TextView tvUsedCount, @NonNull FrameLayout videoLayout) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.icShell = icShell;
    this.imgThumb = imgThumb;
    this.ivAvatar = ivAvatar;
    this.ivLike = ivLike;
    this.layoutPicInfo = layoutPicInfo;
    this.llLike = llLike;
    this.llLoadingView = llLoadingView;
    this.loadingView = loadingView;
    this.picVip = picVip;
    this.rlLike = rlLike;
    this.rvTag = rvTag;
    this.shadow = shadow;
    this.tvBought = tvBought;
    this.tvLikeCount = tvLikeCount;
    this.tvTitle = tvTitle;
    this.tvUsedCount = tvUsedCount;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout parameters while leaving the
    // view unattached; attaching happens in the branch below, and that branch needs a non-null
    // parent when the flag is true.
    View root = inflater.inflate(R.layout.item_video_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailListBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id equal to the failing view's ID.
    // For example, if img_thumb is absent, animationView and icShell are found, the third lookup
    // returns null, and the exception names img_thumb while the fifteen later lookups never run.
    missingId: {
      id = R.id.animationView;
      // findChildViewById searches the descendants of rootView and returns the result cast to the
      // variable's type, so a view of the wrong class under this ID fails with a
      // ClassCastException rather than a null.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.icShell;
      ImageView icShell = ViewBindings.findChildViewById(rootView, id);
      if (icShell == null) {
        break missingId;
      }

      id = R.id.img_thumb;
      ImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivLike;
      IconFontTextView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.layoutPicInfo;
      LinearLayout layoutPicInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPicInfo == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.ll_loading_view;
      LinearLayout llLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pic_vip;
      ImageView picVip = ViewBindings.findChildViewById(rootView, id);
      if (picVip == null) {
        break missingId;
      }

      id = R.id.rlLike;
      RelativeLayout rlLike = ViewBindings.findChildViewById(rootView, id);
      if (rlLike == null) {
        break missingId;
      }

      id = R.id.rvTag;
      RecyclerView rvTag = ViewBindings.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      // This lookup fails only if no view carries the shadow ID, because any View type is accepted
      // here.
      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.tv_bought;
      TextView tvBought = ViewBindings.findChildViewById(rootView, id);
      if (tvBought == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_used_count;
      TextView tvUsedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedCount == null) {
        break missingId;
      }

      id = R.id.video_layout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly; several
      // neighbouring parameters share a type, such as the two Lottie views or the four TextViews,
      // so a swap would still compile and bind the wrong views.
      return new ItemVideoDetailListBinding((RelativeLayout) rootView, animationView, icShell,
          imgThumb, ivAvatar, ivLike, layoutPicInfo, llLike, llLoadingView, loadingView, picVip,
          rlLike, rvTag, shadow, tvBought, tvLikeCount, tvTitle, tvUsedCount, videoLayout);
    }
    // Reached only through a break, with id still holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
