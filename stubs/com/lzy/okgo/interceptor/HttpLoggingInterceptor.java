// Stand-in for OkGo's logging interceptor: logs each request's line at the colour level unless the print level is NONE.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level { NONE, BASIC }

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Only the request line is logged, and no response, unlike OkGo's BASIC level.
        if (printLevel != Level.NONE) {
            logger.log(colorLevel, "--> " + chain.request().method() + " " + chain.request().url());
        }
        return chain.proceed(chain.request());
    }
}
