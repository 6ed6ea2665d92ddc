/*
 * Reads components from Realm as detached copies and turns them into Track rows. It also turns a
 * flat list of searchable items into a list with a header for each component. The grouping method
 * looks up each component the first time one of its items appears. It then drops the items of
 * components that are hidden or not stored, sorts the groups by the component's order value, and
 * returns the tracks and the header-led list together. The global search sort ranks components by
 * type first and by order value second.
 */
package com.zalviren.carbon.provider.helper;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Header;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;

import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Looks up components of an event and groups component children under a header per component.
 */
public class ComponentHelper {

    private ComponentHelper() {
    }

    /**
     * A detached copy of the stored component, or null when none is stored under that id.
     */
    @Nullable
    public static Component getComponent(long componentId) {
        // The Realm opened here is closed before the copy is returned, so callers get an object
        // that does not depend on this instance.
        try (Realm realm = Realm.getDefaultInstance()) {
            return getComponent(realm, componentId);
        }
    }

    @Nullable
    public static Component getComponent(Realm realm, long componentId) {
        Component component = RealmInteractorImpl.getRealmObjectById(realm, Component.class, componentId);
        // The copy is made only after the lookup found a row, so a missing id gives null rather
        // than an exception.
        return component != null ? RealmInteractorImpl.copyObjectProperties(realm, component) : null;
    }

    /**
     * Fails with a NullPointerException when the component is not stored.
     */
    public static Single<Component> getComponentAsync(long componentId) {
        // The Realm work runs only when the Single is subscribed, on the thread that subscribes. A
        // missing component becomes an error signal, not a null value.
        return Single.fromCallable(() -> {
            Component component = getComponent(componentId);
            if (component == null) {
                throw new NullPointerException("Could not find component by id: " + componentId);
            }
            return component;
        });
    }

    public static <T extends GlobalSearchItem> Pair<List<Track>, List<GlobalSearchItem>> prepareListWithHeaderByComponentOrder(
            Realm realm, List<T> itemList) {
        // Hidden components are left out by default.
        return prepareListWithHeaderByComponentOrder(realm, itemList, false);
    }

    /**
     * Groups the items by their component, the groups ordered by the component's order value, each
     * group led by a {@link Header} with the component's name. The first list holds one track per
     * group (its id and component id are the component's id) with the group's item count. Items
     * of a hidden component are left out unless includeHiddenComponents is set; items whose
     * component is not stored are left out.
     */
    public static <T extends GlobalSearchItem> Pair<List<Track>, List<GlobalSearchItem>> prepareListWithHeaderByComponentOrder(
            Realm realm, List<T> itemList, boolean includeHiddenComponents) {
        // Insertion order is kept, so items within a group stay in the order they came in.
        Map<Long, List<GlobalSearchItem>> itemsByComponentId = new LinkedHashMap<>();
        List<Component> components = new ArrayList<>();
        for (T item : itemList) {
            long componentId = item.getComponentId();
            List<GlobalSearchItem> group = itemsByComponentId.get(componentId);
            // A skipped component is never put in the map, so each later item of that component
            // repeats the lookup and is skipped again.
            if (group == null) {
                Component component = getComponent(realm, componentId);
                if (component == null || (component.isHidden() && !includeHiddenComponents)) {
                    continue;
                }
                group = new ArrayList<>();
                itemsByComponentId.put(componentId, group);
                components.add(component);
            }
            group.add(item);
        }
        // Collections.sort is stable, so components with equal order values keep the order in
        // which their first item was seen.
        Collections.sort(components, (first, second) -> Integer.compare(first.getOrderValue(), second.getOrderValue()));

        List<Track> trackList = new ArrayList<>();
        List<GlobalSearchItem> resultList = new ArrayList<>();
        for (Component component : components) {
            List<GlobalSearchItem> group = itemsByComponentId.get(component.getId());
            // The count is set here, after grouping, because createTrack leaves it unset. For
            // items A(c5), B(c3) and C(c5), where c5 has order 1 and c3 has order 2, the tracks
            // are c5 with 2 and c3 with 1. The list becomes Header c5, A, C, Header c3, B.
            Track track = createTrack(component);
            track.setCount(group.size());
            trackList.add(track);
            resultList.add(new Header(component.getName()));
            resultList.addAll(group);
        }
        return new Pair<>(trackList, resultList);
    }

    /**
     * One track per component, ordered by the position of the component's type in sortedTypeList
     * (types not in it go last), then by the component's order value.
     */
    public static List<Track> sortAndGetTrackListForGlobalSearch(List<Component> componentList, List<Integer> sortedTypeList) {
        // The input is copied, so the caller's list is not reordered.
        List<Component> components = new ArrayList<>(componentList);
        Collections.sort(components, (first, second) -> {
            int compare = Integer.compare(getTypeRank(first, sortedTypeList), getTypeRank(second, sortedTypeList));
            return compare != 0 ? compare : Integer.compare(first.getOrderValue(), second.getOrderValue());
        });
        List<Track> trackList = new ArrayList<>();
        for (Component component : components) {
            trackList.add(createTrack(component));
        }
        return trackList;
    }

    private static int getTypeRank(Component component, List<Integer> sortedTypeList) {
        int index = sortedTypeList.indexOf(component.getTypeId());
        // A type that is not listed ranks after every listed type. With sortedTypeList [4, 2],
        // type 2 ranks 1 and type 7 ranks 2.
        return index >= 0 ? index : sortedTypeList.size();
    }

    private static Track createTrack(Component component) {
        // The track's id and its component id are both the component's id, and tracks are matched
        // on that id.
        Track track = new Track(component.getId());
        track.setComponentId(component.getId());
        track.setName(component.getName());
        track.setOrderValue(component.getOrderValue());
        return track;
    }
}
