/*
 * Binds the waiting dialog's layout, which has a FrameLayout root holding an OK text view, a
 * picture container and a progress text view. inflate creates the view tree and passes its root to
 * bind. bind finds all three children under that root in a fixed order. It either returns a
 * binding with every field set or throws a NullPointerException naming the first id it could not
 * find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class DrawWaitingDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnOK;

  @NonNull
  public final LinearLayout layoutPic;

  @NonNull
  public final TextView tvProgress;

  private DrawWaitingDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView btnOK,
      @NonNull LinearLayout layoutPic, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.btnOK = btnOK;
    this.layoutPic = layoutPic;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawWaitingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawWaitingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false and addView is called afterwards, so the parent only supplies layout
    // params during inflation; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.draw_waiting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawWaitingDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The order btnOK, layoutPic, tvProgress decides which id the error names when more than one
    // is missing.
    missingId: {
      id = R.id.btnOK;
      TextView btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.layoutPic;
      LinearLayout layoutPic = ViewBindings.findChildViewById(rootView, id);
      if (layoutPic == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, otherwise ClassCastException is
      // thrown.
      return new DrawWaitingDialogBinding((FrameLayout) rootView, btnOK, layoutPic, tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
