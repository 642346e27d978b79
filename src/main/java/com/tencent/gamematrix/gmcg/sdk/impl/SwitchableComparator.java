/*
 * Provides one Comparator class for two orderings. Based on mode, it delegates to a stream quality
 * config comparison or a file comparison.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

import com.reyun.solar.engine.utils.SolarEngineFileLogger;
import com.tencent.gamematrix.gmcg.api.model.GmCgGameStreamQualityCfg;

import java.io.File;
import java.util.Comparator;

// Compares stream quality configs (mode 0) or files.
public final class SwitchableComparator implements Comparator {
    /**
     * 0 compares GmCgGameStreamQualityCfg values. Every other value compares File values.
     */
    public final int mode;

    public SwitchableComparator(int mode) {
        this.mode = mode;
    }

    /**
     * Elements that don't match the mode throw ClassCastException at the cast, before any
     * comparison runs.
     */
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 0:
                return CGStreamQualityAdjuster.compareStreamQualityCfg((GmCgGameStreamQualityCfg) first, (GmCgGameStreamQualityCfg) second);
            default:
                return SolarEngineFileLogger.compareFiles((File) first, (File) second);
        }
    }
}
