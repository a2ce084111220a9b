package com.velleto.entity.ret;

import com.velleto.entity.PageEntity;
import com.velleto.entity.user.SkinEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of inventory skins together with its paging state.
 */
public class RetSkinInfo implements Serializable {

    /**
     * May be null or empty when the inventory page has no skins.
     */
    private ArrayList<SkinEntity> list;

    private PageEntity page;

    public ArrayList<SkinEntity> getList() {
        return list;
    }

    public void setList(ArrayList<SkinEntity> list) {
        this.list = list;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }
}
