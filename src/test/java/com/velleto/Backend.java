package com.velleto;

import org.junit.rules.ExternalResource;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Runs the backend stand-in on the given data file for one test, and waits on the main looper for the app's
 * callbacks.
 */
public class Backend extends ExternalResource {
    private final String dataFile;
    /**
     * Public so a test can stop it and put another server here. after() then stops whichever one
     * is held.
     */
    public BackendServer server;

    public Backend(String dataFile) {
        this.dataFile = dataFile;
    }

    @Override
    protected void before() throws Throwable {
        server = start(dataFile);
    }

    /** Starts a stand-in on the data file; the app's next requests go to it, none on a kept-alive connection. */
    public static BackendServer start(String dataFile) throws java.io.IOException {
        BackendServer started = BackendServer.start(dataFile);
        com.lzy.okgo.OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
        return started;
    }

    @Override
    protected void after() {
        // runs what the test left queued, such as re-enabling ButterKnife's debounced clicks, which are shared by all tests
        shadowOf(getMainLooper()).idle();
        server.stop();
    }

    /** A copy of the shipped data with one top-level entry set to the given JSON; returns the copy's path. */
    public static String dataWith(String key, String json) throws java.io.IOException {
        java.nio.file.Path shipped = java.nio.file.Paths.get("stubs/server/data.json");
        // The path is relative to the working directory, so tests must run from the directory that
        // holds stubs.
        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSON.parseObject(new String(java.nio.file.Files.readAllBytes(shipped), "UTF-8"));
        // Replaces any entry with that key. The json must parse, or fastjson throws before
        // anything is written.
        data.put(key, com.alibaba.fastjson.JSON.parse(json));
        // Each call makes a new temporary file, and nothing here deletes it.
        java.nio.file.Path copy = java.nio.file.Files.createTempFile("data", ".json");
        java.nio.file.Files.write(copy, data.toJSONString().getBytes("UTF-8"));
        return copy.toString();
    }

    /** Waits until every request the app sent is answered, then runs their callbacks. */
    public static void settle() throws Exception {
        await(() -> com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Finished calls post their callbacks to the main looper, and this idle runs them.
        shadowOf(getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // The condition is checked before any waiting, so one that already holds returns at once.
        // The 10 ms sleep gives network threads time to answer.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
