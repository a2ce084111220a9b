/*
 * Shows one post: a CommunityHeadView header with a video player above a paged list of comments,
 * each with nested replies. start passes the post id, content type and list position as extras.
 * initView builds the header and the comment dialog, and initListener loads the header and the
 * first comment page. The lastId cursor decides whether a comment response replaces or extends the
 * list. commentIndex records which row a reply belongs to, so the dialog's callback can insert the
 * sent reply there. The video player follows the activity's pause, resume, destroy, rotation and
 * back events.
 */
package com.velleto.ui.community;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.velleto.R;
import com.velleto.adapter.CommentAdapter;
import com.velleto.entity.CommentEntity;
import com.velleto.entity.CommentOutEntity;
import com.velleto.entity.PageEntity;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.ret.RetCommentInfo;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.ActLogin;
import com.velleto.ui.base.BaseListActivity;
import com.velleto.utils.DateUtils;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.comment.CommentDialog;
import com.velleto.utils.event.Event;
import com.velleto.utils.event.EventCode;
import com.velleto.utils.image.ImageUtil;
import com.velleto.view.CommunityHeadView;
import com.velleto.view.TitleBar;
import com.velleto.widget.LoadLayout;
import com.velleto.widget.NoScrollListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class ActCommunityDetail extends BaseListActivity<CommentOutEntity> {

    /**
     * Holds the latest page info from the server: has_more decides whether load-more stays on, and
     * last_id becomes the next cursor.
     */
    private PageEntity page;

    private String infoId;
    /**
     * Paging cursor. "0" means the first page, so a response replaces the list instead of
     * appending to it. onPullRefresh resets the cursor to "0".
     */
    private String lastId = "0";
    /**
     * Row index of the comment last tapped for a reply; onCommentSent uses it to find the row that
     * receives a new reply.
     */
    private int commentIndex = 0;
    private CommentDialog commentSender;
    private CommunityHeadView headView;
    private String contentType;

    private TitleBar titleBar;
    private int position;
    /**
     * True between onPause and onResume; rotation is not passed to the player while it is set.
     */
    private boolean paused;

    public static void start(Context context, String id, String content_type, int position) {
        Intent intent = new Intent(context, ActCommunityDetail.class);
        intent.putExtra("infoId", id);
        intent.putExtra("content_type", content_type);
        intent.putExtra("position", position);
        // NEW_TASK lets start be called with a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * A null entity means a top-level comment on the post; otherwise the dialog replies to that
     * entity. A user who is not logged in is sent to login and the dialog is not shown.
     */
    private void comment(CommentEntity entity) {
        if (!isLogin()) {
            openActivity(ActLogin.class, null);
            return;
        }
        commentSender.setReplyInfo(infoId, CommentEntity.MODULE_NEWS, entity);
        commentSender.showAndFocus();
    }

    private void loadComments() {
        HttpParams params = new HttpParams();
        params.put("last_id", lastId);
        params.put("link_id", infoId);
        OkGo.get("http://api.app.example/v1/info/getcomment")
                .params(params)
                .execute(new RetObjCallback<RetObjEntity<RetCommentInfo>>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // lastId tells a first-page failure from a load-more failure. The first
                        // page shows the error state, while load-more only marks the footer failed
                        // and keeps the rows already shown.
                        if ("0".equals(lastId)) {
                            refreshRecyclerView.refreshComplete();
                            setLoadState(LoadLayout.STATE_ERROR);
                        } else {
                            refreshRecyclerView.loadMoreComplete();
                            refreshRecyclerView.loadMoreFailed();
                        }
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(RetObjEntity<RetCommentInfo> data, Call call, Response response) {
                        RetCommentInfo retCommentInfo = data.getData();
                        page = retCommentInfo.getPage();
                        // On the first page an empty list clears the old adapter data.
                        if ("0".equals(lastId)) {
                            refreshRecyclerView.refreshComplete();
                            setLoadState(LoadLayout.STATE_CONTENT);
                            adapter.setData(retCommentInfo.getList());
                        } else {
                            refreshRecyclerView.loadMoreComplete();
                            adapter.addAll(retCommentInfo.getList());
                        }
                        // Example: the first call sends last_id 0, and the reply has has_more 1
                        // and last_id 57. lastId becomes 57, so the next onLoadMore sends 57 and
                        // appends. Any other has_more value turns load-more off and leaves lastId
                        // unchanged.
                        if (page.getHas_more() == 1) {
                            setHasMore(true);
                            lastId = page.getLast_id();
                        } else {
                            setHasMore(false);
                        }
                    }
                });
    }


    /**
     * Prefers the full-window player when one exists, so pause, resume and release act on the
     * player on screen.
     */
    private GSYVideoPlayer getVideoPlayer() {
        if (headView.getDetailPlayer().getFullWindowPlayer() != null) {
            return headView.getDetailPlayer().getFullWindowPlayer();
        }
        return headView.getDetailPlayer();
    }

    @Override
    protected void onEvent(Event event) {
        super.onEvent(event);
        // comment_event opens a top-level comment, the same as the bottom comment bar.
        if (event.getCode() == EventCode.comment_event) {
            comment(null);
        }
    }

    @Override
    public void bindItem(com.pribero.frefreshrecyclerview.BaseRecyclerAdapter.BaseViewHolder holder, final Object item, final int index) {
        // Any exception while filling a row, such as a comment without a user, becomes a toast
        // instead of escaping, and the row may stay partly filled.
        try {
            final CommentOutEntity comment = (CommentOutEntity) item;
            TextView tv_text = (TextView) holder.getView(R.id.tv_text);
            LinearLayout ll_user_info = (LinearLayout) holder.getView(R.id.ll_user_info);

            SimpleDraweeView iv_avatar = (SimpleDraweeView) holder.getView(R.id.iv_avatar);
            holder.setText(R.id.tv_name, comment.getUser().getNickname());
            holder.setText(R.id.tv_time, DateUtils.formatRelativeTime(comment.getCreated_at()));
            tv_text.setText(comment.getC_text());
            ImageUtil.showImage(comment.getUser().getAvatar(), iv_avatar);
            NoScrollListView nsLv_list_comment_list = (NoScrollListView) holder.getView(R.id.nsLv_list_comment_list);
            // Tapping the text or the author area replies to this top-level comment and records
            // its row.
            tv_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentIndex = index;
                    comment(comment);
                }
            });
            ll_user_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentIndex = index;
                    comment(comment);
                }
            });
            // A new nested adapter is made on each bind, so recycled rows never keep an old row's
            // replies.
            final CommentAdapter commentAdapter = new CommentAdapter(context);
            nsLv_list_comment_list.setAdapter(commentAdapter);
            if (!EmptyUtils.isEmpty(comment.getList())) {
                nsLv_list_comment_list.setVisibility(View.VISIBLE);
                commentAdapter.setItems(comment.getList());
                //评论回复的回复
                commentAdapter.setReplyClickListener(new CommentAdapter.OnCommentClickListener() {
                    @Override
                    public void onReplyClick(CommentEntity entity) {
                        commentIndex = index;
                        comment(entity);
                    }
                });
            } else {
                nsLv_list_comment_list.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            showToast(e.getMessage());
        }
    }


    @Override
    public boolean onItemLongClick(FamiliarRecyclerView parent, View itemView, int position) {
        return super.onItemLongClick(parent, itemView, position);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_comment_out;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_community_detail;
    }

    @Override
    public void initView() {
        super.initView();
        initTitleBar();
        titleBar = new TitleBar(activity);
        titleBar.setTitle("详情");
        infoId = getInfoId();
        contentType = getIntent().getStringExtra("content_type");
        // -1 when the extra is missing; the value is only handed to the header.
        position = getIntent().getIntExtra("position", -1);
        headView = new CommunityHeadView(context, contentType);
        addHeaderView(headView);
        headView.setPosition(position);
        // The dialog is created here, and initData sets its listener, so initView must run first.
        commentSender = new CommentDialog(context, activity);
    }

    @Override
    public void initData() {
        super.initData();
        commentSender.setOnCommentSentListener(new CommentDialog.OnCommentSentListener() {
            @Override
            public void onCommentSent(String content, CommentOutEntity outEntity) {
                // An empty content string is handled as a new top-level comment. It goes to the
                // top of the list, and the content state is shown in case the list had been empty
                // or in error.
                if (EmptyUtils.isEmpty(content)) {
                    setLoadState(LoadLayout.STATE_CONTENT);
                    adapter.getItems().add(0, outEntity);
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Otherwise the reply goes to the front of the nested list of the row at
                // commentIndex, creating that list if it is empty, and only that row is rebound.
                CommentOutEntity comment = (CommentOutEntity) adapter.getItems().get(commentIndex);
                if (EmptyUtils.isEmpty(comment.getList())) {
                    ArrayList<CommentEntity> innerComments = new ArrayList<>();
                    innerComments.add(outEntity);
                    comment.setList(innerComments);
                } else {
                    comment.getList().add(0, outEntity);
                }
                adapter.notifyItemChanged(commentIndex);
            }
        });
        //重新加载
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadState(LoadLayout.STATE_LOADING);
                onPullRefresh();
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        // The header and the first comment page are requested here with the id read again from the
        // intent.
        infoId = getInfoId();
        headView.loadHomeInfo(infoId);
        loadComments();
    }

    @Override
    public void onListReady() {
        super.onListReady();
        recyclerView.setDividerHeight(1);
        recyclerView.setDivider(getResources().getDrawable(R.color.item_divider));
    }


    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        // The cursor is reset before loading, so the response replaces the list instead of
        // appending.
        lastId = "0";
        loadComments();
        if (headView != null) {
            headView.loadHomeInfo(infoId);
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Uses whatever cursor the last successful page left in lastId.
        loadComments();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (headView.getOrientationUtils() != null) {
            headView.getOrientationUtils().backToProtVideo();
        }
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    public String getInfoId() {
        return getIntent().getStringExtra("infoId");
    }

    @OnClick({R.id.iv_like, R.id.ll_comment_bottom})
    public void onClick(View view) {
        // iv_like is bound but has no case, so only the bottom comment bar does anything here.
        switch (view.getId()) {
            case R.id.ll_comment_bottom:
                comment(null);
                break;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (headView.isPrepared() && !paused) {
            if (headView.getOrientationUtils() != null) {
                headView.getDetailPlayer().onConfigurationChanged(this, newConfig, headView.getOrientationUtils());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only if it was prepared; the orientation listener is released
        // whenever it exists.
        if (headView.isPrepared()) {
            getVideoPlayer().release();
        }
        if (headView.getOrientationUtils() != null)
            headView.getOrientationUtils().releaseListener();
    }

    @Override
    protected void onPause() {
        // The video pauses before the base class's pause, and the paused flag is set afterwards.
        getVideoPlayer().onVideoPause();
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        // The video resumes before the base class resumes, and the flag is cleared afterwards.
        getVideoPlayer().onVideoResume();
        super.onResume();
        paused = false;
    }

}
