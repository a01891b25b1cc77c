/*
 * Robolectric tests of RegFingerHelper. They drive it through the rule stored in SdkConfig's
 * preferences and then check the cache and the registration preferences. Each test starts from
 * resetFlag.
 */
package app.fingerprint;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import cache.CacheKey;
import cache.CacheStore;
import core.SdkConfig;
import register.RegisterStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegFingerHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences registration = context.getSharedPreferences(RegisterStore.storeName, Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        RegFingerHelper.resetFlag(context);
    }

    /**
     * Commits the rule under the key getRegRule reads before regFinger runs, so the helper sees
     * the new rule.
     */
    private void regFinger(String rule) {
        context.getSharedPreferences(SdkConfig.storeName, Context.MODE_PRIVATE).edit().putString("reg_rule", rule).commit();
        RegFingerHelper.regFinger(context);
    }

    @Test
    public void firstSameOrEmptyRuleClearsAndPassesNothing() {
        CacheStore.set(context, CacheKey.lastRegisterInfo().withValue("info"));
        regFinger("a");
        regFinger("a");
        regFinger("");
        assertEquals("0cc175b9c0f1b6a831c399e269772661", CacheStore.get(context, CacheKey.regFingerRule()));
        // A repeated rule and an empty rule leave the last register info untouched.
        assertEquals("info", CacheStore.get(context, CacheKey.lastRegisterInfo()));
        RegFingerHelper.sendData(context, "id", 5, "sdk", "dev");
        RegFingerHelper.saveData(context, "not json");
        // Neither sendData nor saveData wrote anything here, because the registration store is
        // still empty.
        assertTrue(registration.getAll().isEmpty());
    }

    @Test
    public void changedRuleClearsRegistrationAndLetsDataPassUntilReset() {
        regFinger("a");
        RegisterStore.saveDeviceId(context, "old");
        CacheStore.set(context, CacheKey.lastRegisterInfo().withValue("info"));
        regFinger("b");
        // Switching from rule a to rule b marks the fingerprint as new, replaces the rule hash,
        // and drops both the last register info and the saved device id.
        assertEquals(1, RegFingerHelper.isNewFingerprint(context));
        assertEquals("92eb5ffee6ae2fec3ad71c777531578f", CacheStore.get(context, CacheKey.regFingerRule()));
        assertNull(CacheStore.get(context, CacheKey.lastRegisterInfo()));
        assertFalse(registration.contains("device_id"));

        RegFingerHelper.sendData(context, "id", 5, "sdk", "dev");
        // With the flag set, sendData stores all four fields: id, 5, sdk and dev join to
        // id5sdkdev.
        assertEquals("id5sdkdev", registration.getString("device_id", null) + registration.getLong("ud", 0)
                + registration.getString("sdk", null) + registration.getString("device", null));

        RegFingerHelper.resetFlag(context);
        RegFingerHelper.sendData(context, "id", 6, "sdk", "dev");
        // After resetFlag, sendData writes nothing, so ud stays at 5 instead of 6.
        assertEquals(5, registration.getLong("ud", 0));
    }
}
