// Stand-in for the Tencent cloud-game SDK's int-constant annotation GmCgMotionButtonType (com.tencent.gamematrix.gmcg.api).
package com.tencent.gamematrix.gmcg.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GmCgMotionButtonType {
}
