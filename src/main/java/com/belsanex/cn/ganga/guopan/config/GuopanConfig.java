/*
 * Reads the Guopan app id and key from the application's manifest meta-data into one process-wide
 * instance. SFOnlineHelper.onCreate calls load before the channel is initialised, and
 * GuopanChannel uses appId as each user's product code.
 */
package com.belsanex.cn.ganga.guopan.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/** The Guopan app id and key, from the manifest's meta-data guopan_appid and guopan_appkey. */
public final class GuopanConfig {
    private static final GuopanConfig instance = new GuopanConfig();
    /**
     * The field is public and writable, so a test can blank it and then call load again to restore
     * it.
     */
    public String appId = "";
    public String appKey = "";

    public static GuopanConfig getInstance() {
        return instance;
    }

    public void load(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // getString falls back to an empty string when a key is absent. If the application has
            // no meta-data at all, meta is null and the exception is caught and logged, and both
            // fields keep their earlier values.
            appId = meta.getString("guopan_appid", "");
            appKey = meta.getString("guopan_appkey", "");
        } catch (Exception e) {
            Log.w("guopan", "no guopan config: " + e);
        }
    }
}
