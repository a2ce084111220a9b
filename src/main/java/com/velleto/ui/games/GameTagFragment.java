/*
 * Shows a paged list of games for the TagEntity passed in the fragment arguments, fetched from the
 * API host plus the tag's own URL path. initView reads the tag and the screen width, and lazyLoad
 * sends the first request unless the tag key is "search". onPullRefresh and onLoadMore both go
 * through loadData, which sends the shared params with last_id as the paging cursor. The success
 * callback replaces or appends adapter rows and stores the next cursor, and bindItem formats each
 * row. Search keywords arrive as events, are kept in params as kw and force a refresh.
 */
package com.velleto.ui.games;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velleto.R;
import com.velleto.entity.GameEntity;
import com.velleto.entity.PageEntity;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.TagEntity;
import com.velleto.entity.ret.RetGameInfo;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.base.BaseListFragment;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.ScreenUtils;
import com.velleto.utils.event.Event;
import com.velleto.utils.event.EventCode;
import com.velleto.utils.image.ImageUtil;
import com.velleto.widget.LoadLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.pribero.frefreshrecyclerview.BaseRecyclerAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

import okhttp3.Call;
import okhttp3.Response;

public class GameTagFragment extends BaseListFragment<GameEntity> {

    /**
     * Latest paging info from the server; its has_more flag decides whether load-more stays
     * enabled and whether lastId advances.
     */
    private PageEntity page;
    private TagEntity tag;

    /**
     * Paging cursor sent as last_id; "0" means the first page.
     */
    private String lastId = "0";
    /**
     * Set in initView and used in bindItem to size each logo to a third of the screen wide by a
     * sixth high, e.g. 1080 gives 360 by 180.
     */
    private int screenWidth = 0;
    /**
     * Last search keyword, empty until a search_key event arrives; the title bar's right button
     * refuses to search while it is empty on a search tag.
     */
    private String keyword = "";

    /**
     * Shared by every request, so kw set by a search stays on all later pages and refreshes, while
     * last_id is overwritten on each call.
     */
    HttpParams params = new HttpParams();

