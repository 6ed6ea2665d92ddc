/*
 * An immutable carrier set once in the constructor. Unlike RequestHolder it is not generic, so the
 * value is typed Object and a handler has to cast it to the type that getType reports.
 */
package com.drarerex.frame.provider.network.converter.holder;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * What a response handler of FrameConverterFactory gets: the type Retrofit asked for, the raw
 * body (already read by the inner converter) and the value the inner converter made of it.
 */
public class ResponseHolder {

    private final Type type;
    private final ResponseBody responseBody;
    private final Object value;

    public ResponseHolder(Type type, ResponseBody responseBody, Object value) {
        this.type = type;
        this.responseBody = responseBody;
        this.value = value;
    }

    public Type getType() {
        return type;
    }

    public ResponseBody getResponseBody() {
        return responseBody;
    }

    public Object getValue() {
        return value;
    }
}
