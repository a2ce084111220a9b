/*
 * Carries a page of ProductHomeEnity rows together with the PageEntity describing that page; each
 * row holds per-source prices and links as strings.
 */
package com.velleto.entity.ret;

import com.velleto.entity.PageEntity;
import com.velleto.entity.parity.ProductHomeEnity;

import java.io.Serializable;
import java.util.List;

public class RetParityInfo implements Serializable {
    private List<ProductHomeEnity> list;
    private PageEntity page;


    public List<ProductHomeEnity> getList() {
        return list;
    }

    public void setList(List<ProductHomeEnity> list) {
        this.list = list;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }
}
