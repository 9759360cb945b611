/*
 * Wraps the small variant of the notification-guide layout and holds typed references to its logo,
 * five small images, inner relative layout and title text. inflate builds the view tree and passes
 * it to bind, and bind can also be called directly on an existing tree; only bind reaches the
 * private constructor. bind checks all eight ids before it builds an instance, so any instance it
 * returns carries only non-null fields, and a missing child ends in an exception instead.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class CustomNotificationGuideSmallBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast is what guarantees it is a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSmallFive;

  @NonNull
  public final ImageView ivSmallFour;

  @NonNull
  public final ImageView ivSmallOne;

  @NonNull
  public final ImageView ivSmallThree;

  @NonNull
  public final ImageView ivSmallTwo;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Copies the views as given; bind has already null-checked each one.
   */
  private CustomNotificationGuideSmallBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivLogo, @NonNull ImageView ivSmallFive, @NonNull ImageView ivSmallFour,
      @NonNull ImageView ivSmallOne, @NonNull ImageView ivSmallThree,
      @NonNull ImageView ivSmallTwo, @NonNull RelativeLayout parentLayout,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivSmallFive = ivSmallFive;
    this.ivSmallFour = ivSmallFour;
    this.ivSmallOne = ivSmallOne;
    this.ivSmallThree = ivSmallThree;
    this.ivSmallTwo = ivSmallTwo;
    this.parentLayout = parentLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root is sized without a container's
   * layout params.
   */
  @NonNull
  public static CustomNotificationGuideSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNotificationGuideSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return this layout's root, not the parent;
    // the parent only shapes the root's layout params. The manual addView below does the
    // attaching, and it throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.custom_notification_guide_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in a fixed order, starting with the logo, and sets id before each lookup
   * so a break carries the id that failed. For example, if only iv_small_five is missing, the logo
   * is found, id is left at R.id.iv_small_five, the other six lookups are skipped, and the
   * exception names iv_small_five.
   */
  @NonNull
  public static CustomNotificationGuideSmallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_logo;
      // The lookup's result type comes from this assignment, so a view with the right id but a
      // different class throws a ClassCastException here.
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_small_five;
      ImageView ivSmallFive = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallFive == null) {
        break missingId;
      }

      id = R.id.iv_small_four;
      ImageView ivSmallFour = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallFour == null) {
        break missingId;
      }

      id = R.id.iv_small_one;
      ImageView ivSmallOne = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallOne == null) {
        break missingId;
      }

      id = R.id.iv_small_three;
      ImageView ivSmallThree = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallThree == null) {
        break missingId;
      }

      id = R.id.iv_small_two;
      ImageView ivSmallTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallTwo == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws a ClassCastException once all lookups
      // have passed.
      return new CustomNotificationGuideSmallBinding((FrameLayout) rootView, ivLogo, ivSmallFive,
          ivSmallFour, ivSmallOne, ivSmallThree, ivSmallTwo, parentLayout, tvTitle);
    }
    // Converts the int id into its package-qualified resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
