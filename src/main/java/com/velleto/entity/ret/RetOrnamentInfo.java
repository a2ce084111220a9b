/*
 * Returns ornament categories as a list of OrnamentObjEntity, each with its own item list, tagged
 * with an app_id string; unlike the paged result types it carries no PageEntity.
 */
package com.velleto.entity.ret;

import com.velleto.entity.parity.OrnamentObjEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class RetOrnamentInfo implements Serializable {
    private ArrayList<OrnamentObjEntity> list ;
    private String app_id;


    public ArrayList<OrnamentObjEntity> getList() {
        return list;
    }

    public void setList(ArrayList<OrnamentObjEntity> list) {
        this.list = list;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }
}
