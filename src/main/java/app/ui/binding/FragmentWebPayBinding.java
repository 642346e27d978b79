/*
 * Binds a fragment layout that pairs a WebView with a progress bar, a header row and an error
 * panel holding an icon, text and a reload button. inflate builds it against the given parent
 * without attaching it and checks ten children in a fixed order. It then returns a binding or
 * throws naming the first missing id. Callers reach the web view, the progress bar, the header and
 * the error views through the public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class FragmentWebPayBinding implements ViewBinding {
    /**
     * The root is a RelativeLayout, and the header row rlHeader is a separate RelativeLayout
     * inside it.
     */
    public final RelativeLayout root;
    public final Button btnReload;
    public final ImageView ivError;
    public final LinearLayout llError;
    public final View maskBg;
    public final ProgressBar progressBar;
    public final RelativeLayout rlHeader;
    public final View titleTopLayout;
    public final TextView tvError;
    /**
     * web_view must resolve to a WebView or a subclass of it for the assignment in inflate to
     * succeed.
     */
    public final WebView webView;

    /**
     * Assigns the views in the order inflate found them, trusting inflate to have null-checked
     * each one.
     */
    private FragmentWebPayBinding(RelativeLayout root,
                                  Button btnReload,
                                  ImageView ivError,
                                  ImageView ivHeaderIcon,
                                  LinearLayout llError,
                                  View maskBg,
                                  ProgressBar progressBar,
                                  RelativeLayout rlHeader,
                                  View titleTopLayout,
                                  TextView tvError,
                                  WebView webView) {
        this.root = root;
        this.btnReload = btnReload;
        this.ivError = ivError;
        this.llError = llError;
        this.maskBg = maskBg;
        this.progressBar = progressBar;
        this.rlHeader = rlHeader;
        this.titleTopLayout = titleTopLayout;
        this.tvError = tvError;
        this.webView = webView;
    }

    public static FragmentWebPayBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Using attachToRoot false with a real parent yields a detached root whose layout
        // parameters fit that parent.
        View view = inflater.inflate(R.layout.fragment_web_pay, parent, false);
        // Lookup order is btn_reload, iv_error, iv_header_icon, ll_error, mask_bg, progress_bar,
        // rl_header, title_top_layout, tv_error, web_view; only the first missing one is reported.
        int id = R.id.btn_reload;
        Button btnReload = ViewBindings.findChildViewById(view, id);
        if (btnReload != null) {
            id = R.id.iv_error;
            ImageView ivError = ViewBindings.findChildViewById(view, id);
            if (ivError != null) {
                id = R.id.iv_header_icon;
                ImageView ivHeaderIcon = ViewBindings.findChildViewById(view, id);
                if (ivHeaderIcon != null) {
                    id = R.id.ll_error;
                    LinearLayout llError = ViewBindings.findChildViewById(view, id);
                    if (llError != null) {
                        id = R.id.mask_bg;
                        View maskBg = ViewBindings.findChildViewById(view, id);
                        if (maskBg != null) {
                            id = R.id.progress_bar;
                            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                            if (progressBar != null) {
                                id = R.id.rl_header;
                                RelativeLayout rlHeader = ViewBindings.findChildViewById(view, id);
                                if (rlHeader != null) {
                                    id = R.id.title_top_layout;
                                    View titleTopLayout = ViewBindings.findChildViewById(view, id);
                                    if (titleTopLayout != null) {
                                        id = R.id.tv_error;
                                        TextView tvError = ViewBindings.findChildViewById(view, id);
                                        if (tvError != null) {
                                            id = R.id.web_view;
                                            // The WebView is checked last, so if both tv_error and
                                            // web_view are absent the message names tv_error.
                                            WebView webView = ViewBindings.findChildViewById(view, id);
                                            if (webView != null) {
                                                // The cast assumes the layout's root element is a
                                                // RelativeLayout.
                                                return new FragmentWebPayBinding((RelativeLayout) view, btnReload, ivError, ivHeaderIcon, llError, maskBg, progressBar, rlHeader, titleTopLayout, tvError, webView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName renders the failed id as a package:id/name string; an id that is not in
        // the resources would make it throw Resources.NotFoundException instead.
        String idName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
