/*
 * Binds the dialog_input_phone layout: inflate creates the view tree, and bind fetches an
 * EditText, an ImageView and a TextView under a FrameLayout root. The ImageView is found by
 * R.id.iv_cha but exposed as ivClear, so the layout id and the field name differ for that view.
 * bind throws with the resource name of the first view it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class DialogInputPhoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etContact;

  /**
   * This field is bound from R.id.iv_cha, not from an id matching its own name.
   */
  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvConfirm;

  private DialogInputPhoneBinding(@NonNull FrameLayout rootView, @NonNull EditText etContact,
      @NonNull ImageView ivClear, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.etContact = etContact;
    this.ivClear = ivClear;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params. Attaching happens by hand when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_input_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputPhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // The order is et_contact, iv_cha, tv_confirm. When et_contact is found but iv_cha is not, id
    // is left at R.id.iv_cha and the message reports iv_cha.
    missingId: {
      id = R.id.et_contact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.iv_cha;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The FrameLayout cast of the root runs only once all three children are found.
      return new DialogInputPhoneBinding((FrameLayout) rootView, etContact, ivClear, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
