/*
 * One lazily built Moshi instance is shared with subclasses through getMoshiInstance. The three
 * get...FromJsonBuffer methods take a buffered JSON fragment and an adapter supplier and return
 * the parsed value, or null when the buffer is absent or parsing fails. Pagination chains one
 * Single per page: fetchPages requests a page, adds its items to one shared list and picks the
 * next URL from links or meta. It recurses until no URL is left, then emits the list.
 */
package com.drarerex.frame.provider.network.helper;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.drarerex.frame.model.entity.jsonapi.LinkJsonApiModel;
import com.drarerex.frame.model.entity.jsonapi.MetaJsonApiModel;
import com.drarerex.frame.model.entity.jsonapi.PaginationHolderModel;
import com.drarerex.frame.model.entity.jsonapi.PaginationJsonApiModel;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.JsonBuffer;

/**
 * Keeps the app's JSON:API Moshi instance, parses buffered JSON (meta, links, nested documents)
 * and fetches every page of a paginated resource list.
 */
public class FrameMoshiHelper {

    private static final String TAG = "FrameMoshiHelper";

    /** Query parameter of the page number, used when pages are reached by incrementing it. */
    private static final String PAGE_NUMBER_KEY = "page[number]";

    private Moshi moshi;

    /**
     * Builds the Moshi instance with the given JSON:API resource adapter factory on the first
     * call and returns the same instance afterwards.
     */
    protected synchronized Moshi getMoshiInstance(JsonAdapter.Factory resourceAdapterFactory) {
        // A factory passed on later calls is ignored; the instance keeps the one from the first
        // call. The method is synchronized so two threads cannot each build an instance.
        if (moshi == null) {
            moshi = new Moshi.Builder()
                    .add(resourceAdapterFactory)
                    // Kotlin meta and link classes are read by reflection through Kotlin's own metadata.
                    .add(new KotlinJsonAdapterFactory())
                    .build();
        }
        return moshi;
    }

    @Nullable
    protected <D> D getObjectDocumentFromJsonBuffer(@Nullable JsonBuffer<?> source, OnAsyncGetter<JsonAdapter<D>, Void> adapterGetter) {
        // The adapter is only fetched when there is a buffer, so onGet is never called for a null
        // source.
        return source != null ? parse(source, adapterGetter.onGet()) : null;
    }

    @Nullable
    protected <D> D getArrayDocumentFromJsonBuffer(@Nullable JsonBuffer<?> source, OnAsyncGetter<JsonAdapter<D>, Void> adapterGetter) {
        return source != null ? parse(source, adapterGetter.onGet()) : null;
    }

    @Nullable
    protected <T> T getObjectFromJsonBuffer(@Nullable JsonBuffer<?> source, Class<T> clazz, OnAsyncGetter<JsonAdapter<T>, Class<T>> adapterGetter) {
        return source != null ? parse(source, adapterGetter.onGet(clazz)) : null;
    }

    /**
     * Same as {@link #getResourceListRecursion(String, OnAsyncGetter, OnAsyncGetter, boolean)}
     * following the documents' "next" links.
     */
    protected <T, D extends List<T>> Single<List<T>> getResourceListRecursion(String url,
                                                                           OnAsyncGetter<Single<D>, String> pageGetter,
                                                                           OnAsyncGetter<? extends PaginationHolderModel<D>, D> holderGetter) {
        return getResourceListRecursion(url, pageGetter, holderGetter, false);
    }

    /**
     * Fetches page after page, starting at url, and joins the resources of every page into one
     * list. pageGetter requests one page by its url; holderGetter wraps a fetched page with its
     * meta and links.
     *
     * @param isIncrement false: the next page is the document's "next" link, until there is none.
     *                    true: the next page is url with the page number incremented (page 1
     *                    first), until a page comes back empty, the total count is reached, or,
     *                    with no total count, the document has no "next" link.
     */
    protected <T, D extends List<T>> Single<List<T>> getResourceListRecursion(String url,
                                                                           OnAsyncGetter<Single<D>, String> pageGetter,
                                                                           OnAsyncGetter<? extends PaginationHolderModel<D>, D> holderGetter,
                                                                           boolean isIncrement) {
        // In increment mode the first request asks for page 1, whatever page number url carried.
        // The untouched url stays the base from which later page numbers are built.
        final String firstUrl = isIncrement ? withPageNumber(url, 1) : url;
        // defer creates a fresh list on every subscription, so resubscribing, for example after a
        // retry, starts again at the first page instead of adding to the items of an earlier run.
        return Single.defer(() -> fetchPages(url, firstUrl, 1, new ArrayList<>(), pageGetter, holderGetter, isIncrement));
    }

