/*
 * Generic response made of an error code (0 by default), a message and a typed Result.
 */
package com.hs.hssdk.model;

public class RSBase<T> {

    public int ErrorCode = 0;
    public String Message;
    public T Result;

    /**
     * Works only when T is an object array type; any other non-null Result throws
     * ClassCastException.
     */
    public Object[] getResults() {
        return (Object[]) Result;
    }

    public static RSBase empty() {
        return new RSBase();
    }
}
