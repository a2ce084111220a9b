/*
 * Lists the locally stored messages of one message type, which the launching screen passes as the
 * "msgTypeEntity" extra. Messages are read through MsgDao for the current member, or member id "0"
 * when no user is loaded, at setup and on each pull-to-refresh. There is no network call, and
 * onLoadMore only calls the base class. Rows that have a link show an arrow and open the detail
 * screen when tapped.
 */
package com.velleto.ui.msg;

import android.view.View;
import android.widget.TextView;

import com.velleto.R;
import com.velleto.db.dao.MsgDao;
import com.velleto.entity.msg.MsgEntity;
import com.velleto.entity.msg.MsgTypeEntity;
import com.velleto.entity.user.UserEntity;
import com.velleto.ui.base.BaseListActivity;
import com.velleto.ui.home.ActNewsDetailMain;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.UserManager;
import com.velleto.view.TitleBar;
import com.velleto.widget.LoadLayout;
import com.pribero.frefreshrecyclerview.BaseRecyclerAdapter;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

import java.util.List;

public class ActMsgList extends BaseListActivity<MsgEntity> {
    /**
     * Message type from the launching intent; its key selects which stored messages are read and
     * its name becomes the title.
     */
    private MsgTypeEntity msgType;
    /**
     * Recreated on every load, so it uses the member id current at that moment.
     */
    private MsgDao msgStore;
    private TitleBar titleBar;

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_msg;
    }

    @Override
    public void initView() {
        super.initView();
        msgType = (MsgTypeEntity) getIntent().getSerializableExtra("msgTypeEntity");
        titleBar = new TitleBar(activity);
        // Default title, replaced by the type's name when the extra is present.
        titleBar.setTitle("消息");
        if (msgType != null) {
            titleBar.setTitle(msgType.getName());
        }
        initTitleBar();
        setHasMore(true);
    }

    @Override
    public void initData() {
        super.initData();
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
        // The first load runs from initListener, after initView has read msgType from the intent.
        loadMessages();
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        loadMessages();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    @Override
    public void onListReady() {
        super.onListReady();
        recyclerView.setDividerHeight(1);
        recyclerView.setDivider(getResources().getDrawable(R.color.item_divider));
    }

    /**
     * 获取本地存储的消息
     */
    private void loadMessages() {
        UserEntity userEntity = UserManager.getInstance().getUser();
        // Falls back to "0" when no user is loaded, so messages are looked up under that id.
        String member_id = "0";
        if (userEntity != null) {
            member_id = userEntity.getMember_id();
        }
        msgStore = new MsgDao(context, member_id);
        List<MsgEntity> msgList = msgStore.findByType(msgType.getKey());
        // Stops the refresh spinner even though the read is synchronous, because onPullRefresh may
        // have started it.
        refreshRecyclerView.refreshComplete();
        if (!EmptyUtils.isEmpty(msgList)) {
            setLoadState(LoadLayout.STATE_CONTENT);
            adapter.setData(msgList);
        } else {
            // Unlike the network screens, an empty result only switches the state here; the
            // adapter keeps whatever rows it already had.
            setLoadState(LoadLayout.STATE_EMPTY);
        }
    }


    @Override
    public void onItemClick(FamiliarRecyclerView parent, View itemView, int position) {
        super.onItemClick(parent, itemView, position);
        MsgEntity msgEntity = (MsgEntity) adapter.getItems().get(position);
        if (msgEntity == null || EmptyUtils.isEmpty(msgEntity.getLink_url()))
            return;

        // Passes "0" as the info id and the message's type as the content type, along with its
        // link.
        ActNewsDetailMain.start(context, msgEntity.getLink_url(), "0", msgEntity.getMsg_type());
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.BaseViewHolder holder, Object item, int position) {
        MsgEntity msgEntity = (MsgEntity) item;
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvArrow = (TextView) holder.getView(R.id.tv_arrow);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        tvTitle.setText(msgEntity.getTitle());
        tvDesc.setText(msgEntity.getDes_text());
        // INVISIBLE, not GONE, keeps the row layout the same whether or not a link exists.
        tvArrow.setVisibility(EmptyUtils.isEmpty(msgEntity.getLink_url()) ? View.INVISIBLE : View.VISIBLE);
    }
}
