/*
 * Builds the app's JSON:API-aware Moshi and offers typed wrappers over the parsing and paging
 * routines inherited from FrameMoshiHelper. getMoshiInstance gives the inherited overload a
 * ResourceAdapterFactory listing the app's resource classes. Each buffer-parsing method passes a
 * getter that builds an adapter for one result shape: a single-resource document, an array
 * document, or a plain object of a given class. The two paging overloads turn each fetched array
 * page into a PaginationHolder, which carries that page's meta and link sections into the
 * inherited recursion.
 */
package com.zalviren.carbon.provider.network.helper;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.jsonapi.AccountJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.AttendeeFilterJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.AttendeeJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.BadgeJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.BannerJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.CommentJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.ComponentJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.ConnectionJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.ContentDataJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.EventAppJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.EventJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.EventLocationJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.ItemExchangeJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.ItemExchangeRateJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.ItemJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.ItemRateJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.MapRegionJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.MeetingJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.MidiEventJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.MiniAttendeeJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.MiniEventJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.MiniUserJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.PaginationHolder;
import com.zalviren.carbon.model.entity.jsonapi.PostJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.PropertyGroupJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.PropertyJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.QrItemJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.QuestionAndAnswerJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.QuestionJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.QuestionUserJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.RegionJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.SessionConflictJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.SessionExchangeJoinJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.SessionExchangeJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.SessionExchangeRateJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.SessionJoinJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.SessionJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.SessionRateJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.SocialAccountJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.TrackJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.UserJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.VideoRoomJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.WallUserSpecificJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.WebItemJsonApi;
import com.zalviren.carbon.model.entity.jsonapi.base.Unknown;
import com.zalviren.carbon.model.response.CarbonArrayDocument;
import com.zalviren.carbon.model.response.CarbonObjectDocument;
import com.drarerex.frame.provider.network.helper.FrameMoshiHelper;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import moe.banana.jsonapi2.JsonBuffer;
import moe.banana.jsonapi2.ResourceAdapterFactory;
import moe.banana.jsonapi2.ResourceIdentifier;

public class MoshiHelper extends FrameMoshiHelper {

    private static final String TAG = "MoshiHelper";
    /**
     * Created lazily by getInstance and kept afterwards; no other code in this class assigns it.
     */
    private static MoshiHelper instance;

    /**
     * The first call creates the helper, and every later call returns that same object.
     */
    public static MoshiHelper getInstance() {
        if (instance == null) {
            instance = new MoshiHelper();
        }
        return instance;
    }

    /**
     * Synchronized, so two threads never assemble and pass a factory at the same moment. Every
     * call builds a new factory with the full class list and returns whatever the inherited
     * overload makes from it.
     */
    public synchronized Moshi getMoshiInstance() {
        // A resource class has to be added to this builder for the factory to hold an adapter for
        // it, so a new JsonApi entity needs a line here. Unknown is registered first, alongside
        // the concrete types.
        return super.getMoshiInstance(ResourceAdapterFactory.builder()
                .add(Unknown.class)
                .add(AttendeeJsonApi.class)
                .add(AttendeeFilterJsonApi.class)
                .add(UserJsonApi.class)
                .add(BadgeJsonApi.class)
                .add(AccountJsonApi.class)
                .add(ConnectionJsonApi.class)
                .add(EventJsonApi.class)
                .add(MidiEventJsonApi.class)
                .add(MiniEventJsonApi.class)
                .add(EventAppJsonApi.class)
                .add(BannerJsonApi.class)
                .add(EventLocationJsonApi.class)
                .add(SessionExchangeJoinJsonApi.class)
                .add(SessionJoinJsonApi.class)
                .add(SessionConflictJsonApi.class)
                .add(SessionExchangeRateJsonApi.class)
                .add(SessionRateJsonApi.class)
                .add(SessionExchangeJsonApi.class)
                .add(SessionJsonApi.class)
                .add(PropertyGroupJsonApi.class)
                .add(PropertyJsonApi.class)
                .add(RegionJsonApi.class)
                .add(MapRegionJsonApi.class)
                .add(TrackJsonApi.class)
                .add(QuestionAndAnswerJsonApi.class)
                .add(QuestionJsonApi.class)
                .add(QuestionUserJsonApi.class)
                .add(ItemJsonApi.class)
                .add(ContentDataJsonApi.class)
                .add(ItemExchangeJsonApi.class)
                .add(ItemExchangeRateJsonApi.class)
                .add(ItemRateJsonApi.class)
                .add(PostJsonApi.class)
                .add(MiniUserJsonApi.class)
                .add(CommentJsonApi.class)
                .add(MiniAttendeeJsonApi.class)
                .add(WallUserSpecificJsonApi.class)
                .add(MeetingJsonApi.class)
                .add(VideoRoomJsonApi.class)
                .add(QrItemJsonApi.class)
                .add(WebItemJsonApi.class)
                .add(ComponentJsonApi.class)
                .add(SocialAccountJsonApi.class)
                .build());
    }

