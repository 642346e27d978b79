/*
 * Builds a cloud-delivered on/off switch from a config string and turns it off unless this device
 * and cloud id qualify. The constructor hands the text to the inherited loadData, copies the list
 * fields out of mParser and reads the debug flag. If the config came in enabled, it asks
 * isSupported, which combines whitelist, blacklist, OS-version and brand-model checks against
 * Build.BRAND, Build.MODEL and the major Android release. It then runs checkCIDWithTailNum, which
 * can disable the config based on the last two digits of the cloud id. Every check here can only
 * clear the enable flag, and any exception during construction leaves it disabled and records a
 * telemetry event.
 */
package org.webrtc.haima;

import android.os.Build;
import android.text.TextUtils;

import com.privilin.hmcp.protobuf.StringHelper;
import org.zallenor.LogHelper;
import org.zallenor.Logging;
import org.zallenor.utils.FiledStringParser;
import org.webrtc.haima.countly.RtcCountlyUtil;

public class HmRtcSdkCloudCfg extends HMRTConfig {
    private static final String TAG="HmRtcSdkCloudCfg";
    private static final Boolean DEFAULT_ENABLE = false;
    private static final String DEBUG_LOG = "debug_log";
    protected static final String FIELD_VERSION_LIST="os_ver_list";
    protected static final String FIELD_MODEL_LIST="model_list";
    protected static final String FIELD_WHITE_LIST="white_list";
    protected static final String FIELD_BLACK_LIST="black_list";
    protected static final String FIELD_CID_TAIL_NUM="cid_tail_num";
    private static final String DEFAULT_CFG="enable:0";
    private static final String HMRTC_KEY="HmRtcSdkCloudCfg";
    private String mVersionList;
    private String mModelList;
    private String mWhiteList;
    private String mBlackList;
    private String mCidTailNum;
    /**
     * Label put in front of every telemetry message from this class; only the three-argument
     * constructor sets it, so an instance built with the boolean constructor reports "null" there.
     */
    private String key;
    /**
     * Read from the "debug_log" field, false when absent, and exposed through isEnableDebugLog.
     */
    private boolean isDebugLog;

    public HmRtcSdkCloudCfg(boolean enable) {
        super(enable);
    }

