// Stand-in for the hmcp SDK's clipboard message data (com.privilin.hmcp.beans.ClipBoardData): its items, data type
// and the operation code, sent and read as JSON.
package com.privilin.hmcp.beans;

import java.util.List;

public class ClipBoardData {
    /** The most characters of clipboard text sent at once. */
    public static final int CLIPBOARD_DATA_SIZE = 4096;

    public int dataType;
    public String code;
    public List<ClipBoardItemData> data;

    /** Valid when it holds items whose text together stays within CLIPBOARD_DATA_SIZE. */
    public static boolean isDataValid(ClipBoardData clipBoardData) {
        if (clipBoardData == null || clipBoardData.data == null || clipBoardData.data.isEmpty()) {
            return false;
        }
        int length = 0;
        for (ClipBoardItemData item : clipBoardData.data) {
            length += item == null || item.itemData == null ? 0 : item.itemData.length();
        }
        return length <= CLIPBOARD_DATA_SIZE;
    }
}
