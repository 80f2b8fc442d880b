/*
 * Obtains an order number for a payment. makePostContent builds a JSON body from device
 * identifiers read through SDKUtils and from fields of a PayParams, and getOrderNo posts that body
 * to CREATE_ORDER_URL and reads the inorderno field from the JSON reply. Every failure along the
 * way, from building the body to parsing the reply, is absorbed, and the caller then receives the
 * fixed default order id instead of an exception.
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

public class CreateOrder {
    private final String CREATE_ORDER_URL = "https://order.example:6006/sdkserver/createorder";

    private String makePostContent(Context context, PayParams payParams) {
        String str;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("imei", SDKUtils.getInst(context).getImei());
            jSONObject.put("imsi", SDKUtils.getInst(context).getImsi());
            jSONObject.put("iccid", SDKUtils.getInst(context).getIccid());
            jSONObject.put("appid", payParams.getAppId());
            // A decimal price is truncated to whole units, so "12.9" is sent as 12. Otherwise the
            // string must parse as an int; a parse failure makes the whole body the empty string.
            if (payParams.getPrice().contains(".")) {
                jSONObject.put("price", (int) Float.parseFloat(payParams.getPrice()));
            } else {
                jSONObject.put("price", Integer.parseInt(payParams.getPrice()));
            }
            jSONObject.put("phone", "");
            jSONObject.put("", SDKUtils.getInst(context).getIp());
            jSONObject.put("cpparam", payParams.getExtension());
            jSONObject.put("usid", payParams.getRoleId());
            jSONObject.put("ProductId", payParams.getProductId());
            jSONObject.put("channelId", payParams.getChannelId());
            str = jSONObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        return str;
    }

    public String getOrderNo(Context context, PayParams payParams) {
        String postContent = makePostContent(context, payParams);
        // This value is returned unchanged if the body is empty, the request fails, the reply is
        // empty or not JSON, or the reply lacks inorderno.
        String orderNo = "default__orderid";
        try {
            if (!TextUtils.isEmpty(postContent)) {
                HttpPost httpPost = new HttpPost(CREATE_ORDER_URL);
                httpPost.setEntity(new StringEntity(postContent, "UTF-8"));
                // The request runs synchronously and blocks the calling thread until the server
                // answers or the request fails.
                HttpResponse response = new DefaultHttpClient().execute(httpPost);
                if (response != null) {
                    String body = EntityUtils.toString(response.getEntity());
                    if (!TextUtils.isEmpty(body)) {
                        JSONObject jSONObject = new JSONObject(body);
                        if (jSONObject.has("inorderno")) {
                            orderNo = jSONObject.getString("inorderno");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderNo;
    }
}
