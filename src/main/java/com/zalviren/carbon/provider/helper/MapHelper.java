/*
 * Resolves a region to a stored map and its component for the map detail screen. It answers
 * through the callback exactly once and on the calling thread: openMapDetail when everything is
 * found, onError otherwise. The caller owns the Realm, and the map is passed on as a copy so it
 * can outlive that Realm.
 */
package com.zalviren.carbon.provider.helper;

import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.drarerex.frame.provider.utils.ListUtils;

import io.realm.Realm;

import java.util.List;

/**
 * Finds the map a region is drawn on, to open that map at the region.
 */
public class MapHelper {

    /**
     * Told the map to open for a region, or that there is none.
     */
    public interface MapHelperCallback {
        void onError();

        void openMapDetail(long componentId, Region region, Map map, long eventId, String timezone);
    }

    private MapHelper() {
    }

    /**
     * Opens the first stored map that holds the region, with that map's component and the event's
     * timezone; calls onError when no such map or component is stored.
     */
    public static void fetchMapDetail(Realm realm, long eventId, Region region, MapHelperCallback callback) {
        List<Map> maps = region.getMapList();
        if (ListUtils.isNotEmpty(maps)) {
            // Only the region's first map is tried. A null first entry, a map that is not stored,
            // or a missing component all fall through to onError.
            Map map = maps.get(0);
            Map detachedMap = map != null ? RealmInteractorImpl.getAndCopyFromRealmById(realm, Map.class, map.getId()) : null;
            if (detachedMap != null) {
                Component component = ComponentHelper.getComponent(realm, detachedMap.getComponentId());
                if (component != null) {
                    callback.openMapDetail(component.getId(), region, detachedMap, eventId, EventHelper.getEventTimezone(eventId));
                    return;
                }
            }
        }
        callback.onError();
    }
}
