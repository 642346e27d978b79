/*
 * Decides, per key event, whether a key press or release should be swallowed, based on single-key
 * and combination rules parsed from a JSON config. parseKeyBlockContent fills keyMappingCache and
 * the flat configKeys list, and isBlockKeyEvent then sends downs to handleKeyDown and ups to
 * handleKeyUp. Both handlers share pressedKeys, which records each held configured key together
 * with the block decision made on its down, so the release is answered from that decision rather
 * than re-evaluated. One lazily created instance is reached through getInstance.
 */
package com.privilin.hmcp.business;

import com.privilin.hmcp.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * X86平台按键拦截处理类
 * 功能：处理单键拦截、组合键拦截
 */
public class X86KeyBlocker {
    private static final String TAG = "X86KeyBlocker";
    
    // 按键动作常量
    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;

    // 按键状态
    public static class KeyCode {
        /**
         * Set once on the first down of a key and reused for that key's repeated downs and for its
         * release.
         */
        public boolean block = false;
        /**
         * Filled in by handleKeyDown right after construction; getPressedKeyCodes and handleKeyUp
         * still skip null entries.
         */
        public Integer keyCode = null;

        @Override
        public String toString() {
            return "KeyCode{block=" + block + ", keyCode=" + keyCode + '}';
        }
    }

    // 按键映射缓存
    private final Map<String, KeyMapping> keyMappingCache = new HashMap<>();
    // 当前按下的按键集合（用于组合键匹配）
    private final List<KeyCode> pressedKeys = new ArrayList<>();
    // 配置中的所有按键集合（用于快速判断按键是否在配置中）
    private final List<Integer> configKeys = new ArrayList<>();

    /**
     * Created on the first getInstance call; the synchronized getter keeps two concurrent first
     * calls from building separate instances.
     */
    private static X86KeyBlocker instance;

    private X86KeyBlocker() {
        // 私有构造函数，防止外部实例化
    }

    /**
     * 获取单例实例
     */
    public static synchronized X86KeyBlocker getInstance() {
        if (instance == null) {
            instance = new X86KeyBlocker();
        }
        return instance;
    }

    /**
     * 按键映射定义
     */
    public static class KeyMapping {
        private String name;
        private List<Integer> codes;

        public KeyMapping(String name, List<Integer> codes) {
            this.name = name;
            this.codes = codes;
        }

        public String getName() {
            return name;
        }

        public List<Integer> getCodes() {
            return codes;
        }

