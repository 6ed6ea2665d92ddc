package com.drarerex.frame.provider.adapter;

import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.Nullable;

import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A filter recycler adapter witch can do basic filtering and custom filtering.
 */
public abstract class BaseFilterRecyclerAdapter<BASE_ITEM_TYPE, BASE_VIEW_HOLDER_TYPE extends BaseRecyclerViewHolder> extends BaseRecyclerAdapter<BASE_ITEM_TYPE, BASE_VIEW_HOLDER_TYPE> implements Filterable {

	/**
	 * Unfiltered copy of all items; itemList holds only what the current filter shows, so every
	 * mutation has to keep both lists in step.
	 */
	protected final ArrayList<BASE_ITEM_TYPE> wholeList = new ArrayList<>();

	public BaseFilterRecyclerAdapter() {
		this(new ArrayList<>());
	}

	public BaseFilterRecyclerAdapter(ArrayList<BASE_ITEM_TYPE> itemList) {
		this(itemList, null);
	}

	public BaseFilterRecyclerAdapter(ArrayList<BASE_ITEM_TYPE> itemList, @Nullable ItemClickListener<BASE_ITEM_TYPE> itemClickListener) {
		super(itemList, itemClickListener);
		this.wholeList.addAll(itemList);
	}

	public BaseFilterRecyclerAdapter(ItemClickListener<BASE_ITEM_TYPE> itemClickListener) {
		this(new ArrayList<>(), itemClickListener);
	}

	private void executeListUpdateFilter() {
		// Runs the filter with the subclass query, then refreshes on the main thread once the
		// action completes.
		Completable.fromAction(() -> getFilter().filter(onListUpdateFilterQuery()))
				.subscribeOn(AndroidSchedulers.mainThread())
				.subscribe(new FrameCompletableObserver() {
					@Override
					public void onComplete() {
						postNotifyDataSetChanged();
					}
				});
	}

	/**
	 * Check if the list has filtered list to check for whole list.
	 *
	 * @see #checkFilteredList(ArrayList, String, String)
	 */
	protected void checkFilteredList(ArrayList<BASE_ITEM_TYPE> itemList) {
	}

