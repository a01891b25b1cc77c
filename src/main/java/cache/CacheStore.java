/*
 * Reads and writes CacheKey entries in one private SharedPreferences file, falling back to the
 * key's default when nothing is stored.
 */
package cache;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheStore {

    public static String storeName = "cache_store";

    public static Object get(Context context, CacheKey key) {
        // getAll returns whatever type was stored, so Integers and Strings both come back as
        // Object.
        Object value = context.getSharedPreferences(storeName, Context.MODE_PRIVATE).getAll().get(key.name);
        return value != null ? value : key.defaultValue;
    }

    public static void set(Context context, CacheKey key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(storeName, Context.MODE_PRIVATE).edit();
        // A null value removes the entry, so a later get returns the default.
        if (key.value == null) {
            editor.remove(key.name);
        } else if (key.value instanceof Integer) {
            editor.putInt(key.name, (Integer) key.value);
        } else {
            editor.putString(key.name, key.value.toString());
        }
        editor.commit();
    }

    public static void clear(Context context, String name) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
