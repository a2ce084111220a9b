/*
 * Header of a profile screen showing the avatar, the nickname, and either a bind-Steam prompt or a
 * Steam summary panel. The layout and two fixed images load once at construction. refreshUserInfo
 * must be called to read the current user from UserManager and switch between the two Steam
 * panels. onClick, wired by the generated binder for four views, sends the user to login,
 * favorites or the Steam detail screen. Two of its cases check login through isLoggedIn.
 */
package com.velleto.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleto.R;
import com.velleto.entity.user.UserEntity;
import com.velleto.ui.ActLogin;
import com.velleto.ui.me.binding.ActSteamDetail;
import com.velleto.ui.me.favorites.ActFavorites;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.ToastUtils;
import com.velleto.utils.UserManager;
import com.velleto.utils.image.ImageUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class MeHeadView extends LinearLayout {
    @Bind(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ll_bind_steam)
    LinearLayout llBindSteam;
    @Bind(R.id.iv_img_bg)
    SimpleDraweeView ivImgBg;
    @Bind(R.id.iv_img)
    SimpleDraweeView ivImg;
    @Bind(R.id.tv_s_name)
    TextView tvSName;
    @Bind(R.id.tv_game_price)
    TextView tvGamePrice;
    @Bind(R.id.tv_game_count)
    TextView tvGameCount;
    @Bind(R.id.tv_play_time)
    TextView tvPlayTime;
    @Bind(R.id.rl_steam)
    RelativeLayout rlSteam;
    @Bind(R.id.pubg_info)
    SimpleDraweeView ivPubgInfo;

    //上下文对象
    private Context context;
    //用户信息对象
    private UserEntity user;

    public MeHeadView(Context context) {
        this(context, null);
    }

    public MeHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //将上下文对象复制给全局变量 方便其他方法使用
        this.context = context;
        initView(context);
    }

    /**
     * 初始化view
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_me_head, this);
        // The bound fields are null until here, and the two showImage calls below use them.
        ButterKnife.bind(this, view);
        // Loads images from the app's own resources by resource id through the image loader.
        ImageUtil.showImage("res://com.velleto/" + R.mipmap.bg_me_head, ivImgBg);
        ImageUtil.showImage("res://com.velleto/" + R.mipmap.ic_pubg_info, ivPubgInfo);
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        // A missing user clears the name, shows a fallback avatar and the bind-Steam panel.
        user = UserManager.getInstance().getUser();
        if (user != null) {
            tvName.setText(user.getNickname());
            ImageUtil.showImage(user.getHeadimgurl(), ivAvatar);
            // Steam counts as bound only when steam_info exists and its steam_id is non-empty; in
            // that case the summary panel replaces the bind prompt.
            if (user.getSteam_info() != null && !EmptyUtils.isEmpty(user.getSteam_info().getSteam_id())) {
                llBindSteam.setVisibility(GONE);
                rlSteam.setVisibility(VISIBLE);
            } else {
                llBindSteam.setVisibility(VISIBLE);
                rlSteam.setVisibility(GONE);
            }
        } else {
            tvName.setText("");
            ImageUtil.showImage("res://com.velleto/" + R.mipmap.ic_default_avatar, ivAvatar);
            llBindSteam.setVisibility(VISIBLE);
            rlSteam.setVisibility(GONE);
        }
    }

    /**
     * 是否登录了
     */
    protected boolean isLoggedIn() {
        // Requires a non-empty member_id, not just a stored user, so a user object without an id
        // counts as logged out.
        UserEntity user = UserManager.getInstance().getUser();
        return user != null && !EmptyUtils.isEmpty(user.getMember_id());
    }

    /**
     * 点击事件 切换界面｜弹框...
     */
    @OnClick({R.id.tv_favorites, R.id.tv_bind_steam, R.id.ll_bind_steam, R.id.rl_steam})
    public void onClick(View v) {
        // Cases match view ids; ll_bind_steam is wired here too but reaches default and does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_bind_steam:
                if (isLoggedIn()) {
                    // A logged-in user only gets a short toast, and no Steam screen opens.
                    ToastUtils.showShort(context, "STEAM暂时无法访问");
                } else {
                    //没有登录跳转到登录界面
                    context.startActivity(new Intent(context, ActLogin.class));
                }
                break;
            case R.id.rl_steam:
                //已经绑定了跳转到绑定界面
                context.startActivity(new Intent(context, ActSteamDetail.class));
                break;
            case R.id.tv_favorites:
                //跳转到游戏收藏列表界面
                if (isLoggedIn()) {
                    // Reads the user again through isLoggedIn instead of the cached user field, so
                    // a login after the last refresh still counts.
                    context.startActivity(new Intent(context, ActFavorites.class));
                } else {
                    //没有登录跳转到登录界面
                    context.startActivity(new Intent(context, ActLogin.class));
                }
                break;

            default:
                break;
        }

    }
}
