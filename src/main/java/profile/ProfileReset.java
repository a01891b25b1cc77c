package profile;

import cache.CacheStore;
import register.RegisterStore;

import android.content.Context;

public class ProfileReset {

    // Drops the saved registration so that the device registers afresh
    public static void reset(Context context) {
        // Clears only the registration file; entries in the cache store stay.
        CacheStore.clear(context, RegisterStore.storeName);
    }
}
