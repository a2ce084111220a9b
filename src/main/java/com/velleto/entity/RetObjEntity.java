package com.velleto.entity;

/**
 * Envelope with its payload, parsed whole when code is 1.
 */
public class RetObjEntity<T> extends RetObj {

    /**
     * Its type comes from the callback's type argument, e.g. GameDetailEntity.
     */
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
