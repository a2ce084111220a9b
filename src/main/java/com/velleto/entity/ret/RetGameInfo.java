/*
 * Carries a page of GameEntity items alongside the PageEntity for that page; the list and page
 * object are stored and returned by reference, with no checks.
 */
package com.velleto.entity.ret;

import com.velleto.entity.GameEntity;
import com.velleto.entity.PageEntity;

import java.io.Serializable;
import java.util.List;

public class RetGameInfo implements Serializable {
    private List<GameEntity> list;

    private PageEntity page;


    public List<GameEntity> getList() {
        return list;
    }

    public void setList(List<GameEntity> list) {
        this.list = list;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }
}
