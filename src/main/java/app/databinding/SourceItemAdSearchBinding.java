/*
 * Connects the source_item_ad_search layout to its single required child, a FrameLayout with ID
 * container inside a FrameLayout root. inflate creates the tree and calls bind, which throws a
 * NullPointerException naming that ID if the child is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class SourceItemAdSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up among the root's children, so it is a separate view from rootView even though both
   * are FrameLayouts.
   */
  @NonNull
  public final FrameLayout container;

  private SourceItemAdSearchBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SourceItemAdSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SourceItemAdSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.source_item_ad_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SourceItemAdSearchBinding bind(@NonNull View rootView) {
    // With only one child to find, the ID is used directly. No labeled block is needed to remember
    // which lookup failed.
    FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
    if (container == null) {
      String missingId = rootView.getResources().getResourceName(R.id.container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to FrameLayout only after container is found, so a missing child is
    // reported before a wrong root class.
    return new SourceItemAdSearchBinding((FrameLayout) rootView, container);
  }
}