    /**
     * Stores the tag as a Serializable under "tag", the same key getTagEntity reads back in
     * initView.
     */
    public static GameTagFragment newInstance(TagEntity tag) {
        GameTagFragment fragment = new GameTagFragment();
        Bundle args = new Bundle();
        args.putSerializable("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    private TagEntity getTagEntity() {
        return (TagEntity) getArguments().getSerializable("tag");
    }

    /**
     * Reads tag's URL, so tag must already be set by initView or onEvent before any request.
     */
    private void loadData() {
        params.put("last_id", lastId);
        OkGo.get("http://api.service.example" + tag.getUrl())
                .params(params)
                .execute(new RetObjCallback<RetObjEntity<RetGameInfo>>() {
                    @Override
                    public void onSuccess(RetObjEntity<RetGameInfo> data, Call call, Response response) {
                        RetGameInfo info = data.getData();
                        page = info.getPage();
                        // A lastId of "0" marks the first page, so the callback decides between
                        // replacing the list and appending to it; onPullRefresh resets it to "0"
                        // before each reload.
                        if ("0".equals(lastId)) {
                            refreshRecyclerView.refreshComplete();
                            if (!EmptyUtils.isEmpty(info.getList())) {
                                setLoadState(LoadLayout.STATE_CONTENT);
                                adapter.setData(info.getList());
                            } else {
                                adapter.setData(info.getList());
                                setLoadState(LoadLayout.STATE_EMPTY);
                            }

                        } else {
                            refreshRecyclerView.loadMoreComplete();
                            adapter.addAll(info.getList());
                        }
                        // lastId moves to the server's last_id only when has_more is 1; otherwise
                        // it keeps its old value and load-more is switched off.
                        if (page.getHas_more() == 1) {
                            setHasMore(true);
                            lastId = page.getLast_id();
                        } else {
                            setHasMore(false);
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The same first-page test picks the recovery: a failed first page stops
                        // the refresh and shows the error layout, while a failed later page only
                        // marks load-more as failed and keeps the rows already shown.
                        if ("0".equals(lastId)) {
                            refreshRecyclerView.refreshComplete();
                            setLoadState(LoadLayout.STATE_ERROR);
                        } else {
                            refreshRecyclerView.loadMoreComplete();
                            refreshRecyclerView.loadMoreFailed();
                        }
                        showToast(e.getMessage());
                    }
                });

    }

    @Override
    protected void onEvent(Event event) {
        super.onEvent(event);
        // search_key carries a search keyword; tag is created empty when missing so later
        // tag.getKey() calls do not throw on a fragment opened without one.
        if (event.getCode() == EventCode.search_key) {
            if (tag == null) {
                tag = new TagEntity();
            }
            keyword = event.getData() + "";
            params.put("kw", keyword);
            onPullRefresh();
        }
    }

    /**
     * Opens the game detail screen, passing the item's app_id under the key "appId".
     */
    @Override
    public void onItemClick(FamiliarRecyclerView rv, View v, int position) {
        GameEntity entity = (GameEntity) adapter.getItems().get(position);
        if (entity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("appId", entity.getApp_id());
            openActivity(context, ActGameDetail.class, bundle);
        }
    }

    /**
     * The outer try turns any exception while binding a row, such as a missing price object, into
     * a toast instead of a crash.
     */
    @Override
    public void bindItem(BaseRecyclerAdapter.BaseViewHolder holder, Object t, int position) {
        try {
            GameEntity entity = (GameEntity) t;
            holder.setText(R.id.tv_name, entity.getZh_name());
            holder.setText(R.id.tv_price, "￥" + entity.getPrice().getZh_price());
            holder.setText(R.id.tv_score, entity.getScore());
            TextView tvRenshu = (TextView) holder.getView(R.id.tv_peak_user_num);
            TextView tvDiscount = (TextView) holder.getView(R.id.tv_discount);

            // This inner catch covers a non-numeric or missing peak count: it is shown as given and
            // the rest of the row still binds.
            try {
                long rs = Long.parseLong(entity.getPeak_user_num());
                // Counts under 1000 are shown as given. For 2500, integer division gives 2 and the
                // row reads "2.0k". For 1234567, thousands is 1234.0, which is at least 1000, so
                // the row reads "1.234m".
                if (rs < 1000) {
                    tvRenshu.setText(entity.getPeak_user_num());
                } else {
                    float thousands = rs / 1000;
                    float millions = thousands / 1000;
                    if (thousands >= 1000) {
                        tvRenshu.setText(millions + "m");
                    } else {
                        tvRenshu.setText(thousands + "k");
                    }
                }
            } catch (Exception e) {
                tvRenshu.setText(entity.getPeak_user_num());
                e.printStackTrace();
            }

            // The discount badge shows only on the tag whose key is "discount", e.g. a discount of
            // 30 reads "-30%"; on every other tag it is hidden so a recycled row does not keep it.
            if ("discount".equals(tag.getKey())) {
                tvDiscount.setVisibility(View.VISIBLE);
                tvDiscount.setText("-" + entity.getPrice().getDiscount() + "%");
            } else {
                tvDiscount.setVisibility(View.GONE);
            }

            SimpleDraweeView img = (SimpleDraweeView) holder.getView(R.id.iv_img);

            // Width and height come from screenWidth, so this relies on initView having run before
            // rows bind.
            RelativeLayout.LayoutParams linearParams = new RelativeLayout
                    .LayoutParams(screenWidth / 3, screenWidth / 6);
            img.setLayoutParams(linearParams);
            ImageUtil.showImage(entity.getLogo_url(), img);
        } catch (Exception e) {
            showToast(e.getMessage());
        }
    }

    @Override
    public void initView() {
        super.initView();
        initTitleBar();
        screenWidth = ScreenUtils.getScreenWidth(context);
        tag = getTagEntity();
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_game;
    }

    /**
     * The title bar's right button reloads from the first page behind the loading state; on a
     * search tag it first requires a non-empty keyword.
     */
    @Override
    public void initData() {
        super.initData();
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag != null && "search".equals(tag.getKey())) {
                    if (EmptyUtils.isEmpty(keyword)) {
                        showToast("请输入关键字");
                        return;
                    }
                }
                setLoadState(LoadLayout.STATE_LOADING);
                onPullRefresh();
            }
        });
    }

    /**
     * A search tag starts on the empty state and waits for a keyword event; any other tag loads at
     * once.
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (tag != null && "search".equals(tag.getKey())) {
            setLoadState(LoadLayout.STATE_EMPTY);
        } else {
            loadData();
        }
    }

    @Override
    public void onListReady() {
        super.onListReady();
        recyclerView.setDividerHeight(1);
        recyclerView.setDivider(getResources().getDrawable(R.color.item_divider));
    }

    @Override
    public void onPullRefresh() {
        // The base refresh runs first, then the cursor reset, then the request for the first page.
        super.onPullRefresh();
        lastId = "0";
        loadData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings when the view is torn down.
        ButterKnife.unbind(this);
    }

}
