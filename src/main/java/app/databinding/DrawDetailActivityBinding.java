/*
 * Binds the draw_detail_activity layout, whose root is a LinearLayout, to fifteen typed child-view
 * fields plus the root. The inflate overloads inflate the resource and pass the root to bind. bind
 * resolves every child in a fixed order and either constructs the binding with all of them or
 * throws, naming the first id it could not find. No lookup is optional, so every public field is
 * non-null once an instance exists, and the private constructor makes bind the only way to create
 * one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class DrawDetailActivityBinding implements ViewBinding {
  /**
   * The view handed to bind, kept as the LinearLayout it was cast to; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnDeletePic;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout layoutAbove;

  @NonNull
  public final LinearLayout layoutBelow;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutMenu;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final LinearLayout menuDesk;

  @NonNull
  public final LinearLayout menuLock;

  @NonNull
  public final LinearLayout menuSave;

  @NonNull
  public final LinearLayout menuWechat;

  @NonNull
  public final TextView tvModelName;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvProportion;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DrawDetailActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnDeletePic, @NonNull ImageView ivPic, @NonNull LinearLayout layoutAbove,
      @NonNull LinearLayout layoutBelow, @NonNull LinearLayout layoutInfo,
      @NonNull LinearLayout layoutMenu, @NonNull LinearLayout layoutTitle,
      @NonNull LinearLayout menuDesk, @NonNull LinearLayout menuLock,
      @NonNull LinearLayout menuSave, @NonNull LinearLayout menuWechat,
      @NonNull TextView tvModelName, @NonNull TextView tvPrompt, @NonNull TextView tvProportion) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDeletePic = btnDeletePic;
    this.ivPic = ivPic;
    this.layoutAbove = layoutAbove;
    this.layoutBelow = layoutBelow;
    this.layoutInfo = layoutInfo;
    this.layoutMenu = layoutMenu;
    this.layoutTitle = layoutTitle;
    this.menuDesk = menuDesk;
    this.menuLock = menuLock;
    this.menuSave = menuSave;
    this.menuWechat = menuWechat;
    this.tvModelName = tvModelName;
    this.tvPrompt = tvPrompt;
    this.tvProportion = tvProportion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is neither attached nor given layout params from a parent;
   * whoever adds it later supplies them.
   */
  @NonNull
  public static DrawDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is handled by addView after inflation instead of by the inflater, so bind
   * receives the inflated root in both cases. A non-null parent is required when attachToParent is
   * true.
   */
  @NonNull
  public static DrawDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.draw_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawDetailActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // Lookups run in field order from btnBack to tvProportion, and only the first failure is
    // reported; e.g. if both layoutInfo and menuSave are absent, the error names layoutInfo.
    missingId: {
      // The helper returns null when the root is not a ViewGroup; otherwise it returns the first
      // match in its children's subtrees, so a repeated id resolves to the earliest child branch.
      // A match that is not an ImageView fails with ClassCastException at this assignment.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDeletePic;
      ImageView btnDeletePic = ViewBindings.findChildViewById(rootView, id);
      if (btnDeletePic == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.layoutAbove;
      LinearLayout layoutAbove = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbove == null) {
        break missingId;
      }

      id = R.id.layoutBelow;
      LinearLayout layoutBelow = ViewBindings.findChildViewById(rootView, id);
      if (layoutBelow == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layoutMenu;
      LinearLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.menuDesk;
      LinearLayout menuDesk = ViewBindings.findChildViewById(rootView, id);
      if (menuDesk == null) {
        break missingId;
      }

      id = R.id.menuLock;
      LinearLayout menuLock = ViewBindings.findChildViewById(rootView, id);
      if (menuLock == null) {
        break missingId;
      }

      id = R.id.menuSave;
      LinearLayout menuSave = ViewBindings.findChildViewById(rootView, id);
      if (menuSave == null) {
        break missingId;
      }

      id = R.id.menuWechat;
      LinearLayout menuWechat = ViewBindings.findChildViewById(rootView, id);
      if (menuWechat == null) {
        break missingId;
      }

      id = R.id.tvModelName;
      TextView tvModelName = ViewBindings.findChildViewById(rootView, id);
      if (tvModelName == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tvProportion;
      TextView tvProportion = ViewBindings.findChildViewById(rootView, id);
      if (tvProportion == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view error.
      return new DrawDetailActivityBinding((LinearLayout) rootView, btnBack, btnDeletePic, ivPic,
          layoutAbove, layoutBelow, layoutInfo, layoutMenu, layoutTitle, menuDesk, menuLock,
          menuSave, menuWechat, tvModelName, tvPrompt, tvProportion);
    }
    // Resources.getResourceName turns the int id into its full package:type/entry name for the
    // message. Throwing here makes a lookup failure stop at once instead of leaving a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
