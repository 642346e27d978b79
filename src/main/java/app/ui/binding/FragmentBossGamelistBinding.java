/*
 * Inflates the game list fragment layout against an optional parent, without attaching, and binds
 * a ConstraintLayout root with a refresh layout, a recycler, a title and a letter index. Required
 * children are looked up in order with id set first, so a null one leaves the labeled block and
 * the NullPointerException names it. The root is cast once and given to the constructor as both
 * rootView and container, so those two fields are the same object. errorContent is then found by
 * an unchecked findViewById.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.android.widget.LetterIndexView;
import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentBossGamelistBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bgHomeEdit;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LetterIndexView vLetterIndex;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final FrameLayout errorContent;

  private FragmentBossGamelistBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgHomeEdit, @NonNull ConstraintLayout container,
      @NonNull RecyclerView recycler, @NonNull NewClassicsHeader refreshHeader,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvTitle,
      @NonNull LetterIndexView vLetterIndex) {
    this.rootView = rootView;
    this.bgHomeEdit = bgHomeEdit;
    this.container = container;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.tvTitle = tvTitle;
    this.vLetterIndex = vLetterIndex;
    // findViewById searches the root and its descendants and returns null when no view has this
    // id, so errorContent is null for a layout without it.
    this.errorContent = rootView.findViewById(R.id.error_content);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBossGamelistBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // Passing parent with attach false lets the inflater build layout params from the parent while
    // leaving the view detached; parent may be null.
    View rootView = inflater.inflate(R.layout.fragment_boss_gamelist, parent, false);
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.bg_home_edit;
      View bgHomeEdit = ViewBindings.findChildViewById(rootView, id);
      if (bgHomeEdit == null) {
        break missingId;
      }

      // No lookup happens here: container is the cast root, so a root of another class throws
      // ClassCastException after bg_home_edit is found, and id keeps that last value.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh_header;
      // The refresh header is required to exist, but the constructor does not store it.
      NewClassicsHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLetterIndex;
      LetterIndexView vLetterIndex = ViewBindings.findChildViewById(rootView, id);
      if (vLetterIndex == null) {
        break missingId;
      }

      return new FragmentBossGamelistBinding(container, bgHomeEdit, container,
          recycler, refreshHeader, refreshLayout, tvTitle, vLetterIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
