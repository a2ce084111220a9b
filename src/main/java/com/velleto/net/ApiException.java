/*
 * Unchecked exception that carries a numeric result code next to its detail message, so callers
 * can branch on the server's code.
 */
package com.velleto.net;

public class ApiException extends RuntimeException {
    private int code;
    private String message;

    public ApiException(int resultCode, String detailMessage, String message) {
        super(detailMessage);
        this.code = resultCode;
        this.message = message;
    }

    public int getCode() {
        return code;
    }
}
