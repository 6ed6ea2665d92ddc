package com.zalviren.carbon.view.home.pages.events.search.result;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchSubComponent;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.list.EventListFragment;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment;
import com.zalviren.carbon.view.home.pages.events.search.adapter.SearchEventAdapter;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.ItemClickCallbacks;
import com.drarerex.frame.provider.helper.EndlessScrollListener;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.EmailChecker;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.AsyncSetterNotifier;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.drarerex.frame.provider.widget.dialog.EditTextChangeDefaults;

/**
 * View for event search result list screen
 */
public abstract class SearchResultListFragment extends EventListFragment<SearchEventAdapter, SearchResultView, SearchResultPresenter> implements SearchResultView {

    /**
     * Check if more than one result has a community
     */
    protected boolean hasCommunity;
    /**
     * Holds the search-related Subcomponent
     */
    protected SearchSubComponent searchSubComponent;
    /**
     * Callback for when the user taps the join button
     */
    private final BaseRecyclerAdapter.ItemClickListener<Event> joinClickListener = new BaseRecyclerAdapter.ItemClickListener<Event>() {
        @Override
        public void onItemClicked(Event event) {
            // Hide the keyboard before joining so any dialog that follows is not covered by it.
            KeyboardUtils.hideKeyboard(getBaseActivity());
            executeEventJoin(event);
        }

        /**
         * @param position position of the clicked item
         */
        @Override
        public void onItemClicked(int position) {
            ItemClickCallbacks.onItemClickedDefault(this, position);
        }
    };

    /**
     * Trigger action depending on the pass type of the {@link Event Event}
     *
     * @param event to trigger the action on
     */
    private void executeEventJoin(Event event) {
        String passType = event.getPassType();
        Logger.debug(TAG, "onButtonJoinClick() called passType: " + passType);
        // A null pass type throws here, since switching on a null String fails; unknown types do
        // nothing.
        switch (passType) {
            case "open":
                presenter.joinEvent(event);
                break;
            case "single":
            case "many":
                // Both code-based pass types go through the same code dialog check.
                presenter.checkEventCodeDialog(event);
                break;
            case "invite_only":
                presenter.checkEventJoin(event);
                break;
            default:
                break;
        }
    }

    /**
     * @return the ID of the String resource
     */
    @StringRes
    private int getNoDataTitle() {
        return hasCommunity ? R.string.search_no_data_title_with_community : R.string.search_no_data_title;
    }

