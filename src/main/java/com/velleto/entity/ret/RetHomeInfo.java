/*
 * Pairs a list of HomeInfoEntity items with the PageEntity that goes with them as one paged
 * result; accessors store and return references as given.
 */
package com.velleto.entity.ret;

import com.velleto.entity.HomeInfoEntity;
import com.velleto.entity.PageEntity;

import java.io.Serializable;
import java.util.List;

public class RetHomeInfo implements Serializable {
    private List<HomeInfoEntity> list;
    private PageEntity page;

    public List<HomeInfoEntity> getList() {
        return list;
    }

    public void setList(List<HomeInfoEntity> list) {
        this.list = list;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }
}
