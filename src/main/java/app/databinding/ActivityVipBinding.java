/*
 * Finds the back button, two RecyclerViews, two pay options (each a check view plus an icon), the
 * pay button and the agreement text under an inflated activity_vip layout, and holds them in final
 * fields beside the LinearLayout root. Both inflate overloads funnel into bind, whose ordered
 * lookups either find all nine views or throw a NullPointerException naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

/**
 * Handles to the back button, package lists, pay options, pay button and agreement text of activity_vip.
 */
public final class ActivityVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnBack;

  /**
   * rvSkeleton and rvProducts are separate lists under distinct ids. bind requires both, so
   * neither may be left out of the layout.
   */
  @NonNull
  public final RecyclerView rvSkeleton;

  @NonNull
  public final RecyclerView rvProducts;

  /**
   * checkWepay and checkAlipay are held as plain View while their icons are ImageView; each type
   * must match the layout or bind's assignment throws a ClassCastException.
   */
  @NonNull
  public final View checkWepay;

  @NonNull
  public final ImageView ivWepay;

  @NonNull
  public final View checkAlipay;

  @NonNull
  public final ImageView ivAlipay;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final TextView tvAgreement;

  private ActivityVipBinding(@NonNull LinearLayout rootView, @NonNull View btnBack,
      @NonNull RecyclerView rvSkeleton, @NonNull RecyclerView rvProducts, @NonNull View checkWepay,
      @NonNull ImageView ivWepay, @NonNull View checkAlipay, @NonNull ImageView ivAlipay,
      @NonNull TextView btnPay, @NonNull TextView tvAgreement) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rvSkeleton = rvSkeleton;
    this.rvProducts = rvProducts;
    this.checkWepay = checkWepay;
    this.ivWepay = ivWepay;
    this.checkAlipay = checkAlipay;
    this.ivAlipay = ivAlipay;
    this.btnPay = btnPay;
    this.tvAgreement = tvAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops inflate from attaching. The manual addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: the first null lookup breaks out with id still set to that view's id, so only
    // the earliest missing view in field order is reported.
    missingId: {
      id = R.id.btnBack;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rvSkeleton;
      RecyclerView rvSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (rvSkeleton == null) {
        break missingId;
      }

      id = R.id.rvProducts;
      RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.checkWepay;
      View checkWepay = ViewBindings.findChildViewById(rootView, id);
      if (checkWepay == null) {
        break missingId;
      }

      id = R.id.ivWepay;
      ImageView ivWepay = ViewBindings.findChildViewById(rootView, id);
      if (ivWepay == null) {
        break missingId;
      }

      id = R.id.checkAlipay;
      View checkAlipay = ViewBindings.findChildViewById(rootView, id);
      if (checkAlipay == null) {
        break missingId;
      }

      id = R.id.ivAlipay;
      ImageView ivAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipay == null) {
        break missingId;
      }

      id = R.id.btnPay;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      // The LinearLayout cast comes last and runs only once every child has been found.
      return new ActivityVipBinding((LinearLayout) rootView, btnBack, rvSkeleton, rvProducts,
          checkWepay, ivWepay, checkAlipay, ivAlipay, btnPay, tvAgreement);
    }
    // Maps the id to its resource name for the message instead of returning a binding with null
    // fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
