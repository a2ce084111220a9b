// Stand-in for the ShareSDK share and sign-in service (a service, not rebuilt): only the members the app calls.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Hands out one Platform per name. What a sign-in on a platform answers is held here; only a test's own call sets
 * it (setSignInAnswer), so by default every sign-in reports an error.
 */
public class ShareSDK {
    private static final HashMap<String, Platform> PLATFORMS = new HashMap<>();
    private static final HashMap<String, String[]> ANSWERS = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    /** The account a sign-in on the platform returns; a null user id makes the sign-in a cancel, no call an error. */
    public static synchronized void setSignInAnswer(String platform, String userId, String token, String refreshToken) {
        ANSWERS.put(platform, userId == null ? new String[0] : new String[]{userId, token, refreshToken});
    }

    static synchronized String[] answerFor(String platform) {
        return ANSWERS.get(platform);
    }
}
