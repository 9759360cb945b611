/*
 * Wraps one notification-guide layout and holds typed references to its five large images, logo,
 * inner relative layout and title text, so callers need no repeated view lookups. An instance
 * comes from inflate, which builds the view tree and hands it to bind, or from bind on a tree the
 * caller already has; the private constructor is reached only from bind. bind returns only after
 * all eight child ids are found and otherwise throws, so the public fields are non-null on every
 * instance.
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

public final class CustomNotificationGuideLargeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed as FrameLayout because bind casts the
   * given root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLargeFive;

  @NonNull
  public final ImageView ivLargeFour;

  @NonNull
  public final ImageView ivLargeOne;

  @NonNull
  public final ImageView ivLargeThree;

  @NonNull
  public final ImageView ivLargeTwo;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views as given; bind has already checked each one for null before calling this.
   */
  private CustomNotificationGuideLargeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivLargeFive, @NonNull ImageView ivLargeFour,
      @NonNull ImageView ivLargeOne, @NonNull ImageView ivLargeThree,
      @NonNull ImageView ivLargeTwo, @NonNull ImageView ivLogo,
      @NonNull RelativeLayout parentLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLargeFive = ivLargeFive;
    this.ivLargeFour = ivLargeFour;
    this.ivLargeOne = ivLargeOne;
    this.ivLargeThree = ivLargeThree;
    this.ivLargeTwo = ivLargeTwo;
    this.ivLogo = ivLogo;
    this.parentLayout = parentLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root's own layout params from
   * the XML are not applied against any container.
   */
  @NonNull
  public static CustomNotificationGuideLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNotificationGuideLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root and not the
    // parent; the parent is still passed so the root gets layout params suited to it. Attaching
    // happens in the next step, and a null parent with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.custom_notification_guide_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the eight required children in a fixed order, writing each id into id before its
   * lookup, so a break leaves the failing id behind. For example, if iv_large_one is absent, five
   * and four are found, id stays at R.id.iv_large_one, the later lookups never run, and the
   * message names that id.
   */
  @NonNull
  public static CustomNotificationGuideLargeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_large_five;
      // The generic lookup takes its type from the assignment, so a view that has this id but is
      // not an ImageView fails here with a ClassCastException instead of returning null.
      ImageView ivLargeFive = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeFive == null) {
        break missingId;
      }

      id = R.id.iv_large_four;
      ImageView ivLargeFour = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeFour == null) {
        break missingId;
      }

      id = R.id.iv_large_one;
      ImageView ivLargeOne = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeOne == null) {
        break missingId;
      }

      id = R.id.iv_large_three;
      ImageView ivLargeThree = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeThree == null) {
        break missingId;
      }

      id = R.id.iv_large_two;
      ImageView ivLargeTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeTwo == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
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

      // Requires the passed root to be a FrameLayout; any other view class fails here with a
      // ClassCastException, even after every lookup has passed.
      return new CustomNotificationGuideLargeBinding((FrameLayout) rootView, ivLargeFive,
          ivLargeFour, ivLargeOne, ivLargeThree, ivLargeTwo, ivLogo, parentLayout, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message; the local
    // string may share the label's name because Java keeps labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
