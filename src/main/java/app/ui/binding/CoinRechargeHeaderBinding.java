/*
 * Inflates the recharge header layout without a parent and exposes its ConstraintLayout root.
 * Instances come only from inflate. It first insists that the tv_recharge text view exists and
 * throws a NullPointerException naming that resource if it does not.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class CoinRechargeHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  private CoinRechargeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView rechargeText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinRechargeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.coin_fragment_view_recharge_header, null, false);
    int id;
    missingId: {
      id = R.id.tv_recharge;
      TextView rechargeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rechargeText == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new CoinRechargeHeaderBinding((ConstraintLayout) rootView, rechargeText);
    }
    // getResourceName gives the full package:type/entry name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
