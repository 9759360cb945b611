/*
 * Binds the feedback history layout: a LinearLayout root with a back button, a RecyclerView, a
 * title bar, and a text input with a send button. inflate loads the layout unattached, optionally
 * adds it to the given parent, and hands the root to bind. bind resolves six ids in order and
 * builds the holder. The first absent id ends the search with a NullPointerException naming that
 * id.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class FeedbackHistoryActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView sendButton;

  @NonNull
  public final AppCompatEditText sendContent;

  @NonNull
  public final TextView titleText;

  private FeedbackHistoryActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull RecyclerView historyList,
      @NonNull LinearLayout titleLayout, @NonNull TextView sendButton,
      @NonNull AppCompatEditText sendContent, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.historyList = historyList;
    this.titleLayout = titleLayout;
    this.sendButton = sendButton;
    this.sendContent = sendContent;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackHistoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackHistoryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens below, and a true flag with a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.feedback_history_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackHistoryActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id set to the lookup that failed, which the code after the block turns into
    // the error message.
    missingId: {
      id = R.id.btnBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.history_rv;
      // The generic result is cast to RecyclerView on assignment, so a different view class under
      // history_rv throws ClassCastException, not the missing-view error.
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.send_but;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.send_content;
      AppCompatEditText sendContent = ViewBindings.findChildViewById(rootView, id);
      if (sendContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The search is confined to this root, so btnBack, layoutTitle and tvTitle resolve here even
      // though other layouts reuse those ids.
      return new FeedbackHistoryActivityBinding((LinearLayout) rootView, backButton, historyList,
          titleLayout, sendButton, sendContent, titleText);
    }
    // For example, if send_but is absent, btnBack, history_rv and layoutTitle were found first,
    // and the message names the send_but entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
