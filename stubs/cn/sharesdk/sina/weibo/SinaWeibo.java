// Stand-in for the ShareSDK share and sign-in service (a service, not rebuilt): only the members the app calls.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
