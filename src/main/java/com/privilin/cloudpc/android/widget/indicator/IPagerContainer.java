package com.privilin.cloudpc.android.widget.indicator;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Bridges ViewPager2 and an indicator; the three page callbacks match
 * ViewPager2.OnPageChangeCallback signatures.
 */
public interface IPagerContainer {


    //联动ViewPager2
    void setViewPager(ViewPager2 view);

    void setOnTabSelectedListener(TabSelectedListener listener);

    //ViewPager2 当滚动发生改变
    void onPageSelected(int position);

    //ViewPager2 当滚动发生改变
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    //ViewPager2 当滚动发生改变
    void onPageScrollStateChanged(int state);

    //指示器Indicator 第一次初始化完成，或 IndicatorCommonNavigator 改变时触发
    void onAttachToIndicator();

    //指示器Indicator 当取消关联的时候调用
    void onDetachFromIndicator();
}
