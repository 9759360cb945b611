/*
 * Binds the me_product_item_fake layout, which shares the bgItem, card and gapHead ids and view
 * types with me_product_item but has none of its text or tag views. inflate creates the tree and
 * hands its root to bind. bind fetches the three views by id and wraps them with the
 * ConstraintLayout root, or throws naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class MeProductItemFakeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgItem;

  @NonNull
  public final FrameLayout card;

  /**
   * This is a plain View, so the layout may use any widget class for gapHead.
   */
  @NonNull
  public final View gapHead;

  private MeProductItemFakeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgItem,
      @NonNull FrameLayout card, @NonNull View gapHead) {
    this.rootView = rootView;
    this.bgItem = bgItem;
    this.card = card;
    this.gapHead = gapHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeProductItemFakeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeProductItemFakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only sets layout params. addView attaches the root when asked and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.me_product_item_fake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeProductItemFakeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // Checks bgItem, card and gapHead in that order. If card is absent, id is R.id.card when the
    // block is left.
    missingId: {
      id = R.id.bgItem;
      ImageView bgItem = ViewBindings.findChildViewById(rootView, id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.card;
      FrameLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.gapHead;
      View gapHead = ViewBindings.findChildViewById(rootView, id);
      if (gapHead == null) {
        break missingId;
      }

      // The root cast runs after all three children are found.
      return new MeProductItemFakeBinding((ConstraintLayout) rootView, bgItem, card, gapHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
