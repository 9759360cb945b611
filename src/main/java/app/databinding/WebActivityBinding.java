/*
 * Binds web_activity's views. inflate creates the tree and hands its root to bind, which finds the
 * back button, title and WebView by id and throws NullPointerException naming the first one
 * missing. The LinearLayout root comes back through getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

/**
 * Handles to the back button, title and web view of web_activity.
 */
public final class WebActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so a view of any type with id btnBack satisfies bind.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  private WebActivityBinding(@NonNull LinearLayout rootView, @NonNull View btnBack,
      @NonNull TextView tvTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so bind gets this layout's own root, which it
    // casts to LinearLayout.
    View root = inflater.inflate(R.layout.web_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebActivityBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor and reports the id last assigned. The
    // lookups run in the order btnBack, tvTitle, webView.
    missingId: {
      id = R.id.btnBack;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebActivityBinding((LinearLayout) rootView, btnBack, tvTitle, webView);
    }
    // For example, a layout lacking tvTitle throws with its full resource name, ending in
    // id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
