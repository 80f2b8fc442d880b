/*
 * A mutable holder for the fields of one payment request, created through create and filled by
 * setters. CreateOrder reads the price, app id, extension, role id, product id and channel id from
 * it. Most setters store their argument as given, but setPrice normalizes the price to a
 * whole-number string. setProductName and setOpSmsPaycode ignore null or empty input and keep the
 * previous value.
 */
package com.sellevik.yijie;

import android.text.TextUtils;

public class PayParams {
    private String mAppid;
    private int mBuyNum;
    private String mChannelId;
    private int mCoinNum;
    private String mExtension;
    private String mInOrderNo;
    private String mOpSmsPaycode;
    private int mPaytype;
    /**
     * Product id, name and price start non-null, unlike the other string fields, which default to
     * null.
     */
    private String mProductId = "";
    private String mProductName = "";
    /**
     * Once setPrice has run, this holds a whole number written as a string.
     */
    private String mPrice = "";
    private String mRoleId;
    private int mRoleLevel;
    private String mRoleName;
    private String mSdkCode;
    private String mServerId;

    /**
     * A plain factory, equivalent to calling the constructor.
     */
    public static PayParams create() {
        return new PayParams();
    }

    public String getAppId() {
        return this.mAppid;
    }

    public int getBuyNum() {
        return this.mBuyNum;
    }

    public String getChannelId() {
        return this.mChannelId;
    }

    public int getCoinNum() {
        return this.mCoinNum;
    }

    public String getExtension() {
        return this.mExtension;
    }

    public String getInOrderNo() {
        return this.mInOrderNo;
    }

    public String getOpSmsPaycode() {
        return this.mOpSmsPaycode;
    }

    public int getPayType() {
        return this.mPaytype;
    }

    public String getPrice() {
        return this.mPrice;
    }

    public String getProductId() {
        return this.mProductId;
    }

    public String getProductName() {
        return this.mProductName;
    }

    public String getRoleId() {
        return this.mRoleId;
    }

    public int getRoleLevel() {
        return this.mRoleLevel;
    }

    public String getRoleName() {
        return this.mRoleName;
    }

    public String getSdkCode() {
        return this.mSdkCode;
    }

    public String getServerId() {
        return this.mServerId;
    }

    public void setAppId(String str) {
        this.mAppid = str;
    }

    public void setBuyNum(int i) {
        this.mBuyNum = i;
    }

    public void setChannelId(String str) {
        this.mChannelId = str;
    }

    public void setCoinNum(int i) {
        this.mCoinNum = i;
    }

    public void setExtension(String str) {
        this.mExtension = str;
    }

    public void setInOrderNo(String str) {
        this.mInOrderNo = str;
    }

    public void setOpSmsPaycode(String str) {
        // Null or empty input is ignored, so an earlier value survives.
        if (!TextUtils.isEmpty(str)) {
            this.mOpSmsPaycode = str;
        }
    }

    public void setPayType(int i) {
        this.mPaytype = i;
    }

    public void setPrice(String str) {
        // str must be non-null and numeric. "6.50" contains a dot, goes through Float and is
        // truncated to "6", while "30" is parsed as an int and stored as "30". Other text throws
        // NumberFormatException from here.
        this.mPrice = String.valueOf(str.contains(".") ? (int) Float.parseFloat(str) : Integer.parseInt(str));
    }

    public void setProductId(String str) {
        this.mProductId = str;
    }

    public void setProductName(String str) {
        // Follows the same empty-input rule as setOpSmsPaycode.
        if (!TextUtils.isEmpty(str)) {
            this.mProductName = str;
        }
    }

    public void setRoleId(String str) {
        this.mRoleId = str;
    }

    public void setRoleLevel(int i) {
        this.mRoleLevel = i;
    }

    public void setRoleName(String str) {
        this.mRoleName = str;
    }

    public void setSdkCode(String str) {
        this.mSdkCode = str;
    }

    public void setServerId(String str) {
        this.mServerId = str;
    }
}
