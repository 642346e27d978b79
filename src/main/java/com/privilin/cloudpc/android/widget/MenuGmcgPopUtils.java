/*
 * Shows a full-screen in-stream menu over an activity and passes its button presses to a
 * MenuClickListener. showPop builds a fresh view on each call, registers the object with EventBus
 * and starts a one-second main-thread timer that refreshes the play-time label. While the window
 * is showing, events for key layout, coin info and audio recording update that view. Dismissing
 * the window, by any route, unregisters from EventBus, clears the handler queue and then calls the
 * listener's onMenuDismiss. Separate helpers fill resolution choices, picture-in-picture, the
 * audio toggle and coin expiry hints from data they are given.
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
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.event.CoinInfoEvent;
import app.event.KeyLayoutEvent;
import app.event.RecordAudioEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.privilin.cloudpc.android.utils.AppDeviceUtils;

/**
 * One instance is shared per process, so the window, typeface, timer baseline and current view all
 * carry over from one showPop call to the next.
 */
public class MenuGmcgPopUtils {
    private Map<String, String> curQualityId = new HashMap<>();
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built object to other
     * threads.
     */
    private static volatile MenuGmcgPopUtils instance = null;
    /**
     * Created lazily on the first showPop and reused afterwards; each show only swaps its content
     * view.
     */
    private PopupWindow popupWindow;
    private Typeface typeface;
    private View popInfo;
    /**
     * Bound to the main looper so refreshTimer touches views on the UI thread; onDismiss empties
     * its whole queue.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private TextView tvUsedGameTime;
    /**
     * Wall-clock baseline in milliseconds taken from showPop; elapsed play time is measured as now
     * minus this value.
     */
    private long mFirstFrameCurrentTime;
    /**
     * -1 means no earlier running time is known; any other value is added to the time elapsed
     * since the baseline.
     */
    private long mRunningMilliseconds;

    private MenuGmcgPopUtils() {
    }

    /**
     * The first check skips the lock once the instance exists; the second, inside the lock, keeps
     * two racing threads from each building one.
     */
    public static MenuGmcgPopUtils getInstance() {
        if (null == instance) {
            synchronized (MenuGmcgPopUtils.class) {
                if (null == instance) {
                    instance = new MenuGmcgPopUtils();
                }
            }
        }
        return instance;
    }

    public void cleanQuality() {
        curQualityId.clear();
    }

    /**
     * Dismissing fires the OnDismissListener set in showPop, so this also unregisters events,
     * stops the timer and notifies the listener.
     */
    public void dismissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Only drops the static reference; the next getInstance call builds a fresh object that has no
     * window yet.
     */
    public synchronized void releasePop() {
        instance = null;
    }

    /**
     * Does nothing when no listener was given.
     */
    private static void feedBackClick(MenuClickListener listener, View v) {
        if (listener != null) {
            listener.feedBack();
        }
    }

