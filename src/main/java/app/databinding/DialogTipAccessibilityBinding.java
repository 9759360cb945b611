/*
 * Connects the dialog_tip_accessibility layout to typed view references. inflate builds the view
 * tree, optionally adds it to a parent, and passes the root to bind. bind can also be called on a
 * tree inflated elsewhere. It looks up eight required child views by ID and stores them with the
 * root in an immutable holder. A missing child stops binding with a NullPointerException that
 * names its resource, so a returned instance has every field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class DialogTipAccessibilityBinding implements ViewBinding {
  /**
   * Holds the root as a ConstraintLayout because bind casts the view it receives to that class,
   * and getRoot returns it under the same type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView ivFinger1;

  @NonNull
  public final ImageView ivFinger2;

  @NonNull
  public final LinearLayout layoutSec1;

  @NonNull
  public final LinearLayout layoutSec2;

  @NonNull
  public final TextView tvSecTitle1;

  @NonNull
  public final TextView tvSecTitle2;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded.
   */
  private DialogTipAccessibilityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnOk,
      @NonNull ImageView ivFinger1, @NonNull ImageView ivFinger2, @NonNull LinearLayout layoutSec1,
      @NonNull LinearLayout layoutSec2, @NonNull TextView tvSecTitle1,
      @NonNull TextView tvSecTitle2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivFinger1 = ivFinger1;
    this.ivFinger2 = ivFinger2;
    this.layoutSec1 = layoutSec1;
    this.layoutSec2 = layoutSec2;
    this.tvSecTitle1 = tvSecTitle1;
    this.tvSecTitle2 = tvSecTitle2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipAccessibilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipAccessibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attach set to false, so the inflater still builds layout parameters that
    // fit parent while attaching is left to the explicit addView below. When attachToParent is
    // true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.dialog_tip_accessibility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipAccessibilityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break out of this block leaves id holding the
    // first view not found. For example, if btnOk and ivFinger1 resolve but ivFinger2 does not, id
    // is R.id.ivFinger2 and the later lookups are skipped.
    missingId: {
      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ivFinger1;
      ImageView ivFinger1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFinger1 == null) {
        break missingId;
      }

      id = R.id.ivFinger2;
      ImageView ivFinger2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFinger2 == null) {
        break missingId;
      }

      id = R.id.layoutSec1;
      LinearLayout layoutSec1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSec1 == null) {
        break missingId;
      }

      id = R.id.layoutSec2;
      LinearLayout layoutSec2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSec2 == null) {
        break missingId;
      }

      id = R.id.tvSecTitle1;
      TextView tvSecTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSecTitle1 == null) {
        break missingId;
      }

      id = R.id.tvSecTitle2;
      TextView tvSecTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSecTitle2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast runs after them, so a missing child
      // is reported before a root of the wrong class raises ClassCastException.
      return new DialogTipAccessibilityBinding((ConstraintLayout) rootView, btnOk, ivFinger1,
          ivFinger2, layoutSec1, layoutSec2, tvSecTitle1, tvSecTitle2, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
