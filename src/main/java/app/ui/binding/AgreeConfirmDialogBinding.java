/*
 * Inflates the agreement-confirmation dialog layout, checks that seven child views exist, and
 * keeps them with the root ConstraintLayout as final fields. Callers get an instance only through
 * inflate, attach getRoot to a window or container, and then set text and listeners through the
 * public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class AgreeConfirmDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirmAgreement;

  @NonNull
  public final ImageView ivCheckFirst;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llAgreeCheck;

  @NonNull
  public final TextView tvAgreementFirst;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from inflate, where each argument has already passed its null
   * check.
   */
  private AgreeConfirmDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirmAgreement, @NonNull ImageView ivCheckFirst,
      @NonNull ImageView ivClose, @NonNull LinearLayout llAgreeCheck,
      @NonNull TextView tvAgreementFirst, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirmAgreement = btnConfirmAgreement;
    this.ivCheckFirst = ivCheckFirst;
    this.ivClose = ivClose;
    this.llAgreeCheck = llAgreeCheck;
    this.tvAgreementFirst = tvAgreementFirst;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the same detached root every time; it has no parent until the caller adds it
    // somewhere.
    return rootView;
  }

  @NonNull
  public static AgreeConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and false, the root is not attached, and its own layout_ attributes are not
    // turned into layout params until a container adds it.
    View rootView = inflater.inflate(R.layout.dialog_agree_confirm, null, false);
    int id;
    // Leaving this block reports the id of the first missing view.
    missingId: {
      // The checks run in this order and id always holds the id being looked up, so if iv_close
      // and tv_title were both absent the exception would name iv_close.
      id = R.id.btn_confirm_agreement;
      Button btnConfirmAgreement = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAgreement == null) {
        break missingId;
      }

      id = R.id.iv_check_first;
      ImageView ivCheckFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCheckFirst == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_agree_check;
      LinearLayout llAgreeCheck = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAgreeCheck == null) {
        break missingId;
      }

      id = R.id.tv_agreement_first;
      TextView tvAgreementFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementFirst == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when all seven children were found.
      return new AgreeConfirmDialogBinding((ConstraintLayout) rootView, btnConfirmAgreement,
          ivCheckFirst, ivClose, llAgreeCheck, tvAgreementFirst, tvContent, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in a readable form such as id/btn_confirm_agreement.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
