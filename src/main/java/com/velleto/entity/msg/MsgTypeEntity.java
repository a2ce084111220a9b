/*
 * Plain Serializable bean of four strings for a message category: the key matched against
 * messages, a display name, a description and an icon string, each with a getter and setter and
 * null until set.
 */
package com.velleto.entity.msg;

import java.io.Serializable;

/**
 * A message category; key is the msg_type of the messages in it.
 */
public class MsgTypeEntity implements Serializable {

    private String key;
    private String name;
    private String desc;
    private String icon;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
