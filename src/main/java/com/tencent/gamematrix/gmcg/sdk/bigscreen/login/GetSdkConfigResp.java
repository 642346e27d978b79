/*
 * Models the reply to an SDK config request, where the nested result carries the config as a raw
 * JSON string rather than an object. Calling getNetConfig turns that string into a Config of
 * integer switches that other code reads.
 */
package com.tencent.gamematrix.gmcg.sdk.bigscreen.login;

import com.google.gson.Gson;

public class GetSdkConfigResp {

    public int errCode;
    public String msg;
    public String sn;

    public result result;




    /**
     * Holds the config only as text, so the switches exist only after getNetConfig parses it.
     */
    public static class result{
        private String config;

        /**
         * Parses again on every call with a new Gson. A null string makes Gson return null, and
         * malformed JSON throws JsonSyntaxException.
         */
        public Config getNetConfig(){
           return new Gson().fromJson(config,Config.class) ;
        }

    }



    /**
     * Every switch is an int, so a key missing from the JSON stays 0, which BigScreenNetControl
     * reads as NOT_SET.
     */
    public static class Config {
        public int is_use_media_decoder;

        public int is_for_bidden_egl_render;

        public int is_transparent_mouse_right_to_back;

        public int is_transparent_esc_into_origin_esc;

        public int is_open_webrtc_log;

        public int is_open_media_decoder_log;

        public int is_upload_log;

        @Override
        public String toString() {
            return "Config{" +
                    "\nis_use_media_decoder=" + is_use_media_decoder +
                    "\n, is_for_bidden_egl_render=" + is_for_bidden_egl_render +
                    "\n, is_transparent_mouse_right_to_back=" + is_transparent_mouse_right_to_back +
                    "\n, is_transparent_esc_into_origin_esc=" + is_transparent_esc_into_origin_esc +
                    "\n, is_open_webrtc_log=" + is_open_webrtc_log +
                    "\n, is_open_media_decoder_log=" + is_open_media_decoder_log +
                    "\n, is_upload_log=" + is_upload_log +
                    "\n}";
        }
    }

}
