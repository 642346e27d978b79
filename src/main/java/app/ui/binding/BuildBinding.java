/*
 * Inflates a layout with no parent and binds typed references to two channel buttons, two
 * environment buttons and two text views. The static inflate method looks up each required child
 * by id in a fixed order. At the first child it cannot find, it throws an exception that names
 * that id. The private constructor runs only when every lookup succeeds. Callers show the view
 * returned by getRoot and reach its children through the public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class BuildBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This field is bound to a view whose layout id differs from the field's name, so searching the
   * layout for the field name will not find that view.
   */
  @NonNull
  public final Button btnChannelMain;

  @NonNull
  public final Button btnChannelQaVerify;

  @NonNull
  public final Button btnEnvOnline;

  @NonNull
  public final Button btnEnvTest;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTime;

  private BuildBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnChannelMain,
      @NonNull Button btnChannelQaVerify, @NonNull Button btnEnvOnline,
      @NonNull Button btnEnvTest, @NonNull ConstraintLayout container, @NonNull TextView tvNum,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnChannelMain = btnChannelMain;
    this.btnChannelQaVerify = btnChannelQaVerify;
    this.btnEnvOnline = btnEnvOnline;
    this.btnEnvTest = btnEnvTest;
    this.tvNum = tvNum;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BuildBinding inflate(@NonNull LayoutInflater inflater) {
    // Because the parent is null, the root's layout_ attributes from the XML are not applied here.
    // Whatever code attaches the root supplies its layout parameters.
    View rootView = inflater.inflate(R.layout.activity_build, null, false);
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_channel_haimayun;
      Button btnChannelMain = ViewBindings.findChildViewById(rootView, id);
      if (btnChannelMain == null) {
        break missingId;
      }

      id = R.id.btn_channel_qa_verify;
      Button btnChannelQaVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnChannelQaVerify == null) {
        break missingId;
      }

      id = R.id.btn_env_online;
      Button btnEnvOnline = ViewBindings.findChildViewById(rootView, id);
      if (btnEnvOnline == null) {
        break missingId;
      }

      id = R.id.btn_env_test;
      Button btnEnvTest = ViewBindings.findChildViewById(rootView, id);
      if (btnEnvTest == null) {
        break missingId;
      }

      // This is the root itself, cast without a check. A layout whose top element is not a
      // ConstraintLayout fails here with a ClassCastException before the text views are looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new BuildBinding((ConstraintLayout) rootView, btnChannelMain, btnChannelQaVerify,
          btnEnvOnline, btnEnvTest, container, tvNum, tvTime);
    }
    // Example: if only tv_time is absent, id still holds R.id.tv_time, so the message ends with
    // its full resource name in the form package:id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
