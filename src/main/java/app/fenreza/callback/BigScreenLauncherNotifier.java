/*
 * Static helper whose one method has an empty body, so the login state never reaches the listener.
 */
package app.fenreza.callback;

import com.tencent.gamematrix.gmcg.api.GmCgBigScreenGameLauncherListener;
import com.tencent.gamematrix.gmcg.api.model.GmCgLivelinkLoginState;

public final class BigScreenLauncherNotifier {

  public static void notifyLoginState(GmCgBigScreenGameLauncherListener callback, GmCgLivelinkLoginState state) {}
}
