package com.pelsarel.app.utils.model;

/** A failed service call: the HTTP code and what the server or the network said. */
public class BaseResponse {

    private final int code;
    private final String message;

    public BaseResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
