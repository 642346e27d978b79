package com.privilin.cloudpc.android.network.entity;

import java.util.List;

/**
 * The fields are package-private, so classes in this package can bypass the setters.
 */
public class RecommendBannerBean {
    List<AdBanner> data;
    int type;

    public List<AdBanner> getData() {
        return this.data;
    }

    public int getType() {
        return this.type;
    }

    public void setData(List<AdBanner> list) {
        this.data = list;
    }

    public void setType(int i10) {
        this.type = i10;
    }
}
