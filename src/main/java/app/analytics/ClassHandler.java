/*
 * Formats ArrayList values passed to LogUtils by wrapping the list's toString output in a labelled
 * pair of braces.
 */
package app.analytics;

import com.blankj.utilcode.util.LogUtils;
import com.privilin.cloudpc.android.HmApp;

import java.util.ArrayList;

public final class ClassHandler extends LogUtils.IFormatter<ArrayList> {
public ClassHandler(HmApp app) {
}

@Override
public String format(ArrayList data) {
    return "LogUtils Formatter ArrayList { " + data.toString() + " }";
}
}
