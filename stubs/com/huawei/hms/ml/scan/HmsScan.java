// Stand-in for Huawei HMS Scan Kit (com.huawei.hms.ml.scan, served only by Huawei's own repository): one decoded code
package com.huawei.hms.ml.scan;

public class HmsScan {
    private final String originalValue;
    private final String showResult;

    public HmsScan(String originalValue, String showResult) {
        this.originalValue = originalValue;
        this.showResult = showResult;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public String getShowResult() {
        return showResult;
    }
}
