/*
 * Runs Apollo GraphQL queries as RxJava 3 streams and turns a response that carries GraphQL errors
 * into a stream error. queryObservable builds the chain on explicit schedulers and validates each
 * response. querySingle reuses that chain with io and Android main-thread defaults and narrows it
 * to a Single. The two default schedulers are created once and shared by every call.
 */
package com.drarerex.frame.provider.network.helper

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.rx3.Rx3Apollo
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.utils.exception.OnPurposeException

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

object ApolloHelper {

    private val ioScheduler = Schedulers.io()

    private val mainScheduler = AndroidSchedulers.mainThread()

    @JvmStatic
    fun <T> queryObservable(
        apolloClient: ApolloClient,
        query: Query<*, T, *>,
        subscribeScheduler: Scheduler,
        observeScheduler: Scheduler
    ): Observable<Response<T>> {
        // Validation comes after observeOn, so it runs on the observe scheduler. An exception
        // thrown by validate inside flatMap reaches subscribers as onError instead of a response.
        return Rx3Apollo.from(apolloClient.query(query))
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .flatMap { response ->
                this.validate(response)
                Observable.just(response)
            }
    }

    /**
     * By default this will query in io scheduler and observe in main thread
     */
    @JvmStatic
    fun <T> querySingle(
        apolloClient: ApolloClient,
        query: Query<*, T, *>,
        subscribeScheduler: Scheduler = ioScheduler,
        observeScheduler: Scheduler = mainScheduler
    ): Single<Response<T>> {
        // singleOrError makes the Single fail if the query stream completes without a response or
        // emits more than one.
        return queryObservable(
            apolloClient,
            query,
            subscribeScheduler,
            observeScheduler
        ).singleOrError()
    }

    /**
     * Throws an [OnPurposeException] for the first error of the response, if any.
     */
    fun <T> validate(response: Response<T>) {

        // Only the first error's message becomes the exception message, and the whole response is
        // attached to the exception.
        if (response.hasErrors()) {
            val list = response.errors
            // A response that reports errors but has a null or empty error list passes without an
            // exception.
            if (list != null && ListUtils.isNotEmpty(list)) {
                throw OnPurposeException(list[0].message, response)
            }
        }
    }
}
