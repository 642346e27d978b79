/*
 * Shows and drives the in-stream menu popup from one shared instance that keeps a single
 * PopupWindow. Each showPop inflates a fresh layout into popInfo and binds its controls so that
 * clicks go to the given MenuClickListener. It sizes and places the window by screen orientation
 * and starts a one-second timer that redraws the elapsed play time. While the menu is showing, the
 * instance is registered with EventBus, so coin, audio-recording and key-layout events update the
 * current layout. Dismissing unregisters it, stops the timer and calls onMenuDismiss.
 */
package com.privilin.cloudpc.android.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.android.network.entity.CoinInfo;
import com.privilin.cloudpc.android.network.entity.ExpireHint;
import com.privilin.cloudpc.android.network.entity.MyUserStatus;
import com.privilin.cloudpc.android.network.entity.Resolution;
import com.privilin.cloudpc.android.network.entity.ResolutionList;
import com.privilin.cloudpc.android.ui.MemberPayActivity;
import com.privilin.cloudpc.android.ui.adapter.ResolutionAdapter;
import com.privilin.cloudpc.android.utils.CloudPlayerManager;
import com.privilin.cloudpc.android.utils.DateUtils;
import com.privilin.cloudpc.android.utils.FormatUtils;
import com.privilin.cloudpc.android.utils.PayCenter;
import com.privilin.cloudpc.android.utils.SpHelper;
import com.privilin.cloudpc.mobile.R;
import com.privilin.hmcp.HmcpManager;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.CoinInfoEvent;
import app.event.KeyLayoutEvent;
import app.event.RecordAudioEvent;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.privilin.cloudpc.android.utils.AppDeviceUtils;

public class MenuMobilePopUtils {
    /**
     * Popup width in dp for landscape on phones; the next constant is used instead when
     * AppDeviceUtils.isPad is set.
     */
    private static final int WIDTH_POP_WINDOW = 360;
    private static final int WIDTH_POP_WINDOW_PAD = 428;
    /**
     * Emptied by cleanQuality; the long parameter of the same name in showPop and
     * initQualityChoose is a separate value.
     */
    private Map<String,String> curQualityId;
    private PopupWindow popupWindow;
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private volatile static MenuMobilePopUtils utils;
    /**
     * Replaced on every showPop; the event handlers look up views in it, so they act on the layout
     * inflated most recently.
     */
    private View popInfo;
    private TextView tvUsedGameTime;
    /**
     * mFirstFrameCurrentTime is a wall-clock time in milliseconds; mRunningMilliseconds is play
     * time to add to it, with -1 meaning there is none.
     */
    private long mFirstFrameCurrentTime, mRunningMilliseconds;
    /**
     * Bound to the main looper, so refreshTimer and its view updates run on the UI thread.
     */
    private Handler handler;
    private Typeface typeface;

    public static MenuMobilePopUtils getInstance() {
        // The first check skips the lock once the instance exists; the second stops two threads
        // that both passed the first from each building one.
        if (utils == null) {
            synchronized (MenuMobilePopUtils.class) {
                if (utils == null) {
                    utils = new MenuMobilePopUtils();
                }
            }
        }
        return utils;
    }

