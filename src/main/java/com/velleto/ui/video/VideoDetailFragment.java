/*
 * Shows one video entry's details and lets the user favourite or share it. newInstance stores the
 * entry in the arguments bundle, initView reads it back into homeInfo, and lazyLoad fills the text
 * views and then asks the server whether the entry is already a favourite. That check and the
 * toggle request both update the star icon and the isFavorite flag, and toggleFavorite relies on
 * the flag to pick the next icon. Taps on the two bound containers arrive at onClick.
 */
package com.velleto.ui.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velleto.R;
import com.velleto.entity.HomeInfoEntity;
import com.velleto.entity.RetObjEntity;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.base.BaseFragment;
import com.velleto.utils.ShareUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailFragment extends BaseFragment {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_source)
    TextView tvSource;
    @Bind(R.id.tv_click)
    TextView tvClick;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.iv_start)
    ImageView ivStart;

    /**
     * Set in initView and dereferenced by lazyLoad, both requests and onClick, so initView must
     * run before any of them.
     */
    private HomeInfoEntity homeInfo;

    /**
     * Mirrors the star icon; it stays false until checkFavoriteStatus succeeds or a toggle
     * succeeds.
     */
    private boolean isFavorite = false;

    public static VideoDetailFragment newInstance(HomeInfoEntity homeInfo) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read back in initView.
        bundle.putSerializable("homeInfoEntity", homeInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_video_detail;
    }

    @Override
    public void initView() {
        homeInfo = (HomeInfoEntity) getArguments().getSerializable("homeInfoEntity");

    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyLoad() {
        tvTitle.setText(homeInfo.getTitle());
        tvTime.setText(homeInfo.getShow_time());
        tvClick.setText(homeInfo.getClick());
        // The "来自" (from) source line is only written when the entry has a video; otherwise
        // tvSource keeps whatever the layout shows.
        if (homeInfo.getVideo() != null) {
            tvSource.setText("来自" + homeInfo.getSource());
        }

        // The answer arrives asynchronously, so the star shows its layout default until the check
        // responds.
        checkFavoriteStatus();
    }

    private void toggleFavorite() {
        HttpParams params = new HttpParams();
        // The entry id and content type identify what to toggle; the server's message is shown as
        // a toast on success.
        params.put("link_id", homeInfo.getInfo_id());
        params.put("link_type", homeInfo.getContent_type());
        OkGo.<RetObjEntity<String>>post("http://api.appbox.example/v1/user/favorites").params(params).execute(new RetObjCallback<RetObjEntity<String>>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(RetObjEntity<String> retObjEntity, Call call, Response response) {
                showToast(retObjEntity.getMsg());
                // The icon is chosen from the state before the flip: with isFavorite true a
                // success shows star_off and the flag becomes false; with false it shows star_on
                // and becomes true.
                ivStart.setImageResource(isFavorite ? R.mipmap.star_off : R.mipmap.star_on);
                isFavorite = !isFavorite;
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast(e.getMessage());
            }
        });
    }

    private void checkFavoriteStatus() {
        HttpParams params = new HttpParams();
        params.put("link_id", homeInfo.getInfo_id());
        // The content type goes into the path as a segment, the entry id as a query parameter.
        OkGo.<RetObjEntity<String>>get("http://api.appbox.example/v1/user/is_fav" + "/" + homeInfo.getContent_type()).params(params).execute(new RetObjCallback<RetObjEntity<String>>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter(RetObjEntity<String> retObjEntity, Exception e) {
                super.onAfter(retObjEntity, e);
            }

            @Override
            public void onSuccess(RetObjEntity<String> retObjEntity, Call call, Response response) {
                try {
                    // The data field is itself a JSON string; is_fav equal to 1 means favourited
                    // and any other integer means not. A missing key or unparsable data lands in
                    // the catch and leaves the previous icon and flag untouched.
                    JSONObject isFavJsonObject = new JSONObject(retObjEntity.getData());
                    int isFav = isFavJsonObject.getInt("is_fav");
                    if (isFav == 1) {
                        ivStart.setImageResource(R.mipmap.star_on);
                        isFavorite = true;
                    } else {
                        ivStart.setImageResource(R.mipmap.star_off);
                        isFavorite = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据解析出错了");
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast(e.getMessage());
            }
        });
    }

    @OnClick({R.id.ll_start, R.id.ll_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_start:
                toggleFavorite();
                break;
            case R.id.ll_share:
                // The thumbnail falls back to an empty string when the entry has no video; the
                // title fills three of the text slots.
                ShareUtils.shareWithDefaults(context, "all",
                        homeInfo.getTitle(),
                        homeInfo.getVideo() == null ? "" : homeInfo.getVideo().getThumb_img(),
                        homeInfo.getTitle(),
                        homeInfo.getShare_url(),
                        homeInfo.getTitle());
                break;
        }
    }
}
