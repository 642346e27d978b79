/*
 * Click listener that carries the views of one controller guide step and, on click, hands them
 * with the clicked view to a static step method of the panel it was built for. mode picks the
 * target: 0 moves a ControllerVirtualGuidePanel to its finish step, and any other value moves a
 * ControllerVirtualKeyGuidePanel to step 2.
 */
package com.privilin.cloudpc.android.widget.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.android.widget.BaseGuideView;
import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView;

final public class ControllerGuideClickHandler implements View.OnClickListener {
    /**
     * Set once in the constructor and passed on unchanged, in the same order, to whichever step
     * method onClick calls.
     */
    public final ConstraintLayout constraintRoot;
    public final RelativeLayout relativeRoot;
    public final ShapeTextView shapeText;
    public final ConstraintLayout constraintPanel;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final TextView titleView;

    public final BaseGuideView guidePanel;
    public final ImageView imageThird;

    public final int mode;


    public ControllerGuideClickHandler(ConstraintLayout root, RelativeLayout relativeRoot, ShapeTextView shapeText,
                                       ConstraintLayout constraintPanel, ImageView imageFirst, ImageView imageSecond,
                                       TextView titleView, BaseGuideView guidePanel, ImageView imageThird, int mode) {
        // mode must agree with the runtime class of guidePanel; a mismatch only shows at click
        // time, as a ClassCastException from the cast in onClick.
        this.mode = mode;

        this.constraintRoot = root;
        this.relativeRoot = relativeRoot;
        this.shapeText = shapeText;
        this.constraintPanel = constraintPanel;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.titleView = titleView;
        this.guidePanel = guidePanel;
        this.imageThird = imageThird;
    }

    @Override
    public void onClick(View view) {
        final int mode = this.mode;
        BaseGuideView guidePanel = this.guidePanel;

        switch (mode) {
            case 0: {
                ControllerVirtualGuidePanel panel = (ControllerVirtualGuidePanel) guidePanel;
                ImageView imageFirst= this.imageFirst;
                ImageView imageThird= this.imageThird;
                // Both branches pass the same argument list in the same order, ending with the
                // clicked view; they differ only in the cast and the target method.
                ControllerVirtualGuidePanel.showFinishStep(constraintRoot, relativeRoot, shapeText,
                        constraintPanel, imageFirst, imageSecond, titleView, panel, imageThird, view);
                break;
            }
            default: {
                ControllerVirtualKeyGuidePanel panel = (ControllerVirtualKeyGuidePanel) guidePanel;
                ImageView imageFirst= this.imageFirst;
                ImageView imageThird= this.imageThird;
                ControllerVirtualKeyGuidePanel.showStep2(constraintRoot, relativeRoot, shapeText,
                        constraintPanel, imageFirst, imageSecond, titleView,
                        panel, imageThird, view);
                break;
            }
        }
    }
}
