/*
 * Sets up app-wide services when the process starts. It records the application object in a static
 * field and configures the OkGo HTTP client with timeouts, retries and common request parameters.
 * It also initialises Fresco and Universal Image Loader and starts InitializeService.
 * attachBaseContext installs MultiDex before onCreate so classes in secondary dex files can load.
 */
package com.velleto.application;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velleto.service.InitializeService;
import com.velleto.utils.DeviceInfo;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.ScreenUtils;
import com.velleto.utils.UserManager;
import com.velleto.utils.image.FrescoConfig;
import com.velleto.utils.storage.FileUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.logging.Level;

public class MyApplication extends Application {

    public static MyApplication instance;

    /**
     * After onCreate has run, this returns the running application object stored there.
     */
    public static MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the init calls so that code they reach can already get the application
        // through getInstance.
        instance = this;

        //初始化OkGo
        initOkGo();
        //FaceBook图片加载框架
        Fresco.initialize(this, FrescoConfig.getImagePipelineConfig(this));
        //初始化图片加载
        initImageLoader(this);
        //后台启动服务
        InitializeService.start(this);
    }

    public static void initImageLoader(Context context) {

        // Disk-cached images go under the directory FileUtils returns for this context.
        File cacheDir = new File(FileUtils.getCacheDirPath(context));
        // 30 * 1024 * 1024 is 31,457,280 bytes, and LIFO makes the most recently queued image
        // request load first. By default images are cached both in memory and on disk, with MD5
        // hashes as file names.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(30 * 1024 * 1024)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .build();

        // Turns off the library's internal logging after the configuration is built.
        com.nostra13.universalimageloader.utils.L.disableLogging();
        ImageLoader.getInstance().init(config);

    }


    private void initOkGo() {
        //必须调用初始化
        OkGo.init(this);

        try {
            // The device id is generated once and saved, so the same id is sent on every later
            // launch.
            String deviceId = UserManager.getInstance().getDeviceId();
            if (EmptyUtils.isEmpty(deviceId)) {
                deviceId = ScreenUtils.createDeviceId();
                UserManager.getInstance().saveDeviceId(deviceId);
            }

            //全局公共头
            HttpHeaders headers = new HttpHeaders();

            // These parameters are added to every OkGo request: device maker, platform, OS
            // version, device id, language and app version.
            HttpParams params = new HttpParams();
            params.put("os_name", new DeviceInfo(this).getManufacturer());
            params.put("platform", "android");
            params.put("os_version", DeviceInfo.getSystemVersion());
            params.put("device_id", deviceId);
            params.put("lang", "cn");
            // Its own try keeps the other parameters when the version name cannot be read.
            try {
                params.put("version", ScreenUtils.getVersionName(this));
            }catch (Exception e){
                e.printStackTrace();
            }
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("dwj");
            // With print level NONE the interceptor writes no request logs.
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);        //log打印级别，决定了log显示的详细程度
            loggingInterceptor.setColorLevel(Level.INFO);               //log颜色级别，决定了log在控制台显示的颜色

            // Timeouts are in milliseconds, so 60 * 1000 gives 60 seconds each; failed requests
            // are retried up to 3 times, and no responses are cached.
            OkGo.getInstance()
                    .setConnectTimeout(60 * 1000)
                    .setReadTimeOut(60 * 1000)
                    .setWriteTimeOut(60 * 1000)
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setCacheTime(-1)
                    .setRetryCount(3)
                    .addCommonHeaders(headers)
                    .addCommonParams(params)
                    .addInterceptor(loggingInterceptor);
        }catch (Exception e){
            // Any failure above skips the rest of the setup, and startup continues.
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

}
