// Stand-in for the hmcp SDK's language levels (com.privilin.hmcp.language.LanguageConfig): levels are
// compared by their tens (0-9 named by the app, 10-19 from the system locale, 40 the SDK default).
package com.privilin.hmcp.language;

final class LanguageConfig {
    static final int COMPARISON_BASE = 10;

    private LanguageConfig() {
    }
}