    /**
     *
     * @function: 校验机型配置, 输入参数
     * @param deviceList 白名单或者是黑名单的机型配置
     * @param listName 白名单 或者是黑名单
     * @return  0表示不满足，1表示满足
     *
     */
    private int checkDeviceList(String deviceList,String listName) {
        // Returns -1 when the list, the device brand or the device model is missing, so
        // isSupported can tell "not configured" from 0, "configured but nothing matched"; 1 means
        // some entry matched OS, brand and model together.
        if (TextUtils.isEmpty(deviceList)) {
            return -1;
        }

        // Entries are separated by '|' and each has the form OS-Brand.Model; for "andr11-Foo.Bar?"
        // the dash is at 6 and the dot at 10, giving OS "andr11", brand "Foo" and model "Bar?".
        String[] list=deviceList.split("\\|");
        // A list made only of separators, such as "||", splits into zero entries and counts as not
        // configured.
        if (list==null||list.length==0) {
            return -1;
        }
        Logging.i(TAG,"HMConf checkDeviceList "+listName);
        // Only the first malformed entry in a call raises a telemetry event; later bad entries are
        // just logged and skipped.
        boolean isReport=false;
        String branch=Build.BRAND;
        String model=Build.MODEL;
        if (TextUtils.isEmpty(model)||TextUtils.isEmpty(branch)) {
            return -1;
        }
        String localVersion=getOsVersion();
        Logging.i(TAG,"local device OS: "+localVersion+",branch: "+branch+",model: "+model);
        for (int c = 0; c<list.length; c++ ) {
            int pos=list[c].indexOf("-") ;
            StringHelper.logWithInt("pos:",pos,TAG);
            // pos < 1 catches both a missing dash and an empty OS part, as in "-Foo.Bar".
            if ( pos<1 ) {
                Logging.d(TAG,"@@@ can not find Separator between OS and Brand");
                if (!isReport) {
                    isReport=true;
                    RtcCountlyUtil.recordEvent(13339,key+": checkDeviceList pos < 1:"+list[c]);
                }
                continue;
            }

            // indexOf finds the first dot in the whole entry, so a dot inside the OS part, as in
            // "andr1.1-Foo.Bar", puts pos1 before pos and the entry is rejected by the order check
            // below.
            int pos1=list[c].indexOf(".") ;
            StringHelper.logWithInt("pos1:",pos1,TAG);
            if ( pos1<1) {
                Logging.d(TAG,"@@@ can not find Separator between Brand and Model");
                if (!isReport) {
                    isReport=true;
                    RtcCountlyUtil.recordEvent(13339,key+": checkDeviceList pos1 < 1:"+list[c]);
                }
                continue;
            }

            // Rejects a dot before the dash and an empty brand between them, as in "andr11-.Bar"
            // where pos1 equals pos + 1.
            if (pos1 <= pos+1) {
                Logging.d(TAG,"@@@ OS,Brand and Model sequence is error");
                if (!isReport) {
                    isReport=true;
                    RtcCountlyUtil.recordEvent(13339,key+": checkDeviceList pos1 <= pos + 1:"+list[c]);
                }
                continue;
            }

            String cloudOsVer= list[c].substring(0,pos);
            String cloudBranch=list[c].substring(pos+1,pos1);
            String cloudModel=list[c].substring(pos1+1,list[c].length());

            // Checks run OS, brand, model, moving to the next entry at the first miss; the first
            // entry that matches all three ends the loop with 1.
            boolean isOsMatch=osMatch(cloudOsVer,localVersion);
            if (!isOsMatch) {
                continue;
            }
            boolean isBranchMatch=brandMatch(cloudBranch,branch);
            if ( !isBranchMatch ) {
                continue;
            }

            boolean isModelMatch=modelMatch(cloudModel,model);

            // 只有当isOsMatch && isBranchMatch && isModelMatch全部满足才能返回1
            if (isOsMatch && isBranchMatch && isModelMatch)
            {
                Logging.d(TAG,"os,model and branch is matched");
                return 1;
            }
        }
        Logging.d(TAG,"os,model and branch is not matched");
        // Also reached when every entry was malformed, so a fully broken list reads as
        // "configured, no match" rather than -1.
        return 0;
    }

    /**
     *
     * @function: 机型匹配
     * @param cloudModel 云端配置的模型
     * @param localModel 当前设备的模型
     * @return boolean : true 表示匹配
     *
     */
    private boolean modelMatch(String cloudModel,String localModel) {
        // Without '?' the whole model must equal the device model ignoring case; with '?' only the
        // text before the first '?' is compared as a case-insensitive prefix, so "SM-G?" matches
        // "sm-g9730" and a bare "?" matches any model.
        if (cloudModel==null||localModel==null) {
            return false;
        }
        int isMatch=cloudModel.indexOf("?");
        if ( isMatch<0){
            Logging.d(TAG,"model is precise");
            if (localModel.equalsIgnoreCase(cloudModel)) {
                Logging.d(TAG,"model is matched precise");
                return true;
            }
        } else{
            String fuzzyModel=cloudModel.substring(0,isMatch);
            Logging.d(TAG,"fuzzyModel:"+fuzzyModel);
            if (localModel.toLowerCase().startsWith(fuzzyModel.toLowerCase())) {
                Logging.d(TAG,"model is matched fuzzy");
                return true;
            }
        }

        return false;
    }

    /**
     *
     * @function:  品牌匹配
     * @param cloudBranch 云端配置品牌
     * @param branch 当先设备品牌
     * @return boolean
     *
     */
    private boolean brandMatch(String cloudBranch, String branch) {
        // The brand takes no prefix pattern: only the lone "?" is a wildcard, and anything else,
        // including "Sam?", must equal Build.BRAND ignoring case.
        if (cloudBranch==null||branch==null) {
            return false;
        }
        if (cloudBranch.equalsIgnoreCase("?")) {
            //都表示模糊匹配
            Logging.d(TAG,"branch is fuzzy matched");
            return true;
        }
        if ( branch.equalsIgnoreCase(cloudBranch) ) {
            Logging.d(TAG,"branch is precise matched");
            return true;
        }
        return false;
    }

    /**
     *
     * @function: os版本匹配
     * @param cloudOsVer 云端配置os版本
     * @param localVersion 当前设备的版本
     * @return boolean
     *
     */

