/*
 * Inflates the group create/edit screen's layout and exposes its child views as typed public final
 * fields, so callers avoid repeated findViewById calls. The static inflate method is the only way
 * to get an instance. It inflates the layout and looks up each required child by id in a fixed
 * order. It then either passes every view to the private constructor or throws a
 * NullPointerException naming the first id it could not find. getRoot hands back the inflated
 * LinearLayout, which the caller must attach or set as content itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/** Generated viewbinding style for {@link R.layout#activity_create_and_edit_group}. */
public final class CreateAndEditGroupBinding implements ViewBinding {
  /** Root LinearLayout. */
  public final LinearLayout root;

  /**
   * Private so that instances come only from inflate, which calls it after every lookup has
   * succeeded; each stored view is therefore non-null once construction finishes.
   */
  private CreateAndEditGroupBinding(
      final LinearLayout root,
      final EditText etGroupIntro,
      final EditText etGroupName,
      final ImageView ivRight,
      final ConstraintLayout llGroupType,
      final TextView tvBottomHint,
      final TextView tvCreateGroup,
      final TextView tvGroupDesc,
      final TextView tvGroupType,
      final TextView tvIntroCount,
      final TextView tvNameCount,
      final TextView tvTypeAsterisk,
      final TextView tvTypeTitle) {
    this.root = root;
    this.groupIntro = etGroupIntro;
    this.groupName = etGroupName;
    this.rightArrow = ivRight;
    this.groupTypeRow = llGroupType;
    this.bottomHint = tvBottomHint;
    this.createGroup = tvCreateGroup;
    this.groupDesc = tvGroupDesc;
    this.groupTypeText = tvGroupType;
    this.introCount = tvIntroCount;
    this.nameCount = tvNameCount;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Inflating with a null parent and attachToRoot false leaves the root unattached, and its
   * layout_ attributes are not resolved against any parent, so the caller decides where the
   * returned root goes.
   */
  public static CreateAndEditGroupBinding inflate(final LayoutInflater inflater) {
    final View root = inflater.inflate(R.layout.activity_create_and_edit_group, null, false);
    // Declared outside the labeled block so the failure path after it can still read the id of the
    // lookup that broke out.
    int id;
    // Each missing view leaves the block with id set to that view's id.
    lookup: {
      id = R.id.et_group_intro;
      final EditText etGroupIntro = (EditText) ViewBindings.findChildViewById(root, id);
      if (etGroupIntro == null) {
        break lookup;
      }
      id = R.id.et_group_name;
      final EditText etGroupName = (EditText) ViewBindings.findChildViewById(root, id);
      if (etGroupName == null) {
        break lookup;
      }
      id = R.id.iv_right;
      final ImageView ivRight = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivRight == null) {
        break lookup;
      }
      id = R.id.ll_group_type;
      final ConstraintLayout llGroupType = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (llGroupType == null) {
        break lookup;
      }
      id = R.id.tv_bottom_hint;
      final TextView tvBottomHint = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvBottomHint == null) {
        break lookup;
      }
      id = R.id.tv_create_group;
      final TextView tvCreateGroup = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvCreateGroup == null) {
        break lookup;
      }
      id = R.id.tv_group_desc;
      final TextView tvGroupDesc = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvGroupDesc == null) {
        break lookup;
      }
      id = R.id.tv_group_type;
      final TextView tvGroupType = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvGroupType == null) {
        break lookup;
      }
      id = R.id.tv_intro_count;
      final TextView tvIntroCount = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvIntroCount == null) {
        break lookup;
      }
      id = R.id.tv_name_count;
      final TextView tvNameCount = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvNameCount == null) {
        break lookup;
      }
      id = R.id.tv_type_asterisk;
      final TextView tvTypeAsterisk = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTypeAsterisk == null) {
        break lookup;
      }
      id = R.id.tv_type_title;
      final TextView tvTypeTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTypeTitle == null) {
        break lookup;
      }
      // Reached only when all twelve lookups found a view; the cast throws ClassCastException if
      // the layout's top-level element is not a LinearLayout.
      return new CreateAndEditGroupBinding((LinearLayout) root, etGroupIntro, etGroupName, ivRight, llGroupType, tvBottomHint, tvCreateGroup, tvGroupDesc, tvGroupType, tvIntroCount, tvNameCount, tvTypeAsterisk, tvTypeTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing
    // tv_name_count yields a message ending in id/tv_name_count.
    final String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public final EditText groupIntro;
  
  public final EditText groupName;
  
  public final ImageView rightArrow;
  
  /**
   * Typed ConstraintLayout because inflate casts the view found under ll_group_type to that class.
   */
  public final ConstraintLayout groupTypeRow;
  
  public final TextView bottomHint;
  
  public final TextView createGroup;
  
  public final TextView groupDesc;
  
  public final TextView groupTypeText;
  
  public final TextView introCount;
  
  public final TextView nameCount;
}
