/*
 * Hosts event search: a SearchView whose submitted query goes to the presenter, and a two-tab
 * pager of upcoming and past result lists that is revealed on submit. Dependencies come from a
 * SearchSubComponent built lazily on top of an EventsSubComponent, which the Builder may supply or
 * which is otherwise created from the home activity's component. The hasCommunity flag is set by
 * the Builder and kept across state saves. It selects the query hint and is passed to both tab
 * fragments and to the access code dialog. Tapping the event code area asks the presenter for a
 * pre-check before that dialog opens.
 */
package com.zalviren.carbon.view.home.pages.events.search;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.View;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchSubComponent;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog.AccessCodeDialogFragment;
import com.zalviren.carbon.view.home.pages.events.search.past.SearchPastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.search.upcoming.SearchUpcomingEventListFragment;
import com.google.android.material.tabs.TabLayout;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.adapter.BaseFragmentPagerTitleAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.DynamicViewPager;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchFragment extends BaseToolbarFragment<SearchFragmentView, SearchFragmentPresenter>
        implements SearchFragmentView {

    @Inject
    protected SearchFragmentPresenter presenter;

    @BindView(R.id.searchview)
    protected SearchView searchView;
    @BindView(R.id.multi_state_layout)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.tab_layout_search)
    protected TabLayout tabLayoutSearch;
    @BindView(R.id.viewpager_search)
    protected DynamicViewPager viewPagerSearch;
    @BindView(R.id.tab_divider)
    protected View tabDivider;
    @BindView(R.id.constraint_event_code)
    protected ConstraintLayout constraintEventCode;


    /**
     * Must be set before the view is created, because postCreateView and setupViewPager read it
     * only once.
     */
    private boolean hasCommunity;

    private EventsSubComponent eventsSubComponent;
    private SearchSubComponent searchSubComponent;

    /**
     * Lazily creates the events subcomponent from HomeActivity's controller component unless the
     * Builder already set one. Later calls return the same instance.
     */
    private EventsSubComponent getEventsSubComponent() {
        if (eventsSubComponent == null) {
            eventsSubComponent = HomeActivity.getHomeControllerComponent().createEventsSubComponent(new EventsModule());
        }
        return eventsSubComponent;
    }

    /**
     * Built from getEventsSubComponent(), so any subcomponent given through setEventsSubComponent
     * must be set before the first call here. After that, the cached one is reused even if the
     * events subcomponent changes.
     */
    private SearchSubComponent getSearchSubComponent() {
        if (searchSubComponent == null) {
            searchSubComponent = getEventsSubComponent().createSearchSubComponent(new SearchModule());
        }
        return searchSubComponent;
    }

    protected void setEventsSubComponent(EventsSubComponent eventsSubComponent) {
        this.eventsSubComponent = eventsSubComponent;
    }

    protected void setHasCommunity(boolean hasCommunity) {
        this.hasCommunity = hasCommunity;
    }

    private void setupSearchview() {
        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getBaseActivity().getSystemService(Context.SEARCH_SERVICE);
        // Assumes current activity is the searchable activity
        if (searchManager != null) {
            // Binds the searchable configuration registered for the hosting activity's component,
            // which the SearchView uses for its default search behaviour.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getBaseActivity().getComponentName()));
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Logger.log(TAG, "onQueryTextSubmit() called with: query = [" + query + "]");
                presenter.searchQuery(query);
                showTabLayout();
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Logger.log(TAG, "onQueryTextChange() called with: newText = [" + newText + "]");
                return false;
            }
        });
    }

    private void showTabLayout() {
        tabLayoutSearch.setVisibility(View.VISIBLE);
        tabDivider.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        getSearchSubComponent().inject(this);
    }

    private void setupTabLayout() {
        tabLayoutSearch.setSmoothScrollingEnabled(false);
        tabLayoutSearch.setupWithViewPager(viewPagerSearch);
    }

    private void setupViewPager() {
        // Both pages receive the field searchSubComponent, which is non-null only once
        // getSearchSubComponent() has run, as initDagger does.
        BaseFragmentPagerTitleAdapter adapter = new BaseFragmentPagerTitleAdapter(getChildFragmentManager());

        adapter.addFragmentWithTitle(new SearchUpcomingEventListFragment.Builder()
                .searchSubComponent(searchSubComponent)
                .parentBaseContainerId(R.id.frame_search_outer)
                .hasCommunity(hasCommunity)
                .build(), ResourceHelper.getString(R.string.search_upcoming));
        adapter.addFragmentWithTitle(new SearchPastEventListFragment.Builder()
                .searchSubComponent(searchSubComponent)
                .parentBaseContainerId(R.id.frame_search_outer)
                .hasCommunity(hasCommunity)
                .build(), ResourceHelper.getString(R.string.search_past));

        // The limit equals the page count, 2 here, so every page stays alive while the other tab
        // is shown.
        viewPagerSearch.setOffscreenPageLimit(adapter.getCount());
        viewPagerSearch.setAdapter(adapter);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected SearchFragmentPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected SearchFragmentView initBaseView() {
        return this;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected String initToolbarTitle() {
        return "";
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected View postCreateView(View view) {
        View rootView = super.postCreateView(view);
        // Keeps the search field expanded instead of collapsing it to an icon. The hint that
        // follows depends on hasCommunity.
        searchView.setIconifiedByDefault(false);
        if (hasCommunity) {
            searchView.setQueryHint(ResourceHelper.getString(R.string.search_events_and_communities_hint));
        } else {
            searchView.setQueryHint(ResourceHelper.getString(R.string.search_events_hint));
        }

        // The tap does not open the dialog directly. The presenter runs a pre-check first and then
        // calls back either showAccessCodeDialog or showCodeError.
        constraintEventCode.setOnClickListener(v -> presenter.checkAccessCodeDialog());

        return rootView;
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 2;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager gets its adapter before the tab layout binds to it, and before the query
        // listener can trigger any search.
        setupViewPager();
        setupTabLayout();
        setupSearchview();
    }

    @Override
    public void showCodeError(String code, String errorMessage) {
        EventHelper.showCodeError(dialogManager, code, errorMessage);
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard before the base class tears the view down, so it does not stay open
        // once the search view is gone.
        KeyboardUtils.hideKeyboard(getBaseActivity());
        super.onDestroyView();
    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        List<VariableHolder> variableHolders = super.willSaveVariables();
        // Saves hasCommunity as a boxed value. The setter unboxes it on restore, so the stored
        // object must be a Boolean.
        variableHolders.add(new VariableHolder(hasCommunity, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                SearchFragment.this.hasCommunity = (boolean) object;
            }
        }));
        return variableHolders;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        activityBackPress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 9999 is handled here. The first recognised
        // string is placed in the field with submit set to false, so no search runs until the user
        // submits. Every other result goes to the base class.
        if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> voiceSearchResults = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (ListUtils.isNotEmpty(voiceSearchResults)) {
                String text = voiceSearchResults.get(0);
                if (!TextUtils.isEmpty(text)) {
                    searchView.setQuery(text, false);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showAccessCodeDialog() {
        // Uses the getters rather than the fields, so both subcomponents exist even if this runs
        // before they were otherwise created.
        new AccessCodeDialogFragment.Builder().hasCommunity(hasCommunity)
                .eventsSubComponent(getEventsSubComponent())
                .searchSubComponent(getSearchSubComponent())
                .parentBaseContainerId(R.id.frame_search_outer)
                .show(getChildFragmentManager());
    }

    /**
     * Extends the base builder with the two values this fragment needs. A null eventsSubComponent
     * leaves its creation to getEventsSubComponent().
     */
    public static final class Builder extends BaseFragment.CoreBuilder<Builder, SearchFragment> {

        private EventsSubComponent eventsSubComponent;
        private boolean hasCommunity;

        public Builder() {
            super();
        }

        public Builder eventsSubComponent(EventsSubComponent eventsSubComponent) {
            this.eventsSubComponent = eventsSubComponent;
            return this;
        }

        public Builder hasCommunity(boolean hasCommunity) {
            this.hasCommunity = hasCommunity;
            return this;
        }

        @Override
        protected Class<SearchFragment> initClass() {
            return SearchFragment.class;
        }

        @Override
        public SearchFragment build() {
            // Values are set on the built instance as plain fields, not as arguments. Of the two,
            // only hasCommunity is also restored through willSaveVariables.
            SearchFragment searchFragment = super.build();
            searchFragment.setEventsSubComponent(eventsSubComponent);
            searchFragment.setHasCommunity(hasCommunity);
            return searchFragment;
        }
    }
}
