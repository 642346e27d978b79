/*
 * Shows MyCardInfo entries as ViewPager pages, with one extra page before the first card and one
 * after the last, each a copy of the card at the other end. instantiateItem inflates and fills a
 * page, adds it to the container and returns the view itself as the page key. isViewFromObject
 * compares that key by identity, and destroyItem removes it. Each page shows the card's titles,
 * its length in days, an expiry line and the remaining time.
 */
package com.privilin.cloudpc.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.privilin.cloudpc.android.network.entity.MyCardInfo;
import com.privilin.cloudpc.android.utils.DateUtils;
import com.privilin.cloudpc.mobile.R;

import java.util.ArrayList;
import java.util.List;
import com.blankj.utilcode.util.StringUtils;

public final class MyCardPagerAdapter extends PagerAdapter {
    public List<MyCardInfo> cards = new ArrayList();
    public final Context context;

    public MyCardPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((View) object);
    }

    @Override
    public final int getCount() {
        // Two more pages than cards, for the padding pages at both ends; with no cards this is 0.
        return this.cards.isEmpty() ? 0 : this.cards.size() + 2;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        // Maps the pager position with (n + position - 1) % n. With 3 cards, position 0 shows card
        // 2, positions 1 to 3 show cards 0 to 2, and position 4 shows card 0. getCount returns 0
        // when there are no cards, so n is never 0 here.
        MyCardInfo myCardInfo = this.cards.get(((this.cards.size() + (position - 1)) % this.cards.size()));
        View page = LayoutInflater.from(this.context).inflate(R.layout.item_my_card_info, viewGroup, false);
        ((TextView) page.findViewById(R.id.tv_group_title)).setText(myCardInfo.getGroupTitle());
        ((TextView) page.findViewById(R.id.tv_title)).setText(myCardInfo.getTitle());
        // The number of days, then the day unit and the card string, joined with no separators.
        StringBuffer dayText = new StringBuffer();
        dayText.append(myCardInfo.getDays());
        dayText.append(StringUtils.getString(R.string.unit_day, null));
        dayText.append(StringUtils.getString(R.string.card, null));
        ((TextView) page.findViewById(R.id.tv_day_time)).setText(dayText.toString());
        TextView periodView = (TextView) page.findViewById(R.id.tv_period);
        StringBuffer periodText = new StringBuffer();
        // An empty end date shows use_card_tip. Otherwise the formatted getEndTime is shown,
        // followed by a space and the expiry text.
        if (TextUtils.isEmpty(myCardInfo.getEndDate())) {
            periodText.append(StringUtils.getString(R.string.use_card_tip, null));
        } else {
            periodText.append(DateUtils.formatTime(myCardInfo.getEndTime()));
            periodText.append(" ");
            periodText.append(StringUtils.getString(R.string.expire_time_desc, null));
        }
        periodView.setText(periodText.toString());
        TextView remainView = (TextView) page.findViewById(R.id.tv_remain_time);
        StringBuffer remainText = new StringBuffer();
        // Only card type 8 shows an hours and minutes count. Every other type shows no_limit_time.
        if (myCardInfo.getCardType() == 8) {
            remainText.append(StringUtils.getString(R.string.time_remain, null));
            // Holds the minute part of the remaining time. 5400 s shows 1 hour and 30 minutes,
            // while 7200 s gives 0 minutes, so only "2" and the hours unit are shown.
            long remainMinutes = (myCardInfo.getRemainSeconds() / 60) % 60;
            if (remainMinutes == 0) {
                remainText.append(myCardInfo.getRemainSeconds() / 3600);
                remainText.append(StringUtils.getString(R.string.hours, null));
            } else {
                remainText.append(myCardInfo.getRemainSeconds() / 3600);
                remainText.append(StringUtils.getString(R.string.hours, null));
                remainText.append(remainMinutes);
                remainText.append(StringUtils.getString(R.string.consume_time_unit, null));
            }
        } else {
            remainText.append(StringUtils.getString(R.string.no_limit_time, null));
        }
        remainView.setText(remainText.toString());
        // The page is added to the container before it is returned, as PagerAdapter expects.
        viewGroup.addView(page);
        return page;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