    private boolean osMatch(String cloudOsVer, String localVersion) {
        // Same rule as modelMatch, applied to tokens from getOsVersion: "andr10" must match
        // exactly, while "andr1?" is the prefix "andr1" and so matches "andr10" through "andr14"
        // as well as "andr1".
        if (cloudOsVer==null||localVersion==null) {
            return false;
        }
        int isMatch=cloudOsVer.indexOf("?");
        if ( isMatch<0){
            Logging.d(TAG,"osVersion is precise");
            if (localVersion.equalsIgnoreCase(cloudOsVer)) {
                Logging.d(TAG,"OS Version is matched precise");
                return true;
            }
        } else{
            String fuzzyOsVersion=cloudOsVer.substring(0,isMatch);
            Logging.d(TAG,"fuzzyOsVersion:"+fuzzyOsVersion);
            if (localVersion.toLowerCase().startsWith(fuzzyOsVersion.toLowerCase())) {
                Logging.d(TAG,"OS Version is matched fuzzy");
                return true;
            }
        }

        return false;
    }

    /**
     * Each absent field becomes the empty string, which the list checks read as not configured and
     * checkCID reads as no cloud id restriction.
     */
    private void extractValue(FiledStringParser parser) {
        mVersionList=mParser.getStringValue(FIELD_VERSION_LIST,"");
        mModelList=mParser.getStringValue(FIELD_MODEL_LIST,"");
        mWhiteList=mParser.getStringValue(FIELD_WHITE_LIST,"");
        mBlackList=mParser.getStringValue(FIELD_BLACK_LIST,"");
        mCidTailNum=mParser.getStringValue(FIELD_CID_TAIL_NUM,"");
    }

    @Override
    public String ToString() {
        // Appends only the non-empty fields to the base text; this is what the constructor writes
        // to the log.
        String info=super.ToString();
        if (!TextUtils.isEmpty(mVersionList)) {
            info+=",os_ver_list:"+mVersionList;
        }

        if (!TextUtils.isEmpty(mModelList)) {
            info+=",model_list:"+mModelList;
        }

        if (!TextUtils.isEmpty(mWhiteList)) {
            info+=",white_list:"+mWhiteList;
        }

        if (!TextUtils.isEmpty(mBlackList)) {
            info+=",black_list:"+mBlackList;
        }
        if (!TextUtils.isEmpty(mCidTailNum)) {
            info+=",cid_tail_num:"+mCidTailNum;
        }

        return info;
    }

    /**
     * Keeps only the major part of the release: "10.0.1" becomes "10", while "11" has no dot,
     * splits into one element and stays whole.
     */
    private  String getOsVersion() {
        String vers = android.os.Build.VERSION.RELEASE;
        try {
            // If RELEASE is null the split throws, the empty catch swallows it and vers stays
            // null.
            String[] lasVer=vers.split("\\.");

            if ( lasVer!=null && lasVer.length>1) {
                vers=lasVer[0];
            }
        } catch (Exception e) {
        }

        // The major version goes to StringHelper.concat with the prefix "andr", giving tokens such
        // as "andr10" that the OS patterns in the cloud lists are written against.
        String osVer=StringHelper.concat("andr", vers);
        return osVer;
    }

    /**
     *
     * @function: 校验云端id的末两位
     * @param cid
     * @param cidTailNumString 末两位数字的范围，如：0-98，表示末两位数字大于等于0且小于98；
     *
     */

