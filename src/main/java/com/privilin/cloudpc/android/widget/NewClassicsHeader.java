/*
 * A pull-to-refresh header for SmartRefreshLayout that shows an arrow, a progress image and a
 * single title line whose text follows the refresh state. The constructor inflates the layout,
 * sizes the title by device type, reads the styleable attributes and settles every state text
 * once. onStateChanged then swaps the title text and shows, hides or rotates the arrow for each
 * new state. onFinish sets the success or failure text before handing back to the library. The
 * time-related setters only store a value, clear mLastTime or ask the kernel to remeasure.
 */
package com.privilin.cloudpc.android.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.privilin.cloudpc.android.R.styleable;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.blankj.utilcode.util.StringUtils;
import com.privilin.cloudpc.android.utils.AppDeviceUtils;

public class NewClassicsHeader extends ClassicsAbstract<ClassicsHeader> implements RefreshHeader {
    // 文本定义
    public static String REFRESH_HEADER_PULLING;
    public static String REFRESH_HEADER_REFRESHING;
    public static String REFRESH_HEADER_LOADING;
    public static String REFRESH_HEADER_RELEASE;
    public static String REFRESH_HEADER_FINISH;
    public static String REFRESH_HEADER_FAILED;
    public static String REFRESH_HEADER_UPDATE;
    public static String REFRESH_HEADER_SECONDARY;
    /**
     * Per-instance texts, resolved once in the constructor; changing a static override afterwards
     * does not reach a header that already exists.
     */
    protected String mTextPulling;
    protected String mTextLoading;
    protected String mTextRelease;
    protected String mTextFinish;
    protected String mTextFailed;
    protected String mTextUpdate;
    protected String mTextSecondary;

    protected String mTextRefreshing;
    /**
     * The constructor appends the context's fully qualified class name to this key, once per
     * instance, so each activity class gets its own key; the append is skipped on the early-return
     * path.
     */
    protected String KEY_LAST_UPDATE_TIME = "LAST_UPDATE_TIME";

    // 变量
    protected Date mLastTime;
    /**
     * Assigned only as the last constructor step, so it stays null when the constructor returns
     * early for a FragmentActivity that already holds fragments.
     */
    protected SharedPreferences mShared;
    protected DateFormat mLastUpdateFormat;
    /**
     * On by default; the XML attribute srlEnableLastTime overrides it only when present.
     */
    protected boolean mEnableLastTime = true;

    public NewClassicsHeader(Context context) {
        this(context, null);
    }

    public NewClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflating must come first, because the findViewById lookups below search the children
        // this adds.
        View.inflate(context, R.layout.new_srl_classics_header, this);
        mArrowView = findViewById(R.id.srl_classics_arrow);
        mProgressView = findViewById(R.id.srl_classics_progress);
        mTitleText = findViewById(R.id.srl_classics_title);
        // TextView.setTextSize(float) takes sp, so tablets get 14sp and other devices 12sp.
        if(AppDeviceUtils.isPad){
            mTitleText.setTextSize(14);
        } else {
            mTitleText.setTextSize(12);
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable.ClassicsHeader);
        mFinishDuration = 0;
        if (typedArray.hasValue(styleable.ClassicsHeader_srlEnableLastTime)) {
            mEnableLastTime = typedArray.getBoolean(styleable.ClassicsHeader_srlEnableLastTime, mEnableLastTime);
        }
        // The XML int is used as an index into SpinnerStyle.values, defaulting to the current
        // style's ordinal; an int outside the array's range throws ArrayIndexOutOfBoundsException.
        mSpinnerStyle = SpinnerStyle.values[typedArray.getInt(styleable.ClassicsHeader_srlClassicsSpinnerStyle, mSpinnerStyle.ordinal)];
        mArrowView.setImageDrawable(typedArray.getDrawable(styleable.ClassicsHeader_srlDrawableArrow));
        setArrowResource(R.mipmap.icon_refresh_arrow);
        // The fixed accent colour is applied before the attributes are checked, so a
        // srlAccentColor given in XML replaces it a few lines below.
        setAccentColor(Color.parseColor("#7177AB"));
        setProgressResource(R.mipmap.icon_refresh_prigress);
        typedArray.hasValue(styleable.ClassicsHeader_srlTextSizeTitle);
        typedArray.hasValue(styleable.ClassicsHeader_srlTextSizeTime);
        if (typedArray.hasValue(styleable.ClassicsHeader_srlPrimaryColor)) {
            super.setPrimaryColor(typedArray.getColor(styleable.ClassicsHeader_srlPrimaryColor, 0));
        }
        if (typedArray.hasValue(styleable.ClassicsHeader_srlAccentColor)) {
            setAccentColor(typedArray.getColor(styleable.ClassicsHeader_srlAccentColor, 0));
        }

