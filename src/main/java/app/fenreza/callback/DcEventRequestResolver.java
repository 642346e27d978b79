/*
 * Always returns -1 for any request passed in, null included.
 */
package app.fenreza.callback;

import com.tencent.gamematrix.gmcg.api.GmCgDcEventRequest;

public final class DcEventRequestResolver {

  public static int resolveDcEventCode(GmCgDcEventRequest request) {
    return -1;
  }
}
