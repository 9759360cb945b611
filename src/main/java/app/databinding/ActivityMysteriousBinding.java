/*
 * Binds the activity_mysterious layout, a LinearLayout root with four required TextViews. Both
 * inflate overloads build the view tree and pass it to bind, which looks up each child by ID and
 * only then calls the private constructor. bind can also wrap a tree that was inflated elsewhere.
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

public final class ActivityMysteriousBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvPicUrl;

  @NonNull
  public final TextView tvUmengToken;

  @NonNull
  public final TextView tvVersion;

  private ActivityMysteriousBinding(@NonNull LinearLayout rootView, @NonNull TextView tvChannel,
      @NonNull TextView tvPicUrl, @NonNull TextView tvUmengToken, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.tvChannel = tvChannel;
    this.tvPicUrl = tvPicUrl;
    this.tvUmengToken = tvUmengToken;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMysteriousBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMysteriousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching the view, so
    // attaching is handled below in one place for both flag values.
    View root = inflater.inflate(R.layout.activity_mysterious, parent, false);
    // A true flag needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMysteriousBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID last looked up, so a break leaves it naming the first view that was
    // not found, and the message below reports that one view.
    missingId: {
      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_pic_url;
      TextView tvPicUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvPicUrl == null) {
        break missingId;
      }

      id = R.id.tv_umeng_token;
      TextView tvUmengToken = ViewBindings.findChildViewById(rootView, id);
      if (tvUmengToken == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new ActivityMysteriousBinding((LinearLayout) rootView, tvChannel, tvPicUrl,
          tvUmengToken, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
