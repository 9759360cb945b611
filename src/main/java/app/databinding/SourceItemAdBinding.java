/*
 * Connects the source_item_ad layout, with a CardView root, to nine required children. These are
 * plain layouts, images and texts, plus GdtAdContainer and MediaView views. inflate builds the
 * tree and passes the root to bind. bind finds every child by ID before constructing the holder,
 * so its fields are never null. The first missing ID aborts binding with a NullPointerException
 * naming that resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;
import com.welsatec.fz.widget.GdtAdContainer;
import com.qq.e.ads.nativ.MediaView;

public final class SourceItemAdBinding implements ViewBinding {
  /**
   * Declared as CardView because bind casts the incoming root to that class; any other root class
   * makes bind throw ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout adsParentLayout;

  /**
   * Typed as GdtAdContainer, so the view with ID gdt_container must be an instance of that class
   * or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final GdtAdContainer gdtContainer;

  /**
   * Typed as MediaView, imported from com.qq.e.ads.nativ. The same class rule applies to the view
   * with ID gdt_media_view.
   */
  @NonNull
  public final MediaView gdtMediaView;

  @NonNull
  public final ImageView imageAdsCover;

  @NonNull
  public final ImageView imageAdsLogo;

  @NonNull
  public final LinearLayout llAd;

  @NonNull
  public final RelativeLayout rlImageFeed;

  @NonNull
  public final TextView tvAdsDesc;

  @NonNull
  public final TextView tvAdsTitle;

  private SourceItemAdBinding(@NonNull CardView rootView, @NonNull LinearLayout adsParentLayout,
      @NonNull GdtAdContainer gdtContainer, @NonNull MediaView gdtMediaView,
      @NonNull ImageView imageAdsCover, @NonNull ImageView imageAdsLogo,
      @NonNull LinearLayout llAd, @NonNull RelativeLayout rlImageFeed,
      @NonNull TextView tvAdsDesc, @NonNull TextView tvAdsTitle) {
    this.rootView = rootView;
    this.adsParentLayout = adsParentLayout;
    this.gdtContainer = gdtContainer;
    this.gdtMediaView = gdtMediaView;
    this.imageAdsCover = imageAdsCover;
    this.imageAdsLogo = imageAdsLogo;
    this.llAd = llAd;
    this.rlImageFeed = rlImageFeed;
    this.tvAdsDesc = tvAdsDesc;
    this.tvAdsTitle = tvAdsTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SourceItemAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SourceItemAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced false here so the inflater returns the CardView root, not parent. When
    // attachToParent is true, the root is added afterwards and parent must be non-null.
    View root = inflater.inflate(R.layout.source_item_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SourceItemAdBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its ID in id before searching, so breaking at the first null leaves the
    // right ID for the error below. For example, if ll_ad is missing, the error names ll_ad after
    // the first five views were found.
    missingId: {
      id = R.id.ads_parent_layout;
      LinearLayout adsParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsParentLayout == null) {
        break missingId;
      }

      id = R.id.gdt_container;
      // The generic lookup casts at assignment. A view with this ID of the wrong class fails with
      // ClassCastException instead of the missing-view error.
      GdtAdContainer gdtContainer = ViewBindings.findChildViewById(rootView, id);
      if (gdtContainer == null) {
        break missingId;
      }

      id = R.id.gdt_media_view;
      MediaView gdtMediaView = ViewBindings.findChildViewById(rootView, id);
      if (gdtMediaView == null) {
        break missingId;
      }

      id = R.id.image_ads_cover;
      ImageView imageAdsCover = ViewBindings.findChildViewById(rootView, id);
      if (imageAdsCover == null) {
        break missingId;
      }

      id = R.id.image_ads_logo;
      ImageView imageAdsLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageAdsLogo == null) {
        break missingId;
      }

      id = R.id.ll_ad;
      LinearLayout llAd = ViewBindings.findChildViewById(rootView, id);
      if (llAd == null) {
        break missingId;
      }

      id = R.id.rl_image_feed;
      RelativeLayout rlImageFeed = ViewBindings.findChildViewById(rootView, id);
      if (rlImageFeed == null) {
        break missingId;
      }

      id = R.id.tv_ads_desc;
      TextView tvAdsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAdsDesc == null) {
        break missingId;
      }

      id = R.id.tv_ads_title;
      TextView tvAdsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdsTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The CardView cast is the final check before
      // the holder is built.
      return new SourceItemAdBinding((CardView) rootView, adsParentLayout, gdtContainer,
          gdtMediaView, imageAdsCover, imageAdsLogo, llAd, rlImageFeed, tvAdsDesc, tvAdsTitle);
    }
    // Converts the failed numeric ID into its resource name so the exception message identifies
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
