// Stand-in for the Tencent RTC SDK's filtered video view (com.tencent.gamematrix.xfcg.rtc.video.FilterSurfaceViewRenderer): plain, it draws nothing.
package com.tencent.gamematrix.xfcg.rtc.video;

public class FilterSurfaceViewRenderer {
}
