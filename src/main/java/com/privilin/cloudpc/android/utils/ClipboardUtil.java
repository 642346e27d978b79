/*
 * Writes plain text to the Android system clipboard as the primary clip, doing nothing for a null
 * context or text and logging any failure at warn level instead of throwing.
 */
package com.privilin.cloudpc.android.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

/**
 * 系统剪贴板写入工具。
 *
 * <p>context 或文本为 null 时不做处理；写入异常仅打 warn 日志。
 */
public final class ClipboardUtil {

    public static void copyToClipboard(Context ctx, CharSequence text) {
        if (ctx == null || text == null) {
            return;
        }
        try {
            // getSystemService may return null, so the manager is checked before use; the label
            // "text" is only the clip's description.
            ClipboardManager manager = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            if (manager != null) {
                manager.setPrimaryClip(ClipData.newPlainText("text", text));
            }
        } catch (Exception e) {
            // 剪贴板写入失败仅打 warn 日志不上抛。
            Log.w("ClipboardManagerUtil", "Error copying text to clipboard", e);
        }
    }
}
