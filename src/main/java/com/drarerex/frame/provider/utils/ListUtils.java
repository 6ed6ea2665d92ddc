/*
 * Collection helpers for copying, deduplicating, searching, reordering, paging, sorting and
 * shuffling lists, plus RecyclerView click wiring. Deep copies go through a Gson JSON round trip
 * using the app-wide Gson instance, while cloneBean copies bean properties by reflection.
 * setItemClickListener attaches a handler that calls performHolderClick and then performItemClick.
 * That method checks the adapter position against a snapshot of the list before reporting both the
 * position and the item. The synchronized methods are static, so they lock the ListUtils class and
 * exclude only each other, not other code touching the same list.
 */
package com.drarerex.frame.provider.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.beanutils.BeanUtils;

public class ListUtils {
    public static final String logTag = "ListUtils";

    public static <T> ArrayList<T> copyAll(List<T> inputList, Class<T> classType) {
        ArrayList<T> outputList = new ArrayList<>();
        if (ListUtils.isNotEmpty(inputList)) {
            for (int i = 0, size = inputList.size(); i < size; i++) {
                // Each element is deep-copied on its own, so the result shares no element objects
                // with the input; a null or empty input gives a new empty list.
                outputList.add(copyObject(inputList.get(i), classType));
            }
        }
        return outputList;
    }

    public static <T> T copyObject(T bean, Class<T> classType) {
        return copyObjectWithGson(bean, classType, FrameApp.getInstance().getGsonInstance());
    }

    public static <T> T copyObjectWithGson(T bean, Class<T> classType, Gson gson) {
        if (gson == null) gson = new Gson();
        // Serializing to JSON and parsing back creates a fresh object graph. Anything the Gson
        // instance does not write, such as transient fields under default settings, comes back at
        // its default.
        return gson.fromJson(gson.toJson(bean, classType), classType);
    }

    public static <T> T cloneBean(T oldBean, Class<T> classType)
            throws InvocationTargetException, IllegalAccessException,
            InstantiationException {
        // Requires an accessible no-argument constructor. BeanUtils copies property values across,
        // so nested objects are shared with the original rather than duplicated.
        T newBean = classType.newInstance();
        BeanUtils.copyProperties(newBean, oldBean);
        return newBean;
    }

    public synchronized
    static <T> void removeDuplicates(List<T> list) {
        // Set are unique (while Lists are not)
        if (isNotEmpty(list)) {
            // LinkedHashSet keeps the first occurrence of each element, judged by equals and
            // hashCode, in its original order, so [a, b, a, c] becomes [a, b, c] in place.
            final LinkedHashSet<T> set1 = new LinkedHashSet<T>(list);
            list.clear();
            list.addAll(set1);
        }
    }

    public static <T> boolean equalsByString(T first, T last) {
        // If both are null, we consider them ==
        if (first == null || last == null)
            return (first == null) && (last == null);
        // Otherwise the toString forms are compared through TextUtilsFrame.equalsIgnoreCase, so
        // objects of different types can match if their text does.
        return (TextUtilsFrame.equalsIgnoreCase(first.toString(), last.toString()));
    }

    public synchronized static <T> int indexOfItem(List<T> listToSearch, T itemToFind) {
        if (itemToFind == null || isEmpty(listToSearch)) {
            return -1;
        }
        for (int i = 0, size = listToSearch.size(); i < size; i++) {
            // Matching uses the list element's equals, so with duplicates the first equal element
            // wins.
            if (listToSearch.get(i).equals(itemToFind)) {
                return i;
            }
        }
        return -1;
    }

    public synchronized static int getItemPositionFromSpanIndex(int inputSpanIndex, int spanCount, int spanSize) {
        int itemPosition = 0;
        int spannedCount = inputSpanIndex + 1;
        int multiplier = spanCount * spanSize;
        int factor = spannedCount / multiplier;
        int prevRow = factor * multiplier;
        int precedingItems = spannedCount - prevRow;
        // When the span count fills whole blocks exactly, the position is the last one before the
        // block boundary: with spanCount 2 and spanSize 3, index 5 gives spannedCount 6, prevRow 6
        // and position 5. A zero spanCount or spanSize throws ArithmeticException earlier, at the
        // divisions.
        if (prevRow > 0 && precedingItems == 0) {
            itemPosition = prevRow - 1;
        } else {
            int rowIndex = precedingItems / spanCount;
            int colIndex = precedingItems % spanCount;
            if (colIndex == 0) {
                rowIndex -= 1;
                colIndex = spanCount;
            }
            colIndex = colIndex - 1; //List Starts from 0;
            // Example with spanCount 2 and spanSize 3: index 3 gives spannedCount 4, rowIndex 2
            // and colIndex 0. These shift to rowIndex 1 and colIndex 2, then colIndex 1, so the
            // position is 0 + 1 + 3 = 4.
            itemPosition = prevRow + rowIndex + (colIndex * spanSize);
        }

        Logger.debug(logTag, "getItemPositionFromSpanIndex() called with: inputSpanIndex = [" + inputSpanIndex + "], itemPosition = [" + itemPosition + "]");
        return itemPosition;
    }

