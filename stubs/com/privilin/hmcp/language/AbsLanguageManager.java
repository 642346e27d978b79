// Stand-in for the hmcp SDK's language manager base (com.privilin.hmcp.language.AbsLanguageManager). Each
// call goes to the SDK's one LanguageManager, so every holder of a manager sees the same language;
// IS_AUTO_BY_SYSTEM lets the system locale stand in when the app names no language.
package com.privilin.hmcp.language;

import com.privilin.hmcp.beans.Language;

public abstract class AbsLanguageManager {
    public static boolean IS_AUTO_BY_SYSTEM = true;

    public Language getCurrentLanguage() {
        return LanguageManager.getImpl().getCurrentLanguage();
    }

    public int getCurrentLanguageConfigLevel() {
        return LanguageManager.getImpl().getCurrentLanguageConfigLevel();
    }

    public boolean updateLanguage(String config, String invoker, int configLevel) {
        return LanguageManager.getImpl().updateLanguage(config, invoker, configLevel);
    }
}
