/*
 * Maps one message row to string fields through the com.velleto.db annotations: the class names
 * table yds_box_msg and each field names its column. Every column, including created_at, is held
 * as a String, and the accessors pass values through unchanged.
 */
package com.velleto.entity.msg;

import com.velleto.db.annotation.DbColumn;
import com.velleto.db.annotation.DbIgnore;
import com.velleto.db.annotation.DbTable;

import java.io.Serializable;

/**
 * Each column name is written out in its annotation instead of being taken from the field name;
 * they match one to one except msg_id, whose column is id.
 */
@DbTable(tableName = "yds_box_msg")
public class MsgEntity implements Serializable {

    /**
     * created_at is kept as a String, so no date parsing or format check happens here.
     */
    @DbColumn(name = "created_at")
    private String created_at;

    @DbColumn(name = "des_text")
    private String des_text;

    @DbColumn(name = "link_url")
    private String link_url;

    @DbColumn(name = "msg_icon")
    private String msg_icon;

    /**
     * This field has both DbIgnore and DbColumn("id"). What the combination does is decided by the
     * annotation processor in com.velleto.db, so check that code before removing either one.
     */
    @DbIgnore
    @DbColumn(name = "id")
    private String msg_id;

    @DbColumn(name = "msg_type")
    private String msg_type;

    @DbColumn(name = "title")
    private String title;

    public String getCreated_at() {
        return created_at;
    }

    public String getDes_text() {
        return des_text;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getMsg_icon() {
        return msg_icon;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getTitle() {
        return title;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDes_text(String des_text) {
        this.des_text = des_text;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setMsg_icon(String msg_icon) {
        this.msg_icon = msg_icon;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
