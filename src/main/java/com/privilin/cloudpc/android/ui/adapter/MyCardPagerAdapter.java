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

/**
 * Looping pager over cards. One padding page sits before the first card and one after the last,
 * each showing the card from the opposite end.
 */
public final class MyCardPagerAdapter extends PagerAdapter {
    public List<MyCardInfo> cards = new ArrayList();
    public final Context context;

    public MyCardPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        // The page object is the view added in instantiateItem, so removing it undoes that add.
        viewGroup.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        // Two more pages than cards, for the padding pages at both ends; with no cards this is 0.
        return this.cards.isEmpty() ? 0 : this.cards.size() + 2;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        // Position p shows card (size + p - 1) % size, so with 3 cards positions 0 to 4 map to 2,
        // 0, 1, 2, 0. cards must be non-empty here, because a size of zero makes the modulo throw
        // ArithmeticException.
        MyCardInfo myCardInfo = this.cards.get(((this.cards.size() + (position - 1)) % this.cards.size()));
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_my_card_info, viewGroup, false);
        ((TextView) inflate.findViewById(R.id.tv_group_title)).setText(myCardInfo.getGroupTitle());
        ((TextView) inflate.findViewById(R.id.tv_title)).setText(myCardInfo.getTitle());
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(myCardInfo.getDays());
        stringBuffer.append(StringUtils.getString(R.string.unit_day, null));
        stringBuffer.append(StringUtils.getString(R.string.card, null));
        ((TextView) inflate.findViewById(R.id.tv_day_time)).setText(stringBuffer.toString());
        TextView textView = (TextView) inflate.findViewById(R.id.tv_period);
        StringBuffer stringBuffer2 = new StringBuffer();
        // Emptiness is tested on getEndDate while the text is built from getEndTime; an empty end
        // date shows use_card_tip instead.
        if (TextUtils.isEmpty(myCardInfo.getEndDate())) {
            stringBuffer2.append(StringUtils.getString(R.string.use_card_tip, null));
        } else {
            stringBuffer2.append(DateUtils.formatTime(myCardInfo.getEndTime()));
            stringBuffer2.append(" ");
            stringBuffer2.append(StringUtils.getString(R.string.expire_time_desc, null));
        }
        textView.setText(stringBuffer2.toString());
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_remain_time);
        StringBuffer stringBuffer3 = new StringBuffer();
        // Only card type 8 shows remaining time; every other type shows no_limit_time.
        if (myCardInfo.getCardType() == 8) {
            stringBuffer3.append(StringUtils.getString(R.string.time_remain, null));
            // Holds the minute part of the remaining seconds. 5400 s shows 1 hour and 30 minutes,
            // while 7200 s gives 0 minutes, so only "2" and the hours unit are shown.
            long remainSeconds = (myCardInfo.getRemainSeconds() / 60) % 60;
            if (remainSeconds == 0) {
                stringBuffer3.append(myCardInfo.getRemainSeconds() / 3600);
                stringBuffer3.append(StringUtils.getString(R.string.hours, null));
            } else {
                stringBuffer3.append(myCardInfo.getRemainSeconds() / 3600);
                stringBuffer3.append(StringUtils.getString(R.string.hours, null));
                stringBuffer3.append(remainSeconds);
                stringBuffer3.append(StringUtils.getString(R.string.consume_time_unit, null));
            }
        } else {
            stringBuffer3.append(StringUtils.getString(R.string.no_limit_time, null));
        }
        textView2.setText(stringBuffer3.toString());
        viewGroup.addView(inflate);
        return inflate;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Pages are keyed by the inflated view itself, which instantiateItem returns.
        return view == obj;
    }
}
