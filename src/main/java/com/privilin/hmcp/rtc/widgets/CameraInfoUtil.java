/*
 * Gathers the device's back- and front-facing cameras and their supported output sizes into one
 * JSON object. buildCaptureInfoJson uses the Camera2 CameraManager. Each camera's lens facing is
 * mapped to position 1 (back) or 2 (front). The first id of each facing becomes backDeviceId or
 * frontDeviceId, and the camera's stream configuration map is turned into entries holding width,
 * height and frame-rate bounds. Exceptions are logged rather than thrown, so callers get a
 * JSONObject back even on failure, though it may have no keys.
 */
package com.privilin.hmcp.rtc.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Range;
import android.util.Size;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.utils.LogUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CameraInfoUtil {

    private static final String TAG = "CameraInfoUtil";
    /** 后置 */
    private static final int POSITION_BACK = 1;
    /** 前置 */
    private static final int POSITION_FRONT = 2;

    private CameraInfoUtil() {
    }

    /**
     * 构建摄像头信息 JSON。
     *
     * @param context 用于 Camera2 获取 CameraManager；为 null 时返回空的 JSON 对象
     * @return 包含 availableCameras、backDeviceId、frontDeviceId、back、front 的 JSON 对象
     */
    public static JSONObject buildCaptureInfoJson(Context context) {
        // Goes straight to the Camera2 path. Neither method checks the API level, and the
        // TargetApi annotation only silences lint, so this must run on API 21 or later.
        return buildWithCamera2(context);
    }

    // ---------- Camera1 ----------
    private static JSONObject buildWithCamera1() {
        JSONObject root = new JSONObject();
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            JSONArray availableCameras = new JSONArray();
            JSONArray backResolutions = new JSONArray();
            JSONArray frontResolutions = new JSONArray();
            String backDeviceId = null;
            String frontDeviceId = null;

            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                int position;
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    position = POSITION_BACK;
                } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    position = POSITION_FRONT;
                } else {
                    continue;
                }
                if (position == POSITION_BACK && backDeviceId == null) {
                    backDeviceId = String.valueOf(i);
                }
                if (position == POSITION_FRONT && frontDeviceId == null) {
                    frontDeviceId = String.valueOf(i);
                }
                JSONObject camJson = new JSONObject();
                camJson.put("uniqueID", String.valueOf(i));
                camJson.put("position", position);
                availableCameras.put(camJson);

                JSONArray resolutions = buildResolutionListCamera1(i);
                if (position == POSITION_BACK) {
                    backResolutions = resolutions;
                } else {
                    frontResolutions = resolutions;
                }
            }

            root.put("availableCameras", availableCameras);
            root.put("backDeviceId", backDeviceId != null ? backDeviceId : "");
            root.put("frontDeviceId", frontDeviceId != null ? frontDeviceId : "");
            root.put("back", backResolutions);
            root.put("front", frontResolutions);
        } catch (Exception e) {
            DialogHelper.logExceptionMessage(e, new StringBuilder("=cameraVideoUpload=buildWithCamera1 error: "), TAG);
        }
        return root;
    }

    private static JSONArray buildResolutionListCamera1(int cameraId) {
        JSONArray list = new JSONArray();
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            Camera.Parameters params = camera.getParameters();
            List<Camera.Size> sizes = params.getSupportedPreviewSizes();
            if (sizes == null || sizes.isEmpty()) {
                return list;
            }
            int minFrameRate = 1;
            int maxFrameRate = 30;
            List<int[]> fpsRanges = params.getSupportedPreviewFpsRange();
            if (fpsRanges != null && !fpsRanges.isEmpty()) {
                int globalMin = Integer.MAX_VALUE;
                int globalMax = 0;
                for (int[] range : fpsRanges) {
                    int minFps = range[0] / 1000;
                    int maxFps = range[1] / 1000;
                    if (maxFps > globalMax) {
                        globalMax = maxFps;
                    }
                    if (minFps < globalMin) {
                        globalMin = minFps;
                    }
                }
                maxFrameRate = globalMax;
                minFrameRate = globalMin >= 1 ? globalMin : 1;
            }
            for (Camera.Size size : sizes) {
                JSONObject item = new JSONObject();
                item.put("width", size.width);
                item.put("height", size.height);
                item.put("maxFrameRate", maxFrameRate);
                item.put("minFrameRate", minFrameRate);
                list.put(item);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "=cameraVideoUpload=buildResolutionListCamera1 cameraId=" + cameraId + " error: " + e.getMessage());
        } finally {
            if (camera != null) {
                try {
                    camera.release();
                } catch (Exception ignored) {
                }
            }
        }
        return list;
    }

    // ---------- Camera2 ----------
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static JSONObject buildWithCamera2(Context context) {
        // The keys are put only after the loop. An exception from any camera, such as a
        // CameraAccessException from getCameraCharacteristics, therefore leaves root with no keys
        // at all rather than partly filled.
        JSONObject root = new JSONObject();
        if (context == null) {
            return root;
        }
        try {
            // The camera service is looked up on the application context. A null manager gives the
            // same empty object as a null context.
            CameraManager manager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
            if (manager == null) {
                return root;
            }
            String[] cameraIdList = manager.getCameraIdList();
            JSONArray availableCameras = new JSONArray();
            JSONArray backResolutions = new JSONArray();
            JSONArray frontResolutions = new JSONArray();
            String backDeviceId = null;
            String frontDeviceId = null;

            // Cameras are visited in the order getCameraIdList returns them, and that order
            // decides which back or front camera counts as first.
            for (String cameraId : cameraIdList) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                // A camera with no LENS_FACING value is left out of availableCameras and of the id
                // and size fields alike.
                if (facing == null) {
                    continue;
                }
                int position;
                // facing is an Integer that is unboxed for these comparisons. Any other facing
                // value, such as an external camera, is skipped like a missing one.
                if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                    position = POSITION_BACK;
                } else if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    position = POSITION_FRONT;
                } else {
                    continue;
                }
                // Only the first id of each facing is kept. For example, ids "0" (back), "1"
                // (front) and "2" (back) give backDeviceId "0" and frontDeviceId "1", while all
                // three still appear in availableCameras.
                if (position == POSITION_BACK) {
                    if (backDeviceId == null) {
                        backDeviceId = cameraId;
                    }
                } else if (frontDeviceId == null) {
                    frontDeviceId = cameraId;
                }
                JSONObject camJson = new JSONObject();
                camJson.put("uniqueID", cameraId);
                camJson.put("position", position);
                availableCameras.put(camJson);

                StreamConfigurationMap configMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (configMap != null) {
                    // Each camera that has a configuration map replaces the list stored for its
                    // facing, so back and front hold the sizes of the last such camera. In the
                    // example above, back holds the sizes of camera "2" although backDeviceId is
                    // "0".
                    JSONArray resolutions = buildResolutionListCamera2(characteristics, configMap);
                    if (position == POSITION_BACK) {
                        backResolutions = resolutions;
                    } else {
                        frontResolutions = resolutions;
                    }
                }
            }

            root.put("availableCameras", availableCameras);
            // A facing with no camera is written as an empty string rather than left out, and its
            // size array stays empty.
            root.put("backDeviceId", backDeviceId != null ? backDeviceId : "");
            root.put("frontDeviceId", frontDeviceId != null ? frontDeviceId : "");
            root.put("back", backResolutions);
            root.put("front", frontResolutions);
        } catch (Exception e) {
            DialogHelper.logExceptionMessage(e, new StringBuilder("=cameraVideoUpload=buildWithCamera2 error: "), TAG);
        }
        return root;
    }

    /**
     * Builds one entry per output size. Every entry carries the same frame-rate bounds, because
     * the fps ranges come from the camera's characteristics as a whole, not from each size.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static JSONArray buildResolutionListCamera2(CameraCharacteristics characteristics, StreamConfigurationMap map) {
        JSONArray list = new JSONArray();
        try {
            // YUV_420_888 sizes are preferred. JPEG sizes are used only when YUV gives null or
            // none, and a null JPEG result returns the empty list.
            Size[] sizes = map.getOutputSizes(ImageFormat.YUV_420_888);
            if (sizes == null || sizes.length == 0) {
                sizes = map.getOutputSizes(ImageFormat.JPEG);
            }
            if (sizes == null) {
                return list;
            }
            // These defaults of 1 and 30 fps stand when the camera reports no AE target fps
            // ranges.
            int minFrameRate = 1;
            int maxFrameRate = 30;
            Range<Integer>[] fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            if (fpsRanges != null && fpsRanges.length > 0) {
                int globalMin = Integer.MAX_VALUE;
                int globalMax = 0;
                // The widest bounds across all ranges are taken; for example, ranges [15,30] and
                // [7,24] give a minimum of 7 and a maximum of 30. A bound above 1000 is divided by
                // 1000, so [15000,30000] becomes [15,30].
                for (Range<Integer> range : fpsRanges) {
                    int minFps = range.getLower();
                    int maxFps = range.getUpper();
                    if (maxFps > 1000) {
                        maxFps /= 1000;
                    }
                    if (minFps > 1000) {
                        minFps /= 1000;
                    }
                    if (maxFps > globalMax) {
                        globalMax = maxFps;
                    }
                    if (minFps < globalMin) {
                        globalMin = minFps;
                    }
                }
                maxFrameRate = globalMax;
                // The lowest reported bound is used as is, with no floor of 1, so a range whose
                // lower bound is 0 yields a minFrameRate of 0.
                minFrameRate = globalMin;
            }
            for (Size size : sizes) {
                JSONObject item = new JSONObject();
                item.put("width", size.getWidth());
                item.put("height", size.getHeight());
                item.put("maxFrameRate", maxFrameRate);
                item.put("minFrameRate", minFrameRate);
                list.put(item);
            }
        } catch (Exception e) {
            DialogHelper.logExceptionMessage(e, new StringBuilder("=cameraVideoUpload=buildResolutionListCamera2 error: "), TAG);
        }
        return list;
    }


}
