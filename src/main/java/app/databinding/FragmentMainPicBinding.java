/*
 * Binds the fragment_main_pic layout to typed fields: a ConstraintLayout root holding two
 * ImageViews, a LinearLayout, a MagicIndicator and a ViewPager. inflate creates the tree and
 * passes its root to bind, which looks up each child by id in a fixed order and stops at the first
 * one that is absent. The binding only holds references and does not connect the indicator to the
 * pager.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welsatec.fz.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentMainPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCloseHomePop;

  @NonNull
  public final ImageView btnHomePop;

  @NonNull
  public final LinearLayout layoutHomePop;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  private FragmentMainPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCloseHomePop, @NonNull ImageView btnHomePop,
      @NonNull LinearLayout layoutHomePop, @NonNull MagicIndicator magicIndicator,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnCloseHomePop = btnCloseHomePop;
    this.btnHomePop = btnHomePop;
    this.layoutHomePop = layoutHomePop;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params for that container
    // without attaching it. The addView below attaches it only on request and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_main_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainPicBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // There are five lookups, in the order btn_close_home_pop, btn_home_pop, layout_home_pop,
    // magic_indicator, view_pager. For example, a layout lacking view_pager gets past four checks
    // and exits with id equal to R.id.view_pager.
    missingId: {
      id = R.id.btn_close_home_pop;
      ImageView btnCloseHomePop = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseHomePop == null) {
        break missingId;
      }

      id = R.id.btn_home_pop;
      ImageView btnHomePop = ViewBindings.findChildViewById(rootView, id);
      if (btnHomePop == null) {
        break missingId;
      }

      id = R.id.layout_home_pop;
      LinearLayout layoutHomePop = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomePop == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      // findChildViewById is generic, so this assignment casts. A view with this id that is of
      // another class throws ClassCastException instead of the missing-id error.
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root runs last, after every child is found.
      return new FragmentMainPicBinding((ConstraintLayout) rootView, btnCloseHomePop, btnHomePop,
          layoutHomePop, magicIndicator, viewPager);
    }
    // This is reached only by a break, with id set to the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
