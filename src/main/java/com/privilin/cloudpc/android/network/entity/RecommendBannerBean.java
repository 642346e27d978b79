/*
 * Pairs an integer type with a list of AdBanner items; the fields are package-private, so
 * same-package code can bypass the accessors.
 */
package com.privilin.cloudpc.android.network.entity;

import java.util.List;

public class RecommendBannerBean {
    List<AdBanner> data;
    int type;

    public List<AdBanner> getData() {
        return this.data;
    }

    public int getType() {
        return this.type;
    }

    public void setData(List<AdBanner> data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }
}