    /**
     * Delegates to the inherited parser and supplies a getter that yields an
     * ObjectDocumentJsonApiAdapter for the caller's resource type.
     */
    @Nullable
    public <T extends ResourceIdentifier> CarbonObjectDocument<T> getObjectDocumentFromJsonBuffer(JsonBuffer<?> source) {
        // T is only fixed by what the caller assigns the result to. Asking for the wrong resource
        // type shows up later as a ClassCastException on the elements, not here. The result is null
        // when parsing fails.
        return super.getObjectDocumentFromJsonBuffer(source,
                new OnAsyncGetter<JsonAdapter<CarbonObjectDocument<T>>, Void>() {
                    @Override
                    public JsonAdapter<CarbonObjectDocument<T>> onGet() {
                        // A new adapter is built each time the getter is invoked, so no adapter
                        // object is shared between parses.
                        return new ObjectDocumentJsonApiAdapter<>();
                    }
                });
    }

    /**
     * Follows the same flow as the single-document parser, but for documents whose primary data is
     * an array of resources.
     */
    @Nullable
    public <T extends ResourceIdentifier> CarbonArrayDocument<T> getArrayDocumentFromJsonBuffer(JsonBuffer<?> source) {
        // As in the object variant, the element type is whatever the caller expects. The result
        // may be null.
        return super.getArrayDocumentFromJsonBuffer(source,
                new OnAsyncGetter<JsonAdapter<CarbonArrayDocument<T>>, Void>() {
                    @Override
                    public JsonAdapter<CarbonArrayDocument<T>> onGet() {
                        // This is a fresh ArrayDocumentJsonApiAdapter per invocation, with T fixed
                        // only by the caller.
                        return new ArrayDocumentJsonApiAdapter<>();
                    }
                });
    }

    /**
     * Parses into a plain object of clazz rather than a document wrapper, and may return null.
     */
    @Nullable
    public <T> T getObjectFromJsonBuffer(JsonBuffer<?> source, Class<T> clazz) {
        // The class is passed through so the adapter can be built for that concrete type.
        return super.getObjectFromJsonBuffer(source, clazz,
                new OnAsyncGetter<JsonAdapter<T>, Class<T>>() {
                    @Override
                    public JsonAdapter<T> onGet(Class<T> input) {
                        // Builds the adapter for whichever class the inherited method hands in as
                        // input.
                        return new ObjectJsonApiAdapter<>(input);
                    }
                });
    }

    /**
     * Gathers a resource list that may span several pages, starting at url. onAsyncGetter turns a
     * page url into a Single of that page's array document, and the inner getter below wraps each
     * document. Joining the pages into one List<T> is done by the inherited method.
     */
    public <T extends ResourceIdentifier> Single<List<T>> getResourceListRecursion(String url, OnAsyncGetter<Single<CarbonArrayDocument<T>>, String> onAsyncGetter) {
        return super.getResourceListRecursion(url, onAsyncGetter, new OnAsyncGetter<PaginationHolder<CarbonArrayDocument<T>>, CarbonArrayDocument<T>>() {
            @Override
            public PaginationHolder<CarbonArrayDocument<T>> onGet(CarbonArrayDocument<T> input) {
                // Keeps the page together with its meta and link sections. input must be non-null,
                // because its getters are called directly.
                return new PaginationHolder<>(input, input.getMetaJsonApi(), input.getLinkJsonApi());
            }
        });
    }

    /**
     * Same wrapping as the overload above, with isIncrement forwarded unchanged; this class never
     * reads the flag itself.
     */
    public <T extends ResourceIdentifier> Single<List<T>> getResourceListRecursion(String url, OnAsyncGetter<Single<CarbonArrayDocument<T>>, String> onAsyncGetter, boolean isIncrement) {
        return super.getResourceListRecursion(url, onAsyncGetter, new OnAsyncGetter<PaginationHolder<CarbonArrayDocument<T>>, CarbonArrayDocument<T>>() {
            @Override
            public PaginationHolder<CarbonArrayDocument<T>> onGet(CarbonArrayDocument<T> input) {
                return new PaginationHolder<>(input, input.getMetaJsonApi(), input.getLinkJsonApi());
            }
        }, isIncrement);
    }

}
