// Stand-in for the ShareSDK share and sign-in service (a service, not rebuilt): only the members the app calls.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

/** The share sheet: a dialog that shows what would be shared and on which platform; nothing is sent. */
public class OnekeyShare {
    private String title = "";
    private String titleUrl = "";
    private String text = "";
    private String imageUrl = "";
    private String siteUrl = "";
    private String url = "";
    private String platform;
    private boolean silent;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /**
     * Unlike OnekeyShare, which shares through the platform, this only shows a dialog. Title URL,
     * site URL and silent are ignored.
     */
    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text + "\n" + url + (imageUrl.isEmpty() ? "" : "\n" + imageUrl))
                .setPositiveButton(platform == null ? "分享" : platform, null)
                .setNegativeButton("取消", null)
                .show();
    }
}
