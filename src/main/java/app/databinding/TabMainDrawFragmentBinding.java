/*
 * Binds the drawing tab's layout, a NestedScrollView root with seventeen required children: a
 * prompt field with clear and submit controls, picture upload and delete views, three test
 * buttons, three RecyclerViews and a SeekBar with its progress label. inflate builds the tree and
 * passes the root to bind. bind resolves each child in declaration order and hands them to the
 * private constructor. A missing child throws a NullPointerException naming its id, so every field
 * of a returned binding is set. The binding only stores references and configures none of these
 * views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class TabMainDrawFragmentBinding implements ViewBinding {
  /**
   * The root is a NestedScrollView, so getRoot returns that type and callers can scroll it without
   * a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView btnDeletePic;

  @NonNull
  public final ImageView btnPicQuestion;

  @NonNull
  public final TextView btnPromptClear;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final Button btnTest1;

  @NonNull
  public final Button btnTest2;

  @NonNull
  public final Button btnTest3;

  @NonNull
  public final EditText etPrompt;

  @NonNull
  public final FrameLayout layoutPic;

  @NonNull
  public final LinearLayout layoutUpload;

  @NonNull
  public final ImageView picAdd;

  @NonNull
  public final ImageView picUploaded;

  /**
   * bind only stores these RecyclerView references; no adapter or layout manager is set here, so
   * the caller must supply them.
   */
  @NonNull
  public final RecyclerView rvEg;

  @NonNull
  public final RecyclerView rvModel;

  @NonNull
  public final RecyclerView rvProportion;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvSeekProgress;

  private TabMainDrawFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView btnDeletePic, @NonNull ImageView btnPicQuestion,
      @NonNull TextView btnPromptClear, @NonNull TextView btnSubmit, @NonNull Button btnTest1,
      @NonNull Button btnTest2, @NonNull Button btnTest3, @NonNull EditText etPrompt,
      @NonNull FrameLayout layoutPic, @NonNull LinearLayout layoutUpload,
      @NonNull ImageView picAdd, @NonNull ImageView picUploaded, @NonNull RecyclerView rvEg,
      @NonNull RecyclerView rvModel, @NonNull RecyclerView rvProportion,
      @NonNull SeekBar seekBar, @NonNull TextView tvSeekProgress) {
    this.rootView = rootView;
    this.btnDeletePic = btnDeletePic;
    this.btnPicQuestion = btnPicQuestion;
    this.btnPromptClear = btnPromptClear;
    this.btnSubmit = btnSubmit;
    this.btnTest1 = btnTest1;
    this.btnTest2 = btnTest2;
    this.btnTest3 = btnTest3;
    this.etPrompt = etPrompt;
    this.layoutPic = layoutPic;
    this.layoutUpload = layoutUpload;
    this.picAdd = picAdd;
    this.picUploaded = picUploaded;
    this.rvEg = rvEg;
    this.rvModel = rvModel;
    this.rvProportion = rvProportion;
    this.seekBar = seekBar;
    this.tvSeekProgress = tvSeekProgress;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMainDrawFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMainDrawFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false while inflating and the root is added to parent afterwards only when
    // requested; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.tab_main_draw_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMainDrawFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Seventeen lookups run from btnDeletePic to tvSeekProgress in this order; if etPrompt and
    // rvModel are both missing, the message names etPrompt because it is checked first.
    missingId: {
      id = R.id.btnDeletePic;
      ImageView btnDeletePic = ViewBindings.findChildViewById(rootView, id);
      if (btnDeletePic == null) {
        break missingId;
      }

      id = R.id.btnPicQuestion;
      ImageView btnPicQuestion = ViewBindings.findChildViewById(rootView, id);
      if (btnPicQuestion == null) {
        break missingId;
      }

      id = R.id.btnPromptClear;
      TextView btnPromptClear = ViewBindings.findChildViewById(rootView, id);
      if (btnPromptClear == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnTest1;
      // Unlike btnPromptClear and btnSubmit, the test controls are typed Button, so the view with
      // this id must be a Button or a subclass, or this assignment throws ClassCastException.
      Button btnTest1 = ViewBindings.findChildViewById(rootView, id);
      if (btnTest1 == null) {
        break missingId;
      }

      id = R.id.btnTest2;
      Button btnTest2 = ViewBindings.findChildViewById(rootView, id);
      if (btnTest2 == null) {
        break missingId;
      }

      id = R.id.btnTest3;
      Button btnTest3 = ViewBindings.findChildViewById(rootView, id);
      if (btnTest3 == null) {
        break missingId;
      }

      id = R.id.etPrompt;
      EditText etPrompt = ViewBindings.findChildViewById(rootView, id);
      if (etPrompt == null) {
        break missingId;
      }

      // R.id.layoutPic is also used by the waiting dialog's layout, but the search is limited to
      // this root, so the same id in another layout does not conflict.
      id = R.id.layoutPic;
      FrameLayout layoutPic = ViewBindings.findChildViewById(rootView, id);
      if (layoutPic == null) {
        break missingId;
      }

      id = R.id.layoutUpload;
      LinearLayout layoutUpload = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpload == null) {
        break missingId;
      }

      id = R.id.picAdd;
      ImageView picAdd = ViewBindings.findChildViewById(rootView, id);
      if (picAdd == null) {
        break missingId;
      }

      id = R.id.picUploaded;
      ImageView picUploaded = ViewBindings.findChildViewById(rootView, id);
      if (picUploaded == null) {
        break missingId;
      }

      id = R.id.rvEg;
      RecyclerView rvEg = ViewBindings.findChildViewById(rootView, id);
      if (rvEg == null) {
        break missingId;
      }

      id = R.id.rvModel;
      RecyclerView rvModel = ViewBindings.findChildViewById(rootView, id);
      if (rvModel == null) {
        break missingId;
      }

      id = R.id.rvProportion;
      RecyclerView rvProportion = ViewBindings.findChildViewById(rootView, id);
      if (rvProportion == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvSeekProgress;
      TextView tvSeekProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a NestedScrollView.
      return new TabMainDrawFragmentBinding((NestedScrollView) rootView, btnDeletePic,
          btnPicQuestion, btnPromptClear, btnSubmit, btnTest1, btnTest2, btnTest3, etPrompt,
          layoutPic, layoutUpload, picAdd, picUploaded, rvEg, rvModel, rvProportion, seekBar,
          tvSeekProgress);
    }
    // Reached only from one of the breaks above, so id holds exactly the first id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
