/*
 * Finds the back button, the RecyclerView rvPics, and the LinearLayout, ImageView and TextView
 * children of an inflated activity_pic_detail layout, and keeps them as final fields beside the
 * FrameLayout root. inflate always ends in bind, which checks the eleven views in field order and
 * throws on the first one missing, so no instance ever has a null view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Holds the views of activity_pic_detail, the wallpaper detail pager and its bottom bar, rooted at
 * a FrameLayout.
 */
public final class ActivityPicDetailBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, not a LinearLayout, and bind's final cast requires exactly that
   * type or a subclass.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * btnBack is typed ImageView, so the layout must put an ImageView or a subclass under that id,
   * or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivOriginalIcon;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llDesktop;

  @NonNull
  public final LinearLayout llLock;

  @NonNull
  public final LinearLayout llOriginalPic;

  @NonNull
  public final LinearLayout llWechat;

  /**
   * bind only finds the list; any adapter or layout manager is set by callers through this
   * reference.
   */
  @NonNull
  public final RecyclerView rvPics;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvOriginal;

  private ActivityPicDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnBack,
      @NonNull ImageView ivIcon,
      @NonNull ImageView ivOriginalIcon,
      @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llDesktop,
      @NonNull LinearLayout llLock,
      @NonNull LinearLayout llOriginalPic,
      @NonNull LinearLayout llWechat,
      @NonNull RecyclerView rvPics,
      @NonNull TextView tvAction,
      @NonNull TextView tvOriginal) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivIcon = ivIcon;
    this.ivOriginalIcon = ivOriginalIcon;
    this.llBottom = llBottom;
    this.llDesktop = llDesktop;
    this.llLock = llLock;
    this.llOriginalPic = llOriginalPic;
    this.llWechat = llWechat;
    this.rvPics = rvPics;
    this.tvAction = tvAction;
    this.tvOriginal = tvOriginal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent, no layout params come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching. The parent only supplies layout params, and a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_pic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id first, so a null lookup breaks out with id naming the missing view,
    // for example rvPics if only that one is absent.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivOriginalIcon;
      ImageView ivOriginalIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOriginalIcon == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llDesktop;
      LinearLayout llDesktop = ViewBindings.findChildViewById(rootView, id);
      if (llDesktop == null) {
        break missingId;
      }

      id = R.id.llLock;
      LinearLayout llLock = ViewBindings.findChildViewById(rootView, id);
      if (llLock == null) {
        break missingId;
      }

      id = R.id.llOriginalPic;
      LinearLayout llOriginalPic = ViewBindings.findChildViewById(rootView, id);
      if (llOriginalPic == null) {
        break missingId;
      }

      id = R.id.llWechat;
      LinearLayout llWechat = ViewBindings.findChildViewById(rootView, id);
      if (llWechat == null) {
        break missingId;
      }

      id = R.id.rvPics;
      RecyclerView rvPics = ViewBindings.findChildViewById(rootView, id);
      if (rvPics == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvOriginal;
      TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginal == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all eleven lookups succeed, so a wrongly typed root
      // is reported after the children are checked.
      return new ActivityPicDetailBinding((FrameLayout) rootView, btnBack, ivIcon, ivOriginalIcon,
          llBottom, llDesktop, llLock, llOriginalPic, llWechat, rvPics, tvAction, tvOriginal);
    }
    // Turns the id into its resource name for the message; no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
