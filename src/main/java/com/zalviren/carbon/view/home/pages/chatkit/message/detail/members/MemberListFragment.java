/*
 * Shows a conversation's members through the attendee-list base fragment, using Connection rows.
 * The list is handed in through the builder and is not fetched. Injection uses the chat
 * subcomponent the builder set, or else the shared one from the conversation list toolbar
 * fragment. After the base creates the view, the screen state is chosen from whether the given
 * list is empty.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail.members;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.members.adapter.MemberListAdapter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment;

import javax.inject.Inject;

/**
 * The members of a conversation inside its detail screen; the list comes from the builder.
 */
public class MemberListFragment extends BaseAttendeeListFragment<Connection, MemberListAdapter, MemberListView, MemberListPresenter>
        implements MemberListView {

    @Inject
    protected MemberListPresenter presenter;

    /**
     * Set only by Builder.build. A fragment created any other way has null here and uses the
     * fallback.
     */
    private ChatSubComponent chatSubComponent;

    /**
     * Falls back to the shared component when the builder did not supply one.
     */
    private ChatSubComponent getChatSubComponent() {
        if (chatSubComponent == null) {
            chatSubComponent = ConversationListToolbarFragment.getChatSubComponent();
        }
        return chatSubComponent;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // initPresenter returns the injected field, so it yields null unless this injection has
        // already run.
        getChatSubComponent().inject(this);
    }

    @Override
    protected MemberListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MemberListView initBaseView() {
        return this;
    }

    @Override
    protected MemberListAdapter initRecyclerAdapter() {
        // The base fragment's add click listener becomes the adapter's action click for each row.
        return new MemberListAdapter(timezone, attendeeList, itemClickListener, addClickListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter loads nothing, so the state comes only from the supplied list: empty gives
        // no-data, and anything else gives content.
        if (attendeeList.isEmpty()) {
            onNoDataState();
        } else {
            onContentState();
        }
    }

    public static class Builder extends BaseAttendeeListFragment.Builder<Connection, Builder, MemberListFragment> {
        private ChatSubComponent chatSubComponent;

        public Builder chatSubComponent(ChatSubComponent chatSubComponent) {
            this.chatSubComponent = chatSubComponent;
            return this;
        }

        @Override
        protected Class<MemberListFragment> initClass() {
            return MemberListFragment.class;
        }

        @Override
        public MemberListFragment build() {
            final MemberListFragment fragment = super.build();
            // Assigned after super.build creates the fragment; a component set with
            // chatSubComponent takes effect only through build.
            fragment.chatSubComponent = chatSubComponent;
            return fragment;
        }
    }
}
