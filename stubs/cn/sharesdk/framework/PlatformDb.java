// Stand-in for the ShareSDK share and sign-in service (a service, not rebuilt): only the members the app calls.
package cn.sharesdk.framework;

import java.util.HashMap;

/** What a platform keeps of its signed-in account. */
public class PlatformDb {
    private final HashMap<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getToken() {
        return get("token");
    }

    void clear() {
        values.clear();
    }
}
