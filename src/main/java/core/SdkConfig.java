/*
 * Keeps a lazily created singleton that reads rule strings from its own private preferences file,
 * and hands named data to the fingerprint helper.
 */
package core;

import app.fingerprint.RegFingerHelper;

import android.content.Context;

public class SdkConfig {

    public static String storeName = "sdk_config";

    private static SdkConfig instance;

    public static SdkConfig getInstance() {
        // This check is not synchronized; resetState makes the next call build a new instance.
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    public static void resetState() {
        instance = null;
    }

    public String getRegRule(Context context) {
        // A missing rule reads as an empty string.
        return context.getSharedPreferences(storeName, Context.MODE_PRIVATE).getString("reg_rule", "");
    }

    public String getRegRuleExtra(Context context) {
        return context.getSharedPreferences(storeName, Context.MODE_PRIVATE).getString("reg_rule_extra", "");
    }

    // One process here, so the main process's receiver is called directly
    public static void sendToMainProcess(Context context, String name, String data) {
        // Data under any other name is dropped.
        if (RegFingerHelper.storeName.equals(name)) {
            RegFingerHelper.saveData(context, data);
        }
    }
}
