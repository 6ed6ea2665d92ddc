/*
 * Declares the account HTTP calls on unversioned users paths, unlike the v4 services: sign-up,
 * login, custom and SSO tokens, logout, password reset, the profile as me or by id, deletion and
 * the terms version. Each Observable emits the parsed reply once per subscription.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.request.ContinueRequest;
import com.zalviren.carbon.model.request.CreateUserRequest;
import com.zalviren.carbon.model.request.CustomTokenRequest;
import com.zalviren.carbon.model.request.ForgotPasswordRequest;
import com.zalviren.carbon.model.request.LoginRequest;
import com.zalviren.carbon.model.request.SSOTokenRequest;
import com.zalviren.carbon.model.request.TermsUserVersionRequest;
import com.zalviren.carbon.model.request.UpdateUserRequest;
import com.zalviren.carbon.model.response.BaseResponse;
import com.zalviren.carbon.model.response.BaseUserResponse;
import com.zalviren.carbon.model.response.ContinueResponse;
import com.zalviren.carbon.model.response.CustomTokenResponse;
import com.zalviren.carbon.model.response.SSOTokenResponse;
import com.zalviren.carbon.model.response.TermsVersionResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit interface for signing in and out and for the users' profiles. A response that carries
 * a token replaces the session token (see CarbonNetworkManager).
 */
public interface UserService {

    /**
     * Tells whether a user exists for the provider account; answers with that user when it does.
     */
    @POST("users/continue")
    Observable<ContinueResponse> continueUser(@Body ContinueRequest body);

    /**
     * Sign-up and login both answer with BaseUserResponse.
     */
    @POST("users")
    Observable<BaseUserResponse> createUser(@Body CreateUserRequest body);

    @POST("users/login")
    Observable<BaseUserResponse> login(@Body LoginRequest body);

    @POST("users/logout")
    Observable<BaseResponse> logout();

    /**
     * Custom and SSO sign-in each send their own request and get their own token response type.
     */
    @POST("users/custom_token")
    Observable<CustomTokenResponse> getCustomToken(@Body CustomTokenRequest body);

    @POST("users/sso_token")
    Observable<SSOTokenResponse> getSSOToken(@Body SSOTokenRequest body);

    @POST("users/forgot_password")
    Observable<BaseResponse> forgotPassword(@Body ForgotPasswordRequest body);

    /**
     * users/me reads the signed-in user without an id; the users/{id} paths below read, change and
     * delete a user by id.
     */
    @GET("users/me")
    Observable<BaseUserResponse> getMyself();

    @GET("users/{id}")
    Observable<BaseUserResponse> getUser(@Path("id") long id);

    @PATCH("users/{id}")
    Observable<BaseUserResponse> updateUser(@Path("id") long id, @Body UpdateUserRequest body);

    @DELETE("users/{id}")
    Observable<BaseResponse> deleteUser(@Path("id") long id);

    /**
     * Same path for both: GET reads the terms version and POST records it.
     */
    @GET("users/terms_version")
    Observable<TermsVersionResponse> getUserTermsVersion();

    @POST("users/terms_version")
    Observable<BaseResponse> setUserTermsVersion(@Body TermsUserVersionRequest body);
}
