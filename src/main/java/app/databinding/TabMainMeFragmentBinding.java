/*
 * Wraps a profile tab layout under a LinearLayout root: user header views, a VIP panel, three
 * button containers, six menu rows and several text and image views. inflate builds the view tree
 * and passes it to bind, and bind may also be called on an existing tree; only bind reaches the
 * private constructor. bind looks up all twenty-three children in a fixed order and throws on the
 * first one absent, so every instance it returns has all public fields non-null. Each field's
 * declared type must match the view class used in the layout, since bind assigns the lookup result
 * directly to that type.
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

public final class TabMainMeFragmentBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is a LinearLayout because bind casts the given root to
   * that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnMyFav;

  @NonNull
  public final LinearLayout btnMyUsed;

  @NonNull
  public final LinearLayout btnMyZuo;

  @NonNull
  public final TextView btnOpenVip;

  @NonNull
  public final ImageView icLoginNext;

  @NonNull
  public final ImageView icVip;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout layoutMenus;

  @NonNull
  public final LinearLayout layoutMy;

  /**
   * Together with layoutUser, the only fields typed as ConstraintLayout, so the layout's views
   * with these ids must be ConstraintLayout or a subclass.
   */
  @NonNull
  public final ConstraintLayout layoutOpenVip;

  @NonNull
  public final ConstraintLayout layoutUser;

  @NonNull
  public final LinearLayout menuAbout;

  @NonNull
  public final LinearLayout menuFeedback;

  @NonNull
  public final LinearLayout menuMore;

  @NonNull
  public final LinearLayout menuPrivacy;

  @NonNull
  public final LinearLayout menuSDK;

  @NonNull
  public final LinearLayout menuService;

  @NonNull
  public final ImageView picBg;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvOpenVipDesc;

  @NonNull
  public final TextView tvOpenVipTitle;

  /**
   * Takes the views in the same order bind finds them and stores each unchanged; bind has already
   * rejected nulls, so nothing is checked here.
   */
  private TabMainMeFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnMyFav,
      @NonNull LinearLayout btnMyUsed, @NonNull LinearLayout btnMyZuo,
      @NonNull TextView btnOpenVip, @NonNull ImageView icLoginNext, @NonNull ImageView icVip,
      @NonNull ImageView ivAvatar, @NonNull LinearLayout layoutMenus,
      @NonNull LinearLayout layoutMy, @NonNull ConstraintLayout layoutOpenVip,
      @NonNull ConstraintLayout layoutUser, @NonNull LinearLayout menuAbout,
      @NonNull LinearLayout menuFeedback, @NonNull LinearLayout menuMore,
      @NonNull LinearLayout menuPrivacy, @NonNull LinearLayout menuSDK,
      @NonNull LinearLayout menuService, @NonNull ImageView picBg, @NonNull TextView tvDesc,
      @NonNull TextView tvLogin, @NonNull TextView tvNickname, @NonNull TextView tvOpenVipDesc,
      @NonNull TextView tvOpenVipTitle) {
    this.rootView = rootView;
    this.btnMyFav = btnMyFav;
    this.btnMyUsed = btnMyUsed;
    this.btnMyZuo = btnMyZuo;
    this.btnOpenVip = btnOpenVip;
    this.icLoginNext = icLoginNext;
    this.icVip = icVip;
    this.ivAvatar = ivAvatar;
    this.layoutMenus = layoutMenus;
    this.layoutMy = layoutMy;
    this.layoutOpenVip = layoutOpenVip;
    this.layoutUser = layoutUser;
    this.menuAbout = menuAbout;
    this.menuFeedback = menuFeedback;
    this.menuMore = menuMore;
    this.menuPrivacy = menuPrivacy;
    this.menuSDK = menuSDK;
    this.menuService = menuService;
    this.picBg = picBg;
    this.tvDesc = tvDesc;
    this.tvLogin = tvLogin;
    this.tvNickname = tvNickname;
    this.tvOpenVipDesc = tvOpenVipDesc;
    this.tvOpenVipTitle = tvOpenVipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand that inflates with no parent and no attaching, so the result is a detached tree
   * without a container's layout params.
   */
  @NonNull
  public static TabMainMeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMainMeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflater returns this layout's own root and not the parent;
    // the parent is used only to build the root's layout params. The addView below does the
    // attaching and throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.tab_main_me_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The new tree goes through the same checks as a tree passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static TabMainMeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnMyFav;
      LinearLayout btnMyFav = ViewBindings.findChildViewById(rootView, id);
      if (btnMyFav == null) {
        break missingId;
      }

      id = R.id.btnMyUsed;
      LinearLayout btnMyUsed = ViewBindings.findChildViewById(rootView, id);
      if (btnMyUsed == null) {
        break missingId;
      }

      id = R.id.btnMyZuo;
      LinearLayout btnMyZuo = ViewBindings.findChildViewById(rootView, id);
      if (btnMyZuo == null) {
        break missingId;
      }

      id = R.id.btnOpenVip;
      // The lookup's type comes from this assignment, so the view with this id must be a TextView
      // or one of its subclasses; any other class throws a ClassCastException here instead of
      // returning null.
      TextView btnOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenVip == null) {
        break missingId;
      }

      id = R.id.icLoginNext;
      ImageView icLoginNext = ViewBindings.findChildViewById(rootView, id);
      if (icLoginNext == null) {
        break missingId;
      }

      id = R.id.icVip;
      ImageView icVip = ViewBindings.findChildViewById(rootView, id);
      if (icVip == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layoutMenus;
      LinearLayout layoutMenus = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenus == null) {
        break missingId;
      }

      id = R.id.layoutMy;
      LinearLayout layoutMy = ViewBindings.findChildViewById(rootView, id);
      if (layoutMy == null) {
        break missingId;
      }

      id = R.id.layoutOpenVip;
      // The view must be a ConstraintLayout, or the assignment throws a ClassCastException and
      // never reaches the null check.
      ConstraintLayout layoutOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpenVip == null) {
        break missingId;
      }

      id = R.id.layoutUser;
      ConstraintLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.menuAbout;
      LinearLayout menuAbout = ViewBindings.findChildViewById(rootView, id);
      if (menuAbout == null) {
        break missingId;
      }

      id = R.id.menuFeedback;
      LinearLayout menuFeedback = ViewBindings.findChildViewById(rootView, id);
      if (menuFeedback == null) {
        break missingId;
      }

      id = R.id.menuMore;
      LinearLayout menuMore = ViewBindings.findChildViewById(rootView, id);
      if (menuMore == null) {
        break missingId;
      }

      id = R.id.menuPrivacy;
      LinearLayout menuPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (menuPrivacy == null) {
        break missingId;
      }

      id = R.id.menuSDK;
      LinearLayout menuSDK = ViewBindings.findChildViewById(rootView, id);
      if (menuSDK == null) {
        break missingId;
      }

      id = R.id.menuService;
      LinearLayout menuService = ViewBindings.findChildViewById(rootView, id);
      if (menuService == null) {
        break missingId;
      }

      id = R.id.picBg;
      ImageView picBg = ViewBindings.findChildViewById(rootView, id);
      if (picBg == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvOpenVipDesc;
      TextView tvOpenVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenVipDesc == null) {
        break missingId;
      }

      id = R.id.tvOpenVipTitle;
      TextView tvOpenVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenVipTitle == null) {
        break missingId;
      }

      // Runs only after all lookups have passed; the root must be a LinearLayout, or this cast
      // throws a ClassCastException.
      return new TabMainMeFragmentBinding((LinearLayout) rootView, btnMyFav, btnMyUsed, btnMyZuo,
          btnOpenVip, icLoginNext, icVip, ivAvatar, layoutMenus, layoutMy, layoutOpenVip,
          layoutUser, menuAbout, menuFeedback, menuMore, menuPrivacy, menuSDK, menuService, picBg,
          tvDesc, tvLogin, tvNickname, tvOpenVipDesc, tvOpenVipTitle);
    }
    // Converts the numeric id into its full resource name for the exception; the local string may
    // share the label's name because Java keeps labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
