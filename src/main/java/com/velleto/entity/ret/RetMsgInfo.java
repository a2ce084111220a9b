/*
 * Holds a page of MsgEntity messages plus its PageEntity; the field is declared as ArrayList
 * rather than List, so callers must pass an ArrayList to the setter.
 */
package com.velleto.entity.ret;

import com.velleto.entity.PageEntity;
import com.velleto.entity.msg.MsgEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class RetMsgInfo implements Serializable {
    private ArrayList<MsgEntity> list;
    private PageEntity page;

    public ArrayList<MsgEntity> getList() {
        return list;
    }

    public void setList(ArrayList<MsgEntity> list) {
        this.list = list;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }
}
