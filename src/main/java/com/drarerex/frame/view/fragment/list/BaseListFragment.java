/*
 * Base for fragments that show one list in a RecyclerView driven by a list presenter. During view
 * creation it asks subclass hooks for the recycler, layout manager, animator, decoration, layout
 * animation, scroll listener and adapter, and wires them together. The presenter then pushes pages
 * through fillItemList and addItemList, which update the adapter and switch the screen between
 * content and no-data states. An endless scroll listener can ask the presenter for more pages
 * until the presenter reports that paging is finished.
 */
package com.drarerex.frame.view.fragment.list;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.AnimRes;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.EndlessScrollListener;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.view.fragment.BaseFragment;

import java.util.ArrayList;

public abstract class BaseListFragment<BaseItemType, ListRecycler extends RecyclerView, ListAdapter extends BaseRecyclerAdapter<BaseItemType, ?>, BaseListViewType extends BaseListFragmentView<BaseItemType>, BaseListPresenterType extends BaseListFragmentPresenter<BaseItemType, BaseListViewType>> extends BaseFragment<BaseListViewType, BaseListPresenterType> implements BaseListFragmentView<BaseItemType> {

    protected ListRecycler listRv;
    protected ListAdapter listadapter;

    /**
     * Ready-made paging listener; it is attached only if a subclass returns it from
     * initEndlessScrollListener, and it stops calling loadMore once the presenter reports no more
     * data.
     */
    private final EndlessScrollListener simpleEndlessScrollListener = new EndlessScrollListener() {
        @Override
        public void loadMore() {
            if (!presenter.isMoreDataFinished()) {
                presenter.loadMore();
            }
        }
    };

    /**
     * Presenter entry point; appends at the end without layout animation.
     */
    @Override
    public synchronized void addItemList(ArrayList<BaseItemType> list) {
        addItemList(list, false);
    }

    public synchronized void addItemListToStart(ArrayList<BaseItemType> list) {
        addItemListToStart(list, false);
    }

    @Override
    public synchronized void fillItemList(ArrayList<BaseItemType> list) {
        fillItemList(list, false);
    }

    /**
     * Returns 0 before the adapter exists or when initRecyclerAdapter returned null.
     */
    public int getItemCount() {
        if (listadapter != null) {
            return listadapter.getItemCount();
        }
        return 0;
    }

    protected final EndlessScrollListener getSimpleEndlessScrollListener() {
        return simpleEndlessScrollListener;
    }

    protected RecyclerView.ItemAnimator initItemAnimator() {
        return new DefaultItemAnimator();
    }

