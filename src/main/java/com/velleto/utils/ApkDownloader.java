/*
 * Downloads an APK on a background thread into an app-specific folder and then opens the system
 * installer for it. startUpdate records the URL, creates the progress dialog and a fresh empty
 * target file, then startDownload spawns a thread that runs downloadFile. The worker never touches
 * views; it posts messages to handler, whose what codes 2, 1 and 0 mean progress, success and
 * failure. Those run on the handler's thread, which updates the dialog, starts the installer, or
 * dismisses the dialog and notifies listener.
 */
package com.velleto.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.velleto.R;
import com.velleto.utils.comment.ApkUpdateDialog;
import com.velleto.utils.storage.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ApkDownloader {

    /**
     * Created in startUpdate and set to null after success or failure; updateProgress assumes it
     * is still non-null when a progress message arrives.
     */
    private ApkUpdateDialog progressDialog;
    /**
     * Holds the absolute path returned by createApkFile, which installApk opens.
     */
    private String apkFileName;
    private String downloadUrl;
    public interface UpdateFailListener {
        void onFailed();
    }
    private UpdateFailListener listener;

    /**
     * Built without an explicit Looper, so it uses the looper of the thread that constructs the
     * downloader; that thread must have one, such as the UI thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                //下载成功
                case 1:
                    dismissDialog();
                    installApk();
                    break;
                //下载失败
                case 0:
                    onDownloadFailed();
                    break;
                case 2:
                    updateProgress(msg);
                    break;
                default:
                    break;
            }

            return false;
        }
    });
    private Activity activity;

    public ApkDownloader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the number of bytes written, or 0 when the URL is malformed or the server answers
     * 404; any other status code goes on to read the body, and I/O errors propagate to
     * startDownload.
     */
    private long downloadFile(String url, String filePath) throws IOException {

        URL httpUrl;
        try {
            httpUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return 0;
        }

        HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        // The header's content length is the denominator for both the percentage and the size
        // text.
        int executeTotalSize = conn.getContentLength();
        InputStream inputStream;
        //判断apk是否存在
        int respondCode = conn.getResponseCode();
        if (respondCode == 404) {
            return 0;
        }
        inputStream = conn.getInputStream();

        // Passing false truncates the empty file prepared by createApkFile rather than appending
        // to it.
        OutputStream outputStream = new FileOutputStream(filePath, false);
        byte[] buffer = new byte[1024];
        int length = 0;
        long numberNow = 0;
        int count = 0;
        //每次读取buffer个数据，返回缓存内的数据
        while ((length = inputStream.read(buffer)) != -1) {
            //将缓存的数据写到输出流中
            outputStream.write(buffer, 0, length);
            numberNow += length;
            if (count == 0 || numberNow * 100 / executeTotalSize - 5 >= count) {
                count += 5;
            }

            // Progress is posted only while bytes remain, so the last chunk sends no progress and
            // the success message follows instead.
            if (numberNow < executeTotalSize) {
                Message msg = new Message();
                msg.what = 2;
                msg.arg1=(int)(numberNow * 100 / executeTotalSize);
                // Integer division truncates to whole megabytes: after 5,767,168 of 10,485,760
                // bytes, arg1 is 55 and the text is "5MB/10MB".
                msg.obj=(numberNow/1024)/ 1024+"MB"+"/"+executeTotalSize/1024/1024+"MB";
                handler.sendMessage(msg);
            }

        }

        if(conn!=null)
            conn.disconnect();
        inputStream.close();
        outputStream.close();

        return numberNow;
    }

    private void updateProgress(Message msg) {

        progressDialog.updateProgress(msg.obj.toString(), msg.arg1);
    }

    /**
     * Builds the path as the external files dir (or internal files dir when external storage is
     * not mounted) plus "dwj" plus fileName, creating the folder if needed and replacing any
     * existing file with a new empty one; creation errors are only printed and the path is
     * returned either way.
     */
    private String createApkFile(String fileName) {

        String dawjFolder;
        File file;
        if (FileUtils.isExternalStorageMounted()) {

            dawjFolder = FileUtils.joinPath(
                    activity.getExternalFilesDir(null).toString(),
                    "dwj");
        } else {
            dawjFolder = FileUtils.joinPath(activity.getFilesDir()
                    .getAbsolutePath(), "dwj");
        }
        file = new File(dawjFolder);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(FileUtils.joinPath(dawjFolder, fileName));
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    private void installApk() {
        File file = new File(apkFileName);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3 共享的文件
            Uri apkUri =
                    FileProvider.getUriForFile(activity, "com.velleto.fileProvider", file);
            //Granting Temporary Permissions to a URI[授予对URI的临时权限]
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Older versions accept a plain file URI.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        activity.startActivity(intent);



    }

    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = null;
    }

    /**
     * Runs the download off the main thread, where network I/O is not allowed on Android.
     */
    private void startDownload(final String apkPath) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                boolean success = false;
                // One Message serves whichever outcome is posted; exactly one of the two branches
                // below sends it.
                Message msg = new Message();
                try {
                    // A zero result and an IOException both count as failure: the partial file is
                    // deleted and what 0 is posted.
                    if (downloadFile(downloadUrl, apkPath) <= 0) {
                        success = false;
                    } else {
                        success = true;
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (!success) {
                    File file = new File(apkPath);
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    msg.what = 0;
                    handler.sendMessage(msg);
                }

            }
        }).start();
    }

    private void onDownloadFailed() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;

        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, "下载客户端失败！", 0).show();

        if (listener != null) {
            listener.onFailed();
        }
    }

    /**
     * Only calls hideCancelButton on the dialog; the download thread keeps running.
     */
    public void cancelDownload() {
        
        if (progressDialog != null) {
            progressDialog.hideCancelButton(true);
        }
    }

    public void startUpdate(String downloadUrl) {
        
        this.downloadUrl = downloadUrl;
        
        // The dialog is created before the thread starts so that the first progress message finds
        // it.
        progressDialog = new ApkUpdateDialog(activity,R.style.UpdateDialogStytle);
        apkFileName = createApkFile("dawanjia.apk");
        startDownload(apkFileName);
    }
}
