/*
 * Shows a paged list of comments for one linked item and lets a logged-in user post a new comment
 * or reply through a dialog. newInstance stores the item id; initView reads it and builds the
 * dialog, then lazyLoad reads it again and fetches the first page. lastId acts as a cursor: "0"
 * marks the first page, each response that reports more pages replaces it, onLoadMore sends it as
 * is, and onPullRefresh resets it. Reply taps save the row position in clickedPosition, and the
 * sent-comment callback uses it to put the new reply into that row's nested list.
 */
package com.velleto.ui.home;

import android.os.Bundle;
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
import com.velleto.ui.base.BaseListFragment;
import com.velleto.utils.DateUtils;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.comment.CommentDialog;
import com.velleto.utils.image.ImageUtil;
import com.velleto.widget.LoadLayout;
import com.velleto.widget.NoScrollListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class CommentFragment extends BaseListFragment<CommentOutEntity> {
    /**
     * Serves both top-level comments and replies; built in initView, so sendComment and the
     * listener set in initData need initView to have run first.
     */
    private CommentDialog commentSender;
    /**
     * Sent as last_id on every request; while it is "0" a response replaces the list instead of
     * appending to it.
     */
    private String lastId = "0";
    private String linkId;
    /**
     * Index of the outer row whose text, header or nested reply was last tapped; read when a reply
     * comes back from the dialog, and 0 until a row is tapped.
     */
    private int clickedPosition = 0;
    private PageEntity page;


    /**
     * The id goes under the "id" key, which initView and getIdArgument read back.
     */
    public static CommentFragment newInstance(String id) {
        CommentFragment instance = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        instance.setArguments(bundle);
        return instance;
    }


    /**
     * A null replyTarget means a top-level comment from the bottom bar, otherwise a reply to that
     * comment. A logged-out user is sent to the login screen and the dialog is not opened.
     */
    private void sendComment(CommentEntity replyTarget) {
        if (!isLogin()) {
            openActivity(context, ActLogin.class);
            return;
        }
        commentSender.setReplyInfo(linkId, CommentEntity.MODULE_NEWS, replyTarget);
        commentSender.showAndFocus();
    }

    /**
     * Which branch the response takes depends on the value lastId holds when the response arrives,
     * not when the request was sent.
     */
    private void loadComments() {
        HttpParams params = new HttpParams();
        params.put("last_id", lastId);
        params.put("link_id", linkId);
        OkGo.get("http://api.service.example/v1/info/getcomment").params(params)
                .execute(new RetObjCallback<RetObjEntity<RetCommentInfo>>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    // Example: lastId is "0" and the reply has has_more 1 and last_id "57", so the
                    // list is replaced and lastId becomes "57"; the next onLoadMore then sends
                    // last_id=57 and its rows are appended.
                    public void handleResponse(RetObjEntity<RetCommentInfo> returnEntity, Call call, Response response) {
                        final RetCommentInfo data = returnEntity.getData();
                        page = data.getPage();
                        if ("0".equals(lastId)) {
                            refreshRecyclerView.refreshComplete();
                            // An empty first page shows load state 1 instead of the list and
                            // clears the adapter.
                            if (!EmptyUtils.isEmpty(data.getList())) {
                                setLoadState(LoadLayout.STATE_CONTENT);
                                adapter.setData(data.getList());
                            } else {
                                adapter.setData(data.getList());
                                setLoadState(LoadLayout.STATE_EMPTY);
                            }
                        } else {
                            refreshRecyclerView.loadMoreComplete();
                            adapter.addAll(data.getList());
                        }
                        // Only a has_more of exactly 1 counts as more; on any other value lastId
                        // keeps its old value and load-more is turned off.
                        if (page.getHas_more() == 1) {
                            setHasMore(true);
                            lastId = page.getLast_id();
                        } else {
                            setHasMore(false);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed first page shows load state 2. A failed later page calls
                        // refreshRecyclerView.loadMoreComplete() and then loadMoreFailed(), and the cursor stays
                        // where it was.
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
                    public void onSuccess(RetObjEntity<RetCommentInfo> result, Call call, Response response) {
                        // Both success paths go through handleResponse.
                        handleResponse(result, call, response);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    public void bindItem(com.pribero.frefreshrecyclerview.BaseRecyclerAdapter.BaseViewHolder holder, Object model, final int position) {
        try {
            final CommentOutEntity data = (CommentOutEntity) model;
            final TextView tvText = (TextView) holder.getView(R.id.tv_text);
            LinearLayout llUserInfo = (LinearLayout) holder.getView(R.id.ll_user_info);
            SimpleDraweeView sdvAvatar = (SimpleDraweeView) holder.getView(R.id.iv_avatar);

            holder.setText(R.id.tv_name, data.getUser().getNickname());
            holder.setText(R.id.tv_time, DateUtils.formatRelativeTime(data.getCreated_at()));
            tvText.setText(data.getC_text());
            ImageUtil.showImage(data.getUser().getAvatar(), sdvAvatar);
            NoScrollListView nsLvComments = (NoScrollListView) holder.getView(R.id.nsLv_list_comment_list);

            // Tapping the comment text or the user header starts a reply to this comment and
            // records its row.
            tvText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickedPosition = position;
                    sendComment(data);
                }
            });
            llUserInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickedPosition = position;
                    sendComment(data);
                }
            });

            // Every bind builds a fresh nested adapter, and visibility is set in both branches so
            // a recycled row never keeps the replies or visibility of the comment it showed
            // before.
            CommentAdapter adapter = new CommentAdapter(context);
            nsLvComments.setAdapter(adapter);
            if (!EmptyUtils.isEmpty(data.getList())) {
                nsLvComments.setVisibility(View.VISIBLE);
                adapter.setItems(data.getList());
                // A tapped nested reply becomes the reply target, but clickedPosition stays the
                // outer row, so the answer lands in this row's nested list.
                adapter.setReplyClickListener(new CommentAdapter.OnCommentClickListener() {
                    @Override
                    public void onReplyClick(CommentEntity data) {
                        clickedPosition = position;
                        sendComment(data);
                    }
                });
            } else {
                nsLvComments.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            showToast(e.getMessage());
        }
    }

    @Override
    public void initView() {
        super.initView();
        initTitleBar();
        commentSender = new CommentDialog(context, getActivity());
        // lazyLoad reads the same argument again through getIdArgument.
        linkId = getArguments().getString("id");
    }

    @Override
    public boolean onItemLongClick(FamiliarRecyclerView parent, View view, int position) {
        return super.onItemLongClick(parent, view, position);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_comment_out;
    }

    @Override
    public void initData() {
        super.initData();
        // An empty replyId means a new top-level comment: it goes to index 0 and the content state
        // is forced, since the list may have been showing the empty state. Otherwise the reply is
        // added at the head of the nested list of the row at clickedPosition, creating that list
        // if it is empty, and only that row is redrawn.
        commentSender.setOnCommentSentListener(new CommentDialog.OnCommentSentListener() {
            @Override
            public void onCommentSent(String replyId, CommentOutEntity model) {
                if (EmptyUtils.isEmpty(replyId)) {
                    setLoadState(LoadLayout.STATE_CONTENT);
                    adapter.getItems().add(0, model);
                    adapter.notifyDataSetChanged();
                } else {
                    CommentOutEntity data = (CommentOutEntity) adapter.getItems().get(clickedPosition);
                    if (EmptyUtils.isEmpty(data.getList())) {
                        ArrayList<CommentEntity> arrayList = new ArrayList<>();
                        arrayList.add(model);
                        data.setList(arrayList);
                    } else {
                        data.getList().add(0, model);
                    }
                    adapter.notifyItemChanged(clickedPosition);
                }
            }
        });
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand title action shows load state 3 and then runs a full reload from
                // the first page.
                setLoadState(LoadLayout.STATE_LOADING);
                onPullRefresh();
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Reads the id again before the first fetch.
        linkId = getIdArgument();
        loadComments();
    }

    @Override
    public void onListReady() {
        super.onListReady();
        recyclerView.setDividerHeight(1);
        recyclerView.setDivider(getResources().getDrawable(R.color.item_divider));
    }

    public String getIdArgument() {
        return getArguments().getString("id");
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        // Resetting the cursor makes the response replace the list rather than append.
        lastId = "0";
        loadComments();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Continues from the cursor left by the last successful response that reported more pages.
        loadComments();
    }

    @OnClick({R.id.iv_like, R.id.ll_comment_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_like:
                break;
            case R.id.ll_comment_bottom:
                sendComment(null);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
