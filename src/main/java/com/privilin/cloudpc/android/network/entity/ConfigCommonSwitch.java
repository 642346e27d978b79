/*
 * Plain holder of feature switches, stored and returned through accessors with no further logic.
 * Nine switches are boxed Booleans, so null means unset and callers must check before unboxing;
 * bossFightSwitch alone is a primitive that defaults to false.
 */
package com.privilin.cloudpc.android.network.entity;

public class ConfigCommonSwitch {
    private Boolean AIassistantSwitch;
    /**
     * Primitive, so its getter never returns null, but its setter takes a Boolean and must unbox
     * it.
     */
    private boolean bossFightSwitch;
    private Boolean idCardAdultCheck;
    private Boolean marketShowSwitch;
    private Boolean phoneLoginV2GrayConfig;
    private Boolean promoterFeatSwitch;
    private Boolean protectAndroidRankingInfo;
    private Boolean sameScreenSwitch;
    private Boolean taskCenterSwitch;
    private Boolean testLabel;

    /**
     * Returns null when the switch was never set; the same holds for every getter here that
     * returns Boolean.
     */
    public Boolean getAIassistantSwitch() {
        return this.AIassistantSwitch;
    }

    /**
     * Returns false when never set, so an absent value cannot be told apart from an explicit
     * false.
     */
    public boolean getBossFightSwitch() {
        return this.bossFightSwitch;
    }

    public Boolean getIdCardAdultCheck() {
        return this.idCardAdultCheck;
    }

    public Boolean getMarketShowSwitch() {
        return this.marketShowSwitch;
    }

    public Boolean getPhoneLoginV2GrayConfig() {
        return this.phoneLoginV2GrayConfig;
    }

    public Boolean getPromoterFeatSwitch() {
        return this.promoterFeatSwitch;
    }

    public Boolean getProtectAndroidRankingInfo() {
        return this.protectAndroidRankingInfo;
    }

    public Boolean getSameScreenSwitch() {
        return this.sameScreenSwitch;
    }

    public Boolean getTaskCenterSwitch() {
        return this.taskCenterSwitch;
    }

    public Boolean getTestLabel() {
        return this.testLabel;
    }

    /**
     * Stores null as given, which later reads back as unset.
     */
    public void setAIassistantSwitch(Boolean AIassistantSwitch) {
        this.AIassistantSwitch = AIassistantSwitch;
    }

    /**
     * Unboxing a null argument throws NullPointerException, so null cannot clear this switch as it
     * can the others.
     */
    public void setBossFightSwitch(Boolean bossFightSwitch) {
        this.bossFightSwitch = bossFightSwitch.booleanValue();
    }

    public void setIdCardAdultCheck(Boolean idCardAdultCheck) {
        this.idCardAdultCheck = idCardAdultCheck;
    }

    public void setMarketShowSwitch(Boolean marketShowSwitch) {
        this.marketShowSwitch = marketShowSwitch;
    }

    public void setPhoneLoginV2GrayConfig(Boolean phoneLoginV2GrayConfig) {
        this.phoneLoginV2GrayConfig = phoneLoginV2GrayConfig;
    }

    public void setPromoterFeatSwitch(Boolean promoterFeatSwitch) {
        this.promoterFeatSwitch = promoterFeatSwitch;
    }

    public void setProtectAndroidRankingInfo(Boolean protectAndroidRankingInfo) {
        this.protectAndroidRankingInfo = protectAndroidRankingInfo;
    }

    public void setSameScreenSwitch(Boolean sameScreenSwitch) {
        this.sameScreenSwitch = sameScreenSwitch;
    }

    public void setTaskCenterSwitch(Boolean taskCenterSwitch) {
        this.taskCenterSwitch = taskCenterSwitch;
    }

    public void setTestLabel(Boolean testLabel) {
        this.testLabel = testLabel;
    }
}
