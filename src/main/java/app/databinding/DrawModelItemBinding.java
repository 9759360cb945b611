/*
 * Finds the card, image and name views under an inflated draw_model_item layout and keeps them
 * beside the LinearLayout root. Both inflate overloads lead to bind's ordered lookups, and all
 * three views must be present or a NullPointerException names the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

/**
 * Handles to draw_model_item, one option card (a drawing model or a proportion): the card whose
 * selected state shows the choice, its image and its name.
 */
public final class DrawModelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding holds no state of its own; any selection shown on card is set by callers through
   * this reference.
   */
  @NonNull
  public final FrameLayout card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  private DrawModelItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout card,
      @NonNull ImageView image, @NonNull TextView name) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawModelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container. A caller that has the
    // container can use the three-argument overload with attachToParent false instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawModelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.draw_model_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawModelItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first null lookup breaks out with id set to it, so a missing card is reported before
      // image or name are searched.
      id = R.id.card;
      FrameLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast runs after all three lookups, and a root that is not a LinearLayout throws a
      // ClassCastException here.
      return new DrawModelItemBinding((LinearLayout) rootView, card, image, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