        // Each state text is resolved in the same order: the XML attribute, else the public static
        // override when non-null, else a string resource. For example, with no srlTextPulling
        // attribute and REFRESH_HEADER_PULLING set to "Pull", the title starts as "Pull".
        if (typedArray.hasValue(styleable.ClassicsHeader_srlTextPulling)) {
            mTextPulling = typedArray.getString(styleable.ClassicsHeader_srlTextPulling);
        } else if (REFRESH_HEADER_PULLING != null) {
            mTextPulling = REFRESH_HEADER_PULLING;
        } else {
            mTextPulling = StringUtils.getString(R.string.recommend_pull_refresh,null);
        }
        if (typedArray.hasValue(styleable.ClassicsHeader_srlTextLoading)) {
            mTextLoading = typedArray.getString(styleable.ClassicsHeader_srlTextLoading);
        } else if (REFRESH_HEADER_LOADING != null) {
            mTextLoading = REFRESH_HEADER_LOADING;
        } else {
            mTextLoading = context.getString(R.string.srl_header_loading);
        }
        if (typedArray.hasValue(styleable.ClassicsHeader_srlTextRelease)) {
            mTextRelease = typedArray.getString(styleable.ClassicsHeader_srlTextRelease);
        } else if (REFRESH_HEADER_RELEASE != null) {
            mTextRelease = REFRESH_HEADER_RELEASE;
        } else {
            mTextRelease = StringUtils.getString(R.string.recommend_release_refresh,null);
        }
        if (typedArray.hasValue(styleable.ClassicsHeader_srlTextFinish)) {
            mTextFinish = typedArray.getString(styleable.ClassicsHeader_srlTextFinish);
        } else if (REFRESH_HEADER_FINISH != null) {
            mTextFinish = REFRESH_HEADER_FINISH;
        } else {
            mTextFinish = context.getString(R.string.srl_header_finish);
        }
        if (typedArray.hasValue(styleable.ClassicsHeader_srlTextFailed)) {
            mTextFailed = typedArray.getString(styleable.ClassicsHeader_srlTextFailed);
        } else if (REFRESH_HEADER_FAILED != null) {
            mTextFailed = REFRESH_HEADER_FAILED;
        } else {
            mTextFailed = context.getString(R.string.srl_header_failed);
        }
        if (typedArray.hasValue(styleable.ClassicsHeader_srlTextSecondary)) {
            mTextSecondary = typedArray.getString(styleable.ClassicsHeader_srlTextSecondary);
        } else if (REFRESH_HEADER_SECONDARY != null) {
            mTextSecondary = REFRESH_HEADER_SECONDARY;
        } else {
            mTextSecondary = context.getString(R.string.srl_header_secondary);
        }
        if (typedArray.hasValue(styleable.ClassicsHeader_srlTextRefreshing)) {
            mTextRefreshing = typedArray.getString(styleable.ClassicsHeader_srlTextRefreshing);
        } else if (REFRESH_HEADER_REFRESHING != null) {
            mTextRefreshing = REFRESH_HEADER_REFRESHING;
        } else {
            mTextRefreshing = StringUtils.getString(R.string.recommend_refreshing,null);
        }
        if (typedArray.hasValue(styleable.ClassicsHeader_srlTextUpdate)) {
            mTextUpdate = typedArray.getString(styleable.ClassicsHeader_srlTextUpdate);
        } else if (REFRESH_HEADER_UPDATE != null) {
            mTextUpdate = REFRESH_HEADER_UPDATE;
        } else {
            mTextUpdate = context.getString(R.string.srl_header_update);
        }
        // The update text doubles as the SimpleDateFormat pattern; a text that is not a valid
        // pattern makes this constructor throw IllegalArgumentException.
        mLastUpdateFormat = new SimpleDateFormat(mTextUpdate, Locale.getDefault());

