// Stand-in for the hmcp SDK's parser com.privilin.hmcp.utils.X86InputSwitchStrategyParser, written from its
// caller: how the x86 cloud PC's input language is switched, read from the meta config
// "x86_input_switch_strategy": "proto" for the protocol message, a list of key codes split by commas (such as
// "17,16") for that key combination, anything else for the default combination.
package com.privilin.hmcp.utils;

import java.util.Map;

public final class X86InputSwitchStrategyParser {
    public enum Mode {
        PROTO, KEY_COMBO, DEFAULT
    }

    public static final class Result {
        public final Mode mode;
        public final int[] keyCodes;

        Result(Mode mode, int[] keyCodes) {
            this.mode = mode;
            this.keyCodes = keyCodes;
        }
    }

    private X86InputSwitchStrategyParser() {
    }

    public static Result resolve(Map<String, String> meta) {
        String value = meta == null ? null : meta.get("x86_input_switch_strategy");
        if (value == null || value.trim().isEmpty()) {
            return new Result(Mode.DEFAULT, null);
        }
        value = value.trim();
        if ("proto".equalsIgnoreCase(value)) {
            return new Result(Mode.PROTO, null);
        }
        String[] parts = value.split(",");
        int[] keyCodes = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                keyCodes[i] = Integer.parseInt(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return new Result(Mode.DEFAULT, null);
        }
        return new Result(Mode.KEY_COMBO, keyCodes);
    }
}
