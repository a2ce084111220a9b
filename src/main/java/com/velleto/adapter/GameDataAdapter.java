/*
 * Fills each game data row with the item's d_key, d_value and d_rank strings, using the
 * item_game_data layout passed to the base adapter.
 */
package com.velleto.adapter;

import android.content.Context;
import android.widget.TextView;

import com.velleto.R;
import com.velleto.entity.game.GameDataEntity;
import com.velleto.widget.AdaptiveTextView;

/**
 * 游戏信息
 *
 */
public class GameDataAdapter extends BaseListAdapter<GameDataEntity> {

    public GameDataAdapter(Context context) {
        super(context, R.layout.item_game_data);
    }

    /**
     * The texts come straight from the entity; the value goes into an AdaptiveTextView and the
     * other two into plain TextViews.
     */
    @Override
    public void convert(ViewHolder holder, GameDataEntity item, int position) {
        TextView tvKey = holder.findView(R.id.tv_d_key);
        AdaptiveTextView tvValue = holder.findView(R.id.tv_d_value);
        TextView tvRank = holder.findView(R.id.tv_d_rank);

        tvKey.setText(item.getD_key());
        tvValue.setText(item.getD_value());
        tvRank.setText(item.getD_rank());
    }
}
