// Stand-in for the ShareSDK share and sign-in service (a service, not rebuilt): only the members the app calls.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * One share/sign-in platform. No platform service is reachable here, so signing in (showUser) reports the answer
 * ShareSDK holds for the platform: its account on success, else an error.
 */
public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    /**
     * removeCookie is ignored here. ShareSDK also clears the platform's web cookies when it is
     * true.
     */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        String[] answer = ShareSDK.answerFor(name);
        if (listener == null) {
            return;
        }
        if (answer == null) {
            listener.onError(this, ACTION_USER_INFOR, new IllegalStateException("sign-in service not available"));
            return;
        }
        if (answer.length == 0) {
            listener.onCancel(this, ACTION_USER_INFOR);
            return;
        }
        db.put("userID", answer[0]);
        db.put("token", answer[1]);
        db.put("refresh_token", answer[2]);
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", answer[0]);
        listener.onComplete(this, ACTION_USER_INFOR, res);
    }
}
