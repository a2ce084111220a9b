/*
 * Runs one-time library setup off the main thread. start queues an intent with the INIT action,
 * and the IntentService hands it to onHandleIntent on its worker thread, which calls initSdks only
 * for that action. initSdks sets up MobSDK, the Universal Image Loader singleton and Fresco with
 * the pipeline from FrescoConfig. It registers with Mi Push only when isMainProcess finds that
 * this process is the one named after the package.
 */
package com.velleto.service;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velleto.utils.image.FrescoConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.mob.MobSDK;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class InitializeService extends IntentService {
    /**
     * Only intents carrying this action trigger initialization; an intent with any other action,
     * or none, is ignored.
     */
    private static final String ACTION_INIT = "com.velleto.service.action.INIT";


    public InitializeService() {
        super("InitializeService");
    }

    private void initSdks() {
        MobSDK.init(getApplication());
        initImageLoader(this);
        Fresco.initialize(this,
                FrescoConfig.getImagePipelineConfig(this));
        // Push registration happens only from the app's main process
        if (isMainProcess()) {
            MiPushClient.registerPush(getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);
    }

    private void initImageLoader(Context context) {
        // At most one decoded size of each image is kept in memory, and disk file names are MD5
        // hashes of the image URI. The disk cache holds 50 * 1024 * 1024 = 52,428,800 bytes, and
        // the most recently queued load runs first (LIFO).
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheOnDisk(true)
                        .cacheInMemory(true)
                        .build())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        com.nostra13.universalimageloader.utils.L.disableLogging();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Finds this process by pid in the running-process list and checks that its name equals the
     * package name. A secondary process such as "package:remote" has a different name, so it
     * returns false.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_INIT.equals(action)) {
                initSdks();
            }
        }
    }
}