    private <T, D extends List<T>> Single<List<T>> fetchPages(String url, String pageUrl, int pageNumber, List<T> collected,
                                                             OnAsyncGetter<Single<D>, String> pageGetter,
                                                             OnAsyncGetter<? extends PaginationHolderModel<D>, D> holderGetter,
                                                             boolean isIncrement) {
        // Each page's flatMap returns the Single of the next page, so pages are fetched strictly
        // one after another and the list is emitted only after the last. An error on any page
        // fails the whole result and drops what was collected.
        return pageGetter.onGet(pageUrl).flatMap(page -> {
            final PaginationHolderModel<D> holder = holderGetter.onGet(page);
            // A missing holder or missing data counts as an empty page and adds nothing.
            final D data = holder != null ? holder.getPaginatedData() : null;
            final boolean isPageEmpty = ListUtils.isEmpty(data);
            if (!isPageEmpty) {
                collected.addAll(data);
            }

            final String nextLink = getNextLink(holder);
            String nextUrl = null;
            if (isIncrement) {
                final Long totalCount = getTotalCount(holder);
                // With a total count, more pages follow while fewer items than the total are
                // collected, e.g. total 45 at 20 per page: it goes on after pages 1 and 2 (20, 40)
                // and stops after page 3 (45). Without a total, a "next" link means more. An empty
                // page stops the loop either way, so an overstated total still ends.
                final boolean hasMore = totalCount != null ? collected.size() < totalCount : nextLink != null;
                if (!isPageEmpty && hasMore) {
                    nextUrl = withPageNumber(url, pageNumber + 1);
                }
            } else if (nextLink != null && !nextLink.equals(pageUrl)) {
                nextUrl = nextLink;
            }

            Logger.debug(TAG, "getResourceListRecursion: page " + pageNumber + " collected: " + collected.size() + " next: " + nextUrl);
            return nextUrl != null
                    ? fetchPages(url, nextUrl, pageNumber + 1, collected, pageGetter, holderGetter, isIncrement)
                    : Single.just(collected);
        });
    }

    @Nullable
    private static String getNextLink(@Nullable PaginationHolderModel<?> holder) {
        final LinkJsonApiModel links = holder != null ? holder.getLinkJsonApi() : null;
        final String next = links != null ? links.getNext() : null;
        return TextUtilsFrame.isStringNotEmpty(next) ? next : null;
    }

    @Nullable
    private static Long getTotalCount(@Nullable PaginationHolderModel<?> holder) {
        final MetaJsonApiModel<?> meta = holder != null ? holder.getMetaJsonApi() : null;
        final PaginationJsonApiModel pagination = meta != null ? meta.getPagination() : null;
        // A null at any step, from holder to count, gives null, which makes increment mode fall
        // back to the "next" link.
        return pagination != null ? pagination.getTotalCount() : null;
    }

    /**
     * Returns url with its page number query parameter set to pageNumber; the other query
     * parameters are kept.
     */
    private static String withPageNumber(String url, int pageNumber) {
        final Uri uri = Uri.parse(url);
        // Clearing the query and re-adding every parameter but the page number keeps the others,
        // repeated values included, and puts the page number last. E.g.
        // "items?page[number]=2&sort=name" with 3 becomes "items?sort=name&page%5Bnumber%5D=3",
        // with the brackets percent-encoded.
        final Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!PAGE_NUMBER_KEY.equals(name)) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        return builder.appendQueryParameter(PAGE_NUMBER_KEY, String.valueOf(pageNumber)).build().toString();
    }

    /**
     * Parses the buffered JSON with the adapter; a parse failure is logged and gives null.
     */
    @Nullable
    private static <R> R parse(JsonBuffer<?> source, JsonAdapter<R> adapter) {
        try {
            // Any exception from the adapter, such as malformed JSON or a type mismatch, stops
            // here, so callers get only null and the log entry.
            return source.get(adapter);
        } catch (Exception e) {
            Logger.error(TAG, "parse: ", e);
            return null;
        }
    }
}
