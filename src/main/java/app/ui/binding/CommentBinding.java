/*
 * Inflates the comment screen layout, checks that nine child views exist, and keeps the root
 * LinearLayout plus the edit box, game icon and name, the two recommend views, the info row and
 * the count texts as final fields. inflate is the only factory, and getRoot returns the tree the
 * caller attaches. textTotal is filled differently from the other fields: the constructor looks it
 * up again under the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.mobile.R;

public final class CommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final ShapeableImageView ivGameIcon;

  @NonNull
  public final TextView layoutNotRecommend;

  @NonNull
  public final TextView layoutRecommend;

  @NonNull
  public final RelativeLayout reInfo;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView tvGameName;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final TextView textTotal;

  /**
   * Arguments are positional and match the call in inflate; swapping two TextView arguments would
   * still compile and bind the wrong view to a field.
   */
  private CommentBinding(@NonNull LinearLayout rootView, @NonNull TextView commentDesc,
      @NonNull EditText etComment, @NonNull ShapeableImageView ivGameIcon,
      @NonNull TextView layoutNotRecommend, @NonNull TextView layoutRecommend,
      @NonNull RelativeLayout reInfo, @NonNull TextView textCount, @NonNull TextView textTotal,
      @NonNull TextView tvGameName) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.ivGameIcon = ivGameIcon;
    this.layoutNotRecommend = layoutNotRecommend;
    this.layoutRecommend = layoutRecommend;
    this.reInfo = reInfo;
    this.textCount = textCount;
    this.tvGameName = tvGameName;
    // findViewById searches the root and its descendants and returns null when nothing matches,
    // and this field carries no @NonNull. When the instance comes from inflate, text_total has
    // already been checked, so the lookup finds a view.
    this.textTotal = rootView.findViewById(R.id.text_total);
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    // The return type is narrowed to LinearLayout, so callers can use LinearLayout methods on the
    // root without a cast.
    return rootView;
  }

  @NonNull
  public static CommentBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated detached, so its layout_ attributes are applied only once the caller
    // adds it to a parent.
    View rootView = inflater.inflate(R.layout.activity_comment, null, false);
    int id;
    // Leaving this block reports the id of the first missing view.
    missingId: {
      // The nine ids are checked in this order, and the first null ends the search. If re_Info and
      // tv_game_name were both absent, only re_Info would be named.
      id = R.id.comment_desc;
      TextView commentDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (commentDesc == null) {
        break missingId;
      }

      id = R.id.et_comment;
      EditText etComment = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.iv_game_icon;
      ShapeableImageView ivGameIcon = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.layout_not_recommend;
      TextView layoutNotRecommend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (layoutNotRecommend == null) {
        break missingId;
      }

      id = R.id.layout_recommend;
      TextView layoutRecommend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommend == null) {
        break missingId;
      }

      id = R.id.re_Info;
      RelativeLayout reInfo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (reInfo == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.text_total;
      TextView textTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTotal == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new CommentBinding((LinearLayout) rootView, commentDesc, etComment, ivGameIcon,
          layoutNotRecommend, layoutRecommend, reInfo, textCount, textTotal, tvGameName);
    }
    // The message uses the resource name, such as one ending in id/text_total, rather than the raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
