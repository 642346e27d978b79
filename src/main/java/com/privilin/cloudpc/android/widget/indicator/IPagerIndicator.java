/*
 * Contract for an indicator drawn under the titles: it receives the title positions as location
 * models, follows ViewPager2 selection and scroll callbacks, and reports its color.
 */
package com.privilin.cloudpc.android.widget.indicator;

import com.privilin.cloudpc.android.widget.indicator.model.LocationModel;

import java.util.List;

public interface IPagerIndicator {

    //当IndicatorContent 提供所需位置
    void onProvideLocation(List<LocationModel> locationModelList);

    //联动 ViewPager2
    void onPageSelected(int position);

    //联动 ViewPager2
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    //联动 ViewPager2
    void onPageScrollStateChanged(int state);

    //拿到指示器的颜色
    int getIndicatorColor();
}
