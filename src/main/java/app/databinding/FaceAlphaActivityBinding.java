/*
 * Binds the face alpha screen's layout and exposes its ten required children, including a SeekBar,
 * a CardView, three image views and four text views, under a ConstraintLayout root. inflate builds
 * the tree and hands the root to bind. bind resolves each child by id in declaration order and
 * passes them all to the private constructor. If any id is not found, no binding is created and a
 * NullPointerException names the first missing id, so code holding a binding can use every field
 * without null checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class FaceAlphaActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOk;

  /**
   * CardView is written with its full package name because it is not imported.
   */
  @NonNull
  public final androidx.cardview.widget.CardView card;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSomeApp;

  @NonNull
  public final ImageView ivSource;

  @NonNull
  public final FrameLayout layoutTitle;

  @NonNull
  public final SeekBar seek;

  @NonNull
  public final TextView tagAlpha;

  @NonNull
  public final TextView tvPro;

  @NonNull
  public final TextView tvTitle;

  private FaceAlphaActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnOk,
      @NonNull androidx.cardview.widget.CardView card, @NonNull ImageView ivBack,
      @NonNull ImageView ivSomeApp, @NonNull ImageView ivSource,
      @NonNull FrameLayout layoutTitle, @NonNull SeekBar seek, @NonNull TextView tagAlpha,
      @NonNull TextView tvPro, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.card = card;
    this.ivBack = ivBack;
    this.ivSomeApp = ivSomeApp;
    this.ivSource = ivSource;
    this.layoutTitle = layoutTitle;
    this.seek = seek;
    this.tagAlpha = tagAlpha;
    this.tvPro = tvPro;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceAlphaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceAlphaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false during inflation; the root is added to parent afterwards only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.face_alpha_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceAlphaActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Ten lookups run from btnOk to tvTitle; if ivSource and tvPro are both missing, the message
    // names ivSource because it comes first.
    missingId: {
      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.card;
      // The declared type of each local decides the type of the result; if the view found under
      // this id has another class, a ClassCastException is thrown on this assignment instead of
      // the null check failing.
      androidx.cardview.widget.CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSomeApp;
      ImageView ivSomeApp = ViewBindings.findChildViewById(rootView, id);
      if (ivSomeApp == null) {
        break missingId;
      }

      id = R.id.ivSource;
      ImageView ivSource = ViewBindings.findChildViewById(rootView, id);
      if (ivSource == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      FrameLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.seek;
      SeekBar seek = ViewBindings.findChildViewById(rootView, id);
      if (seek == null) {
        break missingId;
      }

      id = R.id.tagAlpha;
      TextView tagAlpha = ViewBindings.findChildViewById(rootView, id);
      if (tagAlpha == null) {
        break missingId;
      }

      id = R.id.tvPro;
      TextView tvPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPro == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FaceAlphaActivityBinding((ConstraintLayout) rootView, btnOk, card, ivBack,
          ivSomeApp, ivSource, layoutTitle, seek, tagAlpha, tvPro, tvTitle);
    }
    // getResourceName gives the id in package:type/entry form, so the message ends with something
    // like id/tvPro, which makes the missing view easy to find in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