        // Every attribute read happens above, so the array can be returned to the pool here.
        typedArray.recycle();

        mProgressView.animate().setInterpolator(null);
        // In the layout editor the header is previewed in its refreshing look with the arrow
        // hidden; at runtime it starts with the pulling text and the progress image hidden.
        mTitleText.setText(isInEditMode() ? mTextRefreshing : mTextPulling);
        if (isInEditMode()) {
            mArrowView.setVisibility(GONE);
        } else {
            mProgressView.setVisibility(GONE);
        }

        // When the activity already holds fragments the constructor stops here, so neither the key
        // suffix nor the preferences are set up. Any Throwable from the lookup is printed and
        // setup carries on.
        try {
            if (context instanceof FragmentActivity) {
                FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
                //noinspection ConstantConditions
                if (manager != null && manager.getFragments().size() > 0) {
                    return;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        KEY_LAST_UPDATE_TIME += context.getClass().getName();
        // A private preferences file named "ClassicsHeader" is opened; per-activity entries within
        // it are told apart by the suffixed key.
        mShared = context.getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The title switches to the finish or failed text; the superclass result is returned
        // unchanged.
        if (success) {
            mTitleText.setText(mTextFinish);
        } else {
            mTitleText.setText(mTextFailed);
        }
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        View arrowView = mArrowView;
        // None and PullDownToRefresh show the arrow and animate it back to 0°, which undoes the
        // 180° flip from ReleaseToRefresh and the hiding done while refreshing. Refreshing,
        // RefreshReleased and Loading hide it. ReleaseToTwoLevel changes the text and rotation but
        // leaves visibility as it was. Any other state leaves the views untouched.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText(mTextPulling);
                arrowView.setVisibility(VISIBLE);
                arrowView.animate().rotation(0);
                break;
            case Refreshing:
            case RefreshReleased:
                mTitleText.setText(mTextRefreshing);
                arrowView.setVisibility(GONE);
                break;
            case ReleaseToTwoLevel:
                mTitleText.setText(mTextSecondary);
                arrowView.animate().rotation(0);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(mTextRelease);
                arrowView.animate().rotation(180);
                break;
            case Loading:
                arrowView.setVisibility(GONE);
                mTitleText.setText(mTextLoading);
                break;
            default:
                break;
        }
    }

    /**
     * 设置列表时间是否可用
     */
    public NewClassicsHeader setEnableLastTime(boolean enabled) {
        // The flag is stored at once, but a remeasure is requested only after a kernel has been
        // attached. The cast assumes SmartRefreshLayout's kernel; any other kernel type throws
        // ClassCastException.
        mEnableLastTime = enabled;
        if (mRefreshKernel != null) {
            ((SmartRefreshLayout.RefreshKernelImpl) mRefreshKernel).requestRemeasureHeightFor(this);
        }
        return this;
    }

    /**
     * 设置列表时间显示格式
     */
    public NewClassicsHeader setTimeFormat(DateFormat format) {
        // This replaces the format built from the update text in the constructor; no redraw is
        // requested here.
        mLastUpdateFormat = format;
        return this;
    }

    public NewClassicsHeader setLastUpdateText(CharSequence text) {
        mLastTime = null;
        return this;
    }

    public NewClassicsHeader setTextTimeMarginTopPx(final int pxValue) {
        return this;
    }

    public NewClassicsHeader setTextTimeMarginTop(final float dpValue) {
        return this;
    }

    public NewClassicsHeader setTextSizeTime(final float size) {
        if (mRefreshKernel != null) {
            ((SmartRefreshLayout.RefreshKernelImpl) mRefreshKernel).requestRemeasureHeightFor(this);
        }
        return this;
    }

    public NewClassicsHeader setTextSizeTime(int unit, final float size) {
        if (mRefreshKernel != null) {
            ((SmartRefreshLayout.RefreshKernelImpl) mRefreshKernel).requestRemeasureHeightFor(this);
        }
        return this;
    }

}
