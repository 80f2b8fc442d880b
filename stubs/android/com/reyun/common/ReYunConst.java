// Stand-in for the ReYun analytics SDK's settings: only the debug switch that the app sets.
package com.reyun.common;

public class ReYunConst {
    public static boolean DebugMode = false;
}