    private MenuMobilePopUtils() {
        curQualityId = new HashMap<>();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 更新币的相关信息
     *
     * @param coinInfoEvent 币信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCoinInfo(CoinInfoEvent coinInfoEvent) {
        // Runs on the main thread and fills the remaining-coin and consumption views of the
        // current layout.
        CoinInfo coinInfo = coinInfoEvent.getCoinInfo();
        initRemainTime(popInfo, coinInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordAudio(RecordAudioEvent event) {
        // An int flag where only 1 marks the record icon as selected.
        int isOpen = event.isOpen();
        ImageView recordAudioView = popInfo.findViewById(R.id.iv_menu_record_audio);
        recordAudioView.setSelected(isOpen == 1);

    }

    public void showPop(final Activity context, List<ResolutionList> resolutions, final long curQualityId,
                        long mFirstFrameCurrentTime, long mRunningMilliseconds,
                        final MenuClickListener listener) {

        // Window creation and font loading run only on the first showPop of an
        // instance. Later calls reuse the same PopupWindow.
        if (popupWindow == null) {
            // The typeface stays null until the first showPop, and initRemainTime and the
            // elapsed-time view apply whatever it holds.
            popupWindow = new PopupWindow(context);
            typeface = Typeface.createFromAsset(context.getAssets(), "font/D-DIN-PRO-600-SemiBold.otf");
        }
        // A second call while the menu is open changes nothing: no re-inflation, no rebinding and
        // no timer reset.
        if (popupWindow.isShowing()) {
            return;
        }
        // EventBus throws if the same subscriber registers twice, so the check covers a register
        // that was never paired with a dismiss.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Inflating anew on each show ties every click handler to the listener passed to this
        // call.
        popInfo = View.inflate(context, R.layout.layout_menu_mobile, null);
        popupWindow.setContentView(popInfo);
        // 设置可以获取焦点
        popupWindow.setFocusable(true);
        // 设置弹窗内可点击
        popupWindow.getContentView().findViewById(R.id.ll_back).setOnClickListener(v -> dismissPop());
        initNetworkState(popInfo, listener);
        initRecordAudio(popInfo, listener);
        initPipListener(popInfo, listener);
        initCoinHint(popInfo);
        initQualityChoose(popInfo, resolutions, curQualityId, listener, context);

        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Pairs with the register above, and removing all handler callbacks stops
                // refreshTimer from rescheduling itself.
                EventBus.getDefault().unregister(MenuMobilePopUtils.this);
                handler.removeCallbacksAndMessages(null);
                if (listener != null) {
                    listener.onMenuDismiss();
                }
            }
        });
        LinearLayout coin_horizontal = popInfo.findViewById(R.id.ll_horizontal_coin);
        LinearLayout coin_vertical = popInfo.findViewById(R.id.ll_vertical_coin);
        // A non-null background is what lets outside touches close the window on older Android
        // releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
        // Landscape shows a full-height side panel anchored at the start edge, and the coin row is
        // always horizontal.
        if(context.getRequestedOrientation()== ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            LinearLayout menu_container = popInfo.findViewById(R.id.ll_menu_mobile);
            ViewGroup.MarginLayoutParams menuParam = (ViewGroup.MarginLayoutParams) menu_container.getLayoutParams();
            menuParam.leftMargin = SizeUtils.dp2px(16);
            menuParam.topMargin = SizeUtils.dp2px(8);
            menuParam.bottomMargin = SizeUtils.dp2px(8);
            menuParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
            menu_container.setLayoutParams(menuParam);
            popupWindow.setWidth(SizeUtils.dp2px(AppDeviceUtils.isPad?WIDTH_POP_WINDOW_PAD:WIDTH_POP_WINDOW));
            // 设置高度
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

            // 显示PopupWindow
            View rootView = context.getWindow().getDecorView();
            popupWindow.showAtLocation(rootView, Gravity.START|Gravity.CENTER_VERTICAL, 0, 0);
            coin_horizontal.setVisibility(View.VISIBLE);
            coin_vertical.setVisibility(View.GONE);
        }else{

            LinearLayout menu_container = popInfo.findViewById(R.id.ll_menu_mobile);
            ViewGroup.MarginLayoutParams menuParam = (ViewGroup.MarginLayoutParams) menu_container.getLayoutParams();
            menuParam.leftMargin = SizeUtils.dp2px(8);
            menuParam.rightMargin = SizeUtils.dp2px(8);
            menuParam.bottomMargin = SizeUtils.dp2px(16);
            menu_container.setLayoutParams(menuParam);
            // Portrait shows a full-width sheet at the bottom, 8/10 of the screen height; for
            // example, a 2400 px screen gives 1920 px.
            int screenH = ScreenUtils.getScreenHeight();
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            // 设置高度
            popupWindow.setHeight(screenH * 8 / 10);

            // 显示PopupWindow
            View rootView = context.getWindow().getDecorView();
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            //判断是否平坦屏
            if(ScreenUtils.getScreenWidth()- menuParam.leftMargin-menuParam.rightMargin > SizeUtils.dp2px(375)){
                coin_horizontal.setVisibility(View.VISIBLE);
                coin_vertical.setVisibility(View.GONE);
            }else{
                coin_horizontal.setVisibility(View.GONE);
                coin_vertical.setVisibility(View.VISIBLE);
            }
            // Only the portrait layout wires empty_view, so tapping the uncovered area also closes
            // the sheet.
            popInfo.findViewById(R.id.empty_view).setOnClickListener(v -> dismissPop());
        }
        TextView tvCID = popInfo.findViewById(R.id.tv_cid);
        // The id is read once here, and the copy handler passes the captured value.
        String cid = HmcpManager.getInstance().getCloudId();
        tvCID.setText(StringUtils.getString(R.string.menu_cid, cid));
        ImageView copyCid = popInfo.findViewById(R.id.iv_copy);
        copyCid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMenuCopy(cid);
                }
            }
        });

        popInfo.findViewById(R.id.tv_menu_feedback).setOnClickListener(v -> forwardFeedbackClick(listener, v));

        tvUsedGameTime = popInfo.findViewById(R.id.tv_game_used_time);
        tvUsedGameTime.setTypeface(typeface);

        // Stored before the first draw, because updateUsedGameTime and every later tick read these
        // fields.
        this.mFirstFrameCurrentTime = mFirstFrameCurrentTime;
        this.mRunningMilliseconds = mRunningMilliseconds;

        updateUsedGameTime();
        // Removing any pending tick first leaves only one refreshTimer loop queued.
        handler.removeCallbacks(refreshTimer);
        handler.postDelayed(refreshTimer, 1000);

        // This shutdown button reports onMenuQuitGame, while btn_menu_quit below reports
        // onMenuCloseDesk.
        View btnShutDownDesk = popInfo.findViewById(R.id.btn_menu_shutdown);
        btnShutDownDesk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMenuQuitGame();
                }
                dismissPop();
            }
        });
        // Gives initial focus to the shutdown button, for example for key navigation.
        btnShutDownDesk.requestFocus();
        View btnQuit = popInfo.findViewById(R.id.btn_menu_quit);
        btnQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMenuCloseDesk();
                }

                dismissPop();
            }
        });


        Button buyCoin = popInfo.findViewById(R.id.btn_buy_coin);
        buyCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source tag is set before the pay screen opens, and the menu stays open
                // behind it.
                PayCenter.INSTANCE.setSourceTag("A_streaming_window");
                MemberPayActivity.Launcher.start(buyCoin.getContext(), 6, null, false);
            }
        });
    }



    /**
     * Forwards the chosen resolution, then closes the menu even when no listener is given.
     */
    public static void forwardQualityChoice(MenuMobilePopUtils utils, MenuClickListener listener, Resolution resolution) {
        if (listener != null) {
            listener.changeQuality(resolution);
        }
        utils.dismissPop();
    }

    /**
     * Sets the activity window's alpha, from 0 (clear) to 1 (opaque). A null activity is ignored.
     */
    private void backgroundAlpha(Activity context, float bgAlpha)
    {
        if(context == null)
        {
            return;
        }
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
    private void initNetworkState(View container, MenuClickListener listener) {
        ImageView ivShowVideoNetwork = container.findViewById(R.id.iv_menu_network_state);
        // A missing preference defaults to 1, so the network indicator starts selected.
        boolean isShowNetwork = SpHelper.getInstance("spInfo").prefs.getInt("sp_is_show_network", 1) == 1;
        if (isShowNetwork) {
            ivShowVideoNetwork.setSelected(true);
        } else {
            ivShowVideoNetwork.setSelected(false);
        }

        ivShowVideoNetwork.setOnClickListener(v -> forwardNetworkStateClick(ivShowVideoNetwork, listener, v));
    }

    public static void forwardNetworkStateClick(ImageView ivShowVideoNetwork, MenuClickListener listener, View v) {
        // Flips the icon, stores the new state as 1 or 0 and reports it, so the preference and the
        // listener always agree.
        ivShowVideoNetwork.setSelected(!ivShowVideoNetwork.isSelected());
        int isShow = ivShowVideoNetwork.isSelected() ? 1 : 0;
        SpHelper.getInstance("spInfo").putInt("sp_is_show_network", isShow);
        if (listener != null) {
            listener.toggleShowNetwork(isShow == 1);
        }
    }
    private void initRecordAudio(View container, MenuClickListener listener) {
        ImageView ivRecordAudio = container.findViewById(R.id.iv_menu_record_audio);
        // A missing preference defaults to 0, so recording starts unselected.
        boolean isRecordAudio = SpHelper.getInstance("spInfo").prefs.getInt("sp_is_record_audio", 0) == 1;
        if (isRecordAudio) {
            ivRecordAudio.setSelected(true);
        } else {
            ivRecordAudio.setSelected(false);
        }

        ivRecordAudio.setOnClickListener(v -> forwardRecordAudioClick(ivRecordAudio, listener, v));
    }

    //录音功能
    public static void forwardRecordAudioClick(ImageView ivRecordAudio, MenuClickListener listener, View v) {
        // Only asks the listener for the opposite state and does not change the icon or any
        // preference. The icon changes only when updateRecordAudio gets a RecordAudioEvent.
        boolean selected = !ivRecordAudio.isSelected();
        if (listener != null) {
            listener.toggleRecordAudio(selected);
        }
    }

    //问题反馈
    public static void forwardFeedbackClick(MenuClickListener listener, View v) {
        if (listener != null) {
            listener.feedBack();
        }
    }


    private void initCoinHint(View container) {
        TextView tvCoinExpire = container.findViewById(R.id.tv_coin_expire_status);

        MyUserStatus userStatus = CloudPlayerManager.getInstance(container.getContext()).userStatus;
        // Shows only the first expiry hint, and only when the list has entries and the formatted
        // time is not empty.
        if (userStatus != null && userStatus.getExpireHintList() != null && !userStatus.getExpireHintList().isEmpty()) {
            ExpireHint hint = userStatus.getExpireHintList().get(0);
            String expireTime = DateUtils.formatExpireTime(hint.getExpireTime(), userStatus.getCurrentTime());
            tvCoinExpire.setText(container.getContext().getString(R.string.side_bar_fee_coin_expire, hint.getCoins(), expireTime));
            tvCoinExpire.setVisibility(TextUtils.isEmpty(expireTime) ? View.GONE : View.VISIBLE);
        } else {
            tvCoinExpire.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化 分辨率列表
     *
     * @param container         容器
     * @param resolutionList    不同帧率的 分辨率列表
     * @param curQualityId      当前画质id
     * @param listener          监听器
     * @param context          当前 Activity
     */
    private void initQualityChoose(View container, List<ResolutionList> resolutionList, long curQualityId,
                                   MenuClickListener listener, Activity context) {
        List<Resolution> resolutions = assembleResolutionsByFps(resolutionList, curQualityId);
        // With zero or one resolution there is nothing to choose, so the whole quality section is
        // hidden.
        if (resolutions.isEmpty() || resolutions.size() == 1) {
            LinearLayout ll_quality = container.findViewById(R.id.ll_quality);
            ll_quality.setVisibility(View.GONE);
            return;
        }
        // A pad in any orientation but landscape gets five columns; every other case gets three.
        boolean isLaragePad = AppDeviceUtils.isPad && context.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        int columns = isLaragePad ? 5 : 3;

        // Marks the selection on the Resolution objects themselves, so the adapter reads their
        // select flag.
        for (Resolution resolution:resolutions){
            if (resolution.getId() == curQualityId){
                resolution.setSelect(true);
            }else{
                resolution.setSelect(false);
            }
        }

        RecyclerView recyclerView = container.findViewById(R.id.rv_quality);
        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), columns));
        // Safe from stacking, because this RecyclerView comes from the freshly inflated layout and
        // gets just one decoration.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(columns, SizeUtils.dp2px(12), false));
        ResolutionAdapter adapter = new ResolutionAdapter(null, R.layout.item_mobile_menu_resolution);
        adapter.setNewInstance((List) resolutions);
        recyclerView.setAdapter(adapter);
        adapter.setOnSelectListener(resolution ->  MenuMobilePopUtils.forwardQualityChoice(this, listener, resolution));
    }

    /**
     * 根据当前分辨率列表+当前选中的画质
     * 返回值 : 当前帧率下的分辨率列表
     *
     * @param resolutionList    不同帧率下的 分辨率列表
     * @param curQualityId      当前选中的分辨率ID
     */
    private List<Resolution> assembleResolutionsByFps(List<ResolutionList> resolutionList, long curQualityId) {
        // Collects the resolutions that share the current quality's frame rate across all groups.
        // For example, with groups [30 fps: ids 1, 2] and [60 fps: ids 3, 4] and curQualityId 4,
        // the frame rate found is 60 and [3, 4] is returned.
        List<Resolution> resolutions = new ArrayList<>();

        Resolution maxResolutionByFps = null;
        for (ResolutionList resolutionLists : resolutionList) {
            for (Resolution resolution : resolutionLists.getList()) {
                if (curQualityId == resolution.getId()) {
                    maxResolutionByFps = resolution;
                    // The break leaves only the inner loop, so a match in a later group replaces
                    // an earlier one.
                    break;
                }
            }
        }

        if (maxResolutionByFps == null) {
            // When no id matches, the first group's own list is returned, not a copy, and an empty
            // resolutionList makes get(0) throw IndexOutOfBoundsException.
            return  resolutionList.get(0).getList();
        }

        for (ResolutionList resolutionLists : resolutionList) {
            for (Resolution resolution : resolutionLists.getList()) {
                if (resolution.getFps() == maxResolutionByFps.getFps()) {
                    resolutions.add(resolution);
                }
            }
        }

        return resolutions;
    }


    /**
     * Expects both CoinInfo coin values to be non-null, since their toString results are shown
     * directly.
     */
    private void initRemainTime(View container, CoinInfo coinMsg) {
        TextView tvRemainStatus = container.findViewById(R.id.tv_coin);

        TextView title = container.findViewById(R.id.tv_coin_title);
        title.setText(R.string.cloud_game_remaining_time_title);

        tvRemainStatus.setTypeface(typeface);
        tvRemainStatus.setText(coinMsg.getRemainCoin().toString());
        // Both consumption views show the same getCoin value; the layout decides which of the two
        // is visible.
        TextView tv2 = container.findViewById(R.id.tv_consume_coin2);
        tv2.setTypeface(typeface);
        tv2.setText(coinMsg.getCoin().toString());
        TextView tv1 = container.findViewById(R.id.tv_consume_coin1);
        tv1.setTypeface(typeface);
        tv1.setText(coinMsg.getCoin().toString());

        TextView tvTime = container.findViewById(R.id.tv_game_consume_card_time);
        long fee = coinMsg.getCardTime();
        // The time-card row is shown only when its amount is positive, and the number is converted
        // with FormatUtils.toMinutesCeil.
        if (fee > 0) {
            tvTime.setText(StringUtils.getString(R.string.menu_time_consume_minute, FormatUtils.toMinutesCeil(fee)));
            container.findViewById(R.id.ll_consume_time_card_container).setVisibility(View.VISIBLE);
        } else {
            container.findViewById(R.id.ll_consume_time_card_container).setVisibility(View.GONE);
        }
        TextView tvTimeCloud = container.findViewById(R.id.tv_game_consume_cloud_time);

        long feeCloud = coinMsg.getFreeTime();
        if (feeCloud > 0) {
            tvTimeCloud.setText(StringUtils.getString(R.string.menu_time_consume_minute, FormatUtils.toMinutesCeil(feeCloud)));
            container.findViewById(R.id.ll_consume_cloud_card_container).setVisibility(View.VISIBLE);
        } else {
            container.findViewById(R.id.ll_consume_cloud_card_container).setVisibility(View.GONE);
        }

        // The outer consumption block is hidden only when both the card time and the free time are
        // zero or negative.
        if (feeCloud <= 0 && fee <= 0) {
            container.findViewById(R.id.ll_consume_container).setVisibility(View.GONE);
        } else {
            container.findViewById(R.id.ll_consume_container).setVisibility(View.VISIBLE);
        }
    }

    private void initPipListener(View container, MenuClickListener listener) {
        View pip = container.findViewById(R.id.view_pip);
        pip.setVisibility(View.VISIBLE);
        TextView pipTV = container.findViewById(R.id.tv_pip_title);
        pipTV.setText(StringUtils.getString(R.string.pip_play, null));
        pip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the tap does nothing, and the menu stays open.
                if(listener!=null){
                    listener.openPictureInPicture();
                    dismissPop();
                }
            }
        });
    }

    /**
     * Does nothing before the first showPop or when the menu is already hidden; otherwise the
     * dismiss runs the cleanup in onDismiss.
     */
    public void dismissPop() {
        if (popupWindow == null) {
            return;
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void cleanQuality() {
        curQualityId.clear();
    }

    public synchronized void releasePop() {
        // Only clears the shared reference, so the next getInstance builds a new object with its
        // own PopupWindow and handler.
        utils = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetKeyLayoutMode(KeyLayoutEvent event) {
        // A KeyLayoutEvent forces the key-layout choice back to none in the current layout.
        RadioGroup layoutRB = popInfo.findViewById(R.id.rg_key_layout);
        layoutRB.check(R.id.rb_menu_key_none);
    }

    private void updateUsedGameTime() {
        // For example, 65000 ms after the first frame this shows 65000 ms when
        // mRunningMilliseconds is -1. With 120000 ms of earlier play it shows 185000 ms.
        long used = mRunningMilliseconds == -1 ? System.currentTimeMillis() - mFirstFrameCurrentTime :
                mRunningMilliseconds + (System.currentTimeMillis() - mFirstFrameCurrentTime);
        String usedTime = FormatUtils.formatDuration(used);
        tvUsedGameTime.setText(usedTime);
    }

    /**
     * Reposts itself each second until onDismiss or the next showPop removes it.
     */
    private Runnable refreshTimer = new Runnable() {
        @Override
        public void run() {
            updateUsedGameTime();
            handler.postDelayed(refreshTimer, 1000);
        }
    };

}
