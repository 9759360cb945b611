/*
 * Binds the views of the tab_main_bz layout. inflate creates the view tree from
 * R.layout.tab_main_bz and hands its root to bind. bind looks up each required child by id and
 * throws NullPointerException naming the first one that is absent. The root is held privately and
 * returned by getRoot as a CoordinatorLayout. The ten children are public final fields, typed to
 * match the layout.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.welsatec.fz.R;

/**
 * Holds the views of tab_main_bz, the wallpaper tab, rooted at a CoordinatorLayout.
 */
public final class TabMainBzBinding implements ViewBinding {
  /**
   * This is the layout's own root, returned by getRoot. bind casts whatever view it is given to
   * this type, so a root of another type throws ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView actionView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final TextView btnA;

  @NonNull
  public final TextView btnB;

  @NonNull
  public final ImageView ivSettings2;

  @NonNull
  public final LinearLayout layoutBanner;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The constructor is private, so instances come only from bind. bind passes each view only after
   * confirming it exists, which keeps every field here non-null.
   */
  private TabMainBzBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView actionView,
      @NonNull AppBarLayout appBar, @NonNull TextView btn1, @NonNull TextView btn2,
      @NonNull TextView btnA, @NonNull TextView btnB, @NonNull ImageView ivSettings2,
      @NonNull LinearLayout layoutBanner, @NonNull TextView tvSearch,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.appBar = appBar;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btnA = btnA;
    this.btnB = btnB;
    this.ivSettings2 = ivSettings2;
    this.layoutBanner = layoutBanner;
    this.tvSearch = tvSearch;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMainBzBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMainBzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards. This way bind receives the
    // layout's own root rather than the parent that inflating with attachment would return.
    View root = inflater.inflate(R.layout.tab_main_bz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMainBzBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up, so after a break it names the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.actionView;
      // Each lookup searches the root's descendants by id. The checks run in field order, so when
      // several views are missing only the first one is reported.
      TextView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn1;
      TextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btnA;
      TextView btnA = ViewBindings.findChildViewById(rootView, id);
      if (btnA == null) {
        break missingId;
      }

      id = R.id.btnB;
      TextView btnB = ViewBindings.findChildViewById(rootView, id);
      if (btnB == null) {
        break missingId;
      }

      id = R.id.ivSettings2;
      ImageView ivSettings2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings2 == null) {
        break missingId;
      }

      id = R.id.layoutBanner;
      LinearLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new TabMainBzBinding((CoordinatorLayout) rootView, actionView, appBar, btn1, btn2,
          btnA, btnB, ivSettings2, layoutBanner, tvSearch, viewPager);
    }
    // getResourceName gives the full package:type/entry form; for example, a missing viewPager is
    // named ending in id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
