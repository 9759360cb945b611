/*
 * Connects the item_feedback_history layout to typed references for six child views under a
 * FrameLayout root. inflate creates the tree from the layout and delegates to bind, which finds
 * each child by ID in a set order. bind fails fast with a NullPointerException naming the first
 * absent view. The returned holder keeps the same view objects, so changes through its fields act
 * on the live tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class ItemFeedbackHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView chatTime;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout contentLay;

  @NonNull
  public final ImageView headImage;

  /**
   * Typed as ConstraintLayout even though headImage is exposed separately; both are separate
   * lookups on the same root.
   */
  @NonNull
  public final ConstraintLayout headImgLayout;

  @NonNull
  public final TextView userName;

  private ItemFeedbackHistoryBinding(@NonNull FrameLayout rootView, @NonNull TextView chatTime,
      @NonNull TextView content, @NonNull LinearLayout contentLay, @NonNull ImageView headImage,
      @NonNull ConstraintLayout headImgLayout, @NonNull TextView userName) {
    this.rootView = rootView;
    this.chatTime = chatTime;
    this.content = content;
    this.contentLay = contentLay;
    this.headImage = headImage;
    this.headImgLayout = headImgLayout;
    this.userName = userName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater drops the layout_* attributes of the root element, so the
    // caller must supply layout parameters when placing the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, the root's XML width and height become parameters of the parent's
    // type; attach stays false here so the returned view is the item root that bind expects.
    View root = inflater.inflate(R.layout.item_feedback_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order chat_time, content, content_lay, head_image, head_img_layout,
    // user_name. Because id is overwritten before each one, a break leaves it naming the failing
    // view, e.g. head_image if the first three succeed.
    missingId: {
      id = R.id.chat_time;
      TextView chatTime = ViewBindings.findChildViewById(rootView, id);
      if (chatTime == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The resource ID content_lay feeds the field contentLay. The snake_case XML IDs map one to
      // one onto the camelCase fields.
      id = R.id.content_lay;
      LinearLayout contentLay = ViewBindings.findChildViewById(rootView, id);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.head_image;
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.head_img_layout;
      ConstraintLayout headImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (headImgLayout == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Only reached with all six views found. The root must be a FrameLayout or the cast throws
      // ClassCastException.
      return new ItemFeedbackHistoryBinding((FrameLayout) rootView, chatTime, content, contentLay,
          headImage, headImgLayout, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
