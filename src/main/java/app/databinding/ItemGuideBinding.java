/*
 * Connects the item_guide layout, whose root is a ConstraintLayout, to three image views and three
 * text views. inflate turns the layout into a tree and passes the root to bind. bind checks each
 * required child in turn and wraps them with the root. A child missing from the tree is reported
 * by resource name in a NullPointerException, and no holder is returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class ItemGuideBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout to match the cast in bind; getRoot returns this narrower type, so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBlurBg;

  @NonNull
  public final ImageView imgCenter;

  @NonNull
  public final ImageView imgMask;

  @NonNull
  public final TextView tvJump;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSetup;

  private ItemGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBlurBg,
      @NonNull ImageView imgCenter, @NonNull ImageView imgMask, @NonNull TextView tvJump,
      @NonNull TextView tvNext, @NonNull TextView tvSetup) {
    this.rootView = rootView;
    this.imgBlurBg = imgBlurBg;
    this.imgCenter = imgCenter;
    this.imgMask = imgMask;
    this.tvJump = tvJump;
    this.tvNext = tvNext;
    this.tvSetup = tvSetup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attach set to false, so the root is returned detached and
    // without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling addView only after inflating keeps the returned value as the layout root in both
    // cases. Letting the inflater attach would instead return parent and break the cast in bind.
    View root = inflater.inflate(R.layout.item_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideBinding bind(@NonNull View rootView) {
    int id;
    // id names the view currently being resolved. If img_mask were absent, the break would leave
    // id as R.id.img_mask and skip tv_jump, tv_next and tv_setup.
    missingId: {
      id = R.id.img_blur_bg;
      ImageView imgBlurBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBlurBg == null) {
        break missingId;
      }

      id = R.id.img_center;
      ImageView imgCenter = ViewBindings.findChildViewById(rootView, id);
      if (imgCenter == null) {
        break missingId;
      }

      id = R.id.img_mask;
      ImageView imgMask = ViewBindings.findChildViewById(rootView, id);
      if (imgMask == null) {
        break missingId;
      }

      id = R.id.tv_jump;
      TextView tvJump = ViewBindings.findChildViewById(rootView, id);
      if (tvJump == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_setup;
      TextView tvSetup = ViewBindings.findChildViewById(rootView, id);
      if (tvSetup == null) {
        break missingId;
      }

      // The cast comes last, so a tree with a missing child and a wrong root class reports the
      // missing child.
      return new ItemGuideBinding((ConstraintLayout) rootView, imgBlurBg, imgCenter, imgMask,
          tvJump, tvNext, tvSetup);
    }
    // getResourceName gives the full package:type/entry string for the failed ID, which the
    // message appends to its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
