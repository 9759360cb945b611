/*
 * Finds the back button, four SwitchCompat toggles and the logout text under an inflated
 * setting_activity layout, and keeps them in final fields beside the LinearLayout root. inflate
 * builds the layout and passes it to bind, whose fixed-order lookups yield either a full binding
 * or a NullPointerException naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

/**
 * Handles to the back button, the four switches and the logout entry of setting_activity.
 */
public final class SettingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnBack;

  /**
   * The four toggles are typed SwitchCompat from AppCompat, so the layout must declare that class
   * or a subclass under each id. Their checked state is read and written by callers, not here.
   */
  @NonNull
  public final SwitchCompat switchWeface;

  @NonNull
  public final SwitchCompat switchWefaceQq;

  @NonNull
  public final SwitchCompat switchGlobalSkin;

  @NonNull
  public final SwitchCompat switchRecommend;

  @NonNull
  public final TextView tvLogout;

  /**
   * Private, and called only by bind after all six views were found non-null.
   */
  private SettingActivityBinding(@NonNull LinearLayout rootView, @NonNull View btnBack, @NonNull SwitchCompat switchWeface, @NonNull SwitchCompat switchWefaceQq, @NonNull SwitchCompat switchGlobalSkin, @NonNull SwitchCompat switchRecommend, @NonNull TextView tvLogout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.switchWeface = switchWeface;
    this.switchWefaceQq = switchWefaceQq;
    this.switchGlobalSkin = switchGlobalSkin;
    this.switchRecommend = switchRecommend;
    this.tvLogout = tvLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching; the parent only supplies layout params. With
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run back button, the four switches in field order, then tvLogout. The first miss
    // breaks out with id naming it, for example switchGlobalSkin if it and tvLogout are both
    // absent.
    missingId: {
      id = R.id.btnBack;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.switchWeface;
      SwitchCompat switchWeface = ViewBindings.findChildViewById(rootView, id);
      if (switchWeface == null) {
        break missingId;
      }

      id = R.id.switchWefaceQq;
      SwitchCompat switchWefaceQq = ViewBindings.findChildViewById(rootView, id);
      if (switchWefaceQq == null) {
        break missingId;
      }

      id = R.id.switchGlobalSkin;
      SwitchCompat switchGlobalSkin = ViewBindings.findChildViewById(rootView, id);
      if (switchGlobalSkin == null) {
        break missingId;
      }

      id = R.id.switchRecommend;
      SwitchCompat switchRecommend = ViewBindings.findChildViewById(rootView, id);
      if (switchRecommend == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      // The LinearLayout cast is the final check, reached only when every child was found.
      return new SettingActivityBinding((LinearLayout) rootView, btnBack, switchWeface, switchWefaceQq, switchGlobalSkin, switchRecommend, tvLogout);
    }
    // Resolves the id to its resource name so the message names the layout entry rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
