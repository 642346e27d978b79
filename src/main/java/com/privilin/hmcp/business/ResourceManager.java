/*
 * Returns localized strings and plurals in the SDK's own chosen Language instead of the device
 * locale, from either the app's resources or an external resource APK. init builds a shared
 * Resources object once, and updateLanguage and updateResourceByOSVersionCode rebuild it through
 * getResources. That method takes one of two paths, depending on whether the OS level reaches
 * mNewResourceMinOSVersionCode: a configuration context carrying the chosen locale, or rewriting
 * the locale in place. Below that level, the static getString and getQuantityString go through
 * helpers that switch the app Resources' locale for one lookup and then restore it; before
 * getInstance has run they return empty strings.
 */
package com.privilin.hmcp.business;


import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.beans.Language;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;

import java.lang.reflect.Method;
import java.util.Locale;
import com.privilin.cloudpc.android.utils.StringFormatter;

public class ResourceManager {

    public static final String TAG = "ResourceManager";
    /**
     * Static, so it outlives the singleton; updateLanguage compares languages by their getConfig
     * value.
     */
    private static Language sCurrentLanguage = Language.getDefaultLanguage();
    @SuppressLint("StaticFieldLeak")
    private static ResourceManager mResourceManager;
    /**
     * Always set to the application context in getResources, never to the context passed in.
     */
    private Context mContext;
    private String resPath;
    /**
     * OS level from which the configuration-context path is used; starts at 26 and is forced down
     * to 17 whenever a non-empty resource APK path is used.
     */
    private int mNewResourceMinOSVersionCode = 26;
    private Resources mResources;

    private ResourceManager() {
    }

    /**
     * 设置是否使用新资源模型的Sdk sdk level
     * < 新资源模型时 使用老的方式获取resource
     * >= 新资源模型时 使用Context#createConfigurationContext创建新的资源model
     *
     * @param minVersionCode 最低为17
     */
    public void updateResourceByOSVersionCode(int minVersionCode) {
        DialogHelper.appendStringAndLogDebug(StringFormatter.newBuilder("setResourceLevel:", minVersionCode, ",mContext:")
                .append(mContext).append(",resPath:"), resPath, "ResourceManager");
        // Values below 17 (JELLY_BEAN_MR1) are raised to 17, the level that
        // createConfigurationContext requires.
        if (minVersionCode < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            minVersionCode = android.os.Build.VERSION_CODES.JELLY_BEAN_MR1;
        }
        mNewResourceMinOSVersionCode = minVersionCode;
        // Rebuilds with the stored context and path; before init mContext is null and getResources
        // returns at once. With a non-empty resPath, getResources resets the threshold to 17, so a
        // value of 30 set here does not stay.
        getResources(mContext, resPath);
    }

    /**
     * 更新语言
     */
    public void updateLanguage(Language language) {

        if (language == null) {
            LogUtils.d(TAG, "updateLanguage language == null,return");
            return;
        }
        // A language with the same config string as the current one causes no rebuild.
        if (TextUtils.equals(sCurrentLanguage.getConfig(), language.getConfig())) {
            LogUtils.d(TAG, "updateLanguage " + language + "and current is same ,return");
            return;
        }

        sCurrentLanguage = language;
        getResources(mContext, resPath);
    }

    /**
     * 创建一个AssetManager 用于Resource生成
     */
    @SuppressLint("DiscouragedPrivateApi")
    private AssetManager createAssetManager(String resPath) {
        //创建一个AssetManager
        AssetManager assetManager;
        try {
            // AssetManager is created by reflection, and its hidden addAssetPath method points it
            // at the APK. If only addAssetPath fails, the empty AssetManager is still returned;
            // null comes back only when creating the instance fails.
            assetManager = AssetManager.class.newInstance();
            try {
                Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
                addAssetPath.invoke(assetManager, resPath);
            } catch (Exception e) {
                LogUtils.e(TAG, "createAssetManager Exception", e);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "createAssetManager Exception", e);
            assetManager = null;
        }
        return assetManager;
    }

