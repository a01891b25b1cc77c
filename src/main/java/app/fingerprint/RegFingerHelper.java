/*
 * Keeps registration data in step between processes and with a hashed registration rule. sendData
 * packs the device id, ud, sdk and device values into JSON under the static keys and passes it to
 * the main process under storeName, but only while the fingerprint flag is nonzero. saveData
 * parses that JSON back and writes it to RegisterStore. regFinger sets the flag to 1 and wipes
 * registration state when the rule hash changes, and resetFlag sets it back to 0. The flag is read
 * from CacheStore once and then held in a static field, so every writer updates both.
 */
package app.fingerprint;

import cache.CacheKey;
import cache.CacheStore;
import core.EventTracker;
import core.HashUtil;
import core.SdkConfig;
import profile.ProfileReset;
import report.ReportSender;
import logging.Logger;
import register.RegisterStore;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RegFingerHelper {

    public static String storeName = "reg_finger_helper";
    public static String idKey = "dId";
    public static String udKey = "ud";
    public static String jpdKey = "j_p_d";
    public static String rdKey = "rd";

    /**
     * Holds the flag for the process after the first read, so writes must set both this field and
     * CacheStore to stay consistent.
     */
    private static Integer newFingerprintFlag;

    /**
     * The stored flag must exist before the first call, because a null result cannot be unboxed to
     * the int return value.
     */
    public static int isNewFingerprint(Context context) {
        if (newFingerprintFlag == null) {
            newFingerprintFlag = (Integer) CacheStore.get(context, CacheKey.regFingerFlag());
        }
        return newFingerprintFlag;
    }

    public static void saveData(Context context, String data) {
        try {
            Logger.d("RegFingerHelper", "saveDataMain:" + data);
            JSONObject jsonObject = new JSONObject(data);
            // optString and optLong return empty strings and 0 for absent keys, so a partial
            // payload still writes defaults rather than failing.
            String dId = jsonObject.optString(idKey);
            long ud = jsonObject.optLong(udKey);
            String sdk = jsonObject.optString(jpdKey);
            String device = jsonObject.optString(rdKey);
            RegisterStore.saveDeviceId(context, dId);
            RegisterStore.saveRegisterData(context, ud, sdk, device);
            Logger.d("RegFingerHelper", "saveDataMain end:" + data);
        } catch (JSONException e) {
            Logger.w("RegFingerHelper", "saveDataMain Fail: " + e);
        }
    }

    public static void sendData(Context context, String dId, long ud, String sdk, String device) {
        Logger.d("RegFingerHelper", "sendDataMain:" + ud + ",isNewFingerprint:" + newFingerprintFlag);
        // A flag of 0 means no rule change is pending, so nothing is forwarded; 1 lets the data
        // through.
        if (isNewFingerprint(context) == 0) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(idKey, dId);
            jsonObject.put(udKey, ud);
            jsonObject.put(jpdKey, sdk);
            jsonObject.put(rdKey, device);
        } catch (JSONException e) {
            Logger.w("RegFingerHelper", "sendDataMain Fail: " + e);
        }
        Logger.d("RegFingerHelper", "sendDataMain:" + ud + ",jsonObject:" + jsonObject);
        // The receiving side is expected to pass this string to saveData, which reads the same
        // four keys.
        SdkConfig.sendToMainProcess(context, storeName, jsonObject.toString());
    }

    public static void resetFlag(Context context) {
        CacheStore.set(context, CacheKey.regFingerFlag().withValue(0));
        newFingerprintFlag = 0;
    }

    // Compares the stored fingerprint rule with the current one and clears registration state when it changed
    public static void regFinger(Context context) {
        try {
            boolean isSupport = FingerprintSupport.isSupported();
            Logger.d("RegFingerHelper", "regFinger is:" + isSupport);
            if (isSupport) {
                String oldRule = (String) CacheStore.get(context, CacheKey.regFingerRule());
                String newRule = HashUtil.hash(SdkConfig.getInstance().getRegRule(context) + SdkConfig.getInstance().getRegRuleExtra(context));
                Logger.d("RegFingerHelper", "regFinger oldRule:" + oldRule);
                Logger.d("RegFingerHelper", "regFinger newRule:" + newRule);
                // With no stored rule this is a first run: the hash is only recorded, with no
                // reset, so later runs have a baseline to compare against.
                if (!TextUtils.isEmpty(oldRule)) {
                    // An empty new hash never triggers a reset, so a rule that cannot be read
                    // leaves the existing state alone.
                    if (!TextUtils.isEmpty(newRule) && !oldRule.equals(newRule)) {
                        Logger.d("RegFingerHelper", "regFinger is re");
                        CacheStore.clear(context, "cn.jiguang.sdk.user.profile");
                        CacheStore.set(context, CacheKey.regFingerFlag().withValue(1));
                        newFingerprintFlag = 1;
                        // The new hash is stored before the reset steps, so a failure below still
                        // leaves this change recorded and it is not repeated on the next call.
                        CacheStore.set(context, CacheKey.regFingerRule().withValue(newRule));
                        ProfileReset.reset(context);
                        SdkConfig.resetState();
                        EventTracker.remove("bal.catch");
                        CacheStore.set(context, CacheKey.lastRegisterInfo().withValue(null));
                        CacheStore.set(context, CacheKey.lastLoginInfo().withValue(null));
                        CacheStore.set(context, CacheKey.lastConnectInfo().withValue(null));
                        CacheStore.set(context, CacheKey.lastReportInfo().withValue(null));
                        // Runs last, after the cached last-register, login, connect and report
                        // info are cleared, so the report is built from the reset state.
                        ReportSender.send(context);
                    }
                } else if (!TextUtils.isEmpty(newRule)) {
                    CacheStore.set(context, CacheKey.regFingerRule().withValue(newRule));
                }
            }
        } catch (Throwable e) {
            Logger.w("RegFingerHelper", "reg Fail: " + e);
        }
    }
}
