// The hmcp SDK's input-op model (com.privilin.hmcp.model.InputOpModel), written from the view that uses it: the
// game's input-op mapping (meta info "hm_input_op_mapping", read by ButtonMappingUtil.getHmInputOpMappings)
// turns the app's input operations (an op's number looked up among the mapping's values) into touches at the
// mapped points, which go to the listener.
package com.privilin.hmcp.model;

import android.text.TextUtils;

import com.privilin.hmcp.beans.FPoint;
import com.privilin.hmcp.beans.HmInputMappingContent;
import com.privilin.hmcp.beans.HmInputMappings;
import com.privilin.hmcp.beans.HmInputOp;
import com.privilin.hmcp.listeners.HmInputOpListener;
import com.privilin.hmcp.listeners.InputOpModelListener;
import com.privilin.hmcp.utils.ButtonMappingUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class InputOpModel {
    /** The InputState number of a key or button going down. */
    private static final int INPUT_STATE_DOWN = 1;

    private InputOpModelListener listener;
    private HmInputMappings mappings;

    public void setListener(InputOpModelListener listener) {
        this.listener = listener;
    }

    public void setConfig(HashMap<String, String> configs) {
        String value = configs == null ? null : configs.get("hm_input_op_mapping");
        mappings = TextUtils.isEmpty(value) ? null : ButtonMappingUtil.getHmInputOpMappings(value);
    }

    public boolean hasMapping() {
        return mappings != null && mappings.mapping != null && !mappings.mapping.isEmpty();
    }

    /** Each operation with a mapped point becomes a touch there; the listener hears whether all were sent. */
    public void sendInputOp(ArrayList<HmInputOp> inputOps, HmInputOpListener opListener) {
        if (!hasMapping() || inputOps == null || listener == null) {
            if (opListener != null) {
                opListener.onSendResult(false);
            }
            return;
        }
        boolean all = true;
        for (HmInputOp op : inputOps) {
            HmInputMappingContent content = op == null ? null : mappings.mapping.get(op.inputOp);
            if (content == null || content.posX < 0 || content.posY < 0) {
                all = false;
                continue;
            }
            // A down state puts the touch down (1), any other lifts it (2).
            int action = op.inputState == INPUT_STATE_DOWN ? 1 : 2;
            listener.onInputOpEvent(action, new FPoint((float) content.posX, (float) content.posY), true);
        }
        if (opListener != null) {
            opListener.onSendResult(all);
        }
    }
}
