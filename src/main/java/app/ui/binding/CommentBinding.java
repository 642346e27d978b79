package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import bindingutil.Binding;
import bindingutil.ChildViews;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.mobile.R;

/**
 * Typed references to the views of R.layout.activity_comment. Instances come only from inflate(),
 * which fails unless all nine ids are present, so every field is non-null.
 */
public final class CommentBinding implements Binding {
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
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root's layout_* attributes are not applied.
    // The caller must attach getRoot() itself, for example through setContentView.
    View rootView = inflater.inflate(R.layout.activity_comment, null, false);
    // Set before each lookup so that, after a break, it names the missing view.
    int id;
    // Leaving this block reports the id of the first missing view.
    missingId: {
      id = R.id.comment_desc;
      TextView commentDesc = (TextView) ChildViews.findById(id, rootView);
      if (commentDesc == null) {
        break missingId;
      }

      id = R.id.et_comment;
      EditText etComment = (EditText) ChildViews.findById(id, rootView);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.iv_game_icon;
      ShapeableImageView ivGameIcon = (ShapeableImageView) ChildViews.findById(id, rootView);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.layout_not_recommend;
      TextView layoutNotRecommend = (TextView) ChildViews.findById(id, rootView);
      if (layoutNotRecommend == null) {
        break missingId;
      }

      id = R.id.layout_recommend;
      TextView layoutRecommend = (TextView) ChildViews.findById(id, rootView);
      if (layoutRecommend == null) {
        break missingId;
      }

      id = R.id.re_Info;
      RelativeLayout reInfo = (RelativeLayout) ChildViews.findById(id, rootView);
      if (reInfo == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = (TextView) ChildViews.findById(id, rootView);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.text_total;
      TextView textTotal = (TextView) ChildViews.findById(id, rootView);
      if (textTotal == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = (TextView) ChildViews.findById(id, rootView);
      if (tvGameName == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new CommentBinding((LinearLayout) rootView, commentDesc, etComment, ivGameIcon,
          layoutNotRecommend, layoutRecommend, reInfo, textCount, textTotal, tvGameName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
