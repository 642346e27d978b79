/*
 * Plain data holder for a response made of a status code, a message and a Data payload of
 * big-screen game settings, with no logic of its own. Check settings nest by stage:
 * BigScreenGameCheckConfig holds one GameCheckConfig for each stage, and each of those holds a
 * list of operation tips with day and night content URLs.
 */
package com.tencent.gamematrix.gmcg.api.model;

import java.io.Serializable;
import java.util.List;

public class GmCgGameKeyMap {

    public int code;
    public String msg;
    public Data data;

    public static class Data {

        public String bigScreenGameClientType;
        /**
         * Starts at 0 when unset, while the other Data fields start as null or false.
         */
        public int bigScreenGameStreamType=0;
        public BigScreenGameCheckConfig bigScreenGameCheckConfig;
        public String bigScreenGameLoginType;
        public String outerChannelBigScreenGameLoginType;
        public OwnershipConfig ownershipConfig;
        public boolean needChangeInto16V9;
        public boolean needCheckOwnerShip;


    }

    /**
     * Serializable, like GameCheckConfig and GameCheckOperationTip, while the outer response, Data
     * and OwnershipConfig are not.
     */
    public static class BigScreenGameCheckConfig implements Serializable {
        public GameCheckConfig check_after_stream;
        public GameCheckConfig check_before_launch;
        public GameCheckConfig check_after_login;

    }

    public static class GameCheckConfig  implements Serializable {
        public String check_type;
        public List<GameCheckOperationTip> operation_tips;

    }

    public static class GameCheckOperationTip  implements Serializable {
        public String title;
        public String content_url_day;
        public String content_url_night;

    }

    public static class OwnershipConfig {
        public String fail_pay_url;
        public String rail_account_type;
        public String rail_internal_key_game_id;
        public String rail_game_id;

    }
}
