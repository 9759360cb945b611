/*
 * Binds the me_product_item layout: a ConstraintLayout root with an ImageView, two FrameLayouts, a
 * plain View and six TextViews. inflate builds the tree and passes the root to bind, which checks
 * ten ids in a fixed order and returns a binding only if all are present. The first absent id
 * stops bind and is reported by its resource name. The ids bgItem, card and gapHead are also
 * bound, with the same types, by MeProductItemFakeBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class MeProductItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgItem;

  @NonNull
  public final FrameLayout card;

  /**
   * This field is typed as a plain View, so any widget class with this id binds.
   */
  @NonNull
  public final View gapHead;

  /**
   * tagCheck is a FrameLayout, not a TextView like tagLimitPromotion.
   */
  @NonNull
  public final FrameLayout tagCheck;

  @NonNull
  public final TextView tagLimitPromotion;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  /**
   * tvLimitPromotion and tagLimitPromotion are distinct ids, and both are bound as TextViews.
   */
  @NonNull
  public final TextView tvLimitPromotion;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  private MeProductItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgItem,
      @NonNull FrameLayout card, @NonNull View gapHead, @NonNull FrameLayout tagCheck,
      @NonNull TextView tagLimitPromotion, @NonNull TextView tvDesc1, @NonNull TextView tvDesc2,
      @NonNull TextView tvLimitPromotion, @NonNull TextView tvName, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.bgItem = bgItem;
    this.card = card;
    this.gapHead = gapHead;
    this.tagCheck = tagCheck;
    this.tagLimitPromotion = tagLimitPromotion;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvLimitPromotion = tvLimitPromotion;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. addView attaches the root on request and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.me_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeProductItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // The ten lookups run in field order. For example, if tvDesc2 is absent, the six views bgItem
    // through tvDesc1 are found first, then id stays at R.id.tvDesc2 and the message names it.
    missingId: {
      id = R.id.bgItem;
      ImageView bgItem = ViewBindings.findChildViewById(rootView, id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.card;
      FrameLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.gapHead;
      // Any view class passes this check because the target type is View.
      View gapHead = ViewBindings.findChildViewById(rootView, id);
      if (gapHead == null) {
        break missingId;
      }

      id = R.id.tagCheck;
      FrameLayout tagCheck = ViewBindings.findChildViewById(rootView, id);
      if (tagCheck == null) {
        break missingId;
      }

      id = R.id.tagLimitPromotion;
      TextView tagLimitPromotion = ViewBindings.findChildViewById(rootView, id);
      if (tagLimitPromotion == null) {
        break missingId;
      }

      id = R.id.tvDesc1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tvDesc2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tvLimitPromotion;
      TextView tvLimitPromotion = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitPromotion == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root runs last, after all ten children are found.
      return new MeProductItemBinding((ConstraintLayout) rootView, bgItem, card, gapHead, tagCheck,
          tagLimitPromotion, tvDesc1, tvDesc2, tvLimitPromotion, tvName, tvPrice);
    }
    // id holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
