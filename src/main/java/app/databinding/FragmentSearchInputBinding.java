/*
 * Binds the fragment_search_input layout: a LinearLayout root holding an AppBarLayout, a
 * CollapsingToolbarLayout, an ImageView, two LinearLayouts and two RecyclerViews. inflate creates
 * the tree from the layout resource and hands its root to bind. bind fetches all seven children by
 * id in a fixed order and returns a binding only if every one exists. Otherwise it throws with the
 * resource name of the first absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welsatec.fz.R;

public final class FragmentSearchInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ImageView btnHistoryClear;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final LinearLayout llHistoryHeader;

  @NonNull
  public final LinearLayout llSearch;

  /**
   * rvHistory and rvHotSearch are separate lists; no adapter or layout manager is set on either
   * here.
   */
  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvHotSearch;

  private FragmentSearchInputBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull ImageView btnHistoryClear,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull LinearLayout llHistoryHeader, @NonNull LinearLayout llSearch,
      @NonNull RecyclerView rvHistory, @NonNull RecyclerView rvHotSearch) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.btnHistoryClear = btnHistoryClear;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.llHistoryHeader = llHistoryHeader;
    this.llSearch = llSearch;
    this.rvHistory = rvHistory;
    this.rvHotSearch = rvHotSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the inflater never attaches the root here.
    View root = inflater.inflate(R.layout.fragment_search_input, parent, false);
    // When this is true, parent must be non-null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // Lookups run in the order appbar_layout, btn_history_clear, collapsing_toolbar_layout,
    // ll_history_header, ll_search, rv_history, rv_hot_search. Each searches the whole tree below
    // the root, so nesting in the layout does not matter. If only rv_hot_search is missing, six
    // lookups succeed and id ends as R.id.rv_hot_search.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.btn_history_clear;
      ImageView btnHistoryClear = ViewBindings.findChildViewById(rootView, id);
      if (btnHistoryClear == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      // A view with this id that is not a CollapsingToolbarLayout throws ClassCastException here,
      // not the missing-id error.
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.ll_history_header;
      LinearLayout llHistoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryHeader == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rv_hot_search;
      RecyclerView rvHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvHotSearch == null) {
        break missingId;
      }

      // The LinearLayout cast of the root is the last check.
      return new FragmentSearchInputBinding((LinearLayout) rootView, appbarLayout, btnHistoryClear,
          collapsingToolbarLayout, llHistoryHeader, llSearch, rvHistory, rvHotSearch);
    }
    // id is the last one tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
