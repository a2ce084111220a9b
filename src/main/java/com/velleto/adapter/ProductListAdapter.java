/*
 * Binds one product per row: its name, five price fields from different price getters, and a logo
 * image loaded by URL through ImageUtil into a Fresco drawee view.
 */
package com.velleto.adapter;

import android.content.Context;
import android.widget.TextView;

import com.velleto.R;
import com.velleto.entity.parity.ProductHomeEnity;
import com.velleto.utils.image.ImageUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class ProductListAdapter extends BaseListAdapter<ProductHomeEnity> {

    public ProductListAdapter(Context context) {
        super(context, R.layout.item_user_product);
    }

    @Override
    public void convert(ViewHolder holder, final ProductHomeEnity data, final int position) {

        SimpleDraweeView iv_img = holder.findView(R.id.iv_img);
        TextView tv_name = holder.findView(R.id.tv_name);
        TextView tv_c5_price = holder.findView(R.id.tv_c5_price);
        TextView tv_ig_price = holder.findView(R.id.tv_ig_price);
        TextView tv_op_price = holder.findView(R.id.tv_op_price);
        TextView tv_steam_price = holder.findView(R.id.tv_steam_price);
        TextView tv_wy_price = holder.findView(R.id.tv_wy_price);

        tv_name.setText(data.getName());
        // Each price is the currency sign followed by the getter's value as string concatenation
        // renders it, with no number formatting.
        tv_c5_price.setText("￥" + data.getC5_price());
        tv_ig_price.setText("￥" + data.getIg_price());
        tv_op_price.setText("￥" + data.getOp_price());
        tv_steam_price.setText("￥" + data.getSteam_price());
        tv_wy_price.setText("￥" + data.getBf_price());

        // The image is set on every bind, so a recycled row is pointed at this product's logo.
        ImageUtil.showImage(data.getLogo_url(), iv_img);
    }
}