        /**
         * Joins the codes with commas and no spaces, e.g. codes [29, 56] give "29,56".
         */
        public String getCodeString() {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < codes.size(); i++) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(codes.get(i));
            }
            return sb.toString();
        }

        @Override
        public String toString() {
            return "KeyMapping{" +
                    "name='" + name + '\'' +
                    ", codes=" + codes +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            KeyMapping that = (KeyMapping) o;
            return name.equals(that.name) && codes.equals(that.codes);
        }

        @Override
        public int hashCode() {
            // Built from the same two fields that equals compares, so equal mappings get equal
            // hash codes.
            return 31 * name.hashCode() + codes.hashCode();
        }
    }

    /**
     * 处理按键事件并判断是否需要拦截
     *
     * @param action  事件类型 0-down 1-up
     * @param keyCode 按键值
     * @return 是否拦截该按键
     */
    public boolean isBlockKeyEvent(int action, int keyCode) {
        // With no configuration, no new key state is recorded while the cache is empty; a release
        // still clears a key held from before.
        if (keyMappingCache.isEmpty()) {
            if (action == ACTION_UP) {
                handleKeyUp(keyCode);
            }
            return false;
        }

        // 日志输出当前事件
        LogUtils.d(TAG, "拦截方法 - 按键: " + keyCode + ", 动作: " + (action == ACTION_DOWN ? "DOWN" : "UP"));
        
        // 根据动作类型处理
        if (action == ACTION_DOWN) {
            return handleKeyDown(keyCode);
        } else if (action == ACTION_UP) {
            return handleKeyUp(keyCode);
        } else {
            // Actions other than down and up leave pressedKeys unchanged and let the event
            // through.
            LogUtils.w(TAG, "未知的按键事件类型: " + action + ", keyCode: " + keyCode);
            return false;
        }
    }

    /**
     * 处理按键按下事件
     */
    private boolean handleKeyDown(int keyCode) {
        // 输出当前按键集合方便排查问题
        LogUtils.d(TAG, "按键按下: " + keyCode + ", 当前按下按键集合: " + getPressedKeyCodes());
        
        // 先判断该按键是否在配置列表中
        if (!configKeys.contains(keyCode)) {
            // Keys named by no mapping are never added to pressedKeys, so an unconfigured key held
            // at the same time does not count against the exact-set check in containsKeyCode.
            LogUtils.d(TAG, "按键 " + keyCode + " 不存在配置列表中");
            return false;
        }


        // 1. 先在当前按下按键集合中查找该按键，如果找到，则直接根据该按键的block返回
        // 2. 找不到则加入集合，再检查单键配置和组合键配置，决定是否拦截
        KeyCode currentPressedKey = null;
        // pressedKeys holds at most one entry per code, because a code is only added when this
        // search finds nothing.
        for (KeyCode key : pressedKeys) {
            if (key.keyCode == keyCode) {
                currentPressedKey = key;
                break;
            }
        }
        
        // A further down for a key already held, such as an auto-repeat, gets the same answer as
        // the first down instead of being checked against the mappings again.
        if (currentPressedKey != null) {
            LogUtils.d(TAG, "按键 " + keyCode + " 已按下，拦截状态：" + currentPressedKey.block);
            return currentPressedKey.block;
        }

        // 当前按键不存在于集合中
        // 创建新的按键状态并加入集合（初始为不拦截）
        KeyCode newKey = new KeyCode();
        newKey.keyCode = keyCode;
        // Added before the mapping checks so that containsKeyCode sees this key as part of the
        // currently held set.
        pressedKeys.add(newKey);
        LogUtils.d(TAG, "添加按键到集合: " + keyCode + " (block=false), 新集合: " + getPressedKeyCodes());
        
        // Turns true on the first single-key or combination mapping that matches; the loop then
        // stops.
        boolean shouldBlock = false;
        
        // 遍历所有拦截配置，检查是否有匹配的按键
        for (KeyMapping keyMapping : keyMappingCache.values()) {
            List<Integer> mappingKeys = keyMapping.getCodes();
            
            // 单键拦截映射
            if (mappingKeys.size() == 1 && mappingKeys.get(0) == keyCode) {
                // A one-code mapping such as [4] blocks key 4 on every down, whatever other keys
                // are held.
                LogUtils.d(TAG, "拦截单键 (keyCode: " + keyCode + ")");
                shouldBlock = true;
                break;
            }
            // 组合键映射
            else if (mappingKeys.size() > 1 && mappingKeys.contains(keyCode)) {
                LogUtils.d(TAG, "当前按键 " + keyCode + " 在组合键 " + mappingKeys + " 中，检查匹配条件");
                // Only passes when the held set is exactly this combination, e.g. for mapping [29,
                // 56] with 29 held and unblocked, pressing 56 makes pressedKeys [29, 56] and
                // matches; with configured key 42 also held the set has three entries and it does
                // not.
                if (containsKeyCode(mappingKeys)) {
                    // 集合中是否已有被拦截的按键
                    boolean isKeyBlock = false;
                    // 判断当前按下的键是否是集合中的末尾按键
                    boolean isBlockTail = false;
                    // 获取当前按键集合中的最后一个元素
                    KeyCode fKeyCode = pressedKeys.get(pressedKeys.size() - 1);
                    if (fKeyCode != null && keyCode == fKeyCode.keyCode) {
                        isBlockTail = true;
                    }
                    // Looks for a held key already marked blocked; the new key's own flag is still
                    // false at this point.
                    for (KeyCode pressedKey : pressedKeys) {
                        if (pressedKey.block) {
                            isKeyBlock = true;
                            break;
                        }
                    }
                    // 当前按键不是集合末尾且集合中没有拦截键时，不拦截
                    if (!isBlockTail && !isKeyBlock) {
                        LogUtils.d(TAG, "❌ 组合键 " + mappingKeys.toString() + " 当前键位（" + keyCode + "）非拦截位，当前集合: " + getPressedKeyCodes());
                        // 当前按键不属于拦截键，不进行拦截
                        break;
                    }
                    LogUtils.d(TAG, "✅ 拦截组合键按键: " + mappingKeys.toString() + " (keyCodes: " + mappingKeys + "), 当前按键: " + keyCode + ", 当前集合: " + getPressedKeyCodes());
                    // Only this newly pressed key is marked; keys of the combination pressed
                    // earlier keep the flag they got on their own down, so in the [29, 56] example
                    // 29 still passes and 56 is swallowed.
                    shouldBlock = true;
                    break;
                }
            }
        }
        
        // 更新新添加按键的拦截状态
        newKey.block = shouldBlock;
        LogUtils.d(TAG, "\n");
        return shouldBlock;
    }

    /**
     * 处理按键抬起事件
     */
    private boolean handleKeyUp(int keyCode) {
        // 输出当前按键集合以方便排查问题
        LogUtils.d(TAG, "按键释放: " + keyCode + ", 释放前集合: " + getPressedKeyCodes());
        
        // 检查按键是否在集合中并获取拦截状态
        boolean shouldBlock = false;
        KeyCode keyCodeToRemove = null;
        
        // Takes the single entry for this code, if any, and reads the flag saved on its down.
        for (KeyCode key : pressedKeys) {
            if (key.keyCode != null && key.keyCode == keyCode) {
                keyCodeToRemove = key;
                shouldBlock = key.block;
                if (shouldBlock) {
                    LogUtils.d(TAG, "拦截按键释放 (keyCode: " + keyCode + ", 按下时已拦截)");
                } else {
                    LogUtils.d(TAG, "不拦截按键释放 (keyCode: " + keyCode + ", 按下时未拦截)");
                }
                break;
            }
        }
        
        // 如果按键不在集合中，直接返回不拦截（按键未按下）
        if (keyCodeToRemove == null) {
            LogUtils.d(TAG, "按键 " + keyCode + " 不在集合中，不拦截");
            // A release with no recorded press, e.g. an unconfigured key or one pressed while no
            // config was loaded, is passed through.
            shouldBlock = false;
        }
        
        // 从集合中移除释放的按键（无论是否需要拦截都要执行）
        pressedKeys.remove(keyCodeToRemove);
        LogUtils.d(TAG, "从集合中移除按键: " + keyCode + ", 释放后集合: " + getPressedKeyCodes() + "\n");
        
        // While a config is loaded, a key whose down was blocked therefore also has its up
        // blocked, and an unblocked down gives an unblocked up.
        return shouldBlock;
    }

    /**
     * 解析按键拦截配置字符串
     * 从 x86_key_block_content 字符串中解析拦截配置并缓存到 keyMappingCache
     *
     * @param data 配置数据，拦截内容位于 x86_key_block_content 键下
     */
    public void parseKeyBlockContent(HashMap<String, String> data) {
        String contentStr = data.get("x86_key_block_content");
        LogUtils.d(TAG, "开始解析按键拦截配置，内容: " + contentStr);
        
        // A missing or empty entry clears the mappings, which switches blocking off because
        // isBlockKeyEvent then sees an empty cache.
        if (contentStr == null || contentStr.isEmpty()) {
            LogUtils.w(TAG, "按键拦截配置内容为空");
            keyMappingCache.clear();
            return;
        }
        
        // 解析字符串
        List<KeyMapping> keyMappings = parseX86KeyBlockContent(contentStr);
        
        LogUtils.d(TAG, "解析到 " + keyMappings.size() + " 个按键映射");
        
        // 更新缓存
        cacheKeyMappings(keyMappings);
        
        LogUtils.d(TAG, "按键拦截配置解析完成");
    }

    /**
     * 解析 x86_key_block_content 配置字符串
     * 格式: [{"n":"名称","c":[按键码1,按键码2,...]}, ...]
     * c 字段表示按键组合，多个按键表示组合键
     *
     * @param contentStr 配置字符串
     * @return 按键映射列表
     */
    private List<KeyMapping> parseX86KeyBlockContent(String contentStr) {
        List<KeyMapping> keyMappings = new ArrayList<>();
        // On malformed JSON the mappings parsed before the failing element are still returned and
        // cached and the rest are dropped; a failure on the top-level array yields an empty list,
        // which also switches blocking off.
        try {
            JSONArray jsonArray = new JSONArray(contentStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                
                // 解析 n 字段（名称）
                String name = "";
                // n is optional; an entry without c is skipped, while one with an empty c array is
                // kept but can never match a key, as it is neither single-key nor combination.
                if (item.has("n")) {
                    name = item.getString("n");
                }
                
                // 解析 c 字段（按键值列表）
                if (item.has("c")) {
                    JSONArray c = item.getJSONArray("c");
                    List<Integer> codes = new ArrayList<>();
                    for (int j = 0; j < c.length(); j++) {
                        // Each element must be readable as an int, otherwise the JSONException
                        // aborts the remainder of the whole array.
                        codes.add(c.getInt(j));
                    }
                    // 创建按键映射
                    KeyMapping mapping = new KeyMapping(name, codes);
                    keyMappings.add(mapping);
                }
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "解析x86_key_block_content字符串失败: " + e.getMessage());
        }
        return keyMappings;
    }

    /**
     * 缓存拦截配置到 keyMappingCache
     *
     * @param keyMappings 解析后的按键映射列表
     */
    private void cacheKeyMappings(List<KeyMapping> keyMappings) {
        // Both collections are rebuilt from scratch so a new config fully replaces the old one;
        // pressedKeys is left untouched, so keys held across a reload keep their earlier decision.
        keyMappingCache.clear();
        configKeys.clear();
        for (int i = 0; i < keyMappings.size(); i++) {
            KeyMapping mapping = keyMappings.get(i);
            // 使用索引作为缓存key，避免重复
            String key = "mapping_" + i;
            keyMappingCache.put(key, mapping);
            // configKeys may hold the same code several times when mappings share a key; it is
            // only used for contains checks.
            configKeys.addAll(mapping.getCodes());
        }
        LogUtils.d(TAG, "缓存了 " + keyMappings.size() + " 个按键映射");
    }

    /**
     * 获取当前按下的按键值列表（用于调试和日志）
     */
    private String getPressedKeyCodes() {
        List<Integer> codes = new ArrayList<>();
        for (KeyCode key : pressedKeys) {
            if (key.keyCode != null) {
                codes.add(key.keyCode);
            }
        }
        return codes.toString();
    }

    /**
     * 检查当前按键集合是否恰好是指定的按键组合
     *
     * @param keyCodes 要检查的按键值列表
     * @return 如果指定的按键都已按下且没有其他按键按下则返回true
     */
    private boolean containsKeyCode(List<Integer> keyCodes) {
        // A null or empty combination never matches.
        if (keyCodes == null || keyCodes.isEmpty()) {
            return false;
        }
        
        // Collects the held codes that belong to the combination; a match needs that count to
        // equal both the combination size and the number of held configured keys, so held [56, 29]
        // matches [29, 56] regardless of press order, while held [29] does not.
        List<Integer> matchedCodes = new ArrayList<>();

        // 检查当前按键集合中已按下的按键是否在keyCodes中
        for (KeyCode keyCode : pressedKeys) {
            // The stored code is an Integer, so contains compares it by value against the list
            // elements.
            if (keyCodes.contains(keyCode.keyCode)) {
                matchedCodes.add(keyCode.keyCode);
            }
        }
        // 匹配数量等于keyCodes数量且等于已按下按键数量，表示组合键全部按下且没有其他按键
        if (matchedCodes.size() == keyCodes.size() && matchedCodes.size() == pressedKeys.size()) {
            return true;
        }
        return false;
    }

    /**
     * 检查配置状态，确保拦截功能正常工作
     * 这个方法可以被其他类调用来验证配置
     */
    public void checkConfiguration() {
        // Only writes to the log; it changes no state and returns nothing, so the outcome is
        // visible in the log alone.
        LogUtils.d(TAG, "=== 检查X86KeyBlocker配置 ===");
        LogUtils.d(TAG, "按键映射缓存大小: " + keyMappingCache.size());

        if (keyMappingCache.isEmpty()) {
            LogUtils.e(TAG, "❌ 按键映射缓存为空！请检查配置是否正确加载");
            return;
        }

        LogUtils.d(TAG, "已加载的按键映射:");
        for (Map.Entry<String, KeyMapping> entry : keyMappingCache.entrySet()) {
            KeyMapping mapping = entry.getValue();
            LogUtils.d(TAG, "  " + entry.getKey() + " -> " + mapping.getCodes());
        }

        // 检查是否有组合键配置
        boolean hasCombinationKey = false;
        // A config with only single-key mappings is reported as a warning but still blocks those
        // single keys.
        for (KeyMapping mapping : keyMappingCache.values()) {
            if (mapping.getCodes().size() > 1) {
                hasCombinationKey = true;
                LogUtils.d(TAG, "✅ 找到组合键配置: " + mapping.getCodes());
                break;
            }
        }

        if (!hasCombinationKey) {
            LogUtils.w(TAG, "⚠️ 未找到组合键配置！");
        }

        LogUtils.d(TAG, "=== 配置检查结束 ===");
    }
}