    /**
     * Runs on the main thread and acts only while this menu's window is showing; it switches the
     * key-layout group back to its "none" option.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetKeyLayoutMode(KeyLayoutEvent keyLayoutEvent) {
        if (null != popInfo && null != popupWindow && popupWindow.isShowing()) {
            RadioGroup rgKeyLayout = popInfo.findViewById(R.id.rg_key_layout);
            if (null != rgKeyLayout) {
                rgKeyLayout.check(R.id.rb_menu_key_none);
            }
        }
    }

    /**
     * initRemainTime has no other caller here, so coin, price and consumption figures appear only
     * once a CoinInfoEvent arrives while the menu is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCoinInfo(CoinInfoEvent coinInfoEvent) {
        if (null != popInfo && null != popupWindow && popupWindow.isShowing()) {
            CoinInfo coinInfo = coinInfoEvent.getCoinInfo();
            initRemainTime(popInfo, coinInfo);
        }
    }

    /**
     * Only isOpen() == 1 marks the icon selected; any other value clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordAudio(RecordAudioEvent recordAudioEvent) {
        if (null != popInfo && null != popupWindow && popupWindow.isShowing()) {
            ImageView imageView = popInfo.findViewById(R.id.iv_menu_record_audio);
            if (null != imageView) {
                imageView.setSelected(recordAudioEvent.isOpen() == 1);
            }
        }
    }

    /**
     * A call made while the window is already showing returns at once, so the new cid, times and
     * listener are ignored until the menu is dismissed.
     */
    public void showPop(Activity activity, String cid, long startFrameTime, long runningMilliseconds, MenuClickListener listener) {
        // Runs once per instance: it creates the window and loads the typeface. Later calls reuse
        // both.
        if (null == popupWindow) {
            popupWindow = new PopupWindow(activity);
            typeface = Typeface.createFromAsset(activity.getAssets(), "font/D-DIN-PRO-600-SemiBold.otf");
        }
        if (popupWindow.isShowing()) {
            return;
        }
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // an earlier show left it registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflates a new layout on every show and replaces popInfo, which the event handlers read,
        // so views from the previous show are no longer updated.
        popInfo = View.inflate(activity, R.layout.layout_menu_gmcg, null);
        popupWindow.setContentView(popInfo);
        popupWindow.setFocusable(true);
        popInfo.findViewById(R.id.ll_placeholder_view).setOnClickListener(v -> dismissPop());
        popInfo.findViewById(R.id.ll_back).setOnClickListener(v -> dismissPop());
        initNetworkState(popInfo, listener);
        initCoinHint(popInfo);
        // Together with setFocusable(true) this lets outside touches and the back key close the
        // window, and both routes reach onDismiss.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Unregisters before the listener is told, so no event handler runs against a
                // closed menu once onMenuDismiss is called.
                EventBus.getDefault().unregister(MenuGmcgPopUtils.this);
                // A null token removes every pending post, which ends the self-reposting
                // refreshTimer chain.
                handler.removeCallbacksAndMessages(null);
                MenuClickListener menuClickListener = listener;
                if (null != menuClickListener) {
                    menuClickListener.onMenuDismiss();
                }
            }
        });
        // Gives the window a non-null background, which older Android versions need before a
        // PopupWindow reacts to outside touches and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources()));
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // Only the exact SCREEN_ORIENTATION_LANDSCAPE request anchors the menu at the start edge;
        // any other value, including sensor landscape, places it at the bottom.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.START | Gravity.CENTER_VERTICAL, 0, 0);
        } else {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        TextView tvCid = popInfo.findViewById(R.id.tv_cid);
        if (null != tvCid) {
            tvCid.setText(StringUtils.getString(R.string.menu_cid, cid));
        }
        ImageView ivCopy = popInfo.findViewById(R.id.iv_copy);
        ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // Passes the cid captured from this showPop call, not a later one.
                    listener.onMenuCopy(cid);
                }
            }
        });
        View tvFeedback = popInfo.findViewById(R.id.tv_menu_feedback);
        tvFeedback.setOnClickListener(v -> feedBackClick(listener, v));

        tvUsedGameTime = popInfo.findViewById(R.id.tv_game_used_time);
        tvUsedGameTime.setTypeface(typeface);
        this.mFirstFrameCurrentTime = startFrameTime;
        this.mRunningMilliseconds = runningMilliseconds;
        // Fills the label at once so it is correct before the first tick one second later.
        updateUsedGameTime();
        // Removing any pending tick first keeps only one one-second chain running.
        handler.removeCallbacks(refreshTimer);
        handler.postDelayed(refreshTimer, 1000);


        View shutdown = popInfo.findViewById(R.id.btn_menu_shutdown);
        shutdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // The listener sees onMenuQuitGame first; dismissPop then triggers
                    // onMenuDismiss.
                    listener.onMenuQuitGame();
                }
                dismissPop();
            }
        });
        // Gives the shutdown button initial focus for key or D-pad navigation.
        shutdown.requestFocus();
        View quit = popInfo.findViewById(R.id.btn_menu_quit);
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // Same order as shutdown: onMenuCloseDesk, then onMenuDismiss through
                    // dismissPop.
                    listener.onMenuCloseDesk();
                }
                dismissPop();
            }
        });

        Button btnBuyCoin = popInfo.findViewById(R.id.btn_buy_coin);
        btnBuyCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source tag is set before the pay screen starts so the purchase is tagged
                // with this window; the menu stays open.
                PayCenter.INSTANCE.setSourceTag("A_streaming_window");
                MemberPayActivity.Launcher.start(btnBuyCoin.getContext(), 6, null, false);
            }
        });
    }

    /**
     * Reposts itself every 1000 ms; the chain stops only when handler callbacks are removed, as
     * onDismiss and showPop do.
     */
    private Runnable refreshTimer = new Runnable() {
        @Override
        public void run() {
            updateUsedGameTime();
            handler.postDelayed(refreshTimer, 1000);
        }
    };

    /**
     * Example: with mRunningMilliseconds at -1 and now 65000 ms after the baseline, 65000 is
     * formatted; with 120000 and 30000 elapsed, 150000 is formatted. Changing the device clock
     * shifts the result, since System.currentTimeMillis is used.
     */
    private void updateUsedGameTime() {
        String usedTime;
        if (mRunningMilliseconds == -1) {
            long gameTime = System.currentTimeMillis() - mFirstFrameCurrentTime;
            usedTime = FormatUtils.formatDuration(gameTime);
        } else {
            long gameTimes = mRunningMilliseconds + (System.currentTimeMillis() - mFirstFrameCurrentTime);
            usedTime = FormatUtils.formatDuration(gameTimes);
        }
        tvUsedGameTime.setText(usedTime);
    }

    /**
     * A null activity is ignored; otherwise the whole activity window's alpha is set, where 1.0 is
     * opaque and 0 is fully transparent.
     */
    private void backgroundAlpha(Activity activity, float alpha) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = alpha;
        activity.getWindow().setAttributes(attributes);
    }

    private void initNetworkState(View popInfo, MenuClickListener listener) {
        ImageView networkState = popInfo.findViewById(R.id.iv_menu_network_state);
        // The default of 1 makes the network indicator start selected when the preference has
        // never been written.
        if (SpHelper.getInstance("spInfo").prefs.getInt("sp_is_show_network", 1) == 1) {
            networkState.setSelected(true);
        } else {
            networkState.setSelected(false);
        }
        networkState.setOnClickListener(v -> toggleNetworkState(networkState, listener, v));
    }

    private void initRecordAudio(View popInfo, MenuClickListener listener) {
        ImageView recordAudio = popInfo.findViewById(R.id.iv_menu_record_audio);
        // The default of 0 makes recording start unselected when the preference has never been
        // written.
        if (SpHelper.getInstance("spInfo").prefs.getInt("sp_is_record_audio", 0) == 1) {
            recordAudio.setSelected(true);
        } else {
            recordAudio.setSelected(false);
        }
        recordAudio.setOnClickListener(v -> toggleRecordAudioState(recordAudio, listener, v));
    }

    /**
     * Flips the icon, stores the new state as 1 or 0, then tells the listener, so the stored value
     * is already updated when the listener runs.
     */
    private static void toggleNetworkState(ImageView imageView, MenuClickListener listener, View v) {
        imageView.setSelected(!imageView.isSelected());
        int isSelect = imageView.isSelected() ? 1 : 0;
        SpHelper.getInstance("spInfo").putInt("sp_is_show_network", isSelect);
        if (null != listener) {
            listener.toggleShowNetwork(isSelect != 0);
        }
    }

    /**
     * Sends the opposite of the current state but leaves the icon and preferences unchanged; the
     * icon changes only through updateRecordAudio.
     */
    private static void toggleRecordAudioState(ImageView imageView, MenuClickListener listener, View v) {
        boolean isSelect = !imageView.isSelected();
        if (null != listener) {
            listener.toggleRecordAudio(isSelect);
        }
    }

    /**
     * Writes the hourly price, the remaining coins and the consumed coins, which are shown in two
     * views.
     */
    private void initRemainTime(View popInfo, CoinInfo coinInfo) {
        TextView tvCurrentTimePrice = popInfo.findViewById(R.id.tv_current_time_price);
        tvCurrentTimePrice.setTypeface(typeface);
        tvCurrentTimePrice.setText(String.valueOf(coinInfo.getCoinsPerHour()));
        TextView tvRemainTime = popInfo.findViewById(R.id.tv_coin);
        tvRemainTime.setTypeface(typeface);
        TextView tvRemainTimeTitle = popInfo.findViewById(R.id.tv_coin_title);
        tvRemainTimeTitle.setText(R.string.cloud_game_remaining_time_title);
        tvRemainTime.setText(coinInfo.getRemainCoin().toString());
        TextView tvConsumeCoin = popInfo.findViewById(R.id.tv_consume_coin);
        TextView tvConsumeCoin1 = popInfo.findViewById(R.id.tv_consume_coin2);
        tvConsumeCoin.setTypeface(typeface);
        tvConsumeCoin1.setTypeface(typeface);
        tvConsumeCoin.setText(String.valueOf(coinInfo.getCoin()));
        tvConsumeCoin1.setText(String.valueOf(coinInfo.getCoin()));
        TextView tvGameConsumeCardTime = popInfo.findViewById(R.id.tv_game_consume_card_time);
        tvGameConsumeCardTime.setTypeface(typeface);
        long cardTime = coinInfo.getCardTime();
        // Each consumption row is shown only for a positive value; for example cardTime 0 and
        // freeTime 90000 hide the card row and show the cloud row.
        if (cardTime > 0) {
            tvGameConsumeCardTime.setText(StringUtils.getString(R.string.menu_time_consume_minute, FormatUtils.toMinutesCeil(cardTime)));
            popInfo.findViewById(R.id.ll_consume_time_card_container).setVisibility(View.VISIBLE);
        } else {
            popInfo.findViewById(R.id.ll_consume_time_card_container).setVisibility(View.GONE);
        }
        TextView tvGameConsumeCloudTime = popInfo.findViewById(R.id.tv_game_consume_cloud_time);
        tvGameConsumeCloudTime.setTypeface(typeface);
        long freeTime = coinInfo.getFreeTime();
        if (freeTime > 0) {
            tvGameConsumeCloudTime.setText(StringUtils.getString(R.string.menu_time_consume_minute, FormatUtils.toMinutesCeil(freeTime)));
            popInfo.findViewById(R.id.ll_consume_cloud_card_container).setVisibility(View.VISIBLE);
        } else {
            popInfo.findViewById(R.id.ll_consume_cloud_card_container).setVisibility(View.GONE);
        }
        // The outer consumption block is hidden only when neither row is shown.
        if (freeTime > 0 || cardTime > 0) {
            popInfo.findViewById(R.id.ll_consume_container).setVisibility(View.VISIBLE);
        } else {
            popInfo.findViewById(R.id.ll_consume_container).setVisibility(View.GONE);
        }
    }

    private void initCoinHint(View popInfo) {
        TextView tvHint = popInfo.findViewById(R.id.tv_coin_expire_status);
        MyUserStatus myUserStatus = CloudPlayerManager.getInstance(popInfo.getContext()).userStatus;
        // The hint is hidden when the status, its list or the list's first element is missing, and
        // also when the formatted expiry text is empty.
        if (myUserStatus != null && myUserStatus.getExpireHintList() != null && !myUserStatus.getExpireHintList().isEmpty()) {
            ExpireHint expireHint = myUserStatus.getExpireHintList().get(0);
            String nearestExpireTimeDesc = DateUtils.formatExpireTime(expireHint.getExpireTime(), myUserStatus.getCurrentTime());
            // 第一次过期的鱼币数量从 expire_hint 获取
            tvHint.setText(popInfo.getContext().getString(R.string.side_bar_fee_coin_expire, expireHint.getCoins(), nearestExpireTimeDesc));
            tvHint.setVisibility(TextUtils.isEmpty(nearestExpireTimeDesc) ? View.GONE : View.VISIBLE);
        } else {
            tvHint.setVisibility(View.GONE);
        }
    }
    /**
     * Makes the picture-in-picture entry visible; with a null listener a click neither opens it
     * nor closes the menu.
     */
    private void initPipListener(View popInfo, MenuClickListener listener) {
        View view = popInfo.findViewById(R.id.view_pip);
        view.setVisibility(View.VISIBLE);
        TextView tvTitle = popInfo.findViewById(R.id.tv_pip_title);
        tvTitle.setText(StringUtils.getString(R.string.pip_play, null));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.openPictureInPicture();
                    dismissPop();
                }
            }
        });
    }

    //quality choose
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private void initQualityChoose(View popInfo, List<ResolutionList> qualityDates, long resolutionId, MenuClickListener clickListener, Activity activity) {
        List<Resolution> resolutions = assembleResolutionsByFps(qualityDates, resolutionId);
        // With zero or one choice there is nothing to switch to, so the whole quality section is
        // hidden.
        if (resolutions.isEmpty() || resolutions.size() == 1) {
            popInfo.findViewById(R.id.ll_quality).setVisibility(View.GONE);
            return;
        }
        // Exactly the items whose id equals resolutionId are marked selected; all others are
        // cleared, so stale flags from earlier shows do not remain.
        for (Resolution resolution : resolutions) {
            if (resolution.getId() == resolutionId) {
                resolution.setSelect(true);
            } else {
                resolution.setSelect(false);
            }
        }
        RecyclerView rvQuality = popInfo.findViewById(R.id.rv_quality);
        // A pad that is not requested in landscape gets a five-column grid; every other case gets
        // three columns with 12 dp spacing.
        boolean alt = AppDeviceUtils.isPad && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        rvQuality.setLayoutManager(new GridLayoutManager(popInfo.getContext(), alt ? 5 : 3));
        rvQuality.addItemDecoration(new GridSpacingItemDecoration(alt ? 5 : 3, SizeUtils.dp2px(12.0f), false));
        ResolutionAdapter adapter = new ResolutionAdapter(null, R.layout.item_mobile_menu_resolution);
        adapter.setNewInstance((List) resolutions);
        rvQuality.setAdapter(adapter);
        adapter.setListener(new ResolutionAdapter.OnItemCallback() {
            @Override
            public void onQualityItemClick(Resolution response) {
                // The menu closes after any choice, even when no listener is set to apply it.
                if (null != clickListener) {
                    clickListener.changeQuality(response);
                }
                dismissPop();
            }
        });
    }

    // Collects every resolution with the same fps as the one matching resolutionId
    private List<Resolution> assembleResolutionsByFps(List<ResolutionList> qualityDates, long resolutionId) {
        // break leaves only the inner loop, so later groups keep being scanned and a later entry
        // with the same id replaces an earlier match.
        Resolution resolution = null;
        List<Resolution> resolutions = new ArrayList<>();
        for (ResolutionList resolutionList : qualityDates) {
            for (Resolution innerResolution : resolutionList.getList()) {
                if (resolutionId == innerResolution.getId()) {
                    resolution = innerResolution;
                    break;
                }
            }
        }
        // With no match the first group's list is returned unfiltered; qualityDates must then be
        // non-empty, since element 0 is read.
        if (resolution == null) {
            return qualityDates.get(0).getList();
        }
        // Gathers, in group order, every entry whose fps equals the match, including the match
        // itself. Example: groups [720p@30, 1080p@30] and [720p@60, 1080p@60] with the 1080p@60 id
        // give the two 60 fps entries.
        for (ResolutionList resolutionList : qualityDates) {
            for (Resolution innerResolution : resolutionList.getList()) {
                if (innerResolution.getFps() == resolution.getFps()) {
                    resolutions.add(innerResolution);
                }
            }
        }
        return resolutions;
    }


}
