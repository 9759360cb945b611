/*
 * Finds the six permission rows, their six labels, the tip text and four buttons under an inflated
 * activity_permission layout, and keeps them as final fields beside the LinearLayout root. inflate
 * builds the layout and hands its root to bind; bind can also be called directly on a root
 * inflated elsewhere. Lookups run in a fixed order and the first miss throws, so a built instance
 * always holds all seventeen views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

/**
 * Handles to activity_permission: the permission rows, their status labels, the tip and the
 * back, close, guide and preview buttons.
 */
public final class ActivityPermissionBinding implements ViewBinding {
  /**
   * The inflated root, which getRoot returns. bind casts the passed view to LinearLayout, so a
   * root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The six rows and four buttons are typed only as View, so callers get View methods on them
   * without a cast and the layout may use any view class under these ids.
   */
  @NonNull
  public final View layoutAccessibility;

  @NonNull
  public final View layoutIgnoreBattery;

  @NonNull
  public final View layoutLockScreen;

  @NonNull
  public final View layoutKeepAlive;

  @NonNull
  public final View layoutFloating;

  @NonNull
  public final View layoutBackground;

  @NonNull
  public final View btnPreview;

  @NonNull
  public final View ivClose;

  @NonNull
  public final View btnBack;

  @NonNull
  public final View btnPermissionGuide;

  /**
   * The tip and the six labels are TextViews. bind assigns the generic lookup result to this type,
   * so a view of another class under the same id fails there with a ClassCastException.
   */
  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvOpenAccessibility;

  @NonNull
  public final TextView tvOpenBackground;

  @NonNull
  public final TextView tvOpenFloating;

  @NonNull
  public final TextView tvIgnoreBattery;

  @NonNull
  public final TextView tvKeepAlive;

  @NonNull
  public final TextView tvOpenLockScreen;

  private ActivityPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull View layoutAccessibility, @NonNull View layoutIgnoreBattery,
      @NonNull View layoutLockScreen, @NonNull View layoutKeepAlive, @NonNull View layoutFloating,
      @NonNull View layoutBackground, @NonNull View btnPreview, @NonNull View ivClose,
      @NonNull View btnBack, @NonNull View btnPermissionGuide, @NonNull TextView tvTip,
      @NonNull TextView tvOpenAccessibility, @NonNull TextView tvOpenBackground,
      @NonNull TextView tvOpenFloating, @NonNull TextView tvIgnoreBattery,
      @NonNull TextView tvKeepAlive, @NonNull TextView tvOpenLockScreen) {
    this.rootView = rootView;
    this.layoutAccessibility = layoutAccessibility;
    this.layoutIgnoreBattery = layoutIgnoreBattery;
    this.layoutLockScreen = layoutLockScreen;
    this.layoutKeepAlive = layoutKeepAlive;
    this.layoutFloating = layoutFloating;
    this.layoutBackground = layoutBackground;
    this.btnPreview = btnPreview;
    this.ivClose = ivClose;
    this.btnBack = btnBack;
    this.btnPermissionGuide = btnPermissionGuide;
    this.tvTip = tvTip;
    this.tvOpenAccessibility = tvOpenAccessibility;
    this.tvOpenBackground = tvOpenBackground;
    this.tvOpenFloating = tvOpenFloating;
    this.tvIgnoreBattery = tvIgnoreBattery;
    this.tvKeepAlive = tvKeepAlive;
    this.tvOpenLockScreen = tvOpenLockScreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so inflate never attaches; the parent only shapes layout params. The
    // attach happens below by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks to the throw below with id still set to the missing
    // view. Reaching the return is possible only when all seventeen views were found.
    missingId: {
      // Lookups follow this order. With two views missing, for example layoutFloating and tvTip,
      // the break happens at layoutFloating, so only it is named in the message.
      id = R.id.layoutAccessibility;
      View layoutAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccessibility == null) {
        break missingId;
      }

      id = R.id.layoutIgnoreBattery;
      View layoutIgnoreBattery = ViewBindings.findChildViewById(rootView, id);
      if (layoutIgnoreBattery == null) {
        break missingId;
      }

      id = R.id.layoutLockScreen;
      View layoutLockScreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutLockScreen == null) {
        break missingId;
      }

      id = R.id.layoutKeepAlive;
      View layoutKeepAlive = ViewBindings.findChildViewById(rootView, id);
      if (layoutKeepAlive == null) {
        break missingId;
      }

      id = R.id.layoutFloating;
      View layoutFloating = ViewBindings.findChildViewById(rootView, id);
      if (layoutFloating == null) {
        break missingId;
      }

      id = R.id.layoutBackground;
      View layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }

      id = R.id.btnPreview;
      View btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.ivClose;
      View ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.btnBack;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnPermissionGuide;
      View btnPermissionGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionGuide == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvOpenAccessibility;
      TextView tvOpenAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenAccessibility == null) {
        break missingId;
      }

      id = R.id.tvOpenBackground;
      TextView tvOpenBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenBackground == null) {
        break missingId;
      }

      id = R.id.tvOpenFloating;
      TextView tvOpenFloating = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenFloating == null) {
        break missingId;
      }

      id = R.id.tvIgnoreBattery;
      TextView tvIgnoreBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnoreBattery == null) {
        break missingId;
      }

      id = R.id.tvKeepAlive;
      TextView tvKeepAlive = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepAlive == null) {
        break missingId;
      }

      id = R.id.tvOpenLockScreen;
      TextView tvOpenLockScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenLockScreen == null) {
        break missingId;
      }

      // The cast is the last step, so a root that is not a LinearLayout is reported only after
      // every child was found.
      return new ActivityPermissionBinding((LinearLayout) rootView, layoutAccessibility,
          layoutIgnoreBattery, layoutLockScreen, layoutKeepAlive, layoutFloating, layoutBackground,
          btnPreview, ivClose, btnBack, btnPermissionGuide, tvTip, tvOpenAccessibility,
          tvOpenBackground, tvOpenFloating, tvIgnoreBattery, tvKeepAlive, tvOpenLockScreen);
    }
    // Turns the numeric id into its full resource name for the message. A NullPointerException is
    // thrown instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
