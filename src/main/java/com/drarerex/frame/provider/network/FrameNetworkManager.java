/*
 * Base for network managers. It builds one OkHttpClient and gives it to a Retrofit instance and,
 * when a GraphQL URL is available, to an ApolloClient. Subclasses supply a Builder and override
 * the initServices hooks to create their services. They may also override the init hooks for call
 * adapters, converters, request checks and response handling, all of which run inside this
 * constructor. Base URLs come from the builder when set, otherwise from a properties asset looked
 * up by the configured file and keys. Each request passes one interceptor that fails when offline
 * and turns HTTP 204 into an exception.
 */
package com.drarerex.frame.provider.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.apollographql.apollo.ApolloClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.network.converter.FrameConverterFactory;
import com.drarerex.frame.provider.network.converter.holder.RequestHolder;
import com.drarerex.frame.provider.network.converter.holder.ResponseHolder;
import com.drarerex.frame.provider.network.error.exception.NoConnectionException;
import com.drarerex.frame.provider.network.error.exception.NoContentException;
import com.drarerex.frame.provider.network.retrofitadapter.RxOnSchedulerCallAdapterFactory;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.NetworkUtil;
import com.drarerex.frame.provider.utils.Preconditions;
import com.drarerex.frame.provider.utils.PropertyUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncGetter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Frame Network Manager
 */
public class FrameNetworkManager {

    /**
     * Connection setup gets 4 seconds, while reading may take up to 600 seconds to allow long
     * responses.
     */
    protected static final int CONNECT_TIMEOUT_SEC = 4; // in seconds
    protected static final int READ_TIMEOUT_SEC = 600; // in seconds
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes of HTTP cache in the app's cache directory.
     */
    protected static final int CACHE_SIZE_BYTES = 20 * 1024 * 1024; // 20MB

    /**
     * Uses the runtime class, so log lines show the subclass name.
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * The hooks called here run before the subclass's own field initializers and constructor body.
     * Overrides must therefore use only their arguments, not subclass fields.
     */
    protected FrameNetworkManager(Builder<? extends FrameNetworkManager, ?> builder) {

        // An explicitly set baseUrl wins; the default "" means the URL is looked up in the
        // properties asset.
        String baseUrl = TextUtilsFrame.isNotEmpty(builder.baseUrl)
                ? builder.baseUrl : PropertyUtils.getAssetProperty(builder.context, builder.fileName, builder.key);

        // A missing base URL fails here with a message naming the key and file. Retrofit also
        // rejects a base URL that does not end in "/".
        final Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(Preconditions.checkNotNullFormatted(baseUrl,
                        "No value found for key %s in file %s",
                        builder.key, builder.fileName))
                .addCallAdapterFactory(initCallAdapterFactory());

        Converter.Factory[] converterFactoryArray = initConverterFactoryArray();
        // Retrofit asks converter factories in the order they were added. Factories from the
        // subclass therefore take precedence over the Gson-based FrameConverterFactory added after
        // them.
        if(ListUtils.isNotEmptyArray(converterFactoryArray)) {
            for (int i = 0, length = converterFactoryArray.length; i < length; i++) {
                retrofitBuilder.addConverterFactory(converterFactoryArray[i]);
            }
        }

        // The two async converter hooks return null in this class, so FrameConverterFactory
        // receives nulls unless a subclass overrides them.
        retrofitBuilder
                .addConverterFactory(
                        FrameConverterFactory.create(

                                GsonConverterFactory.create(builder.gson),

                                initAsyncResponseConverter(),

                                initAsyncRequestConverter()));

        // The same client serves both the REST and the GraphQL services
        final OkHttpClient okHttpClient = initOkHttpClient(builder.context, builder.gson);

        final Retrofit rest = retrofitBuilder
                .client(okHttpClient)
                .build();


        // REST services are created before the GraphQL client exists.
        initServices(rest);

        final String graphQlBaseUrl;

        if(TextUtilsFrame.isNotEmpty(builder.baseUrlGraphQl)) {
            graphQlBaseUrl = builder.baseUrlGraphQl;
        }
        else {
            graphQlBaseUrl = PropertyUtils.getAssetProperty(builder.context, builder.fileName, builder.keyGraphQl);
        }

        // With no GraphQL URL, no ApolloClient is built and initServices(ApolloClient) never runs.
        if (graphQlBaseUrl != null && TextUtilsFrame.isNotEmpty(graphQlBaseUrl)) {
            final ApolloClient apolloClient = ApolloClient.builder()
                    .serverUrl(graphQlBaseUrl)
                    .okHttpClient(okHttpClient)
                    .build();
            initServices(apolloClient);
        }
    }

    protected void initServices(Retrofit rest) {
        // Do nothing. Sub-classes will override to create their REST services.
    }

    protected void initServices(ApolloClient apolloClient) {
        // Do nothing. Sub-classes will override to create their GraphQL services.
    }

