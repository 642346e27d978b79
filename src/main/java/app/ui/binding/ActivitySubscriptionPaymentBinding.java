/*
 * Holds typed references to the root LinearLayout and the RecyclerView of the subscription payment
 * layout. The inflate overloads all lead to the three-argument form, which inflates the layout and
 * hands the root to bind. bind finds the required RecyclerView and throws if it is absent, so any
 * instance it returns has both references set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

/**
 * Binding for activity_subscription_payment: the header (found by id by the activity) and the payment list.
 */
public final class ActivitySubscriptionPaymentBinding implements ViewBinding {
  /**
   * Kept private; callers reach it only through getRoot, which narrows the ViewBinding return type
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivitySubscriptionPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static ActivitySubscriptionPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation always passes false, so parent only supplies layout parameters; attaching happens
    // separately below, which is why parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_subscription_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionPaymentBinding bind(@NonNull View rootView) {
    // The first missing view is named in the exception.
    int id;
    // The labeled block lets a failed lookup jump straight to the exception code while id still
    // holds the identifier being searched.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new ActivitySubscriptionPaymentBinding((LinearLayout) rootView, recyclerView);
    }
    // Reached only through the break, so id is the lookup that failed; getResourceName expands it
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
