// Stand-in for the hmcp cloud-game SDK's bean com.privilin.hmcp.beans.ClipBoardItemData: one clipboard
// entry of the cloud device ("text/plain", "text/html" or "text/uri-list" and its data).
package com.privilin.hmcp.beans;

public class ClipBoardItemData {
    public String itemType;
    public String itemData;

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemData() {
        return itemData;
    }

    public void setItemData(String itemData) {
        this.itemData = itemData;
    }
}
