/*
 * Carries one page of comments: a list of CommentOutEntity items with the PageEntity for that
 * page, both set and read through plain accessors that keep references as given.
 */
package com.velleto.entity.ret;

import com.velleto.entity.CommentOutEntity;
import com.velleto.entity.PageEntity;

import java.io.Serializable;
import java.util.List;

public class RetCommentInfo implements Serializable {
    private List<CommentOutEntity> list;
    private PageEntity page;

    public List<CommentOutEntity> getList() {
        return list;
    }

    public void setList(List<CommentOutEntity> list) {
        this.list = list;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }
}