	/**
	 * Override if you needs more specific checking of filtered list.
	 *
	 * @param stringQuery        original search string
	 * @param stringQueryToLower search string to lower case
	 */
	protected void checkFilteredList(ArrayList<BASE_ITEM_TYPE> itemList, String stringQuery, String stringQueryToLower) {
		checkFilteredList(itemList);
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence charSequence) {
				List<BASE_ITEM_TYPE> filteredList = new ArrayList<>();
				// The query is lower-cased with Locale.US so the result does not depend on the
				// device locale; filterCondition receives this lower-case form.
				String charString = charSequence.toString().toLowerCase(Locale.US);
				int itemCount = wholeList.size();
				for (int index = 0; index < itemCount; index++) {
					BASE_ITEM_TYPE item = wholeList.get(index);
					// The default condition accepts every item, so an unchanged subclass shows the
					// whole list.
					if (filterCondition(item, charString)) {
						filteredList.add(item);
					}
				}

				FilterResults filterResults = new FilterResults();
				filterResults.values = filteredList;
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
				Logger.trace(TAG, "publishResults() called with: charSequence = [" + charSequence + "], filterResults = [" + filterResults + "]");

				// Replaces the visible list with the result; null values leave it empty.
				itemList.clear();
				if (filterResults.values != null) {
					itemList.addAll((ArrayList<BASE_ITEM_TYPE>) filterResults.values);
				}
				String searchString = charSequence.toString();
				checkFilteredList(itemList, searchString, searchString.toLowerCase(Locale.US));
				postNotifyDataSetChanged();
			}
		};
	}

	public int getWholeItemCount() {
		return wholeList.size();
	}

	public ArrayList<BASE_ITEM_TYPE> getWholeItemList() {
		return wholeList;
	}

	/**
	 * A custom filter Method
	 *
	 * @param item   witch is list in the array list.
	 * @param string witch is the search string.
	 *
	 * @return true when the item test positive, in other words it matches the search criteria.
	 */
	protected synchronized boolean filterCondition(BASE_ITEM_TYPE item, String string) {
		return true;
	}

	/**
	 * Override if you want to add items to the adapter in a filtered way.
	 *
	 * @return to indicate if addItem or swapItem methods should filters items and add them.
	 */
	protected boolean filterOnListUpdate() {
		return false;
	}

	@Override
	public boolean insertItem(BASE_ITEM_TYPE item, int position) {
		boolean result = super.insertItem(item, position);
		if (result) {
			wholeList.add(position, item);
		}
		return result;
	}

	protected final boolean isWholeItemPositionNotValid(int position) {
		return isWholeItemPositionNotValid(position, true);
	}

	protected final boolean isWholeItemPositionNotValid(int position, boolean mustExist) {
		// With mustExist false, position equal to the size is allowed, which is an append slot.
		return position < 0 || (mustExist ? position >= getWholeItemCount() : position > getWholeItemCount());
	}

	@Override
	public synchronized void onItemMove(int fromPosition, int toPosition) {
		BASE_ITEM_TYPE fromItem = itemList.get(fromPosition);
		super.onItemMove(fromPosition, toPosition);
		int wholeFromPosition = ListUtils.indexOfItem(wholeList, fromItem);
		if (wholeFromPosition != -1) {
			BASE_ITEM_TYPE item = wholeList.remove(wholeFromPosition);
			// The item has already been removed from wholeList, so inserting at toPosition leaves
			// it at toPosition, matching the visible list; e.g. moving from 2 to 5 inserts at 5.
			int wholeToPosition = toPosition;
			wholeList.add(wholeToPosition, item);
		}
	}

	protected String onListUpdateFilterQuery() {
		return "";
	}

	@Override
	public boolean removeItem(BASE_ITEM_TYPE item) {
		// Short-circuit: when the visible list removes the item, the whole list is not touched
		// here.
		return super.removeItem(item) || removeFromWholeItemList(item);
	}

	@Override
	public boolean removeItem(int position) {
		if (position < 0) {
			return false;
		}

		// Read the item before super removes it, since the position no longer points to it
		// afterwards.
		BASE_ITEM_TYPE item = getItemCount() > position ? itemList.get(position) : null;
		super.removeItem(position);
		return removeFromWholeItemList(item);
	}

	private synchronized boolean removeFromWholeItemList(BASE_ITEM_TYPE item) {
		if (item == null) {
			return false;
		}

		int wholePosition = ListUtils.indexOfItem(wholeList, item);
		if (isWholeItemPositionNotValid(wholePosition)) {
			return false;
		}

		wholeList.remove(wholePosition);
		checkFilteredList(itemList);
		postNotifyDataSetChanged();
		// Called once for the visible list and once for the whole list, after the refresh has been
		// posted.
		checkFilteredList(wholeList);
		return true;
	}

	@Override
	public void addItems(int positionStart, List<BASE_ITEM_TYPE> itemList) {
		// When filtering on update, the visible list is rebuilt by the filter rather than changed
		// directly.
		if (!filterOnListUpdate()) {
			super.addItems(positionStart, itemList);
		}

		if (itemList != null) {
			// Clamped so that a start beyond the whole list appends rather than throwing.
			wholeList.addAll(Math.min(positionStart, wholeList.size()), itemList);
		}

		if (filterOnListUpdate()) {
			executeListUpdateFilter();
		}
	}

	@Override
	public void swapItems(ArrayList<BASE_ITEM_TYPE> itemList) {
		if (!filterOnListUpdate()) {
			super.swapItems(itemList);
		}

		wholeList.clear();
		if (itemList != null) {
			wholeList.addAll(itemList);
		}

		if (filterOnListUpdate()) {
			executeListUpdateFilter();
		}
	}

	@Override
	public boolean updateItem(int position, BASE_ITEM_TYPE item) {
		// The visible list is updated first; the result reflects only whether the item is found in
		// the whole list.
		super.updateItem(position, item);
		try {
			int wholeIndex = ListUtils.indexOfItem(wholeList, item);
			if (isWholeItemPositionNotValid(wholeIndex)) {
				return false;
			}

			wholeList.set(wholeIndex, item);
			return true;
		} catch (Exception e) {
			Logger.error(TAG, "updateItem: ", e);
		}
		return false;
	}
}
