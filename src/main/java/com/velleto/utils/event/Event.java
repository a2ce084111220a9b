package com.velleto.utils.event;

/**
 * A message on the EventBus: its code (see EventCode) and what it carries.
 */
public class Event<T> {
    private int code;
    private T data;

    /**
     * An event with only a code; getData returns null until setData is called.
     */
    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