    /**
     * 获取 Resource
     */
    private Resources getResources(Context appCx, String apkPath) {

        if (appCx == null) {
            LogUtils.d(TAG, "context can not be null!,return");
            return null;
        }

        // An external APK switches the new path on for every device at API 17 or above.
        if (!TextUtils.isEmpty(apkPath)) {
            mNewResourceMinOSVersionCode = android.os.Build.VERSION_CODES.JELLY_BEAN_MR1;
        }
        int osSdkInt = android.os.Build.VERSION.SDK_INT;
        mContext = appCx.getApplicationContext();
        resPath = apkPath;
        // With the default threshold 26 and an empty path, an API 24 device takes the old path and
        // an API 29 device takes the new one.
        final boolean useNewResource = osSdkInt >= mNewResourceMinOSVersionCode;

        if (DialogHelper.logDebugCheckEmpty("getResources:"
                , "mNewResourceMinOSVersionCode:" + mNewResourceMinOSVersionCode
                        + ",apkPath:" + apkPath + ",osSdkInt:" + osSdkInt
                        + ",useNewResource:" + useNewResource, "ResourceManager", apkPath)) {
            // This branch builds from the app's own resources; the branch below loads the resource
            // APK through createAssetManager.
            if (useNewResource) {
                // The configuration context copies the current configuration with the locale
                // replaced, so the app's own Resources keep their locale.
                mResources = getContextConfigurationContext().getResources();
            } else {
                // The old path changes the locale of the app's own Resources object in place,
                // which other code using it also sees.
                mResources = appCx.getResources();
                updateResourcesConfigurationForOld(mResources);
            }
        } else {
            final AssetManager assets = createAssetManager(apkPath);
            if (useNewResource) {
                final Context contextConfigurationContext = getContextConfigurationContext();
                // The APK's assets are combined with the display metrics and locale-adjusted
                // configuration of the configuration context.
                mResources = new Resources(assets,
                        contextConfigurationContext.getResources().getDisplayMetrics(),
                        contextConfigurationContext.getResources().getConfiguration());
            } else {
                Resources superRes = mContext.getResources();
                mResources = new Resources(assets, superRes.getDisplayMetrics(),
                        superRes.getConfiguration());
                updateResourcesConfigurationForOld(mResources);
            }
        }

        return mResources;
    }

    private void updateResourcesConfigurationForOld(Resources resources) {
        if (resources == null) {
            return;
        }
        Configuration config = resources.getConfiguration();
        Locale locale = sCurrentLanguage.getLocale();
        // The configuration is updated only when the locale really differs from the chosen one.
        if (!locale.equals(config.locale)) {
            config.locale = locale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
            LogUtils.d(TAG, "updateResourcesConfigurationForLowerApi21: locale updated to "
                    + locale);
        }
    }

    /**
     * 通过contextConfigurationContext方式获取当前资源Context
     */
    private Context getContextConfigurationContext() {
        // A copy is taken so that setting the locale does not alter the app's live Configuration.
        Configuration configuration = new Configuration(mContext.getResources().getConfiguration());
        configuration.locale = sCurrentLanguage.getLocale();
        return mContext.createConfigurationContext(configuration);
    }

    /**
     * 获得小写十六进制字符串
     */
    private static String getHexResId(int resId) {
        // For example 0x7f0f0000 gives "7f0f0000", used only in log output.
        return Integer.toHexString(resId);
    }

    /**
     * Produces the same hex text as getHexResId and is used in the plurals log messages.
     */
    private static String getPluralsResId(int resId) {
        return Integer.toHexString(resId);
    }

    /**
     * mResources has to be non-null as well, so an init that ended without resources can be
     * retried.
     */
    private boolean hasInit() {
        return mResourceManager != null && mResourceManager.mResources != null;
    }

    /**
     * Created on the first call and kept in the static field that getString and getQuantityString
     * read.
     */
    public static ResourceManager getInstance() {
        if (mResourceManager == null) {
            mResourceManager = new ResourceManager();
        }
        return mResourceManager;
    }

    /**
     * @param context context
     * @param apkPath 资源apk路径，为空时使用应用自身资源
     */
    public void init(Context context, String apkPath) {
        if (context == null) {
            LogUtils.e(TAG, "init context can't be null,return");
            return;
        }
        // After a successful init, later calls with a different APK path only log; the update
        // methods rebuild resources instead.
        if (!hasInit()) {
            // getResources assigns mResources itself as well; this assignment stores the same
            // value.
            mResources = getResources(context, apkPath);
            DialogHelper.logDebugWithTwoStrings("ResourceManager init success! resPath= ", apkPath, "ResourceManager");
        } else {
            DialogHelper.logDebugWithTwoStrings("ResourceManager already init! resPath= ", apkPath, "ResourceManager");
        }
    }

    public int getResourceId(Context context, String type, String key) {
        // The lookup uses a fixed package name whatever the context passed in, and getIdentifier
        // returns 0 when no resource matches.
        return getResources().getIdentifier(key, type, "com.privilin.me.plugin");
    }

    public Resources getResources() {
        return mResources;
    }

    /**
     * 对外接口
     */
    public static String getString(int resId) {
        String resourceString;
        // Before getInstance has run there is no manager, and the result is an empty string.
        if (mResourceManager != null) {
            resourceString = mResourceManager.getResourceString(resId);
        } else {
            resourceString = "";
        }
        LogUtils.d(TAG, "ResourceManager::getString language = "
                + sCurrentLanguage + ", resId = " + getHexResId(resId) + " , result = "
                + resourceString);
        return resourceString;
    }

    /**
     * 根据语言环境获取string资源
     */
    private String getResourceString(int resId) {
        // Below the threshold the shared mResources are not used; the lookup switches the app's
        // locale per call instead.
        if (android.os.Build.VERSION.SDK_INT < mNewResourceMinOSVersionCode) {
            return getResourceStringOldWay(resId);
        }

        if (mResources != null) {
            return mResources.getString(resId);
        } else if (mContext != null) {
            // Lazily rebuilds and retries; with a non-null mContext the rebuild sets mResources,
            // so the recursive call ends in the branch above or in the old-way path if the
            // threshold changed.
            getResources(mContext, resPath);
            return getResourceString(resId);
        } else {
            return "";
        }
    }

