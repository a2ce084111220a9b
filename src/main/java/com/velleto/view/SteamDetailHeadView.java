/*
 * Header view that inflates the Steam detail layout into itself, binds its views with ButterKnife
 * and fills them at construction time from the logged-in user's Steam info. Tapping the skin label
 * starts ActSkin. Construction depends on UserManager already holding a user whose Steam info is
 * not null, since fillSteamInfo reads it directly.
 */
package com.velleto.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleto.R;
import com.velleto.entity.user.SteamInfo;
import com.velleto.ui.me.binding.ActSkin;
import com.velleto.utils.UserManager;
import com.velleto.utils.image.ImageUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class SteamDetailHeadView extends LinearLayout {
    @Bind(R.id.iv_img_bg)
    ImageView ivImgBg;
    @Bind(R.id.iv_img)
    SimpleDraweeView ivImg;
    @Bind(R.id.tv_s_name)
    TextView tvSName;
    @Bind(R.id.tv_loccountrycode)
    TextView tvLoccountrycode;
    @Bind(R.id.tv_person_level)
    TextView tvPersonLevel;
    @Bind(R.id.tv_game_price)
    TextView tvGamePrice;
    @Bind(R.id.tv_game_count)
    TextView tvGameCount;
    @Bind(R.id.tv_play_time)
    TextView tvPlayTime;
    @Bind(R.id.rl_steam)
    RelativeLayout rlSteam;
    private View view;
    private Context context;

    public SteamDetailHeadView(Context context) {
        this(context, null);
    }

    public SteamDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling happens inside the constructor, so any later change to the user's Steam info is
        // not shown until a new view is built.
        initView();

    }

    private void initView() {
        setOrientation(VERTICAL);
        context = getContext();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.include_steam_detail_head, this);
        // Binding must come before fillSteamInfo, which writes to the bound fields.
        ButterKnife.bind(this, view);
        fillSteamInfo();
    }

    private void fillSteamInfo() {

        // Read once with no null checks, so a missing user or Steam info throws here.
        SteamInfo steamInfo = UserManager.getInstance().getUser().getSteam_info();

        ImageUtil.showImage(steamInfo.getHeadimgurl(), ivImg);
        tvSName.setText(steamInfo.getNickname());
        tvGamePrice.setText("\uffe5" + steamInfo.getGame_price());
        tvGameCount.setText(steamInfo.getGame_count());
        // A play time of 120, for example, is shown as "120h".
        tvPlayTime.setText(steamInfo.getPlay_time() + "h");
        tvLoccountrycode.setText(steamInfo.getLoccountrycode());
        tvPersonLevel.setText(steamInfo.getPerson_level() + "\u7ea7");

    }

    @OnClick(R.id.tv_to_skin)
    public void onClick() {
        // Uses the view's own context to start the activity.
        Intent intent = new Intent(context, ActSkin.class);
        context.startActivity(intent);

    }
}
