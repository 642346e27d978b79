package com.privilin.cloudpc.android.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds one IPagerContainer (the title strip) and keeps it in step with a ViewPager2: bind
 * forwards the pager's selection and scroll callbacks to the container.
 */
public class OneTapIndicator extends FrameLayout {

    private IPagerContainer container;
    private ViewPager2 viewPager;

    private final ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (container != null) container.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            if (container != null) container.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (container != null) container.onPageScrollStateChanged(state);
        }
    };

    public OneTapIndicator(Context context) {
        this(context, null);
    }

    public OneTapIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneTapIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IPagerContainer getContainer() {
        return container;
    }

    /** Replaces the shown container; a container that is a View is added filling this view. */
    public void setContainer(IPagerContainer container) {
        if (this.container == container) return;
        if (this.container != null) this.container.onDetachFromIndicator();
        removeAllViews();
        this.container = container;
        if (container instanceof View) {
            addView((View) container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (container != null) {
            if (viewPager != null) container.setViewPager(viewPager);
            container.onAttachToIndicator();
        }
    }

    /** Links the container to the pager; a pager bound before is released. */
    public void bind(ViewPager2 pager) {
        if (viewPager != null) viewPager.unregisterOnPageChangeCallback(callback);
        viewPager = pager;
        if (pager == null) return;
        pager.registerOnPageChangeCallback(callback);
        if (container != null) container.setViewPager(pager);
    }
}
