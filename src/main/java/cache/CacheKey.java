/*
 * Names a cached setting along with its default and an optional value to write. Each factory call
 * builds a fresh key, so withValue changes only that instance.
 */
package cache;

public class CacheKey {

    final String name;
    final Object defaultValue;
    /**
     * Set by withValue and read by CacheStore.set, where null means the entry is removed.
     */
    Object value;

    private CacheKey(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static CacheKey regFingerFlag() {
        // The default 0 is an Integer, so a missing flag reads back as 0.
        return new CacheKey("reg_finger_flag", 0);
    }

    public static CacheKey regFingerRule() {
        return new CacheKey("reg_finger_rule", null);
    }

    public static CacheKey lastRegisterInfo() {
        return new CacheKey("last_register_info", null);
    }

    public static CacheKey lastLoginInfo() {
        return new CacheKey("last_login_info", null);
    }

    public static CacheKey lastConnectInfo() {
        return new CacheKey("last_connect_info", null);
    }

    public static CacheKey lastReportInfo() {
        return new CacheKey("last_report_info", null);
    }

    public CacheKey withValue(Object value) {
        this.value = value;
        return this;
    }
}
