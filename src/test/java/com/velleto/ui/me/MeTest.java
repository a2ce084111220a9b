/*
 * Robolectric tests of the user's screens: the me tab, login through ShareSDK, phone binding,
 * settings and feedback, all against the Backend rule's stub data. signIn saves a user into the
 * UserManager singleton. Screens built after that see a logged-in user, while a fragment already
 * on screen only picks the user up when onResume runs again. next() idles the main looper before
 * reading the started activity, so the click before it does not block the next one. The
 * phone-binding test reads the code the stub prints to System.out and types it back in.
 */
package com.velleto.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velleto.Backend;
import com.velleto.Host;
import com.velleto.R;
import com.velleto.entity.parity.ProductHomeEnity;
import com.velleto.entity.user.UserEntity;
import com.velleto.ui.ActLogin;
import com.velleto.ui.me.binding.ActBindPhone;
import com.velleto.ui.me.favorites.ActFavorites;
import com.velleto.ui.me.record.ActRecord;
import com.velleto.ui.msg.ActMsgType;
import com.velleto.ui.parity.ActProductDetail;
import com.velleto.utils.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTest {
    @Rule
    public Backend backend = new Backend("stubs/server/data.json");

    /**
     * Later checks compare against these values. For example, tv_name must show the nickname set
     * here.
     */
    private static void signIn() {
        UserEntity user = new UserEntity();
        user.setMember_id("1");
        user.setNickname("玩家一");
        user.setToken("token-1");
        UserManager.getInstance().saveUser(user);
    }

    /**
     * Same as NewsTest.next. Idling first lets the next click through, and a call with no started
     * activity throws.
     */
    private static String next(android.app.Activity activity) {
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void meTabLoggedOutThenInShowsTheUserAndTheFavoriteProducts() throws Exception {
        assertEquals(2131492865, R.mipmap.ic_default_avatar);
        assertEquals(2131492906, R.mipmap.bg_me_head);
        assertEquals(2131492907, R.mipmap.ic_pubg_info);
        MeFragment me = Host.show(MeFragment.newInstance());
        View root = me.getView();
        // Logged out, the name is empty, and both the favorites and the bind buttons open ActLogin
        // instead of their own screens.
        assertEquals("", ((TextView) root.findViewById(R.id.tv_name)).getText().toString());
        root.findViewById(R.id.tv_favorites).performClick();
        assertEquals(ActLogin.class.getName(), next(me.getActivity()));
        root.findViewById(R.id.tv_bind_steam).performClick();
        assertEquals(ActLogin.class.getName(), next(me.getActivity()));

        signIn();
        // onResume is called by hand so the fragment, already on screen, rereads the user that
        // signIn just saved.
        me.onResume();
        assertEquals("玩家一", ((TextView) root.findViewById(R.id.tv_name)).getText().toString());
        final ListView products = (ListView) root.findViewById(R.id.lv_product);
        // The adapter count of 2 includes position 0 as well, while the first product, p1, sits at
        // position 1.
        Backend.await(() -> products.getAdapter().getCount() == 2);
        assertEquals("p1", ((ProductHomeEnity) products.getItemAtPosition(1)).getItem_id());
        // Clicks position 1 with id 1. No view is passed, so only the listener's position and id
        // matter.
        products.performItemClick(null, 1, 1);
        assertEquals(ActProductDetail.class.getName(), next(me.getActivity()));
        root.findViewById(R.id.tv_favorites).performClick();
        assertEquals(ActFavorites.class.getName(), next(me.getActivity()));
        root.findViewById(R.id.title_right).performClick();
        assertEquals(ActSetting.class.getName(), next(me.getActivity()));
        root.findViewById(R.id.iv_left).performClick();
        assertEquals(ActMsgType.class.getName(), next(me.getActivity()));
        root.findViewById(R.id.tv_bind_steam).performClick();
        // Once logged in, tv_bind_steam no longer opens login and only shows this toast.
        assertEquals("STEAM暂时无法访问", ShadowToast.getTextOfLatestToast());

        // Idles so this click is not swallowed after the clicks above.
        ShadowLooper.idleMainLooper();
        products.performItemClick(null, 1, 1);
        // Builds the detail screen from the intent the click started, so it gets the same extras
        // the fragment put in.
        ActProductDetail product = Robolectric.buildActivity(ActProductDetail.class, shadowOf(me.getActivity()).getNextStartedActivity()).setup().get();
        final TextView star = (TextView) product.findViewById(R.id.title_right);
        // The star starts on because p1 is a favorite of this user. Clicking it must turn the icon
        // to star_off.
        Backend.await(() -> star.getCompoundDrawables()[0] != null && shadowOf(star.getCompoundDrawables()[0]).getCreatedFromResId() == R.mipmap.star_on);
        star.performClick();
        Backend.await(() -> shadowOf(star.getCompoundDrawables()[0]).getCreatedFromResId() == R.mipmap.star_off);
        // After the unfavorite, a fresh onResume reload leaves a count of 1, so p1 is gone from
        // the list.
        me.onResume();
        Backend.await(() -> products.getAdapter().getCount() == 1);
    }

    @Test
    public void loginSendsThePlatformsAnswerToTheBackendAndSavesTheUser() throws Exception {
        ActLogin login = Robolectric.buildActivity(ActLogin.class).setup().get();
        // No answer has been set for Wechat yet, so the first click must fail: no user is saved,
        // the screen stays open and the failure toast shows.
        login.findViewById(R.id.iv_login_by_weixin).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(UserManager.getInstance().getUser());
        assertFalse(login.isFinishing());

        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // With a null answer for Wechat, the click must show the cancel toast and still save no
        // user.
        ShareSDK.setSignInAnswer(Wechat.NAME, null, null, null);
        login.findViewById(R.id.iv_login_by_weixin).performClick();
        assertTrue(ShadowToast.showedToast("登录取消"));
        assertNull(UserManager.getInstance().getUser());

        // With a full QQ answer, the login goes through the backend. The saved user then holds the
        // backend's member id and nickname and some non-empty token, whose value the test does not
        // pin.
        ShareSDK.setSignInAnswer(QQ.NAME, "qq-1", "access-1", "refresh-1");
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.iv_login_by_qq).performClick();
        Backend.await(login::isFinishing);
        UserEntity user = UserManager.getInstance().getUser();
        assertEquals("1", user.getMember_id());
        assertEquals("玩家一", user.getNickname());
        assertTrue(user.getToken().length() > 0);
    }

    @Test
    public void bindPhoneChecksTheNumberCountsDownRefusesAWrongCodeAndTakesTheSentOne() throws Exception {
        signIn();
        org.robolectric.android.controller.ActivityController<ActBindPhone> screen = Robolectric.buildActivity(ActBindPhone.class).setup();
        ActBindPhone bind = screen.get();
        EditText phone = (EditText) bind.findViewById(R.id.actv_phone);
        TextView getCode = (TextView) bind.findViewById(R.id.tv_get_code);
        // An empty number gets one error and the five-digit "12345" another. Each error is set on
        // the phone field, not shown as a toast.
        getCode.performClick();
        assertEquals("请输入您的电话号码", phone.getError().toString());
        phone.setText("12345");
        ShadowLooper.idleMainLooper();
        getCode.performClick();
        assertEquals("请输入正确的手机号码", phone.getError().toString());
        phone.setText("13800138000");
        ShadowLooper.idleMainLooper();
        // Captures System.out while the code is requested, because the stub prints the sent code
        // there. The finally block restores the console even if the wait fails.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            getCode.performClick();
            Backend.await(() -> "60 秒".equals(getCode.getText().toString()));
        } finally {
            System.setOut(console);
        }
        // Takes the four digits printed after "13800138000: code". That number must match the one
        // typed above for the pattern to find it.
        Matcher sent = Pattern.compile("13800138000: code (\\d{4})").matcher(printed.toString("UTF-8"));
        assertTrue(sent.find());
        assertFalse(getCode.isEnabled());
        // Advancing the looper clock by one second ticks the countdown from 60 to 59. The button
        // stays disabled while it runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59 秒", getCode.getText().toString());

        ((EditText) bind.findViewById(R.id.et_code)).setText("12");
        bind.findViewById(R.id.title_right).performClick();
        assertEquals("请输入4位验证码", ((EditText) bind.findViewById(R.id.et_code)).getError().toString());
        ((EditText) bind.findViewById(R.id.et_code)).setText("0000");
        ShadowLooper.idleMainLooper();
        bind.findViewById(R.id.title_right).performClick();
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        ((EditText) bind.findViewById(R.id.et_code)).setText(sent.group(1));
        ShadowLooper.idleMainLooper();
        bind.findViewById(R.id.title_right).performClick();
        Backend.await(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // After the activity is destroyed, two more seconds of looper time must leave the button
        // text unchanged, so the countdown stops with the screen.
        screen.pause().stop().destroy();
        String left = getCode.getText().toString();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(left, getCode.getText().toString());
    }

    @Test
    public void settingsShowTheUserCacheLinksUpdateAndLogOut() throws Exception {
        signIn();
        ActSetting setting = Robolectric.buildActivity(ActSetting.class).setup().get();
        // The name comes from the saved user, and the version text is "V1.0".
        assertEquals("玩家一", ((TextView) setting.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("V1.0", ((TextView) setting.findViewById(R.id.tv_app_version)).getText().toString());
        // Waits for the app link to land in UserManager, then advances one second so the cache
        // size text is filled in.
        Backend.await(() -> UserManager.getInstance().getAppLink() != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("暂无缓存", ((TextView) setting.findViewById(R.id.tv_cache_size)).getText().toString());

        setting.findViewById(R.id.ll_update).performClick();
        Backend.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        setting.findViewById(R.id.tv_bind_phone).performClick();
        assertEquals(ActBindPhone.class.getName(), next(setting));
        setting.findViewById(R.id.tv_feedback).performClick();
        assertEquals(ActFeedback.class.getName(), next(setting));
        // The invite button opens a dialog, which the test finds through its window's text and not
        // as a started activity.
        setting.findViewById(R.id.tv_add_friend).performClick();
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("邀请好友"));
        ShadowLooper.idleMainLooper();

        // Logging out needs the confirm dialog's tv_right. It clears the saved user and hides the
        // user info block.
        setting.findViewById(R.id.tv_login_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertNull(UserManager.getInstance().getUser());
        assertEquals(View.GONE, setting.findViewById(R.id.ll_user_info).getVisibility());
        ShadowLooper.idleMainLooper();
        // With no user, bind phone opens ActLogin again.
        setting.findViewById(R.id.tv_bind_phone).performClick();
        assertEquals(ActLogin.class.getName(), next(setting));
    }

    @Test
    public void feedbackIsPostedAndEmptyTextRefusedAndTheRecordScreenHasItsTitle() throws Exception {
        ActFeedback feedback = Robolectric.buildActivity(ActFeedback.class).setup().get();
        // Empty text is refused with a toast and no request.
        feedback.findViewById(R.id.title_right).performClick();
        assertEquals("请输入要反馈的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_text)).setText("希望增加夜间模式");
        ShadowLooper.idleMainLooper();
        feedback.findViewById(R.id.title_right).performClick();
        Backend.await(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());

        // ActRecord is built with no extras and only its title is checked.
        ActRecord record = Robolectric.buildActivity(ActRecord.class).setup().get();
        assertEquals("我的战绩", ((TextView) record.findViewById(R.id.tv_title)).getText().toString());
    }
}