    public boolean checkCID(String cid, String cidTailNumString) {
        // Only the last two decimal digits of the id count: for cid "123456789" and range "0-98"
        // the tail is 89, and 0 <= 89 < 98 gives true.
        Logging.d(TAG,"HMConf checkCID cid:"+cid);
        Logging.d(TAG,"HMConf checkCID cidTailNumString:"+cidTailNumString);

        // No range configured means every id is allowed; a range with no id is refused.
        if (TextUtils.isEmpty(cidTailNumString)) {
            return true;
        }
        if (TextUtils.isEmpty(cid)) {
            return false;
        }

        try {
            String[] cidRange = cidTailNumString.split("-");

            if (cidRange!=null) {
                // A range that does not split into exactly two parts, such as "5" or "1-2-3", is
                // treated as no restriction and allows the id.
                if (cidRange.length !=2 ) {
                    Logging.d(TAG,"HMConf checkCID cidRange format err!");
                    return true;
                }
            }
            // Non-numeric bounds, or an id that is not a number or does not fit in a long, throw
            // NumberFormatException, land in the catch, raise a telemetry event and give false.
            int startIdx=Integer.parseInt(cidRange[0]);
            int endIdx=Integer.parseInt(cidRange[1]);
            long cidLong=Long.parseLong(cid);
            // Zero and negative ids are refused before the tail is taken, so the remainder below
            // is always 0 to 99.
            if (cidLong<=0) {
                return false;
            }
            long rest=cidLong % 100;
            int idx=(int)rest;
            // The lower bound is inclusive and the upper exclusive: "0-100" admits every tail,
            // "0-0" admits none.
            if (idx<startIdx || idx>=endIdx) {
                return false;
            }
            return true;
        } catch (Exception e) {
            Logging.d(TAG,"HMConf checkCID err:"+e.toString());
            RtcCountlyUtil.recordEvent(13339,key+":HMConf checkCID err:"+e.toString());
        }

        return false;
    }

    /**
     *
     * @function: 检查云端ID,是否要放大
     * @param cloudId
     *
     */

    public void checkCIDWithTailNum(String cloudId) {
        // Only runs on an enabled config and can only disable it; with the empty default of
        // mCidTailNum, checkCID returns true and nothing changes.
        if (mCidTailNum!=null && isEnable()) {
            if ( !checkCID(cloudId,mCidTailNum ) ) {
                //云端ID检查不在允许的范围
                Logging.d(TAG,"cloudId:"+cloudId+" is not allowed to use");
                setEnable(false);
            }
        }
    }

    public HmRtcSdkCloudCfg(String key, String cfg, String cloudId) {
        super(DEFAULT_ENABLE);
        this.key=key;
        try {
            // loadData receives the raw text, the tag and the defaults; extractValue and the
            // debug_log read below use mParser afterwards, so they must stay after this call.
            loadData(cfg,
                    TAG,
                    DEFAULT_CFG,
                    DEFAULT_ENABLE);
            extractValue(getFieldParser());
            isDebugLog=mParser.getBoolValue(DEBUG_LOG,false);
            // The device lists are checked only when the parsed config is enabled; a disabled
            // config is logged and left off without looking at the device.
            if (isEnable()) {
                if (!isSupported(mWhiteList,mBlackList,mVersionList,mModelList)) {
                    setEnable(false);
                    Logging.i(TAG,"HMConf disable the config! "+ToString());
                } else {
                    Logging.i(TAG,"HMConf enable the config! "+ToString());
                }
            } else {
                setEnable(false);
                Logging.i(TAG,"HMConf disable the config! "+ToString());
            }

            // A null cloudId throws here and the catch below disables the config; an empty one
            // skips the tail-number check.
            if (!cloudId.isEmpty()) {
                checkCIDWithTailNum(cloudId);
            }
        }catch (Exception e) {
            // Any failure while loading or checking disables the config and raises telemetry event
            // 13339 tagged with key.
            setEnable(false);
            RtcCountlyUtil.recordEvent(13339,this.key+": parse Exception:"+e.toString());
            Logging.i(TAG,"because of crashed:"+e.toString());
        }
    }

    public static String getHMRTCName() {
        return HMRTC_KEY;
    }

    /**
     * whiteList,blackList,osVersionList,modelList,非空参数列表会计算执行匹配
     * 通过 isEnable()判断是否支持
     */

    public boolean isSupported(String whiteList,String blackList,String osVersionList,String modelList) {
        //1 如果白名单存在，且本设备在白名单上，直接返回true
        int rel=checkDeviceList(whiteList,"white");
        // Each check returns -1 for not configured, 0 for no match and 1 for a match; a whitelist
        // hit returns true at once, before the blacklist is even read.
        if (rel==1) {
            return true;
        }

        //2 如果黑名单存在，且本机设备在黑名单上
        int forbidDevice=checkDeviceList(blackList,"black");
        // A blacklist hit overrides the OS and model lists, but not a whitelist hit.
        if (forbidDevice==1) {
            //设备在黑名单内,直接返回false
            return false;
        }
        //3 校验os版本号
       int sosVer = checkOsVersion(osVersionList);
        //4 校验品牌和机型
        int smodel =checkModel(modelList);
        // With neither the OS nor the model list set, the answer is rel != 0, so no whitelist (-1)
        // allows the device and an unmatched whitelist (0) refuses it. With only one of the two
        // lists set, that list decides; with both set, a match in either allows the device. Once
        // either list is set, an unmatched whitelist no longer refuses.
        if(sosVer<0 && smodel<0)//os版本和品牌机型都没有配置，由白名单结果决定
            return rel!=0;
        if(sosVer>=0 && smodel<0)//有新增os版本号配置
            return sosVer!=0;
        if(sosVer<0 && smodel>=0)//有新增设备品牌等级代配置
            return smodel!=0;
        if(sosVer>0 || smodel>0)//都有配置时，任一匹配则支持本设备
            return true;
        return false;
    }

