/*
 * Response holder whose data is a single Thread, exposed by getData; result and message have no
 * getters.
 */
package com.telmetix.aygsjb.moldeBean;

/**
 * 一条动态的详情（getThreadInfo）：data 就是一条 Thread
 */
public class SingleThreadM {

    private String result;
    private String message;
    private Thread data;

    public Thread getData() {
        return data;
    }
}
