/*
 * Connects the dialog_tip_float layout, with a FrameLayout root, to ten required child views.
 * Either inflate overload creates the tree and hands the root to bind. bind resolves the children
 * in a fixed order from btnOk to tvTitle and builds the holder only if all are present. Otherwise
 * it throws a NullPointerException carrying the resource name of the first missing ID.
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

public final class DialogTipFloatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnOk;

  /**
   * divider and head are typed as plain View, so only View methods are available on them without a
   * further cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View head;

  @NonNull
  public final ImageView icSec;

  @NonNull
  public final ImageView ivFinger1;

  /**
   * A ConstraintLayout nested inside the FrameLayout root; its own children, such as icSec or
   * tvSecName, are also exposed directly rather than through this field.
   */
  @NonNull
  public final ConstraintLayout layoutSec0;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvSecName;

  @NonNull
  public final TextView tvSecTitle;

  @NonNull
  public final TextView tvTitle;

  private DialogTipFloatBinding(@NonNull FrameLayout rootView, @NonNull TextView btnOk,
      @NonNull View divider, @NonNull View head, @NonNull ImageView icSec,
      @NonNull ImageView ivFinger1, @NonNull ConstraintLayout layoutSec0, @NonNull TextView tvDesc,
      @NonNull TextView tvSecName, @NonNull TextView tvSecTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.divider = divider;
    this.head = head;
    this.icSec = icSec;
    this.ivFinger1 = ivFinger1;
    this.layoutSec0 = layoutSec0;
    this.tvDesc = tvDesc;
    this.tvSecName = tvSecName;
    this.tvSecTitle = tvSecTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout parameters matching
    // parent; the attach, if requested, happens afterwards through addView.
    View root = inflater.inflate(R.layout.dialog_tip_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipFloatBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup: each check breaks out with
    // id still set to the ID just searched, and only the full success path returns from inside it.
    missingId: {
      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.icSec;
      ImageView icSec = ViewBindings.findChildViewById(rootView, id);
      if (icSec == null) {
        break missingId;
      }

      id = R.id.ivFinger1;
      ImageView ivFinger1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFinger1 == null) {
        break missingId;
      }

      id = R.id.layoutSec0;
      // findChildViewById is generic, so the cast to ConstraintLayout happens at this assignment.
      // A view with this ID but a different class throws ClassCastException rather than being
      // treated as missing.
      ConstraintLayout layoutSec0 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSec0 == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvSecName;
      TextView tvSecName = ViewBindings.findChildViewById(rootView, id);
      if (tvSecName == null) {
        break missingId;
      }

      id = R.id.tvSecTitle;
      TextView tvSecTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All ten children are non-null here. The root cast to FrameLayout is the last check that
      // can fail before the holder exists.
      return new DialogTipFloatBinding((FrameLayout) rootView, btnOk, divider, head, icSec,
          ivFinger1, layoutSec0, tvDesc, tvSecName, tvSecTitle, tvTitle);
    }
    // Resolves the stored numeric ID to its package:type/entry name, so the message shows which
    // layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
