/*
 * Provides the shared pick-a-key dialog behind the keyboard and game-pad add dialogs. Subclasses
 * pass a layout whose root is a FrameLayout, label and code arrays of equal length, and a
 * callback. The dialog puts a ListView of the labels into that root and hands each new
 * HmVirtualViewBean to the callback before closing. show stretches the window to
 * ScreenHolder.screenSize.
 */
package com.privilin.virtualkey.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.hmcp.utils.LogUtils;
import com.privilin.virtualkey.bean.HmVirtualViewBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import screen.ScreenHolder;

public abstract class HmBaseAddDialog extends Dialog {

    @Override
    public final void show() {
        // A null window or a null ScreenHolder.screenSize throws NullPointerException, already in
        // the log call. It is caught, so the dialog keeps its default size.
        super.show();
        try {
            LogUtils.d(null, "screen  = " + ScreenHolder.screenSize.toString());
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            Point screenSize = ScreenHolder.screenSize;
            layoutParams.width = screenSize.x;
            layoutParams.height =  screenSize.y;
            getWindow().setAttributes(layoutParams);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    protected HmBaseAddDialog() {
        super(null);
    }

    /**
     * A list of the keys that can be added (labels with their codes). A tap adds a one-key button; with
     * more set, several keys are ticked and the confirm row adds them as one combined button.
     */
    protected HmBaseAddDialog(Context context, int layoutId, boolean more, String[] labels, int[] codes,
                              Consumer<HmVirtualViewBean> onAdd) {
        super(context);
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        FrameLayout root = (FrameLayout) View.inflate(context, layoutId, null);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context,
                more ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1, labels));
        if (more) {
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            TextView confirm = new TextView(context);
            confirm.setText(android.R.string.ok);
            confirm.setTextColor(0xFFF2F2F2);
            confirm.setPadding(32, 24, 32, 24);
            confirm.setOnClickListener(v -> {
                List<HmVirtualViewBean.KeysDTO> keys = new ArrayList<>();
                // The footer sits at position labels.length, so only key rows are read. Keys come
                // out in list order, not tap order; e.g. in the keyboard dialog, ticking Ctrl then
                // C gives [C:67, Ctrl:17].
                for (int i = 0; i < labels.length; i++) {
                    if (list.isItemChecked(i)) {
                        keys.add(new HmVirtualViewBean.KeysDTO(labels[i], codes[i]));
                    }
                }
                // With nothing ticked the tap does nothing and the dialog stays open.
                if (!keys.isEmpty()) {
                    onAdd.accept(newKey(keys, 2));
                    dismiss();
                }
            });
            list.addFooterView(confirm);
        } else {
            // In single mode the list has no header or footer, so position is the index into
            // labels and codes.
            list.setOnItemClickListener((parent, view, position, id) -> {
                List<HmVirtualViewBean.KeysDTO> keys = new ArrayList<>();
                keys.add(new HmVirtualViewBean.KeysDTO(labels[position], codes[position]));
                onAdd.accept(newKey(keys, 1));
                dismiss();
            });
        }
        root.addView(list);
        setContentView(root);
    }

    /** A new button in the middle of the layout at the default size. */
    private static HmVirtualViewBean newKey(List<HmVirtualViewBean.KeysDTO> keys, int keyType) {
        HmVirtualViewBean bean = new HmVirtualViewBean();
        bean.setUuid(UUID.randomUUID().toString());
        bean.setKeyType(keyType);
        bean.setKeys(keys);
        bean.setScale(1f);
        HmVirtualViewBean.PositionDTO position = new HmVirtualViewBean.PositionDTO();
        position.setX(0.5f);
        position.setY(0.5f);
        position.setW(108);
        position.setH(108);
        bean.setPosition(position);
        return bean;
    }
}
