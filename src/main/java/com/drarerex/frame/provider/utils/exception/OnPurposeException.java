/*
 * IOException carrying an error code, an optional data payload and a detail string. The shorter
 * constructors chain into the four-argument one, filling in "-1" as the code and the
 * default_error_message string resource as the message. A call with a String as the second
 * argument selects the (errorCode, detail) overload, not (detail, data), since Java picks the most
 * specific match.
 */
package com.drarerex.frame.provider.utils.exception;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.ResourceHelper;

import java.io.IOException;

public class OnPurposeException extends IOException {
    private String errorCode = "-1";
    private Object data;
    private String detail;

    public OnPurposeException(String detail) {
        this("-1", detail);
    }

    public OnPurposeException(String errorCode, String detail) {
        this(errorCode, ResourceHelper.getString(R.string.default_error_message), detail);
    }

    public OnPurposeException(String errorCode, String message, String detail) {
        this(errorCode, message, detail, null);
    }

    public OnPurposeException(String detail, Object data) {
        this(ResourceHelper.getString(R.string.default_error_message), detail, data);
    }

    public OnPurposeException(String message, String detail, Object data) {
        this("-1", message, detail, data);
    }

    /**
     * The detail argument becomes the Throwable message returned by getMessage(), while the
     * message argument is what getDetail() returns.
     */
    public OnPurposeException(String errorCode, String message, String detail, Object data) {
        super(detail);
        this.errorCode = errorCode;
        this.detail = message;
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public Object getData() {
        return data;
    }

    public String getDetail() {
        return detail;
    }
}
