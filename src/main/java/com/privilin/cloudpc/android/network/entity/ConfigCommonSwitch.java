package com.privilin.cloudpc.android.network.entity;

/**
 * Feature switches. All but one are Boolean wrappers, so null means the value was never set and
 * callers must check for null before unboxing.
 */
public class ConfigCommonSwitch {
    private Boolean AIassistantSwitch;
    /**
     * This switch alone is a primitive, so it defaults to false.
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

    public Boolean getAIassistantSwitch() {
        return this.AIassistantSwitch;
    }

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

    public void setAIassistantSwitch(Boolean bool) {
        this.AIassistantSwitch = bool;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException instead of clearing the
     * switch.
     */
    public void setBossFightSwitch(Boolean bool) {
        this.bossFightSwitch = bool.booleanValue();
    }

    public void setIdCardAdultCheck(Boolean bool) {
        this.idCardAdultCheck = bool;
    }

    public void setMarketShowSwitch(Boolean bool) {
        this.marketShowSwitch = bool;
    }

    public void setPhoneLoginV2GrayConfig(Boolean bool) {
        this.phoneLoginV2GrayConfig = bool;
    }

    public void setPromoterFeatSwitch(Boolean bool) {
        this.promoterFeatSwitch = bool;
    }

    public void setProtectAndroidRankingInfo(Boolean bool) {
        this.protectAndroidRankingInfo = bool;
    }

    public void setSameScreenSwitch(Boolean bool) {
        this.sameScreenSwitch = bool;
    }

    public void setTaskCenterSwitch(Boolean bool) {
        this.taskCenterSwitch = bool;
    }

    public void setTestLabel(Boolean bool) {
        this.testLabel = bool;
    }
}
