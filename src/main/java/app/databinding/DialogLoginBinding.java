/*
 * Finds the close button, agreement tick, login button and agreement text under an inflated
 * dialog_login layout, and keeps them beside the LinearLayout root. inflate builds the layout and
 * passes it to bind, the only caller of the private constructor, so a binding exists only when all
 * four views were found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

/**
 * Handles to the close button, agreement tick, login button and agreement text of dialog_login.
 */
public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnClose;

  /**
   * checkAgreement is typed ImageView, so bind throws a ClassCastException if the layout puts
   * another view class under that id.
   */
  @NonNull
  public final ImageView checkAgreement;

  @NonNull
  public final View btnLogin;

  @NonNull
  public final TextView tvAgreement;

  private DialogLoginBinding(@NonNull LinearLayout rootView, @NonNull View btnClose, @NonNull ImageView checkAgreement, @NonNull View btnLogin, @NonNull TextView tvAgreement) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.checkAgreement = checkAgreement;
    this.btnLogin = btnLogin;
    this.tvAgreement = tvAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching, and the parent only supplies layout params. With
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw with id still naming that view; lookups go close, tick,
    // login, text, so an earlier miss hides any later one.
    missingId: {
      id = R.id.btnClose;
      View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.checkAgreement;
      ImageView checkAgreement = ViewBindings.findChildViewById(rootView, id);
      if (checkAgreement == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      View btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      return new DialogLoginBinding((LinearLayout) rootView, btnClose, checkAgreement, btnLogin, tvAgreement);
    }
    // Builds the message from the resource name of the missing id and throws rather than return a
    // partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
