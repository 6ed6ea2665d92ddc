package com.zalviren.carbon.model.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalviren.carbon.model.entity.jsonapi.TrackJsonApi;
import com.squareup.moshi.Moshi;

import java.util.List;

import moe.banana.jsonapi2.ArrayDocument;
import moe.banana.jsonapi2.ResourceAdapterFactory;

import org.junit.Test;

/**
 * A JSON:API track list as the backend sends it, read and turned into the app's Realm entities.
 */
public class TrackFromJsonApiTest {

    private static final String TRACKS = "{\"data\":["
            + "{\"type\":\"track\",\"id\":\"7\",\"attributes\":{\"component_id\":12,\"name\":\"Design\","
            + "\"tag\":\"D\",\"color\":\"#336699\",\"order_value\":2}},"
            + "{\"type\":\"track\",\"id\":\"\",\"attributes\":{\"name\":\"No id\"}},"
            + "{\"type\":\"track\",\"id\":\"8\",\"attributes\":{}}]}";

    @Test
    @SuppressWarnings("unchecked")
    public void tracksKeepTheirIdsAndDropThoseWithout() throws Exception {
        Moshi moshi = new Moshi.Builder()
                .add(ResourceAdapterFactory.builder().add(TrackJsonApi.class).build())
                .build();
        ArrayDocument<TrackJsonApi> document = moshi.adapter(ArrayDocument.class).fromJson(TRACKS);

        List<Track> tracks = Track.fromJsonApi(document);

        assertEquals(2, tracks.size());
        Track design = tracks.get(0);
        assertEquals(7L, design.getId());
        assertEquals(12L, design.getComponentId());
        assertEquals("Design", design.getName());
        assertEquals("#336699", design.getColor());
        assertEquals(2, design.getOrderValue());
        Track bare = tracks.get(1);
        assertEquals(8L, bare.getId());
        assertNull(bare.getName());
        assertNull(Track.fromJsonApi((TrackJsonApi) null));
    }
}
