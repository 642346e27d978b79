/*
 * Inflates the news detail screen with its web view, progress bar, title and button text, and
 * binds the embedded ll_header child through HeaderBinding.bind. titleText copies tvTitle, while
 * buttonText is looked up separately under another id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewsDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final TextView buttonText;
  public final TextView titleText;

  private NewsDetailBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderBinding llHeader,
      @NonNull ProgressBar progressBar, @NonNull TextView tvBtn, @NonNull TextView tvTitle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvBtn = tvBtn;
    this.tvTitle = tvTitle;
    this.webView = webView;
    // This is looked up by button_text with View.findViewById on the root, outside the checked
    // path, so it is null when the layout has no such view. It is not the tv_btn view.
    this.buttonText = rootView.findViewById(R.id.button_text);
    this.titleText = this.tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_news_detail, null, false);
    int id;
    missingId: {
      id = R.id.ll_header;
      View llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }
      // bind runs at once, before progress_bar is searched. A header missing one of its own
      // children therefore throws from inside bind naming that inner id, even if progress_bar is
      // also absent.
      HeaderBinding binding_llHeader = HeaderBinding.bind(llHeader);

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so another root type throws
      // ClassCastException.
      return new NewsDetailBinding((ConstraintLayout) rootView, binding_llHeader, progressBar,
          tvBtn, tvTitle, webView);
    }
    // This is reached only after a break in this method, so the named id is one of its five.
    // Failures inside bind produce their own message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
