/*
 * Fragment that shows a list of sessions. Builder.build() creates it through the base builder and
 * then sets the title. initDagger() injects the presenter from the custom-item-detail
 * sub-component, and initRecyclerAdapter() orders the inherited sessionList and wraps it in a
 * SessionAdapter. Once the view exists, the multi-state layout switches to content or no-data
 * depending on sessionList.
 */
package com.zalviren.carbon.view.home.pages.events.session;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.R2;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.view.home.pages.events.session.adapter.SessionAdapter;
import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListFragment;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * Session list fragment
 */

public class SessionListFragment extends BaseSessionListFragment<SessionAdapter, SessionListView, SessionListPresenter>
        implements SessionListView {

    /**
     * Stays null until initDagger() injects it, and initPresenter() returns it unchanged.
     */
    @Inject @Nullable protected SessionListPresenter presenter;
    @BindView(R2.id.multiStateFrameLayout) protected MultiStateFrameLayout multiStateFrameLayout;

    /**
     * Set only by Builder.build(), so it is null when the builder's title() was never called.
     */
    private String title;

    @Override protected void initDagger() {
        super.initDagger();
        getCustomItemDetailSubComponent().inject(this);
    }

    @Override protected int initLayoutId() {
        return R.layout.fragment_session_list;
    }

    @Override protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override protected String initSessionListTitle() {
        return title;
    }

    @Override public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The state reflects sessionList as it stands when the view is created: entries show
        // content, and otherwise the no-data state is shown.
        if (ListUtils.isNotEmpty(sessionList)) {
            onContentState();
        } else {
            onNoDataState();
        }
    }

    @Override protected SessionListPresenter initPresenter() {
        return presenter;
    }

    @Override protected SessionAdapter initRecyclerAdapter() {
        // SessionHelper reorders the sessions before the adapter receives the list, so rows appear
        // in that order; an empty list is skipped.
        if (ListUtils.isNotEmpty(sessionList)) {
            SessionHelper.orderSessionList(sessionList);
        }
        // joinSessionClickListener fills the adapter's add-click slot, which SessionAdapter
        // attaches to each row's add image.
        return new SessionAdapter(
                sessionList,
                openSessionDetailClickListener,
                joinSessionClickListener,
                timezone,
                isSessionReminderEnabled);
    }

    @Override protected SessionListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseSessionListFragment.Builder<Builder, SessionListFragment> {

        private String title;

        @Override protected Class<SessionListFragment> initClass() {
            return SessionListFragment.class;
        }

        /**
         * @param title title of session list
         */
        public Builder title(final String title) {
            this.title = title;
            return this;
        }

        @Override public SessionListFragment build() {
            SessionListFragment fragment = super.build();
            fragment.title = title;
            return fragment;
        }
    }
}
