/*
 * Declares the account REST calls for Retrofit, which builds the implementation from the
 * annotations. Each method returns an RxJava Observable that sends its request when subscribed, to
 * a path resolved against the configured base URL. Create, delete and update share one response
 * type, while reads return a single-account or list response.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.model.request.BaseAccountRequest;
import com.zalviren.carbon.model.response.AccountListResponse;
import com.zalviren.carbon.model.response.AccountResponse;
import com.zalviren.carbon.model.response.BaseAccountResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AccountService {

    @POST("accounts")
    Observable<BaseAccountResponse> addAccount(@Body BaseAccountRequest body);

    @DELETE("accounts/{id}")
    Observable<BaseAccountResponse> deleteAccount(@Path("id") long id);

    @GET("accounts/{id}")
    Observable<AccountResponse> getAccount(@Path("id") long id);

    @GET("accounts")
    Observable<AccountListResponse> getAccountList();

    /**
     * Partial update: the id goes in the path and the Account in the body, and the reply is the
     * same base response as add and delete.
     */
    @PATCH("accounts/{id}")
    Observable<BaseAccountResponse> updateAccount(@Path("id") long id, @Body Account account);

}
