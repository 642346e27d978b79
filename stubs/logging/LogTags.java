// Stand-in for the virtual-key engine's log tags (logging.LogTags).
package logging;

public final class LogTags {
    public static final String KEY_INPUT = "KeyInput";

    private LogTags() {
    }
}
