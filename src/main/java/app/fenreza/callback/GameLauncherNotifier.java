/*
 * Static helper whose one method has an empty body, so the login state is never delivered to the
 * listener.
 */
package app.fenreza.callback;

import com.tencent.gamematrix.gmcg.api.GmCgGameLauncherListener;
import com.tencent.gamematrix.gmcg.api.model.GmCgLivelinkLoginState;

public final class GameLauncherNotifier {

  public static void notifyLoginState(GmCgGameLauncherListener callback, GmCgLivelinkLoginState state) {}
}
