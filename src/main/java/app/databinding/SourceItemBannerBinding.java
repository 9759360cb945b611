/*
 * Connects the source_item_banner layout to its one required child, a Banner view, under a
 * CardView root. Either inflate overload creates the tree and passes it to bind. bind finds the
 * Banner by ID, throws a NullPointerException naming the ID if it is absent, and otherwise wraps
 * it with the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;
import com.youth.banner.Banner;

public final class SourceItemBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as com.youth.banner.Banner. The view with ID banner must be of that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Banner banner;

  private SourceItemBannerBinding(@NonNull CardView rootView, @NonNull Banner banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SourceItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SourceItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the CardView gets matching layout parameters.
    // The optional addView then keeps the returned root as the CardView itself.
    View root = inflater.inflate(R.layout.source_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SourceItemBannerBinding bind(@NonNull View rootView) {
    // A single lookup, so the failure branch can name R.id.banner directly instead of tracking the
    // ID in a variable.
    Banner banner = ViewBindings.findChildViewById(rootView, R.id.banner);
    if (banner == null) {
      String missingId = rootView.getResources().getResourceName(R.id.banner);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SourceItemBannerBinding((CardView) rootView, banner);
  }
}
