package com.privilin.cloudpc.android.widget.indicator.simple;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SizeUtils;
import com.privilin.cloudpc.android.widget.indicator.IPagerContainer;
import com.privilin.cloudpc.android.widget.indicator.IndicatorParameter;
import com.privilin.cloudpc.android.widget.indicator.TabSelectedListener;
import com.privilin.cloudpc.android.widget.indicator.model.LocationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling strip of page titles over a moving indicator line, kept in step with a
 * ViewPager2. Subclasses say which title view and indicator to use and what each title reads.
 * A tap on a title selects its page.
 */
public abstract class SimpleContainer extends FrameLayout implements IPagerContainer {

    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    private SimpleLinearIndicatorView indicatorView;
    private final List<BasePagerTitleView> titleViews = new ArrayList<>();
    private final List<LocationModel> locations = new ArrayList<>();

    private ViewPager2 viewPager;
    private TabSelectedListener tabSelectedListener;
    private int selectedIndex = -1;

    private int tabMode;
    private int titleViewLocation;
    private boolean fillWidthWhenScrollMode;
    private int titleTextHorizontalPadding;
    private int selectedColor = com.privilin.cloudpc.mobile.R.color.color_12CDDC;
    private int normalColor = com.privilin.cloudpc.mobile.R.color.color_DEDCF1;
    private float selectTextSize;
    private float unSelectTextSize;

    public SimpleContainer(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleContainer.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> provideLocations());
    }

    public abstract BasePagerTitleView getPaperTitleView(Context context);

    public abstract IndicatorParameter provideIndicatorParameter();

    /** Whether a tap on a title scrolls to its page with an animation. */
    public boolean isSmoothScroll() {
        return true;
    }

    /** The text of the title at index; by default empty. */
    public CharSequence provideIndicatorTitle(int index) {
        return "";
    }

    public void setTabMode(int tabMode) {
        this.tabMode = tabMode;
    }

    /** 0 centres the titles in the strip, 1 puts them at its left. */
    public void setTitleViewLocation(int titleViewLocation) {
        this.titleViewLocation = titleViewLocation;
    }

    /** When true and the titles fit, they share the strip's width evenly. */
    public void setFillWidthWhenScrollMode(boolean fillWidthWhenScrollMode) {
        this.fillWidthWhenScrollMode = fillWidthWhenScrollMode;
    }

    public void setTitleTextHorizontalPadding(int padding) {
        this.titleTextHorizontalPadding = padding;
    }

    /** A color resource id. */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /** A color resource id. */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    /** Text sizes in pixels of the selected and of the other titles. */
    public void setTextSize(float selectTextSize, float unSelectTextSize) {
        this.selectTextSize = selectTextSize;
        this.unSelectTextSize = unSelectTextSize;
    }

    /** A 16dp line, 3dp high, centred under the title text. */
    public IndicatorParameter getFixedWidthIndicator() {
        IndicatorParameter parameter = new IndicatorParameter();
        parameter.showMode = 5;
        parameter.fixedWidth = SizeUtils.dp2px(16f);
        parameter.indicatorHeight = SizeUtils.dp2px(3f);
        parameter.radius = SizeUtils.dp2px(1.5f);
        parameter.verticalSpace = SizeUtils.dp2px(4f);
        return parameter;
    }

    /** The same line for left-placed titles: centred under the title text. */
    public IndicatorParameter getFixedWidthLeftIndicator() {
        return getFixedWidthIndicator();
    }

    @Override
    public void setViewPager(ViewPager2 view) {
        viewPager = view;
        buildTitles();
    }

    @Override
    public void setOnTabSelectedListener(TabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    @Override
    public void onPageSelected(int position) {
        int previous = selectedIndex;
        selectedIndex = position;
        int count = titleViews.size();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                titleViews.get(i).onSelected(i, count);
            } else {
                titleViews.get(i).onDeselected(i, count);
            }
        }
        if (tabSelectedListener != null) {
            if (previous == position) {
                tabSelectedListener.onTabReselected(position);
            } else {
                if (previous >= 0) tabSelectedListener.onTabUnselected(previous);
                tabSelectedListener.onTabSelected(position);
            }
        }
        scrollToTitle(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicatorView != null) {
            indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicatorView != null) {
            indicatorView.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToIndicator() {
        buildTitles();
    }

    @Override
    public void onDetachFromIndicator() {
    }

    private int pageCount() {
        if (viewPager == null) return 0;
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void buildTitles() {
        titleContainer.removeAllViews();
        titleViews.clear();
        if (indicatorView != null) {
            content.removeView(indicatorView);
        }
        indicatorView = new SimpleLinearIndicatorView(getContext(), provideIndicatorParameter());
        content.addView(indicatorView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) titleContainer.getLayoutParams();
        containerParams.gravity = titleViewLocation == 0 ? Gravity.CENTER_HORIZONTAL : Gravity.START;
        boolean fill = fillWidthWhenScrollMode;
        containerParams.width = fill ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        titleContainer.setLayoutParams(containerParams);

        int count = pageCount();
        for (int i = 0; i < count; i++) {
            BasePagerTitleView title = getPaperTitleView(getContext());
            title.setSelectedColor(selectedColor);
            title.setNormalColor(normalColor);
            if (unSelectTextSize > 0) title.setTextSizes(selectTextSize, unSelectTextSize);
            title.setPadding(titleTextHorizontalPadding, 0, titleTextHorizontalPadding, 0);
            title.setText(provideIndicatorTitle(i));
            final int index = i;
            title.setOnClickListener(v -> {
                if (viewPager != null) viewPager.setCurrentItem(index, isSmoothScroll());
            });
            LinearLayout.LayoutParams params = fill
                    ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            titleContainer.addView(title, params);
            titleViews.add(title);
        }
        int current = viewPager == null ? 0 : viewPager.getCurrentItem();
        selectedIndex = -1;
        if (count > 0) {
            int previousListenerIndex = current;
            TabSelectedListener listener = tabSelectedListener;
            tabSelectedListener = null;
            onPageSelected(Math.min(previousListenerIndex, count - 1));
            tabSelectedListener = listener;
        }
    }

    private void provideLocations() {
        locations.clear();
        for (BasePagerTitleView title : titleViews) {
            LocationModel model = new LocationModel();
            model.left = title.getLeft() + titleContainer.getLeft();
            model.top = title.getTop();
            model.right = title.getRight() + titleContainer.getLeft();
            model.bottom = title.getBottom();
            model.contentLeft = title.getContentLeft() + titleContainer.getLeft();
            model.contentTop = title.getContentTop();
            model.contentRight = title.getContentRight() + titleContainer.getLeft();
            model.contentBottom = title.getContentBottom();
            locations.add(model);
        }
        if (indicatorView != null && !locations.isEmpty()) {
            indicatorView.onProvideLocation(locations);
            indicatorView.onPageScrolled(Math.max(selectedIndex, 0), 0f, 0);
        }
    }

    private void scrollToTitle(int position) {
        if (position < 0 || position >= titleViews.size()) return;
        View title = titleViews.get(position);
        int target = title.getLeft() + titleContainer.getLeft() - (scrollView.getWidth() - title.getWidth()) / 2;
        scrollView.smoothScrollTo(Math.max(target, 0), 0);
    }
}
