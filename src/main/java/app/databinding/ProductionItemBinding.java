/*
 * Binds the item_production_list layout, a ConstraintLayout root, to two RelativeLayout and two
 * ImageView children. Callers get an instance through inflate, which hands the inflated root to
 * bind, or by calling bind on an existing view. bind checks each child id in order and throws,
 * naming the first one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class ProductionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout addProductionLayout;

  @NonNull
  public final ImageView ivVideoLogo;

  @NonNull
  public final ImageView picImg;

  @NonNull
  public final RelativeLayout picLayout;

  private ProductionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addProductionLayout, @NonNull ImageView ivVideoLogo,
      @NonNull ImageView picImg, @NonNull RelativeLayout picLayout) {
    this.rootView = rootView;
    this.addProductionLayout = addProductionLayout;
    this.ivVideoLogo = ivVideoLogo;
    this.picImg = picImg;
    this.picLayout = picLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it supplies layout params for the root even if attachToParent is false.
   * Adding is done through addView rather than the inflater, so bind sees the root in both cases.
   */
  @NonNull
  public static ProductionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_production_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // Example: if add_production_layout and iv_video_logo resolve but pic_img does not, id still
    // holds pic_img at the break and the thrown message names it; pic_layout is then never
    // searched.
    missingId: {
      id = R.id.add_production_layout;
      RelativeLayout addProductionLayout = ViewBindings.findChildViewById(rootView, id);
      if (addProductionLayout == null) {
        break missingId;
      }

      id = R.id.iv_video_logo;
      ImageView ivVideoLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoLogo == null) {
        break missingId;
      }

      id = R.id.pic_img;
      ImageView picImg = ViewBindings.findChildViewById(rootView, id);
      if (picImg == null) {
        break missingId;
      }

      id = R.id.pic_layout;
      RelativeLayout picLayout = ViewBindings.findChildViewById(rootView, id);
      if (picLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four children are found.
      return new ProductionItemBinding((ConstraintLayout) rootView, addProductionLayout,
          ivVideoLogo, picImg, picLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