    public static boolean allNotEmpty(final Collection<?>... lists) {
        // A call with no collections at all returns false.
        if (!isNotEmptyArray(lists)) {
            return false;
        }
        for (Collection<?> list : lists) {
            if (!isNotEmpty(list)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(Collection<?> list) {
        return !isNotEmpty(list);
    }

    public static boolean isEmptyArray(Object[] list) {
        return !isNotEmptyArray(list);
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return (list != null && !list.isEmpty());
    }

    public static boolean isNotEmptyArray(Object[] list) {
        return (list != null) && (list.length > 0);
    }

    public static boolean isNotEmptyMap(Map<?, ?> list) {
        return (list != null && !list.isEmpty());
    }

    public static synchronized <T> void performItemClick(int itemPosition, BaseRecyclerAdapter.ItemClickListener<T> clickListener, List<T> fromList) {
        // The bounds check runs on a copy, so the size it tests cannot change partway through. The
        // -1 test covers RecyclerView.NO_POSITION for a holder that is no longer bound.
        final List<T> copier = new ArrayList<>(fromList);
        if (itemPosition != -1 && copier.size() > itemPosition) {
            // The listener receives two calls: the position first, then the item at that position.
            clickListener.onItemClicked(itemPosition);
            clickListener.onItemClicked(copier.get(itemPosition));
        }
    }

    public static synchronized <T> void setItemClickListener(final View itemView, final RecyclerView.ViewHolder holder, final BaseRecyclerAdapter.ItemClickListener<T> clickListener, final List<T> fromList) {
        // With a null listener no handler is attached, so the view keeps any listener it already
        // had.
        if (clickListener != null)
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    performHolderClick(holder, clickListener, fromList);
                }
            });
    }

    public static synchronized <T> void performHolderClick(final RecyclerView.ViewHolder holder, final BaseRecyclerAdapter.ItemClickListener<T> clickListener, final List<T> fromList) {
        performItemClick(holder.getBindingAdapterPosition(), clickListener, fromList);
    }

    public static synchronized <T> boolean moveItemTo(List<T> inList, T iItem, int destPosition) {
        if (isNotEmpty(inList)) {
            int initialPosition = indexOfItem(inList, iItem);
            if (initialPosition != -1 && initialPosition != destPosition) {
                // if an item is being moved to a position behind its original position
                // then the index is decremented, because removing the item shifts
                // the following items back by one
                if (destPosition > initialPosition) {
                    destPosition--;
                }
                // Example: moving A in [A, B, C, D] to destination 2 lowers the destination to 1.
                // Removing A leaves [B, C, D], and inserting gives [B, A, C, D], so the item lands
                // just before the element that was at the destination.
                inList.add(destPosition, inList.remove(initialPosition));
                return true;
            }
        }
        return false;
    }

    public static <T> List<T> getPage(final Collection<T> iElements, int pageNum, final int pSize) {
        if (ListUtils.isEmpty(iElements)) {
            return new ArrayList<>();
        }
        // The page is a subList view of this private copy, so later changes to the source
        // collection do not show through it.
        final List<T> elList = new ArrayList<>(iElements);
        final int size = elList.size();
        // pageNum is 1-based: page 3 with size 10 returns elements 20 to 29.
        final int start = Math.max(0, (pageNum - 1) * pSize);
        // A page number of zero or below is clamped to the first page. A page past the end gives
        // an empty list because both indices clamp to size.
        final int fromIndex = Math.min(size, start);
        final int toIndex = Math.min((pSize + start), size);
        return elList.subList(fromIndex, toIndex);
    }

    public static <T extends Comparable<? super T>> void sortNatural(final List<T> iElements) {
        if (ListUtils.isNotEmpty(iElements)) {
            final int size = iElements.size();
            // Null, empty and single-element lists are left untouched; longer ones are sorted in
            // place by natural order.
            if (size > 1) {
                Collections.sort(iElements);
            }
        }
    }

    public static <T> void shuffleList(List<T> pList) {
        // Seeding from System.nanoTime gives a different order on each call, while shuffleWithSeed
        // repeats the same order for the same seed and list size.
        shuffleWithSeed(pList, System.nanoTime());
    }

    public static <T> void shuffleWithSeed(List<T> pList, long pSeed) {
        Collections.shuffle(pList, new Random(pSeed));
    }

    public static List<Long> parseLongList(String list[]) {
        List<Long> longList = new ArrayList<>();
        if (isNotEmptyArray(list)) {
            for (String s : list) {
                // A null or non-numeric entry throws NumberFormatException, so nothing is returned
                // for the whole array.
                longList.add(Long.parseLong(s));
            }
        }
        return longList;
    }

    @SafeVarargs
    public static <T> T[] asArray(T... array) {
        // Java builds the array at the call site for separate arguments; an array passed in
        // directly is returned unchanged.
        return array;
    }

}
