// Stand-in for the Tencent cloud-game SDK's media cloud-control answer (com.tencent.gamematrix.gmcg.sdk.service.CGMediaLabCloudControlResp).
package com.tencent.gamematrix.gmcg.sdk.service;

public class CGMediaLabCloudControlResp extends CGCommonResp {
    public Result result;

    public static class Result {
        public MediaCloudControl media_cloud_control;

        public static class MediaCloudControl {
            public String param;
        }
    }
}
