// Stand-in for the Tencent cloud-game SDK's share-info type marker (com.tencent.gamematrix.gmcg.api.GmCgEventShareInfoType).
package com.tencent.gamematrix.gmcg.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GmCgEventShareInfoType {
}
