/*
 * Binds the user info layout: a LinearLayout root with a title bar and back button, an avatar
 * image, a nickname text, and two text views under btnLogoff and btnLogout. inflate loads the
 * layout unattached, optionally adds it to a parent, and calls bind. bind resolves seven ids in
 * order and either builds the holder or throws naming the first absent id.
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

public final class UserInfoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Bound to btnLogoff, a separate id from btnLogout below; both are TextView, so their order in
   * the constructor call is checked only by position.
   */
  @NonNull
  public final TextView logoffButton;

  @NonNull
  public final TextView logoutButton;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView titleText;

  private UserInfoActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView logoffButton, @NonNull TextView logoutButton,
      @NonNull ImageView avatarImage, @NonNull LinearLayout titleLayout,
      @NonNull TextView nicknameText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.logoffButton = logoffButton;
    this.logoutButton = logoutButton;
    this.avatarImage = avatarImage;
    this.titleLayout = titleLayout;
    this.nicknameText = nicknameText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns this layout's root, not the parent; the manual
    // addView afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.user_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The search is limited to this root, so btnBack, layoutTitle and tvTitle match this
      // layout's views even though the feedback layouts use the same ids.
      id = R.id.btnBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnLogoff;
      TextView logoffButton = ViewBindings.findChildViewById(rootView, id);
      if (logoffButton == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      TextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Every parameter after the root is a View subtype. Same-typed neighbours, such as the two
      // buttons or nicknameText and titleText, would compile if swapped and bind each field to the
      // wrong view.
      return new UserInfoActivityBinding((LinearLayout) rootView, backButton, logoffButton,
          logoutButton, avatarImage, titleLayout, nicknameText, titleText);
    }
    // For example, with ivAvatar missing, the first three lookups pass, id becomes R.id.ivAvatar,
    // and the message ends in ":id/ivAvatar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
