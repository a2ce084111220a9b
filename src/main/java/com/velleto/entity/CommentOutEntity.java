package com.velleto.entity;

import java.util.List;

/**
 * A top-level comment with its replies, newest first.
 */
public class CommentOutEntity extends CommentEntity {

    /**
     * Null until setList is called.
     */
    private List<CommentEntity> list;

    public List<CommentEntity> getList() {
        return list;
    }

    public void setList(List<CommentEntity> list) {
        this.list = list;
    }
}
