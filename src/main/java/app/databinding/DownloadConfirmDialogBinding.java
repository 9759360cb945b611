/*
 * Inflates or binds the download_confirm_dialog layout and holds final references to its views.
 * Both inflate overloads inflate the layout resource and hand the root to bind. bind looks up each
 * required child by id and throws if one is absent, so a returned binding never holds a null view.
 * The root must be a LinearLayout, and theView is that same root object rather than a separate
 * child.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class DownloadConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final Button confirm;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final FrameLayout holder;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button reload;

  /**
   * Same object as rootView, so changes made through theView and through getRoot() affect one
   * view.
   */
  @NonNull
  public final LinearLayout theView;

  @NonNull
  public final TextView tvAppName;

  private DownloadConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull Button confirm, @NonNull LinearLayout content, @NonNull FrameLayout holder,
      @NonNull ProgressBar progressBar, @NonNull Button reload, @NonNull LinearLayout theView,
      @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.close = close;
    this.confirm = confirm;
    this.content = content;
    this.holder = holder;
    this.progressBar = progressBar;
    this.reload = reload;
    this.theView = theView;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root by hand afterwards, so bind always receives
   * the layout's own root rather than the parent; parent is still passed so the root gets layout
   * params from it. parent must be non-null when attachToParent is true, because addView is called
   * on it.
   */
  @NonNull
  public static DownloadConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.download_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadConfirmDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // Any break jumps past the block with id still set to the failed lookup; e.g. if close and
    // confirm resolve but content does not, the message names download_confirm_content.
    missingId: {
      id = R.id.download_confirm_close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.download_confirm_confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.download_confirm_content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.download_confirm_holder;
      FrameLayout holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.download_confirm_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.download_confirm_reload_button;
      Button reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      // Not looked up: the root itself is reused. This cast, like the one below, throws
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout theView = (LinearLayout) rootView;

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      return new DownloadConfirmDialogBinding((LinearLayout) rootView, close, confirm, content,
          holder, progressBar, reload, theView, tvAppName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
