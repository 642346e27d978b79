/*
 * Holds one language for the whole process, together with the level of the config that set it.
 * updateLanguage accepts a language only when the config maps to a known language and its level
 * does not exceed the current level. Both levels are divided by COMPARISON_BASE before they are
 * compared. On success it stores the new level and language in the static volatile fields and
 * pushes the language to ResourceManager.
 */
package com.privilin.hmcp.language;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.beans.Language;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.utils.LogUtils;

class LanguageManager extends AbsLanguageManager {

    private LanguageManager() {
    }

    /**
     * Eagerly created singleton handed out by getImpl(); the private constructor keeps it the only
     * instance.
     */
    private static final LanguageManager INSTANCE = new LanguageManager();

    public static AbsLanguageManager getImpl() {
        return INSTANCE;
    }

    private static final String TAG = "LanguageManager";

    private static volatile Language sCurrentLanguage = Language.getDefaultLanguage();

    /**
     * Starting level; an update is accepted only when its level, after division by
     * COMPARISON_BASE, is no higher than this one's.
     */
    private static volatile int sCurrentLanguageConfigLevel = 40;

    @Override
    public Language getCurrentLanguage() {
        return sCurrentLanguage;
    }

    @Override
    public int getCurrentLanguageConfigLevel() {
        DialogHelper.appendIntAndLogDebug(new StringBuilder(  "sCurrentLanguageConfigLevel = "),
            sCurrentLanguageConfigLevel,TAG);
        return sCurrentLanguageConfigLevel;
    }

    @Override
    public boolean updateLanguage(String config, String invoker, int configLevel) {
        Language targetLanguage = Language.getLanguageByConfig(config);
        // Because of integer division, levels that fall in the same multiple of COMPARISON_BASE
        // tie, and on a tie the later call wins.
        if (targetLanguage != null && configLevel / LanguageConfig.COMPARISON_BASE
            <= sCurrentLanguageConfigLevel / LanguageConfig.COMPARISON_BASE) {
            LogUtils.d(TAG, invoker + " updateLanguage success,origin " + sCurrentLanguage
                + " update to " + targetLanguage + "sCurrentLanguageConfigLevel " +
                sCurrentLanguageConfigLevel + " ,languageConfigLevel = " + configLevel);
            // The raw level is stored, so accepting a lower-level config raises the bar that later
            // updates must meet.
            sCurrentLanguageConfigLevel = configLevel;
            sCurrentLanguage = targetLanguage;
            ResourceManager.getInstance().updateLanguage(targetLanguage);
            return true;
        }
        // On failure, whether from an unknown config or a level that is too high, nothing changes
        // and false is returned.
        DialogHelper.appendIntAndLogDebug(new StringBuilder().append(invoker).
                append(" updateLanguage fail,languageConfig is : ")
                .append(config).append(" not Support or languageConfigLevel ")
                .append(configLevel).append(" > sCurrentLanguageConfigLevel ")
            , sCurrentLanguageConfigLevel,TAG);
        return false;
    }
}
