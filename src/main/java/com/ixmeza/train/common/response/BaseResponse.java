/*
 * Envelope around a server payload of type T, with a numeric state code and a message. The
 * resource API nests both paged lists and single items in it, and toString shows all three fields.
 */
package com.ixmeza.train.common.response;

import java.io.Serializable;

/**
 * response
 */
public class BaseResponse<T> implements Serializable {

    private T data;
    private int stateCode;
    private String message;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "data=" + data +
                ", stateCode=" + stateCode +
                ", message='" + message + '\'' +
                '}';
    }
}