    /**
     * Uses the same orientation as the layout manager so the dividers match the scroll direction.
     */
    protected RecyclerView.ItemDecoration initItemDecoration() {
        return new DividerItemDecoration(getBaseActivity(), initLayoutManagerOrientation());
    }

    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(getBaseActivity(), initLayoutManagerOrientation(), isListReverse());
    }

    protected boolean isListReverse() {
        return false;
    }

    protected int initLayoutManagerOrientation() {
        return RecyclerView.VERTICAL;
    }

    /**
     * -1 means no layout animation; postCreateView and scheduleLayoutAnimation both test for that
     * value.
     */
    @AnimRes
    protected int initLayoutAnimationRes() {
        return -1;
    }

    protected abstract ListRecycler initRecyclerView();

    /**
     * Returning null leaves the list without paging; override it to return
     * getSimpleEndlessScrollListener to enable loadMore.
     */
    protected EndlessScrollListener initEndlessScrollListener() {
        return null;
    }

    protected abstract ListAdapter initRecyclerAdapter();

    /**
     * Adapter exceptions, including a missing adapter, are logged and reported as false; the state
     * changes only when the insert succeeded.
     */
    public boolean insertItem(int position, BaseItemType insertItem) {
        try {
            boolean inserted = listadapter.insertItem(insertItem, position);
            if (inserted) {
                if (listadapter.getItemCount() > 0) {
                    onContentState();
                } else {
                    onNoDataState();
                }
            }
            return inserted;
        } catch (Exception e) {
            Logger.error(TAG, "insertItem: ", e);
            return false;
        }
    }

    public void notifyAdapter() {
        try {
            if (listadapter != null) {
                listadapter.postNotifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger.error(TAG, "notifyAdapter: ", e);
        }
    }

    @Override
    public void onDestroyView() {
        // Lets the adapter release its bindings before the base fragment tears down the view.
        if (listadapter != null) {
            listadapter.unbindAdapter();
        }
        super.onDestroyView();
    }

    /**
     * Returns the given view unchanged; a null recycler skips all list setup. The add and fill
     * methods need the adapter, so lists that receive data must get one from initRecyclerAdapter.
     */
    @Override
    protected View postCreateView(View view) {
        listRv = initRecyclerView();
        if (listRv != null) {
            listRv.setLayoutManager(initLayoutManager());
            listRv.setItemAnimator(initItemAnimator());

            // An override that returns null skips the decoration.
            if (initItemDecoration() != null) {
                listRv.addItemDecoration(initItemDecoration());
            }

            int layoutAnimationRes = initLayoutAnimationRes();
            if (layoutAnimationRes != -1) {
                LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(getContext(), layoutAnimationRes);
                listRv.setLayoutAnimation(layoutAnimationController);
            }

            // The listener is added, not set, so it joins any scroll listeners the subclass
            // already put on the recycler.
            EndlessScrollListener endlessScrollListener = initEndlessScrollListener();
            if (endlessScrollListener != null) {
                listRv.addOnScrollListener(endlessScrollListener);
            }

            listadapter = initRecyclerAdapter();
            if (listadapter != null) {
                listRv.setAdapter(listadapter);
            }
        }
        return view;
    }

    /**
     * When true, fillItemList jumps to the start instead of running the layout animation.
     */
    protected boolean isScrollToTop() {
        return false;
    }

    protected void scrollToTop() {
        RecyclerView.LayoutManager layoutManager = listRv.getLayoutManager();
        // LinearLayoutManager can jump straight to position 0; other managers are scrolled back by
        // the largest negative distance to reach the start.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
        } else {
            listRv.scrollBy(-Integer.MAX_VALUE, -Integer.MAX_VALUE);
        }
    }

    private synchronized void scheduleLayoutAnimation() {
        // Skipped when no animation resource is configured or before the recycler exists.
        if (initLayoutAnimationRes() != -1 && listRv != null) {
            try {
                listRv.scheduleLayoutAnimation();
            } catch (Exception e) {
                Logger.error(TAG, "scheduleLayoutAnimation: ", e);
            }
        }
    }

    public synchronized boolean updateItem(BaseItemType updateItem) {
        return updateItem(updateItem, false);
    }

    /**
     * With needRemove the item is removed, and an emptied list switches to the no-data state;
     * otherwise the adapter updates the item in place. Exceptions are logged and give false.
     */
    public synchronized boolean updateItem(BaseItemType updateItem, boolean needRemove) {
        try {
            boolean isSuccess;
            if (needRemove) {
                isSuccess = listadapter.removeItem(updateItem);
                if (listadapter.getItemCount() < 1) {
                    onNoDataState();
                }
            } else {
                isSuccess = listadapter.updateItem(updateItem);
            }
            return isSuccess;
        } catch (Exception e) {
            Logger.error(TAG, "updateItem: ", e);
        }
        return false;
    }

    public synchronized void addItemList(ArrayList<BaseItemType> newItems, boolean animate) {
        // Appending uses the current item count as the index; with 12 items shown, the new ones go
        // in at index 12.
        addItemList(listadapter.getItemCount(), newItems, animate);
    }

    public synchronized void addItemListToStart(ArrayList<BaseItemType> newItems, boolean animate) {
        // Index 0 puts the new items ahead of the existing ones.
        addItemList(0, newItems, animate);
    }

    public synchronized void fillItemList(ArrayList<BaseItemType> itemList, boolean animate) {
        // The state follows the new list alone, so an empty list shows no-data even if items were
        // shown before.
        listadapter.swapItems(itemList);
        if (ListUtils.isNotEmpty(itemList)) {
            onContentState();
        } else {
            onNoDataState();
        }
        // Scrolling to the top takes precedence, so the animation never runs in the same call.
        if (isScrollToTop()) {
            scrollToTop();
        } else if (animate) {
            scheduleLayoutAnimation();
        }
    }

    public synchronized void addItemList(int index, ArrayList<BaseItemType> list) {
        addItemList(index, list, false);
    }

    public synchronized void addItemList(int index, ArrayList<BaseItemType> list, boolean animate) {
        listadapter.addItems(index, list);

        // The state follows the adapter's total count, so adding an empty page to a filled list
        // keeps the content state.
        if (listadapter.getItemCount() > 0) {
            onContentState();

            if (animate) {
                scheduleLayoutAnimation();
            }

        } else {
            onNoDataState();
        }
    }

}
