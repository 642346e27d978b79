/*
 * Inflates the consume detail activity layout with no parent and binds eighteen views below its
 * LinearLayout root. These are a copy icon, four layout-line-text triples sharing the stems
 * boxCardTime, coin, freeTime and timeCard, and five further text views. inflate checks each
 * required ID in a fixed order and builds the binding only when every one is found; the first
 * missing view ends the search with an exception naming it. The private constructor stores each
 * argument in the public final field of the same name, so callers read views straight from those
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConsumeDetailActivityBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * Looked up from iv_copy_cid, the first ID checked, so a layout missing it fails before any
   * other view is searched.
   */
  public final ImageView copyCidIcon;

  public final LinearLayout boxCardTimeLayout;

  /**
   * Plain View, not a layout type, so any widget under ll_consume_box_card_time_line satisfies the
   * lookup.
   */
  public final View boxCardTimeLine;

  public final LinearLayout coinLayout;

  public final View coinLine;

  public final LinearLayout freeTimeLayout;

  public final View freeTimeLine;

  public final LinearLayout timeCardLayout;

  public final View timeCardLine;

  public final TextView cidText;

  public final TextView boxCardTimeText;

  public final TextView coinText;

  public final TextView freeTimeText;

  public final TextView timeCardText;

  public final TextView finishTimeText;

  public final TextView feedbackText;

  public final TextView startTimeText;

  public final TextView useTimeText;

  private ConsumeDetailActivityBinding(LinearLayout rootView, ImageView copyCidIcon,
      LinearLayout boxCardTimeLayout, View boxCardTimeLine, LinearLayout coinLayout,
      View coinLine, LinearLayout freeTimeLayout, View freeTimeLine, LinearLayout timeCardLayout,
      View timeCardLine, TextView cidText, TextView boxCardTimeText, TextView coinText,
      TextView freeTimeText, TextView timeCardText, TextView finishTimeText, TextView feedbackText,
      TextView startTimeText, TextView useTimeText) {
    this.rootView = rootView;
    this.copyCidIcon = copyCidIcon;
    this.boxCardTimeLayout = boxCardTimeLayout;
    this.boxCardTimeLine = boxCardTimeLine;
    this.coinLayout = coinLayout;
    this.coinLine = coinLine;
    this.freeTimeLayout = freeTimeLayout;
    this.freeTimeLine = freeTimeLine;
    this.timeCardLayout = timeCardLayout;
    this.timeCardLine = timeCardLine;
    this.cidText = cidText;
    this.boxCardTimeText = boxCardTimeText;
    this.coinText = coinText;
    this.freeTimeText = freeTimeText;
    this.timeCardText = timeCardText;
    this.finishTimeText = finishTimeText;
    this.feedbackText = feedbackText;
    this.startTimeText = startTimeText;
    this.useTimeText = useTimeText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ConsumeDetailActivityBinding inflate(LayoutInflater inflater) {

    // No parent is passed, so LayoutInflater has no container to build layout params from here.
    // The root gets its params when it is later placed in a window or container.
    View root = inflater.inflate(R.layout.activity_consume_detail,null,false);
    // id is reassigned before each lookup, so after a failed check it still holds the ID that was
    // not found.
    int id;
    missingId: {
      // Lookups run top to bottom in the order of the nested ifs. Once one returns null, none of
      // the later IDs are searched.
      id = R.id.iv_copy_cid;
      ImageView copyCidIcon = ViewBindings.findChildViewById(root, id);
      if (copyCidIcon != null) {
        id = R.id.ll_consume_box_card_time;
        LinearLayout boxCardTimeLayout = ViewBindings.findChildViewById(root, id);
        if (boxCardTimeLayout != null) {
          id = R.id.ll_consume_box_card_time_line;
          View boxCardTimeLine = ViewBindings.findChildViewById(root, id);
          if (boxCardTimeLine != null) {
            id = R.id.ll_consume_coin;
            LinearLayout coinLayout = ViewBindings.findChildViewById(root, id);
            if (coinLayout != null) {
              id = R.id.ll_consume_coin_line;
              View coinLine = ViewBindings.findChildViewById(root, id);
              if (coinLine != null) {
                id = R.id.ll_consume_free_time;
                LinearLayout freeTimeLayout = ViewBindings.findChildViewById(root, id);
                if (freeTimeLayout != null) {
                  id = R.id.ll_consume_free_time_line;
                  View freeTimeLine = ViewBindings.findChildViewById(root, id);
                  if (freeTimeLine != null) {
                    id = R.id.ll_consume_time_card;
                    LinearLayout timeCardLayout = ViewBindings.findChildViewById(root, id);
                    if (timeCardLayout != null) {
                      id = R.id.ll_consume_time_card_line;
                      View timeCardLine = ViewBindings.findChildViewById(root, id);
                      if (timeCardLine != null) {
                        id = R.id.tv_cid;
                        TextView cidText = ViewBindings.findChildViewById(root, id);
                        if (cidText != null) {
                          id = R.id.tv_consume_box_card_time;
                          TextView boxCardTimeText = ViewBindings.findChildViewById(root, id);
                          if (boxCardTimeText != null) {
                            id = R.id.tv_consume_coin;
                            TextView coinText = ViewBindings.findChildViewById(root, id);
                            if (coinText != null) {
                              id = R.id.tv_consume_free_time;
                              TextView freeTimeText = ViewBindings.findChildViewById(root, id);
                              if (freeTimeText != null) {
                                id = R.id.tv_consume_time_card;
                                TextView timeCardText = ViewBindings.findChildViewById(root, id);
                                if (timeCardText != null) {
                                  id = R.id.tv_finish_time;
                                  TextView finishTimeText = ViewBindings.findChildViewById(root, id);
                                  if (finishTimeText != null) {
                                    id = R.id.tv_go_feedback;
                                    TextView feedbackText = ViewBindings.findChildViewById(root, id);
                                    if (feedbackText != null) {
                                      id = R.id.tv_start_time;
                                      TextView startTimeText = ViewBindings.findChildViewById(root, id);
                                      if (startTimeText != null) {
                                        id = R.id.tv_use_time;
                                        TextView useTimeText = ViewBindings.findChildViewById(root, id);
                                        if (useTimeText != null) {
                                          // The cast needs the layout's root element to be a
                                          // LinearLayout. Another root type would throw
                                          // ClassCastException here rather than the missing-view
                                          // exception.
                                          return new ConsumeDetailActivityBinding((LinearLayout) root, copyCidIcon, boxCardTimeLayout, boxCardTimeLine, coinLayout, coinLine, freeTimeLayout, freeTimeLine, timeCardLayout, timeCardLine, cidText, boxCardTimeText, coinText, freeTimeText, timeCardText, finishTimeText, feedbackText, startTimeText, useTimeText);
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
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Reached only when a lookup returned null. Example: if the nine IDs before tv_cid were
      // found but tv_cid is absent, id equals R.id.tv_cid. The message is then "Missing required
      // view with ID: " followed by its package:id/tv_cid resource name.
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
