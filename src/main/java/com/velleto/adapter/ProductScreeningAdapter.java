package com.velleto.adapter;

import android.content.Context;
import android.widget.TextView;

import com.velleto.R;
import com.velleto.entity.parity.OrnamentObjEntity;
import com.velleto.widget.TagGroup;

import java.util.ArrayList;

public class ProductScreeningAdapter extends BaseListAdapter<OrnamentObjEntity> {

    public ProductScreeningAdapter(Context context) {
        super(context, R.layout.item_product_screening);
    }

    @Override
    public void convert(ViewHolder holder, final OrnamentObjEntity data, final int position) {

        TextView name = holder.findView(R.id.tv_name);
        TagGroup group = holder.findView(R.id.tag_group);

        name.setText(data.getName());
        // Tags are rebuilt on every bind so a recycled row never keeps the previous group's names.
        // data.getList() must be non-null.
        ArrayList<String> strings=new ArrayList<>();
        for (int i=0;i<data.getList().size();i++) {
            strings.add(data.getList().get(i).getName());
        }

        group.setTags(strings);
    }
}
