/*
 * Wraps the world-channel chat layout, whose root is a CustomLinearLayout. inflate looks up the
 * input row, send controls, list views and buttons by ID, treating all but the report button as
 * required. It passes the root twice, as rootView and as llMain, to the private constructor, which
 * stores the fields. The constructor also adds btnPhrases through a separate lookup. A missing
 * required view throws a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.android.widget.CustomLinearLayout;
import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBindings;

public final class WorldChannelFragmentBinding implements androidx.viewbinding.ViewBinding {
  public final CustomLinearLayout rootView;

  public final ImageView btnOpen;

  public final ImageView btnOpenIndex;

  public final LinearLayout btnPhreses;

  /**
   * May be null: its lookup is not required.
   */
  public final Button btnReport;

  public final ImageView ivSend;

  public final LinearLayout llEmpty;

  public final LinearLayout llInput;

  public final LinearLayout llSend;

  public final RecyclerView recyclerView;

  public final RecyclerView rvMsg;

  public final EditText tvInput;

  public final TextView tvSend;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final TextView btnPhrases;

  /**
   * llMain is the same object as rootView and is not stored.
   */
  private WorldChannelFragmentBinding(CustomLinearLayout rootView,
      ImageView btnOpen, ImageView btnOpenIndex,
      LinearLayout btnPhreses, Button btnReport, ImageView ivSend,
      CustomLinearLayout llMain, LinearLayout llEmpty,
      LinearLayout llInput, LinearLayout llSend,
      RecyclerView recyclerView, RecyclerView rvMsg, EditText tvInput,
      TextView tvSend) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.btnOpenIndex = btnOpenIndex;
    this.btnPhreses = btnPhreses;
    this.btnReport = btnReport;
    this.ivSend = ivSend;
    this.llEmpty = llEmpty;
    this.llInput = llInput;
    this.llSend = llSend;
    this.recyclerView = recyclerView;
    this.rvMsg = rvMsg;
    this.tvInput = tvInput;
    this.tvSend = tvSend;
    // Looked up by btn_phrases, a different ID from the checked btn_phreses. findViewById returns
    // null when no view matches, and the implied cast to TextView throws ClassCastException if the
    // view found has another type.
    this.btnPhrases = rootView.findViewById(R.id.btn_phrases);
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static WorldChannelFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Passing false means parent only supplies layout parameters; the root is not attached here.
    View rootView = inflater.inflate(R.layout.fragment_world_channel, parent, false);
    int id;
    missingId: {
      id = R.id.btn_open;
      ImageView btnOpen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.btn_open_index;
      ImageView btnOpenIndex = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnOpenIndex == null) {
        break missingId;
      }

      id = R.id.btn_phreses;
      LinearLayout btnPhreses = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnPhreses == null) {
        break missingId;
      }

      // Not required; may be null.
      Button btnReport = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_report);

      id = R.id.iv_send;
      ImageView ivSend = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up; the cast fails with ClassCastException
      // unless the layout's root is a CustomLinearLayout.
      CustomLinearLayout llMain = (CustomLinearLayout) rootView;

      id = R.id.ll_empty;
      LinearLayout llEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.ll_send;
      LinearLayout llSend = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSend == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rv_msg;
      RecyclerView rvMsg = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMsg == null) {
        break missingId;
      }

      id = R.id.tv_input;
      EditText tvInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // llMain is passed both as rootView and as llMain. Argument order must match the
      // constructor, since adjacent LinearLayouts or RecyclerViews could be swapped without a
      // compile error.
      return new WorldChannelFragmentBinding(llMain, btnOpen, btnOpenIndex,
          btnPhreses, btnReport, ivSend, llMain, llEmpty, llInput, llSend, recyclerView, rvMsg,
          tvInput, tvSend);
    }
    // For example, if rv_msg is absent, id holds R.id.rv_msg when the block breaks, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
