/*
 * Reports whether the build fingerprint is set and is not the platform's unknown marker.
 */
package app.fingerprint;

import android.os.Build;
import android.text.TextUtils;

public class FingerprintSupport {

    public static boolean isSupported() {
        return !TextUtils.isEmpty(Build.FINGERPRINT) && !Build.UNKNOWN.equals(Build.FINGERPRINT);
    }
}
