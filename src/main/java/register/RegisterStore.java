/*
 * Saves the device id and the registration fields into one private preferences file, committing
 * each write synchronously.
 */
package register;

import android.content.Context;

public class RegisterStore {

    public static String storeName = "register_store";

    public static void saveDeviceId(Context context, String dId) {
        context.getSharedPreferences(storeName, Context.MODE_PRIVATE).edit().putString("device_id", dId).commit();
    }

    public static void saveRegisterData(Context context, long ud, String sdk, String device) {
        // ud is stored as a long, so read it back with getLong.
        context.getSharedPreferences(storeName, Context.MODE_PRIVATE).edit()
                .putLong("ud", ud).putString("sdk", sdk).putString("device", device).commit();
    }
}
