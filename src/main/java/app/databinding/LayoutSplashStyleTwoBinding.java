/*
 * Binds the second splash layout, whose FrameLayout root holds ads_parent_layout, a
 * GdtAdContainer, cover and logo images, and a skip text view. inflate loads it unattached and
 * optionally adds it to a parent before handing the root to bind. bind resolves five child ids in
 * order and throws with the first missing one's name. The root is exposed twice, through getRoot
 * and the rootContainer field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;
import com.welsatec.fz.widget.GdtAdContainer;

public final class LayoutSplashStyleTwoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout adsParentLayout;

  @NonNull
  public final GdtAdContainer gdtContainer;

  @NonNull
  public final ImageView adsCoverImage;

  @NonNull
  public final ImageView adsLogoImage;

  /**
   * The same object as rootView, held in a public field so callers can reach the root without
   * getRoot.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final TextView skipView;

  private LayoutSplashStyleTwoBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout adsParentLayout, @NonNull GdtAdContainer gdtContainer,
      @NonNull ImageView adsCoverImage, @NonNull ImageView adsLogoImage,
      @NonNull FrameLayout rootContainer, @NonNull TextView skipView) {
    this.rootView = rootView;
    this.adsParentLayout = adsParentLayout;
    this.gdtContainer = gdtContainer;
    this.adsCoverImage = adsCoverImage;
    this.adsLogoImage = adsLogoImage;
    this.rootContainer = rootContainer;
    this.skipView = skipView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashStyleTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashStyleTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_splash_style_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashStyleTwoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups run in this order, so with several views missing only the earliest one in the
    // sequence is reported.
    missingId: {
      id = R.id.ads_parent_layout;
      ConstraintLayout adsParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsParentLayout == null) {
        break missingId;
      }

      id = R.id.gdt_container;
      GdtAdContainer gdtContainer = ViewBindings.findChildViewById(rootView, id);
      if (gdtContainer == null) {
        break missingId;
      }

      id = R.id.image_ads_cover;
      ImageView adsCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (adsCoverImage == null) {
        break missingId;
      }

      id = R.id.image_ads_logo;
      ImageView adsLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (adsLogoImage == null) {
        break missingId;
      }

      // The container is the root itself, so it comes from a cast rather than findChildViewById,
      // which searches only descendants; this step sets no id and cannot reach the missing-view
      // path.
      FrameLayout rootContainer = (FrameLayout) rootView;

      // If skip_view is absent, id now names skip_view, so the message reports it and not the root
      // cast above.
      id = R.id.skip_view;
      TextView skipView = ViewBindings.findChildViewById(rootView, id);
      if (skipView == null) {
        break missingId;
      }

      // Both FrameLayout arguments are the same root object, passed once as rootView and once as
      // rootContainer.
      return new LayoutSplashStyleTwoBinding((FrameLayout) rootView, adsParentLayout, gdtContainer,
          adsCoverImage, adsLogoImage, rootContainer, skipView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
