/*
 * Binds the source_list_fragment layout, whose root is a SmartRefreshLayout holding a FrameLayout
 * empty view and a RecyclerView. The inflate overloads build the tree and pass it to bind. bind
 * requires both children and reuses the root as the refresh layout, so the refresh layout needs no
 * lookup and cannot be the cause of a failure.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SourceListFragmentBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final FrameLayout emptyView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private SourceListFragmentBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull FrameLayout emptyView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SourceListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SourceListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies only layout parameters here, and attachment is left to the
    // addView call below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.source_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SourceListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The emptyView field is filled from the view with ID fEmpty, so the field name and the
      // layout ID differ.
      id = R.id.fEmpty;
      FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The root view itself is the refresh layout
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // recyclerView comes from ID rv, and a failure here reports rv because id was set just
      // before the lookup.
      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The first and third arguments are the same object, so getRoot and refreshLayout both
      // return the root; a root that is not a SmartRefreshLayout has already failed at the earlier
      // cast.
      return new SourceListFragmentBinding((SmartRefreshLayout) rootView, emptyView, refreshLayout,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