    /**
     * Get the {@link MultiStateFrameLayout MultiStateFrameLayout}'s no data view to be add to it
     *
     * @return view containing the layout of the View displayed to represent no data state
     * @see MultiStateFrameLayout
     */
    private View getNoDataView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_msfl_no_data, multiStateFrameLayout, false);
        TextView textMessage = view.findViewById(R.id.txt_msfl_no_data_message);
        // Clears previous text because the parts below are appended.
        textMessage.setText(null);
        // Create spannable strings with TypeFaces and add to the Title
        textMessage.append(TextUtilsFrame.spannableWithColor(ResourceHelper.getString(getNoDataTitle()),
                ResourceHelper.getColor(R.color.events_no_data_text_color), Typeface.BOLD));
        textMessage.append("\n");
        // Create spannable strings with TypeFaces and add to the Description
        textMessage.append(TextUtilsFrame.spannableWithColor(ResourceHelper.getString(R.string.search_no_data_description),
                ResourceHelper.getColor(R.color.events_no_data_text_color), null));

        // The search empty state shows text only, so the icon is hidden.
        view.findViewById(R.id.img_msfl_no_data_icon).setVisibility(View.GONE);
        return view;
    }

    @Override
    public synchronized void addItemList(ArrayList<Event> baseItemList) {
        super.addItemList(baseItemList);
        Logger.debug(TAG, "addItemList() called with: baseItemList = [" + baseItemList + "]");
    }

    /**
     * Close the current view
     */
    @Override
    public void closeSearchScreen() {
        // Inside HomeActivity the search is a fragment, so going back closes it; otherwise the
        // whole activity is finished.
        if (getBaseActivity() instanceof HomeActivity) {
            activityBackPress();
        } else {
            finishActivity();
        }
    }

    @Override
    public synchronized void fillItemList(ArrayList<Event> baseItemList) {
        super.fillItemList(baseItemList);
        Logger.debug(TAG, "fillItemList() called with: baseItemList = [" + baseItemList + "]");
    }

    /**
     * Creates the search Subcomponent if it is not set yet
     *
     * @return ready Subcomponent for searching
     */
    protected final SearchSubComponent getSearchSubComponent() {
        if (searchSubComponent == null) {
            // Created once and cached; later calls return the same subcomponent, so injection and
            // child screens share it.
            searchSubComponent = getEventsSubComponent().createSearchSubComponent(new SearchModule());
        }
        return searchSubComponent;
    }

    @Override
    protected EndlessScrollListener initEndlessScrollListener() {
        return getSimpleEndlessScrollListener();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_event_list_line;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        // A separate view is inflated for each state, since one view cannot have two parents.
        // The no-data and error states both show the no data message.
        multiStateFrameLayout.addViewForState(getNoDataView(), MultiStateFrameLayout.STATE_NO_DATA);
        multiStateFrameLayout.addViewForState(getNoDataView(), MultiStateFrameLayout.STATE_ERROR);
        return multiStateFrameLayout;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        RecyclerView recyclerView = super.initRecyclerView();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the keyboard as soon as the user starts dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideKeyboard(getBaseActivity());
                }
            }
        });
        return recyclerView;
    }

    /**
     * Open the event overview screen
     *
     * @param event to pass to the screen
     */
    @Override
    public void openEventDetail(Event event) {
        // The event's ID is passed alongside the event itself, and the events subcomponent is
        // handed on to the overview.
        BaseFragment fragment = new EventOverviewFragment.Builder()
                .event(event)
                .eventId(event.getId())
                .isCommunity(EventHelper.isEventCommunity(event))
                .eventsSubComponent(getEventsSubComponent())
                .build();
        addFragmentToParent(parentBaseContainerId, fragment);
    }

    /**
     * Sets whether multiple results have a community
     *
     * @param hasCommunity true if more than one result has a community
     */
    protected void setHasCommunity(boolean hasCommunity) {
        this.hasCommunity = hasCommunity;
    }

    /**
     * Sets the builder-built Subcomponent
     *
     * @param searchSubComponent Subcomponent for this view
     */
    protected void setSearchSubComponent(SearchSubComponent searchSubComponent) {
        this.searchSubComponent = searchSubComponent;
    }

    /**
     * Get and display the code error dialog
     *
     * @param type    of the event
     * @param message to be displayed in the dialog
     */
    @Override
    public void showCodeError(String type, String message) {
        EventHelper.showCodeError(dialogManager, type, message);
    }

    @Override
    public void showEventCodeDialog(Event event) {
        // The entered code goes to the presenter unchanged together with the event.
        EventHelper.showEventCodeDialog(event, input -> {
            Logger.debug(TAG, "onJoinClicked() called with: input = [" + input + "]");
            presenter.joinEvent(event, input);
        });
    }

    @Override
    public void showInviteOnlyDialog(long id, boolean hasCommunity) {
        EventHelper.showInviteOnlyDialog(dialogManager, hasCommunity, view -> {
            Logger.debug(TAG, "onClick() update_profile called with: v = [" + view + "]");
            presenter.openMeInEditMode();
        }, view -> {
            Logger.debug(TAG, "onClick() request_access called with: v = [" + view + "]");
            ActionItem.OnEditTextInputPostListener onEditTextInputPostListener = new ActionItem.OnEditTextInputPostListener() {
                @Override
                public void OnEditTextInputPost(String input) {
                    KeyboardUtils.hideKeyboard(getBaseActivity());
                    String email = TextUtilsFrame.removeWhitespace(input);
                    if (EmailChecker.isValid(email)) {
                        presenter.contactPlanner(id, email);
                    } else {
                        showToast(R.string.valid_email_error);
                        // On an invalid email the request dialog reopens with the same listener so
                        // the user can try again.
                        EventHelper.showRequestAccessDialog(dialogManager, hasCommunity, this);
                    }
                }

                @Override
                public void OnEditTextInputChange(String input) {
                    // Input changes use the shared default handling.
                    EditTextChangeDefaults.onEditTextInputChange(this, input);
                }
            };
            EventHelper.showRequestAccessDialog(dialogManager, hasCommunity, onEditTextInputPostListener);
        });
    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        List<VariableHolder> objects = super.willSaveVariables();
        // Saves hasCommunity so it survives recreation; only onObjectResult restores it, casting
        // the result to boolean.
        objects.add(new VariableHolder(hasCommunity, new OnAsyncSetter<Object>() {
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
            public void onObjectResult(Object result) {
                // Throws if the restored value is not a Boolean.
                hasCommunity = (boolean) result;
            }

            @Override
            public void onObjectResultWithException(Object object) throws IOException {
                AsyncSetterNotifier.notifyObjectOrThrow(this, object);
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
        return objects;
    }

    @Override
    protected SearchEventAdapter initRecyclerAdapter() {
        // Both listeners must exist before this runs, since the adapter keeps them for its whole
        // life.
        return new SearchEventAdapter(itemClickListener, joinClickListener);
    }

    @Override
    protected SearchResultView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutManagerOrientation() {
        return RecyclerView.VERTICAL;
    }

    @Override
    protected SnapHelper initSnapHelper() {
        // No snap helper, so the list scrolls freely.
        return null;
    }

    @Override
    protected boolean isScrollToTop() {
        return true;
    }

    /**
     * Base Builder for the SearchResultListFragment
     */
    public abstract static class ResultBuilder<BuilderT extends ResultBuilder, SearchResultListFragmentT extends SearchResultListFragment> extends BaseFragment.CoreBuilder<BuilderT, SearchResultListFragmentT> {
        /**
         * Check if more than one result has a community
         */
        protected boolean hasCommunity;
        /**
         * Holds the search-related Subcomponent
         */
        protected SearchSubComponent searchSubComponent;

        /**
         * Set whether more than one result has a community
         *
         * @param hasCommunity true if more than one result has a community
         * @return generic builder to continue building
         */
        public BuilderT hasCommunity(boolean hasCommunity) {
            // Unchecked cast; it holds as long as each subclass passes itself as BuilderT.
            this.hasCommunity = hasCommunity;
            //noinspection unchecked
            return (BuilderT) this;
        }

        /**
         * Injects a SearchSubComponent for this flow
         *
         * @param searchSubComponent to inject into this presentation layer
         */
        public BuilderT searchSubComponent(SearchSubComponent searchSubComponent) {
            this.searchSubComponent = searchSubComponent;
            //noinspection unchecked
            return (BuilderT) this;
        }

        /**
         * Populate the fragment now
         *
         * @return built SearchResultListFragment
         */
        @Override
        public SearchResultListFragmentT build() {
            SearchResultListFragmentT fragment = super.build();
            // Only hasCommunity is copied here; subclasses pass the subcomponent themselves.
            fragment.setHasCommunity(hasCommunity);
            return fragment;
        }
    }
}
