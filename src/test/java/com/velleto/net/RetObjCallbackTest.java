/*
 * Robolectric tests of RetObjCallback against the local backend server from Backend. get sends one
 * GET through OkGo, records the parsed answer, the final URL or the error in an Outcome, and idles
 * the main looper until the request is done. Each test passes a probe callback that does the
 * parsing. The cases cover the common query parameters, a device id kept across a second
 * application start, login-required and refused requests turning into ApiException codes, and
 * bodies or callback types that cannot be parsed.
 */
package com.velleto.net;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.velleto.Backend;
import com.velleto.application.MyApplication;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.TagEntity;
import com.velleto.entity.user.UserEntity;
import com.velleto.utils.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RetObjCallbackTest {
    @Rule
    public Backend backend = new Backend("stubs/server/data.json");

    /** What one request ended with: the parsed answer and its url, or the error. */
    static class Outcome<T> {
        T data;
        HttpUrl url;
        Exception error;
        /**
         * Set by onAfter, which OkGo calls after onSuccess or onError, so data or error is already
         * filled when the wait ends.
         */
        boolean done;
    }

    static <T> Outcome<T> get(String url, HttpParams params, final RetObjCallback<T> probe) throws Exception {
        final Outcome<T> out = new Outcome<>();
        OkGo.get(url).params(params).execute(new RetObjCallback<T>() {
            @Override
            public T convertSuccess(Response response) throws java.io.IOException {
                // Parsing is left to the probe, whose class is declared with a concrete type
                // argument, unlike this wrapper whose argument is the variable T. The last test
                // shows the result depends on that type.
                return probe.convertSuccess(response);
            }

            @Override
            public void onSuccess(T t, Call call, Response response) {
                out.data = t;
                // The URL as sent, including the query parameters added to every request.
                out.url = response.request().url();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                out.error = e;
            }

            @Override
            public void onAfter(T t, Exception e) {
                out.done = true;
            }
        });
        // Fails with "timed out" after ten seconds if onAfter never runs.
        Backend.await(() -> out.done);
        return out;
    }

    /**
     * Only its convertSuccess is used, so onSuccess is empty.
     */
    static final RetObjCallback<RetObjEntity<ArrayList<TagEntity>>> TAGS = new RetObjCallback<RetObjEntity<ArrayList<TagEntity>>>() {
        @Override
        public void onSuccess(RetObjEntity<ArrayList<TagEntity>> t, Call call, Response response) {
        }
    };

    @Test
    public void everyRequestCarriesTheCommonParamsAndASecondStartKeepsTheDeviceId() throws Exception {
        // No parameters are passed here, so platform, lang, version and device_id must come from
        // the common setup.
        Outcome<RetObjEntity<ArrayList<TagEntity>>> first = get("http://api.service.example/v1/app/tag/1", new HttpParams(), TAGS);
        assertEquals("推荐", first.data.getData().get(0).getValue());
        assertEquals("android", first.url.queryParameter("platform"));
        assertEquals("cn", first.url.queryParameter("lang"));
        assertEquals("1.0", first.url.queryParameter("version"));
        String deviceId = first.url.queryParameter("device_id");
        assertTrue(deviceId.length() > 0);

        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        // After the application is created again, a request to another host is expected to carry
        // the same device_id.
        Outcome<RetObjEntity<ArrayList<TagEntity>>> second = get("http://api.shop.example/v1/app/tag/3", new HttpParams(), TAGS);
        assertEquals("CS:GO", second.data.getData().get(0).getValue());
        assertEquals(deviceId, second.url.queryParameter("device_id"));
    }

    @Test
    public void loginRequiredAndRefusalsBecomeApiExceptions() throws Exception {
        RetObjCallback<RetObjEntity<UserEntity>> user = new RetObjCallback<RetObjEntity<UserEntity>>() {
            @Override
            public void onSuccess(RetObjEntity<UserEntity> t, Call call, Response response) {
            }
        };
        Outcome<RetObjEntity<UserEntity>> anonymous = get("http://api.service.example/v1/user", new HttpParams(), user);
        // Without a saved user, the server's answer arrives through onError as ApiException code
        // 4000, with no data.
        assertEquals(4000, ((ApiException) anonymous.error).getCode());
        assertNull(anonymous.data);

        // RetObjCallback signs the request with the saved user's token
        UserEntity saved = new UserEntity();
        saved.setToken("token-1");
        UserManager.getInstance().saveUser(saved);
        assertEquals("玩家一", get("http://api.service.example/v1/user", new HttpParams(), user).data.getData().getNickname());

        HttpParams params = new HttpParams();
        params.put("account", "123");
        Outcome<RetObjEntity<String>> refused = get("http://api.service.example/v1/code", params, new RetObjCallback<RetObjEntity<String>>() {
            @Override
            public void onSuccess(RetObjEntity<String> t, Call call, Response response) {
            }
        });
        // The server's refusal becomes code 0, with the server's text as the message.
        assertEquals(0, ((ApiException) refused.error).getCode());
        assertEquals("手机号码格式不正确", refused.error.getMessage());
    }

    @Test
    public void aBodyThatIsNotTheEnvelopeOrACallbackNotTypedOnRetObjEntityIsRefused() throws Exception {
        // A hand-built 200 response with an HTML body, parsed directly without a request.
        Response html = new Response.Builder().request(new Request.Builder().url("http://api.service.example/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("text/html"), "<html>maintenance</html>")).build();
        try {
            TAGS.convertSuccess(html);
            throw new AssertionError("parsed");
        } catch (ApiException e) {
            assertEquals(-1000, e.getCode());
        }
        // The body is the valid tag envelope and only the callback's type differs; each wrong type
        // gets its own message.
        Outcome<String> plain = get("http://api.service.example/v1/app/tag/1", new HttpParams(), new RetObjCallback<String>() {
            @Override
            public void onSuccess(String t, Call call, Response response) {
            }
        });
        assertEquals("数据解析出错了", plain.error.getMessage());
        Outcome<ArrayList<TagEntity>> bare = get("http://api.service.example/v1/app/tag/1", new HttpParams(), new RetObjCallback<ArrayList<TagEntity>>() {
            @Override
            public void onSuccess(ArrayList<TagEntity> t, Call call, Response response) {
            }
        });
        assertEquals("数据格式有误", bare.error.getMessage());
    }
}
