// Stand-in for the ReYun analytics SDK: records the SDK name and version that the app gives.
package com.reyun.common;

public class CommonUtil {
    public static String sdkName;
    public static String sdkVersion;

    public static void SetSdkNameAndVer(String name, String version) {
        sdkName = name;
        sdkVersion = version;
    }
}
