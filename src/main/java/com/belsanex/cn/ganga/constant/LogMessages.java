/*
 * Holds shared byte-array constants for the pay, charge and exit log messages.
 */
package com.belsanex.cn.ganga.constant;

public final class LogMessages {
    public static final byte[] payLog = {};
    public static final byte[] chargeLog = {};
    public static final byte[] exitLog = {};
}
