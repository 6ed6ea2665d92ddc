/*
 * Wraps another Retrofit converter factory so that each request or response body it converts can
 * pass through an optional handler. The inner factory builds the real converter. The wrapper gives
 * the converted value to the handler in a holder, together with the declared type and the raw body
 * or source value, and returns whatever the handler gives back. String converters are passed to
 * the inner factory unchanged. The constructor is private, so instances come only from the
 * companion functions.
 */
package com.drarerex.frame.provider.network.converter

import com.drarerex.frame.provider.network.converter.holder.RequestHolder
import com.drarerex.frame.provider.network.converter.holder.ResponseHolder
import com.drarerex.frame.provider.widget.OnAsyncGetter

import java.io.IOException
import java.lang.reflect.Type

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

/**
 * This Converter factory should be used in Place of "Gson" factory in retrofit.
 *
 *
 * If you want to use custom "Gson" factory(like "gson-naming") make sure you have used that factory
 * as "inner" factory and not the other way around.
 *
 * ```
 * retrofitBuilder.addConverterFactory(
 *      // Use our interceptor
 *      FrameConverterFactory.create(
 *          GsonFactory.create(gsonBuilder.create()),
 *          responseFactory,
 *          requestFactory
 *      )
 * )
 * ```
 */
class FrameConverterFactory private constructor(
    private val converterFactory: Converter.Factory,
    private val responseHandler: OnAsyncGetter<*, ResponseHolder>?,
    private val requestHandler: OnAsyncGetter<RequestBody, RequestHolder<*>>?
) : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // The inner factory is asked first. If it has no converter for this type, the base
        // Converter.Factory returns null and Retrofit tries the next registered factory. The cast
        // to Converter<Any, RequestBody> lets the generic wrapper accept any source value.
        val futureRequest =
            (converterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
                ?: return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)) as Converter<Any, RequestBody>


        return FrameRequestBodyConverter(type, futureRequest, requestHandler)
    }


    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {

        // Falls back the same way as the request side when the inner factory cannot handle this
        // type.
        val futureMint = converterFactory.responseBodyConverter(type, annotations, retrofit)
            ?: return super.responseBodyConverter(type, annotations, retrofit)

        return FrameResponseBodyConverter(type, futureMint, responseHandler)
    }


    override fun stringConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        // String conversion is never wrapped, so no handler sees these values.
        return converterFactory.stringConverter(type, annotations, retrofit)
            ?: super.stringConverter(type, annotations, retrofit)
    }

    /**
     * Runs the inner converter. When a handler is set, it returns the handler's result for a
     * holder that carries the declared type, the raw ResponseBody and the parsed object.
     */
    private class FrameResponseBodyConverter constructor(
        private val type: Type,
        private val responseConverter: Converter<ResponseBody, *>,
        private val responseHandler: OnAsyncGetter<*, ResponseHolder>?
    ) : Converter<ResponseBody, Any> {

        @Throws(IOException::class)
        override fun convert(responseBody: ResponseBody): Any? {

            // With no handler this converter is a plain pass-through.
            if (responseHandler == null) return responseConverter.convert(responseBody)

            // If the inner converter yields null, the handler is skipped and convert returns null.
            // The return inside let exits convert with the handler's result.
            return responseConverter.convert(responseBody)?.let {
                return responseHandler.onGet(ResponseHolder(type, responseBody, it))
            }
        }

    }

    /**
     * Mirrors the response path. The RequestBody built from the value goes to the handler with the
     * declared type and the original value, and the handler's result becomes the body Retrofit
     * sends.
     */
    private class FrameRequestBodyConverter<R> constructor(
        private val type: Type,
        private val requestBodyConverter: Converter<R, RequestBody>,
        private val requestHandler: OnAsyncGetter<RequestBody, RequestHolder<*>>?
    ) : Converter<R, RequestBody> {

        @Throws(IOException::class)
        override fun convert(value: R): RequestBody? {

            if (requestHandler == null) return requestBodyConverter.convert(value)

            // A null body from the inner converter skips the handler.
            return requestBodyConverter.convert(value)?.let {
                requestHandler.onGet(RequestHolder(type, it, value))
            }
        }
    }

    companion object {

        /**
         * This function is only here in case you want to easily inject your converter **without**
         * handling the request handler. If you don't want to handle the request handler this function is
         * **更好** to use.
         */
        @JvmStatic
        fun forResponseHandler(
            converterFactory: Converter.Factory,
            responseFactory: OnAsyncGetter<*, ResponseHolder>?
        ): FrameConverterFactory {
            // Delegates to create with no request handler, so requests go through the inner
            // converter untouched.
            return create(converterFactory, responseFactory)
        }

        /**
         * Both handlers default to null, in which case the factory only delegates to the inner
         * one.
         */
        @JvmStatic
        fun create(
            converterFactory: Converter.Factory,
            asyncResponseHandler: OnAsyncGetter<*, ResponseHolder>? = null,
            asyncRequestHandler: OnAsyncGetter<RequestBody, RequestHolder<*>>? = null
        ): FrameConverterFactory {
            return FrameConverterFactory(converterFactory, asyncResponseHandler, asyncRequestHandler)
        }
    }

}
