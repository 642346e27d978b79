/*
 * Static factories that return preconfigured SimpleContainer objects. Each factory builds an
 * anonymous subclass. That subclass chooses the title view class, reports no smooth scrolling,
 * supplies the indicator parameters and takes its titles from the given list. The factory then
 * applies tab mode, title location, the fill-width flag, horizontal text padding and text size
 * through setters before returning the container.
 */
package com.privilin.cloudpc.android.widget.indicator.simple;

import android.content.Context;

import com.privilin.cloudpc.android.widget.indicator.IndicatorParameter;
import com.privilin.cloudpc.mobile.R;

import java.util.List;

public class ContainerHelper {

    /**
     * Centered variant, using PagerTitleAtCenter and getFixedWidthIndicator. It is the only
     * factory here that sets selected and normal colors. textPadding is passed to
     * setTitleTextHorizontalPadding unchanged.
     */
    public static SimpleContainer getTitleCenterContainer(final Context context, final List<String> titleNames, int textPadding) {
        SimpleContainer container = new SimpleContainer(context) {
            @Override
            public BasePagerTitleView getPaperTitleView(Context context) {
                return new PagerTitleAtCenter(context);
            }

            @Override
            public boolean isSmoothScroll() {
                return false;
            }

            @Override
            public IndicatorParameter provideIndicatorParameter() {
                return getFixedWidthIndicator();
            }

            @Override
            public CharSequence provideIndicatorTitle(int index) {
                // A null or empty list falls back to the superclass title. Otherwise index is used
                // directly, so an index at or past titleNames.size() throws
                // IndexOutOfBoundsException.
                if (titleNames != null && !titleNames.isEmpty()){
                    return titleNames.get(index);
                }else {
                    return super.provideIndicatorTitle(index);
                }
            }
        };
        // The integers given to setTabMode and setTitleViewLocation are codes interpreted by
        // SimpleContainer. This factory passes 0 for the location, while both left factories pass
        // 1.
        container.setTabMode(0);
        container.setTitleViewLocation(0);
        container.setFillWidthWhenScrollMode(false);
        container.setTitleTextHorizontalPadding(textPadding);
        // Color resource ids are passed here, not resolved color ints.
        container.setSelectedColor(R.color.color_12CDDC);
        container.setNormalColor(R.color.color_DEDCF1);
        // getDimension turns the sp resource into a float pixel value, and that same value is
        // passed as both arguments.
        container.setTextSize(context.getResources().getDimension(R.dimen.sp_16),context.getResources().getDimension(R.dimen.sp_16));
        return container;
    }

    /**
     * Left-aligned variant, using PaperTitleAtLeftView and getFixedWidthLeftIndicator. It sets no
     * selected or normal color.
     */
    public static SimpleContainer getTitleLeftContainer(final Context context, final List<String> titleNames,int textPadding) {
        SimpleContainer container = new SimpleContainer(context) {
            @Override
            public BasePagerTitleView getPaperTitleView(Context context) {
                return new PaperTitleAtLeftView(context);
            }

            @Override
            public boolean isSmoothScroll() {
                return false;
            }

            @Override
            public IndicatorParameter provideIndicatorParameter() {
                return getFixedWidthLeftIndicator();
            }

            @Override
            public CharSequence provideIndicatorTitle(int index) {
                if (titleNames != null && !titleNames.isEmpty()){
                    return titleNames.get(index);
                }else {
                    return super.provideIndicatorTitle(index);
                }
            }
        };
        container.setTabMode(0);
        container.setTitleViewLocation(1);
        container.setFillWidthWhenScrollMode(false);
        container.setTitleTextHorizontalPadding(textPadding);
        // Text size comes from the sp_14_16 dimension in pixels, with the same value for both
        // arguments.
        container.setTextSize(context.getResources().getDimension(R.dimen.sp_14_16),context.getResources().getDimension(R.dimen.sp_14_16));
        return container;
    }

    /**
     * Applies exactly the same settings as getTitleLeftContainer, including title view, indicator
     * and tab mode 0.
     */
    public static SimpleContainer getTitleLeftContainerScroll(final Context context, final List<String> titleNames,int textPadding) {
        SimpleContainer container = new SimpleContainer(context) {
            @Override
            public BasePagerTitleView getPaperTitleView(Context context) {
                return new PaperTitleAtLeftView(context);
            }

            @Override
            public boolean isSmoothScroll() {
                return false;
            }

            @Override
            public IndicatorParameter provideIndicatorParameter() {
                return getFixedWidthLeftIndicator();
            }

            @Override
            public CharSequence provideIndicatorTitle(int index) {
                if (titleNames != null && !titleNames.isEmpty()){
                    return titleNames.get(index);
                }else {
                    return super.provideIndicatorTitle(index);
                }
            }
        };
        container.setTabMode(0);
        container.setTitleViewLocation(1);
        container.setFillWidthWhenScrollMode(false);
        container.setTitleTextHorizontalPadding(textPadding);
        container.setTextSize(context.getResources().getDimension(R.dimen.sp_14_16),context.getResources().getDimension(R.dimen.sp_14_16));
        return container;
    }

}