    /**
     *
     * @function: 校验云端配置的os版本是否跟当前云游戏匹配
     * @param osVersionList 配置的os版本
     * @return ：返回满足结果
     *
     */

    private int checkOsVersion(String osVersionList) {
        // Patterns are '|'-separated and follow the osMatch rules, for example "andr9|andr1?"; the
        // first pattern that matches returns 1, and an empty list returns -1.
        String currentOsVer =getOsVersion();
        Logging.i(TAG,"HMConf checkOsVersion ver="+currentOsVer);
        if (TextUtils.isEmpty(currentOsVer)||TextUtils.isEmpty(osVersionList)) {
            return -1;
        }
        String[] os = osVersionList.split("\\|");
        if (os==null) {
            return -1;
        }
        for (int i=0; i<os.length;i++) {
            if (osMatch(os[i],currentOsVer)) {
                return 1;
            }
        }
        Logging.d(TAG,"OS Version is not matched");
        return 0;
    }

    /**
     *
     * @function: 校验云端配置的品牌机型是否跟当前云游戏匹配
     * @param brandAmodelList 品牌和机型配置 比如: a.xxx 表示 品牌a下面的机型xxx
     * @return ：返回满足结果
     *
     */

    private int checkModel(String brandAmodelList) {
        // Entries here are Brand.Model with no OS part and are split at the first dot, so the
        // model may itself contain dots: "abc.X1.5" gives brand "abc" and model "X1.5".
        String model=Build.MODEL;
        String brand=Build.BRAND;
        Logging.i(TAG,"HMConf checkModel:"+((model!=null)?model:"null")
                +"."+((brand!=null)?brand:"null"));
        if (TextUtils.isEmpty(model)
                || TextUtils.isEmpty(brand)
                || TextUtils.isEmpty(brandAmodelList)) {
            return -1;
        }
        String[] cloudModelList=brandAmodelList.split("\\|");

        if (cloudModelList==null) {
            return -1;
        }

        boolean isReport=false;
        for (int c=0; c<cloudModelList.length; c++) {
            int pos=cloudModelList[c].indexOf(".") ;
            // A missing dot or an empty brand, as in ".X1", is logged and skipped; only the first
            // such entry per call raises a telemetry event.
            if ( pos<1 ) {
                LogHelper.appendAndLog(new StringBuilder("cloudBrandModel:"),cloudModelList[c],TAG);
                if (!isReport) {
                    isReport=true;
                    RtcCountlyUtil.recordEvent(13339,key+": BrandModel err:"+cloudModelList[c]);
                }
                continue;
            }
            String cloudBrand=cloudModelList[c].substring(0,pos);
            String cloudModel=cloudModelList[c].substring(pos+1,cloudModelList[c].length());
            Logging.d(TAG,"config brand:"+cloudBrand+",model:"+cloudModel);
            boolean isBranchMatch=brandMatch(cloudBrand,brand);

            if (!isBranchMatch) {
                continue;
            }
            boolean isModelMatch=modelMatch(cloudModel,model);
            // 只有当isBranchMatch && isModelMatch全部满足才能返回1
            if (isBranchMatch &&  isModelMatch)
            {
                Logging.d(TAG,"model and branch is matched");
                return 1;
            }
        }
        Logging.d(TAG,"model and branch is not matched");
        // A list where every entry was malformed or unmatched returns 0, which isSupported treats
        // as configured and not matched.
        return 0;
    }

    public boolean isEnableDebugLog() {
        return isDebugLog;
    }

    public String getCidTailNum() {
        return mCidTailNum;
    }
}
