/*
 * Binds the face tab's layout: a LinearLayout root with three text tabs, each paired with an
 * indicator view, search and settings icons, a search bar container and a ViewPager. inflate
 * creates the tree and passes the root to bind. bind resolves all ten children by id in
 * declaration order and builds the binding through the private constructor. If any id is absent, a
 * NullPointerException names the first one, so each field of a returned binding is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welsatec.fz.R;

public final class TabMainFaceFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnA;

  @NonNull
  public final TextView btnB;

  @NonNull
  public final TextView btnC;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageView btnSettings;

  /**
   * The indicators are typed as plain View, so any view class with this id is accepted; only a
   * missing id fails.
   */
  @NonNull
  public final View indicatorA;

  @NonNull
  public final View indicatorB;

  @NonNull
  public final View indicatorC;

  @NonNull
  public final ConstraintLayout layoutSearch;

  /**
   * This is the androidx.viewpager ViewPager, so the view under this id must be that class or a
   * subclass.
   */
  @NonNull
  public final ViewPager viewPager;

  private TabMainFaceFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView btnA,
      @NonNull TextView btnB, @NonNull TextView btnC, @NonNull ImageView btnSearch,
      @NonNull ImageView btnSettings, @NonNull View indicatorA, @NonNull View indicatorB,
      @NonNull View indicatorC, @NonNull ConstraintLayout layoutSearch,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnA = btnA;
    this.btnB = btnB;
    this.btnC = btnC;
    this.btnSearch = btnSearch;
    this.btnSettings = btnSettings;
    this.indicatorA = indicatorA;
    this.indicatorB = indicatorB;
    this.indicatorC = indicatorC;
    this.layoutSearch = layoutSearch;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMainFaceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMainFaceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added to parent afterwards only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.tab_main_face_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMainFaceFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups follow the order btnA through viewPager; if btnSettings and layoutSearch are both
    // missing, the message names btnSettings.
    missingId: {
      id = R.id.btnA;
      TextView btnA = ViewBindings.findChildViewById(rootView, id);
      if (btnA == null) {
        break missingId;
      }

      id = R.id.btnB;
      TextView btnB = ViewBindings.findChildViewById(rootView, id);
      if (btnB == null) {
        break missingId;
      }

      id = R.id.btnC;
      TextView btnC = ViewBindings.findChildViewById(rootView, id);
      if (btnC == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.indicatorA;
      // Because the local is a plain View, no ClassCastException can come from this assignment;
      // the null check is the only test.
      View indicatorA = ViewBindings.findChildViewById(rootView, id);
      if (indicatorA == null) {
        break missingId;
      }

      id = R.id.indicatorB;
      View indicatorB = ViewBindings.findChildViewById(rootView, id);
      if (indicatorB == null) {
        break missingId;
      }

      id = R.id.indicatorC;
      View indicatorC = ViewBindings.findChildViewById(rootView, id);
      if (indicatorC == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      ConstraintLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new TabMainFaceFragmentBinding((LinearLayout) rootView, btnA, btnB, btnC, btnSearch,
          btnSettings, indicatorA, indicatorB, indicatorC, layoutSearch, viewPager);
    }
    // id still holds the last value assigned before the break, which is the id of the first child
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
