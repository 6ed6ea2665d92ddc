/*
 * Shows an event's components as a horizontally paged grid with spanCount rows and three columns
 * per page, padding the list with dummy items so the last page is always full. The presenter is
 * injected from the event landing subcomponent and asked for the components of eventId once the
 * view exists. Every list that reaches the adapter passes through checkComponentSize, which pads
 * it and shows the page indicator when there is more than one page. A snap helper with the same
 * row and column counts stops scrolling on page boundaries, and setColumnWidth makes each cell a
 * third of the screen wide.
 */
package com.zalviren.carbon.view.home.pages.events.components;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.view.home.pages.events.components.adapter.ComponentsAdapter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.hhl.gridpagersnaphelper.GridPagerSnapHelper;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.ItemClickCallbacks;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.FrameCirclePageIndicator;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.AsyncSetterNotifier;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ComponentsFragment extends BaseListFragment<Component, RecyclerView, ComponentsAdapter, ComponentsView, ComponentsPresenter> implements ComponentsView {

    /**
     * Columns per page. A page holds spanCount * ITEM_PER_ROW items, so the default of two rows
     * gives six.
     */
    private static final int ITEM_PER_ROW = 3;
    @Inject
    protected ComponentsPresenter presenter;
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.circle_indicator)
    protected FrameCirclePageIndicator circlePageIndicator;
    @BindView(R.id.multi_state_view)
    protected MultiStateFrameLayout multiStateFrameLayout;
    private long eventId;
    private EventLandingSubComponent eventLandingSubComponent;
    /**
     * Rows of the horizontal grid; Builder.rowCount and restored state both overwrite it.
     */
    private int spanCount = 2;

    /**
     * Re-pads the list the adapter already holds and refills it only when padding changed its
     * length. The refill goes through fillItemList, which pads again, but a list that is already a
     * whole number of pages comes back unchanged. This method, fillItemList and updateItem all
     * lock on the fragment itself, and Java locks are re-entrant, so calling this from updateItem
     * does not block.
     */
    private synchronized void checkComponentSize() {
        try {
            if (listadapter != null) {
                ArrayList<Component> currentItemList = listadapter.getItemList();
                int itemSize = currentItemList.size();
                ArrayList<Component> componentArrayList = checkComponentSize(currentItemList);
                if (itemSize != componentArrayList.size()) {
                    fillItemList(componentArrayList);
                }
            }

        } catch (Exception exception) {
            Logger.error(TAG, "updateItem: ", exception);
        }

    }

    /**
     * Shows the indicator only when the items take more than one page; the page column of 3
     * matches ITEM_PER_ROW. Any exception is logged and the indicator is left as it was.
     */
    private void checkIndicator(int totalSize) {
        try {
            int totalPages = getIndicatorSize(totalSize);
            if (totalPages > 1) {
                circlePageIndicator.setRecyclerView(recyclerView);
                circlePageIndicator.setPageColumn(3);
                circlePageIndicator.setVisibility(View.VISIBLE);
            } else {
                circlePageIndicator.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            Logger.error(TAG, "checkIndicator: ", exception);

        }
    }

    /**
     * Prefers the subcomponent passed in by the Builder, falls back to the one held statically by
     * EventLandingFragment, and caches whichever it gets.
     */
    private EventLandingSubComponent getEventLandingSubComponent() {
        if (eventLandingSubComponent == null)
            eventLandingSubComponent = EventLandingFragment.getEventLandingSubComponent();

        return eventLandingSubComponent;
    }

    /**
     * Rounds the page count up: 7 items at 6 per page give 7 / 6 = 1 with remainder 1, so 2 pages;
     * 12 items give exactly 2; 0 items give 0.
     */
    private int getIndicatorSize(int totalSize) {
        int itemPerPage = getItemPerPage();
        int remainder = totalSize % itemPerPage;
        int totalPages = totalSize / itemPerPage;
        if (remainder != 0) {
            totalPages = (totalPages + 1);
        }
        return totalPages;
    }

    private int getItemPerPage() {
        return spanCount * ITEM_PER_ROW;
    }

    @Override
    public synchronized void fillItemList(ArrayList<Component> list) {
        super.fillItemList(checkComponentSize(list));
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Sets the presenter field, which stays null until this runs; initPresenter returns
        // whatever the field holds at that moment.
        getEventLandingSubComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_components;
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        // In a horizontal GridLayoutManager the span count is the number of rows, so each column
        // fills spanCount items top to bottom before the next column starts.
        return new GridLayoutManager(getBaseActivity(), spanCount, initLayoutManagerOrientation(), isListReverse());

    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        // Chooses the empty-state text by whether the current event is a community, checked each
        // time the layout is initialised.
        int textId = EventHelper.isCurrentEventCommunity() ?
                R.string.component_list_no_data_text_with_community :
                R.string.component_list_no_data_text;
        multiStateFrameLayout.setNoDataText(textId);
        multiStateFrameLayout.setNoDataIcon(-1);
        return multiStateFrameLayout;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        // Snaps by pages of spanCount rows and ITEM_PER_ROW columns, the same page size the
        // padding fills, so every page it stops on is complete.
        GridPagerSnapHelper gridPagerSnapHelper = new GridPagerSnapHelper();
        gridPagerSnapHelper
                .setRow(spanCount)
                .setColumn(ITEM_PER_ROW)
                .attachToRecyclerView(recyclerView);

        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base setup and loads the components for the eventId set by the Builder or
        // restored from saved state.
        presenter.executeComponents(eventId);
    }

    @Override
    protected View postCreateView(View view) {
        return super.postCreateView(view);
    }

    @Override
    public void setColumnWidth() {
        try {
            // Each cell gets a third of the screen width in pixels, so three columns fill one
            // screen-wide page; a 1080-pixel screen gives 360 per cell.
            Display display = getBaseActivity().getWindowManager().getDefaultDisplay();
            Point screenSize = new Point();
            display.getSize(screenSize);
            int screenWidth = screenSize.x;
            listadapter.setItemWidth(screenWidth / ITEM_PER_ROW);
            notifyAdapter();
        } catch (Exception exception) {
            Logger.error(TAG, "setColumnWidth: ", exception);
        }
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    protected void setEventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
        this.eventLandingSubComponent = eventLandingSubComponent;
    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        List<VariableHolder> variableHolders = super.willSaveVariables();
        // On restore the saved eventId comes back as an object and is cast to Long, so the saved
        // value has to stay a Long. The other callbacks are only passed on to AsyncSetterNotifier.
        variableHolders.add(new VariableHolder(Long.valueOf(eventId), new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object result) {
                eventId = (Long) result;
            }

            @Override
            public void onBooleanResult(boolean result) {
                AsyncSetterNotifier.notifyBoolean(this, result);
            }

            @Override
            public void onIntegerResult(int result) {
                AsyncSetterNotifier.notifyInteger(this, result);
            }

            @Override
            public void onListResult(ArrayList result) {
                AsyncSetterNotifier.notifyList(this, result);
            }

            @Override
            public void onObjectResultWithException(Object result) throws IOException {
                AsyncSetterNotifier.notifyObjectOrThrow(this, result);
            }

            @Override
            public void onStringResult(String result) {
                AsyncSetterNotifier.notifyString(this, result);
            }

            @Override
            public void onVoid() {
                AsyncSetterNotifier.notifyVoid(this);
            }
        }));
        // Saves spanCount so the page size survives state restoration.
        variableHolders.add(new VariableHolder(Integer.valueOf(spanCount), new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object result) {
                // Read through Number, so any boxed numeric type restores the row count.
                spanCount = ((Number) result).intValue();
            }
        }));
        return variableHolders;
    }

    @Override
    protected ComponentsPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected ComponentsAdapter initRecyclerAdapter() {
        // The adapter receives the row and column counts, which it uses to translate between span
        // indices and list positions.
        return new ComponentsAdapter(spanCount, ITEM_PER_ROW, new BaseRecyclerAdapter.ItemClickListener() {

            @Override
            public void onItemClicked(int itemPosition) {
                Logger.debug(TAG, "onItemClicked() called with: spanIndex = [" + itemPosition + "]");
                try {
                    if (listadapter != null) {
                        // The clicked value is a span index and is turned into a list position
                        // before the lookup. The list is copied and bounds-checked, so an index
                        // past its end does nothing instead of throwing.
                        int adapterIndex = listadapter.getItemPositionFromSpanIndex(itemPosition);
                        ArrayList<Component> items = new ArrayList<>(listadapter.getItemList());
                        if (items.size() > adapterIndex) {
                            Component item = items.get(adapterIndex);
                            presenter.openComponentDetail(item.getTypeId(), item);
                        }
                    }
                } catch (Exception exception) {

                    Logger.error(TAG, "onItemClicked: ", exception);
                }
            }

            @Override
            public void onItemClicked(Object item) {
                ItemClickCallbacks.onItemClicked(this, item);
            }
        });
    }

    @Override
    public synchronized boolean updateItem(Component item, boolean byPosition) {
        boolean result = super.updateItem(item, byPosition);
        try {
            // After a successful update made by item rather than by position, the item is moved to
            // the span index that its order value maps to, if it is in the list and not already
            // there. After a successful update by position, only the padding is checked again. A
            // failed update returns false and changes nothing further.
            if (result && !byPosition) {
                if (listadapter != null) {
                    // The target slot comes from the item's order value; the current slot is its
                    // index in the adapter list, or NO_POSITION when the item is not there.
                    int adapterSpanIndex = listadapter.getSpanIndexFromItemPosition(item.getOrderValue());
                    int currentSpanIndex = ListUtils.indexOfItem(listadapter.getItemList(), item);

                    if (currentSpanIndex != RecyclerView.NO_POSITION && currentSpanIndex != adapterSpanIndex) {
                        listadapter.onItemMove(currentSpanIndex, adapterSpanIndex);
                    }
                }

            } else if (result) {
                checkComponentSize();
            }
        } catch (Exception exception) {
            Logger.error(TAG, "updateItem: ", exception);
        }
        return result;
    }

    /**
     * Pads a copy to a whole number of pages with dummy components whose id is -1, leaving the
     * caller's list untouched. With the default 6 per page, 8 items leave a remainder of 2, so 4
     * dummies are added for a total of 12. The indicator is updated from the unpadded size first.
     * An empty list, an exact multiple or any exception returns the original list.
     */
    private synchronized ArrayList<Component> checkComponentSize(ArrayList<Component> data) {
        try {
            ArrayList<Component> cloneData = new ArrayList<>(data);
            checkIndicator(cloneData.size());
            if (ListUtils.isNotEmpty(cloneData)) {
                int dataSize = cloneData.size();
                int itemPerPage = getItemPerPage();
                int remainder = dataSize % itemPerPage;
                if (remainder > 0) {
                    // pad the last page with dummy items so it is full
                    int diff = itemPerPage - remainder;
                    List<Component> dummyComponents = new ArrayList<>();
                    for (int i = 0; i < diff; i++) {
                        Component component = new Component();
                        component.setId(-1L);
                        component.setDummy(true);
                        dummyComponents.add(component);
                    }
                    cloneData.addAll(dummyComponents);
                    return cloneData;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "updateItem: ", e);
        }

        return data;

    }

    @Override
    protected ComponentsView initBaseView() {
        return this;
    }

    @Override
    protected RecyclerView.ItemDecoration initItemDecoration() {
        return null;
    }

    @Override
    protected int initLayoutManagerOrientation() {
        return RecyclerView.HORIZONTAL;
    }

    @Override
    protected boolean isListReverse() {
        return false;
    }

    /**
     * Collects the values a ComponentsFragment needs before it is shown; build writes them onto
     * the instance the base builder creates.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, ComponentsFragment> {
        private EventLandingSubComponent eventLandingSubComponent;
        private long eventId;
        /**
         * Becomes the fragment's spanCount; stays at two rows unless rowCount is called.
         */
        private int rowCount = 2;

        @Override
        protected Class<ComponentsFragment> initClass() {
            return ComponentsFragment.class;
        }

        public Builder eventHomeSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;

            return this;
        }

        public Builder rowCount(int rowCount) {
            this.rowCount = rowCount;
            return this;
        }

        @Override
        public ComponentsFragment build() {
            ComponentsFragment fragment = super.build();
            fragment.setEventLandingSubComponent(eventLandingSubComponent);
            fragment.setEventId(eventId);
            fragment.spanCount = rowCount;
            return fragment;
        }
    }

}
