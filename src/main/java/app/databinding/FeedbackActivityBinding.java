/*
 * Holds typed references to each id'd view of the feedback layout, found once so screen code reads
 * fields instead of searching again. inflate loads the layout without letting the inflater attach
 * it, optionally adds it to a parent, and passes the layout root to bind. bind checks fifteen ids
 * in a fixed order inside one labeled block. It either builds the holder with all of them or stops
 * at the first absent id and throws a NullPointerException naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class FeedbackActivityBinding implements ViewBinding {
  /**
   * Layout root; bind casts it to LinearLayout, so a root of another type fails with
   * ClassCastException and no holder is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final AppCompatEditText contentInput;

  @NonNull
  public final ConstraintLayout feedbackHistoryLayout;

  @NonNull
  public final TextView feedbackHistoryText;

  @NonNull
  public final ImageView feedbackHistoryIcon;

  @NonNull
  public final ImageView telephoneServiceIcon;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Typed only as View, so any view class carrying this id is accepted; the other lookups get a
   * cast to their declared type at assignment.
   */
  @NonNull
  public final View newMessageRedPoint;

  @NonNull
  public final TextView newMessageText;

  @NonNull
  public final AppCompatEditText phoneNumberInput;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView submitFeedbackButton;

  @NonNull
  public final ConstraintLayout telephoneServiceLayout;

  @NonNull
  public final TextView telephoneServiceText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup
   * returned non-null.
   */
  private FeedbackActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull AppCompatEditText contentInput, @NonNull ConstraintLayout feedbackHistoryLayout,
      @NonNull TextView feedbackHistoryText, @NonNull ImageView feedbackHistoryIcon,
      @NonNull ImageView telephoneServiceIcon, @NonNull LinearLayout titleLayout,
      @NonNull View newMessageRedPoint, @NonNull TextView newMessageText,
      @NonNull AppCompatEditText phoneNumberInput, @NonNull Space space,
      @NonNull TextView submitFeedbackButton, @NonNull ConstraintLayout telephoneServiceLayout,
      @NonNull TextView telephoneServiceText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentInput = contentInput;
    this.feedbackHistoryLayout = feedbackHistoryLayout;
    this.feedbackHistoryText = feedbackHistoryText;
    this.feedbackHistoryIcon = feedbackHistoryIcon;
    this.telephoneServiceIcon = telephoneServiceIcon;
    this.titleLayout = titleLayout;
    this.newMessageRedPoint = newMessageRedPoint;
    this.newMessageText = newMessageText;
    this.phoneNumberInput = phoneNumberInput;
    this.space = space;
    this.submitFeedbackButton = submitFeedbackButton;
    this.telephoneServiceLayout = telephoneServiceLayout;
    this.telephoneServiceText = telephoneServiceText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build LayoutParams from, so the root's own
    // layout_width and layout_height attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the root gets LayoutParams generated for it, even when it is
    // not attached here.
    View root = inflater.inflate(R.layout.feedback_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // All lookups sit in one labeled block. Each success falls through to the next lookup, and any
    // null breaks out past the return with id still holding the id that failed.
    missingId: {
      // Lookups run in this order and stop at the first null, so only the earliest absent view is
      // reported; e.g. with content and space both missing, id ends as R.id.content and space is
      // never searched.
      id = R.id.btnBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content;
      // findChildViewById returns a generic type, so a view of the wrong class under this id fails
      // with ClassCastException here rather than with the missing-view message.
      AppCompatEditText contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
        break missingId;
      }

      id = R.id.feedback_history_layout;
      ConstraintLayout feedbackHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackHistoryLayout == null) {
        break missingId;
      }

      id = R.id.feedback_history_text;
      TextView feedbackHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackHistoryText == null) {
        break missingId;
      }

      id = R.id.icon_feedback_history;
      ImageView feedbackHistoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedbackHistoryIcon == null) {
        break missingId;
      }

      id = R.id.icon_telephone_service;
      ImageView telephoneServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (telephoneServiceIcon == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.new_message_red_point;
      View newMessageRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (newMessageRedPoint == null) {
        break missingId;
      }

      id = R.id.new_message_text;
      TextView newMessageText = ViewBindings.findChildViewById(rootView, id);
      if (newMessageText == null) {
        break missingId;
      }

      id = R.id.phone_number;
      AppCompatEditText phoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.submit_feedback_but;
      TextView submitFeedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (submitFeedbackButton == null) {
        break missingId;
      }

      id = R.id.telephone_service_layout;
      ConstraintLayout telephoneServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (telephoneServiceLayout == null) {
        break missingId;
      }

      id = R.id.telephone_service_text;
      TextView telephoneServiceText = ViewBindings.findChildViewById(rootView, id);
      if (telephoneServiceText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the argument order must match the
      // constructor, and same-typed neighbours such as the two ConstraintLayouts would compile
      // even if swapped.
      return new FeedbackActivityBinding((LinearLayout) rootView, backButton, contentInput,
          feedbackHistoryLayout, feedbackHistoryText, feedbackHistoryIcon, telephoneServiceIcon,
          titleLayout, newMessageRedPoint, newMessageText, phoneNumberInput, space,
          submitFeedbackButton, telephoneServiceLayout, telephoneServiceText, titleText);
    }
    // getResourceName returns the package:type/entry form, so a missing phone_number yields a
    // message ending in ":id/phone_number".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
