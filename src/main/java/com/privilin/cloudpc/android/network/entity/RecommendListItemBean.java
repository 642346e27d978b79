/*
 * Groups a titled list of RankListData entries under an integer type; the fields are
 * package-private, so same-package code can also read or change them without the accessors.
 */
package com.privilin.cloudpc.android.network.entity;

import java.util.List;

public class RecommendListItemBean {
    List<RankListData> gameItem;
    String title;
    int type;

    public List<RankListData> getGameItem() {
        return this.gameItem;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public void setGameItem(List<RankListData> gameItem) {
        this.gameItem = gameItem;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
