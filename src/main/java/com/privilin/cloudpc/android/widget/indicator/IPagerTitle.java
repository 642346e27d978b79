/*
 * Contract for a single title item: selection callbacks, enter and leave callbacks that carry a
 * fraction and a direction for animation, content edges in pixels, and a skin-change hook.
 */
package com.privilin.cloudpc.android.widget.indicator;

public interface IPagerTitle {

    //当ViewPager2选中时触发该方法
    void onSelected(int index, int totalCount);

    //当ViewPager2失去选中状态时触发该方法
    void onDeselected(int index, int totalCount);

    //方法返回离开 视图画面的比例，来做动画
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    //此方法返回，进入 视图画面的比例，来做动画
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();

    void onSkinChanged();
}
