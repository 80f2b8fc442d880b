/*
 * Reports a user registration. makePostContent combines device identifiers from SDKUtils with the
 * app id, uid, channel id and sdk code into a JSON body. regi posts that body to REGI_URL and logs
 * both the body and the reply through MLog. Nothing is returned: failures are printed, and the log
 * line is still written.
 */
package com.sellevik.yijie;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Register {
    private final String REGI_URL = "";

    private String makePostContent(Context context, String appId, String uid, String channelId, String sdkcode){
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("imei", SDKUtils.getInst(context).getImei());
            jSONObject.put("imsi", SDKUtils.getInst(context).getImsi());
            jSONObject.put("iccid", SDKUtils.getInst(context).getIccid());
            jSONObject.put("appid", appId);
            jSONObject.put("", SDKUtils.getInst(context).getIp());
            jSONObject.put("uid", uid);
            jSONObject.put("channelId", channelId);
            jSONObject.put("sdkcode", sdkcode);
            return jSONObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // An empty body makes regi skip the request entirely.
            return "";
        }
    }

    public void regi(Context context, String appId, String uid, String channelId, String sdkcode) {
        String postContent = makePostContent(context, appId, uid, channelId, sdkcode);
        String respStr = "";
        try {
            if (!TextUtils.isEmpty(postContent)) {
                HttpPost httpPost = new HttpPost(REGI_URL);
                httpPost.setEntity(new StringEntity(postContent, "UTF-8"));
                // The request runs synchronously and blocks the calling thread until it completes
                // or fails.
                HttpResponse response = new DefaultHttpClient().execute(httpPost);
                if (response != null) {
                    respStr = EntityUtils.toString(response.getEntity());
                }
            }
        } catch (Exception e) {
            // Errors from building the request, sending it or reading the reply leave respStr
            // empty, and the log line below still runs.
            e.printStackTrace();
        }
        // This is logged at info level, so nothing appears while MLog is disabled.
        MLog.i("register:"+postContent+"  ->"+respStr);
    }
}