    protected Response handleResponse(final Response response, Gson gson) throws IOException {
        Logger.debug(TAG, "handleResponse() called with: response = [" + response + "], gson = [" + gson + "]");
        // A 204 response throws instead of returning an empty body. Every other status code,
        // including error codes, passes through unchanged.
        if (response.code() == 204) {
            throw new NoContentException(response);
        }
        return response; // no modification of response needed
    }

    @NonNull
    protected CallAdapter.Factory initCallAdapterFactory() {
        return new RxOnSchedulerCallAdapterFactory();
    }

    protected OkHttpClient initOkHttpClient(Context context, Gson gson) {

        final OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient().newBuilder();
        okHttpClientBuilder
                .readTimeout(READ_TIMEOUT_SEC, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT_SEC, TimeUnit.SECONDS)
                .cache(new Cache(context.getCacheDir(), CACHE_SIZE_BYTES));

        // The connectivity check runs before the request goes out, so an offline request fails
        // without touching the network. handleResponse runs on the response afterwards.
        okHttpClientBuilder.addInterceptor(chain -> {
            Request request = chain.request();

            request = initRequest(request);

            request.url().toString();
            System.nanoTime();

            Response response = chain.proceed(request);

            System.nanoTime();

            return handleResponse(response, gson);
        });


        return okHttpClientBuilder.build();
    }

    @Nullable
    protected Converter.Factory[] initConverterFactoryArray() {
        return null;
    }

    @Nullable
    protected OnAsyncGetter<?, ResponseHolder> initAsyncResponseConverter() {
        return null;
    }

    @Nullable
    protected OnAsyncGetter<RequestBody, RequestHolder<?>> initAsyncRequestConverter() {
        return null;
    }

    protected Request initRequest(Request request) throws NoConnectionException {
        // Connectivity is checked per request, and the exception message comes from a string
        // resource.
        if (!NetworkUtil.isConnected()) {
            throw new NoConnectionException(ResourceHelper.getString(R.string.no_connection));
        }
        return request; // no modification of request required here
    }

    /**
     *
     * @param <NETWORK_MANAGER_TYPE> The type of NetworkManager the Builder is creating.
     * @param <BUILDER_TYPE> The type of Builder subclass being used by a subclass of NetworkManager.
     */
    @SuppressWarnings("unchecked") /* Needed safe casts */
    public abstract static class Builder<NETWORK_MANAGER_TYPE extends FrameNetworkManager,
            BUILDER_TYPE extends  Builder<NETWORK_MANAGER_TYPE, BUILDER_TYPE>> {

        private static final String DEFAULT_PROPERTIES_FILE_NAME = "url.properties";
        private static final String DEFAULT_PROPERTIES_KEY = "base_url";
        private static final String DEFAULT_PROPERTIES_KEY_GRAPH_QL = "base_url_graph_ql";

        private final Context context;
        private String fileName = DEFAULT_PROPERTIES_FILE_NAME;
        private String key = DEFAULT_PROPERTIES_KEY;
        /**
         * The default Gson is lenient, so it accepts JSON that is not strictly well-formed.
         */
        private Gson gson = new GsonBuilder().setLenient().create();

        /**
         * "" marks the value as not set; setting a non-empty value skips the properties lookup.
         */
        private String baseUrl = "";
        private String keyGraphQl = DEFAULT_PROPERTIES_KEY_GRAPH_QL;
        private String baseUrlGraphQl = "";

        public Builder(Context context) {
            this.context = Preconditions.checkNotNull(context);
        }

        public BUILDER_TYPE baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            Preconditions.checkNotNull(this.baseUrl);
            return (BUILDER_TYPE) this;
        }

        public BUILDER_TYPE baseUrlGraphQl(String baseUrlGraphQl) {
            this.baseUrlGraphQl = baseUrlGraphQl;
            Preconditions.checkNotNull(this.baseUrlGraphQl);
            return (BUILDER_TYPE) this;
        }

        /**
         * The same file is used to look up both the REST key and the GraphQL key.
         */
        public BUILDER_TYPE from(String propertiesFileName) {
            this.fileName = propertiesFileName;
            Preconditions.checkNotNull(this.fileName);
            return (BUILDER_TYPE) this;
        }

        public BUILDER_TYPE gson(Gson gson) {
            this.gson = Preconditions.checkNotNull(gson);
            return (BUILDER_TYPE) this;
        }

        /**
         * Configure the key used to find the REST API base URL in the properties file.
         * @param key the properties key of the REST API base URL
         */
        public BUILDER_TYPE key(String key){
            this.key = key;
            Preconditions.checkNotNull(this.key);
            return (BUILDER_TYPE) this;
        }

        /**
         * Configure the key used to find the GraphQL API base URL in the properties file.
         * @param keyGraphQl the properties key of the GraphQL API base URL
         */
        public BUILDER_TYPE keyGraphQl(String keyGraphQl){
            this.keyGraphQl = keyGraphQl;
            Preconditions.checkNotNull(this.keyGraphQl);
            return (BUILDER_TYPE) this;
        }

        /**
         * Create the {@link FrameNetworkManager} instance.
         */
        public abstract NETWORK_MANAGER_TYPE build();
    }
}
