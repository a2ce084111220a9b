/*
 * Integer codes that tag Event objects so receivers can tell events apart; each constant here has
 * a distinct value.
 */
package com.velleto.utils.event;

public class EventCode {

    public static final int show_comment_dialog = 10000;
    public static final int show_progress = 10001;
    public static final int search_key = 10002;

    public static final int product_event = 10003;
    public static final int zan_event = 10004;
    public static final int comment_event = 10005;


    /**
     * HybridEvent assigns the codes from 20000 up to actions that come from web pages.
     */
    public static final int hybrid_share = 20000;
    public static final int hybrid_login = 20001;
    public static final int hybrid_openurl = 20002;
}
