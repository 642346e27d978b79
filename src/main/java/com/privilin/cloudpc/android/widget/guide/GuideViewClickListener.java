/*
 * Click listener that keeps a guide step's views in general fields and, on click, casts them back
 * and passes them with the clicked view to a static step method of one of four guide panels. Each
 * constructor fixes the panel and the field types. The first sets mode 0 for
 * InputTextByLocalGuidePanel.simulateInput, and the second sets mode 1 for
 * KeyboardVirtualGuidePanel.showCloseKeyboardTitle. The third takes mode from the caller: 2
 * reaches OpenVirtualKeymapGuidePanel.showOpenStep, and any value other than 0, 1 or 2 reaches
 * OpenVirtualXboxGuidePanel.showOpenStep.
 */
package com.privilin.cloudpc.android.widget.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.android.widget.BaseGuideView;
import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView;

final public class GuideViewClickListener implements View.OnClickListener {
    /**
     * Shared by all three constructors; what each field holds depends on which constructor ran,
     * and onClick casts it back according to mode.
     */
    public final TextView titleText;
    public final ImageView iconView;
    public final ImageView secondIcon;
    public final View rootView;
    public final View secondView;
    public final View thirdView;

    public final BaseGuideView guidePanel;

    public final int mode;

    /**
     * Stores an ImageView in rootView, a ShapeTextView in secondView and a TextView in thirdView,
     * the types case 0 casts to.
     */
    public GuideViewClickListener(TextView titleText, ImageView iconView, ImageView secondIcon,
                                  ImageView rootView, ShapeTextView secondView,
                                  TextView thirdView, InputTextByLocalGuidePanel guidePanel) {
        this.mode = 0;

        this.titleText = titleText;
        this.iconView = iconView;
        this.secondIcon = secondIcon;
        this.rootView = rootView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.guidePanel = guidePanel;
    }

    /**
     * Stores RelativeLayouts in rootView and secondView and a TextView in thirdView, the types
     * case 1 casts to.
     */
    public GuideViewClickListener(RelativeLayout rootLayout, ImageView iconView, RelativeLayout secondLayout,
                                  ImageView secondIcon, KeyboardVirtualGuidePanel guidePanel,
                                  TextView titleText, TextView thirdText) {
        this.mode = 1;

        this.rootView = rootLayout;
        this.iconView = iconView;
        this.secondView = secondLayout;
        this.secondIcon = secondIcon;
        this.guidePanel = guidePanel;
        this.titleText = titleText;
        this.thirdView = thirdText;
    }

    @Override
    public void onClick(View view) {
        final int mode = this.mode;
        BaseGuideView guidePanel = this.guidePanel;
        View secondView = this.secondView;
        View rootView = this.rootView;
        View thirdView = this.thirdView;

        switch (mode) {
            case 0: {
                // These casts match the first constructor's types; an instance from the third
                // constructor given mode 0 holds a RelativeLayout in rootView and fails here with
                // ClassCastException.
                ImageView rootImage = (ImageView) rootView;
                ShapeTextView secondShape = (ShapeTextView) secondView;
                TextView thirdText = (TextView) thirdView;

                InputTextByLocalGuidePanel panel = (InputTextByLocalGuidePanel) guidePanel;
                // Argument order: title, icon, second icon, root image, shape text, third text,
                // panel, then the clicked view.
                InputTextByLocalGuidePanel.simulateInput(
                        this.titleText, this.iconView, this.secondIcon,
                        rootImage, secondShape, thirdText, panel, view);
                break;
            }
            case 1: {
                // Matches the second constructor; a third-constructor instance given mode 1 holds
                // a ConstraintLayout in secondView and fails this cast.
                RelativeLayout rootLayout = (RelativeLayout) rootView;
                RelativeLayout secondLayout = (RelativeLayout) secondView;
                KeyboardVirtualGuidePanel panel = (KeyboardVirtualGuidePanel) guidePanel;
                TextView thirdText = (TextView) thirdView;

                TextView titleText = this.titleText;
                KeyboardVirtualGuidePanel.showCloseKeyboardTitle(
                        rootLayout, this.iconView, secondLayout,
                        this.secondIcon, panel, titleText, thirdText, view);
                break;
            }
            case 2: {
                // Case 2 and the default cast the same fields in the same way, as the third
                // constructor stores them; only the panel class and the target method differ.
                ConstraintLayout thirdLayout = (ConstraintLayout) thirdView;
                RelativeLayout rootLayout = (RelativeLayout) rootView;
                ConstraintLayout secondLayout = (ConstraintLayout) secondView;
                OpenVirtualKeymapGuidePanel panel = (OpenVirtualKeymapGuidePanel) guidePanel;

                TextView titleText = this.titleText;
                ImageView secondIcon = this.secondIcon;
                // Argument order: third layout, root layout, second layout, icon, title, panel,
                // second icon, then the clicked view; the Xbox branch uses the same order.
                OpenVirtualKeymapGuidePanel.showOpenStep(
                        thirdLayout, rootLayout, secondLayout, this.iconView,
                        titleText, panel, secondIcon, view);
                break;
            }
            default: {
                ConstraintLayout thirdLayout = (ConstraintLayout) thirdView;
                RelativeLayout rootLayout = (RelativeLayout) rootView;
                ConstraintLayout secondLayout = (ConstraintLayout) secondView;
                OpenVirtualXboxGuidePanel panel = (OpenVirtualXboxGuidePanel) guidePanel;

                TextView titleText = this.titleText;
                ImageView secondIcon = this.secondIcon;

                OpenVirtualXboxGuidePanel.showOpenStep(
                        thirdLayout, rootLayout, secondLayout, this.iconView,
                        titleText, panel, secondIcon, view);
                break;
            }
        }
    }

    /**
     * Stores a ConstraintLayout in thirdView, a RelativeLayout in rootView and a ConstraintLayout
     * in secondView. mode should be 2 with an OpenVirtualKeymapGuidePanel, or another value above
     * 1 with an OpenVirtualXboxGuidePanel.
     */
    public GuideViewClickListener(ConstraintLayout thirdLayout, RelativeLayout rootLayout,
                                  ConstraintLayout secondLayout, ImageView iconView, TextView titleText,
                                  BaseGuideView guidePanel, ImageView secondIcon, int mode) {
        this.mode = mode;

        this.thirdView = thirdLayout;
        this.rootView = rootLayout;
        this.secondView = secondLayout;
        this.iconView = iconView;
        this.titleText = titleText;
        this.guidePanel = guidePanel;
        this.secondIcon = secondIcon;
    }
}
