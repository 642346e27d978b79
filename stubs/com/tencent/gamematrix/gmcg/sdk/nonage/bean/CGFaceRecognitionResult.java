// Stand-in for the Tencent cloud-game SDK's face-check answer (com.tencent.gamematrix.gmcg.sdk.nonage.bean.CGFaceRecognitionResult).
package com.tencent.gamematrix.gmcg.sdk.nonage.bean;

import com.tencent.gamematrix.gmcg.sdk.service.CGCommonResp;

public class CGFaceRecognitionResult extends CGCommonResp {
}