    /**
     * 根据语言环境获取string资源
     */
    private String getResourceStringOldWay(int resId) {

        String result;
        final Locale locale = sCurrentLanguage.getLocale();
        if (mContext == null) {
            LogUtils.d(TAG, "getResourceStringOldWay: resId = "
                    + getHexResId(resId) + ", mContext == null return empty");
            return "";
        }
        final Resources resources = mContext.getResources();
        final Locale oriLocale = resources.getConfiguration().locale;
        // Example: device locale en and chosen locale fr; the app Resources are switched to fr,
        // the string is read, then switched back to en, so the app's locale is unchanged
        // afterwards.
        if (!locale.equals(oriLocale)) {

            resources.getConfiguration().locale = locale;
            resources.updateConfiguration(resources.getConfiguration(),
                    resources.getDisplayMetrics());
            result = resources.getString(resId);
            resources.getConfiguration().locale = oriLocale;
            resources.updateConfiguration(resources.getConfiguration(),
                    resources.getDisplayMetrics());
            LogUtils.d(TAG, "getResourceStringOldWay: resId = "
                    + getHexResId(resId) + "oriLocale = " + oriLocale + " locale = "
                    + locale + " result = " + result);
        } else {
            result = resources.getString(resId);
            DialogHelper.appendStringAndLogDebug(new StringBuilder("getResourceStringOldWay: resId = ")
                    .append(getHexResId(resId)).append("oriLocale and current is same ")
                    .append(oriLocale).append(" result = "), result, "ResourceManager");
        }
        return result;
    }

    /**
     * 根据语言环境获取复数string资源
     */
    private String getResourceQuantityString(int resId, int quantity, Object... formatArgs) {

        // Same threshold rule as getResourceString; formatArgs are passed through to
        // getQuantityString for formatting.
        if (android.os.Build.VERSION.SDK_INT < mNewResourceMinOSVersionCode) {
            return getQuantityStringByOldWay(resId, quantity, formatArgs);
        }

        if (mResources != null) {
            return mResources.getQuantityString(resId, quantity, formatArgs);
        } else if (mContext != null) {
            // Same lazy rebuild and single retry as in getResourceString.
            getResources(mContext, resPath);
            return getResourceQuantityString(resId, quantity, formatArgs);
        } else {
            return "";
        }
    }

    /**
     * 改变系统资源获取复数Strings
     */
    private String getQuantityStringByOldWay(int resId, int quantity, Object[] formatArgs) {
        String result;
        final Locale locale = sCurrentLanguage.getLocale();
        if (mContext == null) {
            LogUtils.d(TAG, "getQuantityStringByOldWay: resId = "
                    + getPluralsResId(resId) + ", mContext == null return empty");
            return "";
        }
        final Resources resources = mContext.getResources();
        final Locale oriLocale = resources.getConfiguration().locale;
        // Same temporary locale switch as getResourceStringOldWay, with the quantity selecting the
        // plural form in the chosen locale's rules.
        if (!locale.equals(oriLocale)) {
            resources.getConfiguration().locale = locale;
            resources.updateConfiguration(resources.getConfiguration(),
                    resources.getDisplayMetrics());
            result = resources.getQuantityString(resId, quantity, formatArgs);
            resources.getConfiguration().locale = oriLocale;
            resources.updateConfiguration(resources.getConfiguration(),
                    resources.getDisplayMetrics());
            LogUtils.d(TAG, "getQuantityStringByOldWay: resId = "
                    + getPluralsResId(resId) + " quantity = " + quantity
                    + " formatArgs = " + JsonUtil.toJsonString(formatArgs) +
                    "oriLocale = " + oriLocale + " locale = " + locale +
                    " result = " + result);

        } else {
            result = resources.getQuantityString(resId, quantity, formatArgs);
            DialogHelper.appendStringAndLogDebug(new StringBuilder("getQuantityStringByOldWay: resId = ")
                    .append(getPluralsResId(resId)).append(" quantity = ").append(quantity)
                    .append(" formatArgs = ").append(JsonUtil.toJsonString(formatArgs))
                    .append("oriLocale and current is same ").append(oriLocale).append(" result = "),
                    result, "ResourceManager");
        }

        return result;
    }

    /**
     * @param resId      resId
     * @param quantity   quantity
     * @param formatArgs formatArgs
     * @return 对外接口
     */
    public static String getQuantityString(int resId, int quantity, Object... formatArgs) {
        String result;
        // Before getInstance has run there is no manager and an empty string is returned; the call
        // is logged either way.
        if (mResourceManager != null) {
            result = mResourceManager.getResourceQuantityString(resId, quantity, formatArgs);
        } else {
            result = "";
        }
        LogUtils.d(TAG, "ResourceManager::getQuantityString language = "
                + sCurrentLanguage + ", resId = " + getPluralsResId(resId)
                + " quantity = " + quantity + " formatArgs = " +
                JsonUtil.toJsonString(formatArgs) + " , result = "
                + result);
        return result;
    }

}
