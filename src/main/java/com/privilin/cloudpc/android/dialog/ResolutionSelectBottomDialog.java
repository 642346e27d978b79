/*
 * Shows a bottom sheet with two three-column grids: fpsListView holds the ResolutionList groups
 * and resolutionListView the Resolution items. The constructor does all the setup: layout,
 * validation, default selection and adapters. Selections are written into the caller's own list
 * objects, so the caller sees them after the sheet closes. By default the first group is selected,
 * and in each group the item named like the auto-matching string, or else the first item. Reset
 * restores those defaults, while close and start only dismiss the sheet.
 */
package com.privilin.cloudpc.android.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.privilin.cloudpc.android.network.entity.Resolution;
import com.privilin.cloudpc.android.network.entity.ResolutionList;
import com.privilin.cloudpc.android.ui.adapter.ResolutionFpsAdapter;
import com.privilin.cloudpc.android.ui.adapter.ResolutionFpsAdapter2;
import com.privilin.cloudpc.mobile.R;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.List;
import java.util.Objects;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

public class ResolutionSelectBottomDialog extends BottomSheetDialog implements View.OnClickListener {
    public final Context context;
    public List<ResolutionList> resolutionLists;
    public ResolutionFpsAdapter2 resolutionAdapter;
    public ResolutionFpsAdapter fpsAdapter;

    public RecyclerView fpsListView;
    public RecyclerView resolutionListView;

    public View closeButton;
    public View resetButton;
    public View startButton;

    public TextView titleView;
    public TextView phoneResolutionView;

    public ResolutionSelectBottomDialog(Context context,String title, List<ResolutionList> resolutionLists) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_bottom_select_resolution_fps);
        Window dialogWindow = getWindow();
        Objects.requireNonNull(dialogWindow);
        // Makes the bottom sheet's container transparent, so the look comes from the inflated
        // layout's own background.
        dialogWindow.findViewById(R.id.design_bottom_sheet).setBackgroundResource(com.privilin.hmcp.R.color.privilin_hmcp_transparent);

        // With a null or empty list the dialog dismisses itself and returns. Views, adapters and
        // click listeners stay unset; it is left cancelable, so if a caller shows it anyway the
        // back key or a tap outside still closes it.
        if(resolutionLists == null || resolutionLists.size() == 0){
            dismiss();
            return;
        }

        // Set only on the non-empty path, so a sheet that is shown can be closed only by its close
        // and start buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.resolutionLists = resolutionLists;

        titleView = findViewById(R.id.tv_title);
        closeButton = findViewById(R.id.iv_close_button);
        resetButton = findViewById(R.id.btn_reset);
        fpsListView = findViewById(R.id.rv_fps_list);
        resolutionListView = findViewById(R.id.rv_resolution_list);
        startButton = findViewById(R.id.btn_start_computer);
        phoneResolutionView = findViewById(R.id.tv_phone_resolution);

        titleView.setText(title);

        // Shows the device screen in pixels as width "x" height, for example "1080x2400", filled
        // into the menu_user_phone_resolution string.
        phoneResolutionView.setText(StringUtils.getString(R.string.menu_user_phone_resolution, ScreenUtils.getScreenWidth() + "x" +ScreenUtils.getScreenHeight()));
        closeButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        startButton.setOnClickListener(this);

        resolutionAdapter = new ResolutionFpsAdapter2();
        // The resolution grid's adapter is handed to fpsAdapter, and the constructor sets no data
        // on resolutionAdapter itself.
        fpsAdapter = new ResolutionFpsAdapter(resolutionAdapter);
        //默认第一项选中
        for (int i = 0; i < this.resolutionLists.size(); i++) {
            ResolutionList resolutionList = this.resolutionLists.get(i);
            //默认第一项选中
            resolutionList.setSelect(i == 0);
            // Each group needs at least one item, because get(0) is the fallback when no item
            // matches.
            boolean hasAutoMatch = false;
            for (Resolution resolution : resolutionList.getList()) {
                resolution.setSelect(false);

                // Compared with the string in the current locale, so an item matches only when its
                // name is that exact text. Example: for items named 720P, the auto-matching text
                // and 1080P, only the second is selected; for 720P and 1080P, the first is.
                if (StringUtils.getString(R.string.resolution_auto_matching, null).equals(resolution.getName())) {
                    hasAutoMatch = true;
                    resolution.setSelect(true);
                } else {
                    resolution.setSelect(false);
                }
            }
            if(!hasAutoMatch){
                resolutionList.getList().get(0).setSelect(true);
            }
        }

        fpsAdapter.setNewInstance(this.resolutionLists);

        // Both grids use three columns with 12dp gaps.
        fpsListView.setLayoutManager(new GridLayoutManager(this.context, 3));
        fpsListView.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(12), false));
        fpsListView.setAdapter(fpsAdapter);

        resolutionListView.setLayoutManager(new GridLayoutManager(this.context, 3));
        resolutionListView.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(12), false));
        resolutionListView.setAdapter(resolutionAdapter);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close_button) {
            this.dismiss();
        } else if(id == R.id.btn_reset){
            // Treats a null or empty list as having nothing to reset.
            if(this.resolutionLists != null && this.resolutionLists.size() > 0){
                for (ResolutionList resolutionList: this.resolutionLists) {
                    resolutionList.setSelect(false);
                    boolean hasAutoMatch = false;
                    for (Resolution res: resolutionList.getList()) {
                        // As in the constructor, a group without an auto-matching item falls back
                        // to its first item after this loop.
                        boolean match = StringUtils.getString(R.string.resolution_auto_matching, null).equals(res.getName());
                        res.setSelect(match);
                        hasAutoMatch |= match;
                    }
                    if(!hasAutoMatch){
                        resolutionList.getList().get(0).setSelect(true);
                    }
                }
                // Every group was deselected above, so this makes the first group the only
                // selected one again.
                resolutionLists.get(0).setSelect(true);
                fpsAdapter.setNewInstance(resolutionLists);
                fpsAdapter.notifyDataSetChanged();
                // Refills the item grid with the first group's items, matching the selected group.
                resolutionAdapter.setNewInstance(resolutionLists.get(0).getList());
                resolutionAdapter.notifyDataSetChanged();
            }
        }else if(id == R.id.btn_start_computer){
            // Closes the sheet like the close button does; any choices are already stored in the
            // caller's list objects.
            this.dismiss();
        }
    }

}
