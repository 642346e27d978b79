/*
 * Holds typed references to the views of the agree dialog layout, so callers reach them without
 * their own id lookups. The static inflate builds the view tree and looks up each required child
 * by id in a fixed order. It calls the private constructor only when every lookup succeeds.
 * getRoot hands back the top LinearLayout for a host to show. The two buttons and the message are
 * each reachable under two field names that hold the same objects.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AgreeDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button tvLeft;

    @NonNull
    public final TextView tvMsg;

    @NonNull
    public final Button tvRight;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final Button leftButton;
    public final TextView message;
    public final Button rightButton;

    private AgreeDialogBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clBtn,
            @NonNull Button tvLeft, @NonNull TextView tvMsg, @NonNull Button tvRight,
            @NonNull TextView tvTitle) {
        // The root is cast to LinearLayout in inflate, so a layout whose top view is another class
        // fails there with ClassCastException before reaching this line.
        this.rootView = rootView;
        this.tvLeft = tvLeft;
        this.tvMsg = tvMsg;
        this.tvRight = tvRight;
        // These aliases point at the very same view objects, so a listener or text set through
        // leftButton is seen on tvLeft too.
        this.leftButton = this.tvLeft;
        this.message = this.tvMsg;
        this.rightButton = this.tvRight;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static AgreeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_agree, null, false);
        // i always holds the id being looked up. If tv_msg is the first one missing, the checks
        // stop there and the thrown message ends with that entry's resource name, such as
        // id/tv_msg.
        int i = R.id.cl_btn;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.cl_btn);
        if (constraintLayout != null) {
            i = R.id.tv_left;
            Button button = (Button) ViewBindings.findChildViewById(root, R.id.tv_left);
            if (button != null) {
                i = R.id.tv_msg;
                TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.tv_msg);
                if (textView != null) {
                    i = R.id.tv_right;
                    Button button2 = (Button) ViewBindings.findChildViewById(root, R.id.tv_right);
                    if (button2 != null) {
                        i = R.id.tv_title;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_title);
                        if (textView2 != null) {
                            return new AgreeDialogBinding((LinearLayout) root, constraintLayout, button, textView, button2, textView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
