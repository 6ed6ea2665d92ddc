/*
 * An immutable carrier whose three values are fixed in the constructor and read back through
 * getters. The type parameter ties the value to the type being sent, while the body holds its
 * already-encoded form.
 */
package com.drarerex.frame.provider.network.converter.holder;

import java.lang.reflect.Type;

import okhttp3.RequestBody;

/**
 * What a request handler of FrameConverterFactory gets: the declared type, the body the inner
 * converter encoded and the original value.
 *
 * @param <T> the type of the value being sent
 */
public class RequestHolder<T> {

    private final Type type;
    private final RequestBody requestBody;
    private final T value;

    public RequestHolder(Type type, RequestBody requestBody, T value) {
        this.type = type;
        this.requestBody = requestBody;
        this.value = value;
    }

    public Type getType() {
        return type;
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }

    public T getValue() {
        return value;
    }
}
