/*
 * Shows the user's accepted connections as a searchable list in which each tap toggles a person in
 * or out of the selection. Picked ids live in participantIds, which both the adapter's
 * checked-state getter and the count logic read. The ids already in the conversation come from the
 * Builder; the presenter excludes them from the list, and they still add to the count. Every
 * toggle recomputes the total against MAX_COUNT, refreshes the count text and enables the done
 * button only for a non-empty selection within the limit. Pressing done returns the picked ids and
 * the request code through finishActivity.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent;
import com.zalviren.carbon.model.entity.Connection;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list.adapter.ParticipantAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class AddMemberListFragment extends BaseListFragment<
        Connection,
        RecyclerView,
        ParticipantAdapter,
        AddMemberListView,
        AddMemberListPresenter>
        implements AddMemberListView {
    /**
     * Upper bound on the total shown in the count text, which counts already-added ids as well as
     * new picks.
     */
    private
    static final int MAX_COUNT = 100;

    @Inject
    protected AddMemberListPresenter presenter;

    @BindView(R.id.recycler_participant_list)
    protected RecyclerView recyclerView;

    @BindView(R.id.fab_done)
    protected FloatingActionButton fabDone;

    @BindView(R.id.text_participant_count)
    protected TextView textParticipantCount;

    @BindView(R.id.multiStateFrameLayout_participant_list)
    protected MultiStateFrameLayout multiStateFrameLayout;

    @BindView(R.id.search_view)
    protected SearchView searchView;

    /**
     * Final and refilled through setAddedParticipantIds, so the presenter always reads the same
     * list object through getAddedParticipantIds.
     */
    private final List<String> addedParticipantIds = new ArrayList<>();

    /**
     * Holds only ids picked on this screen; because it is a set, a second tap on the same row
     * removes the id instead of adding a duplicate.
     */
    private final Set<Long> participantIds = new HashSet<>();

    private ChatSubComponent chatSubComponent;

    /**
     * 1 is the select form, which displays one person more than the stored ids; other values
     * display the ids alone.
     */
    private int mode = 1;

    private int requestCode = -1;

    private synchronized void filterList(String query) {
        filterList(query, listadapter);
    }

    private synchronized void filterList(String query, ParticipantAdapter inputAdapter) {
        Logger.debug(TAG, "filterList() called with: query = [" + query + "], inputAdapter = [" + inputAdapter + "]");
        // A null or empty query is replaced by an empty string, so the adapter filter always
        // receives a non-null value.
        if (!TextUtilsFrame.isNotEmpty(query)) {
            query = "";
        }
        inputAdapter.getFilter().filter(query);
    }

    private ChatSubComponent getChatSubComponent() {
        // Falls back to the static chat sub-component when the Builder supplied none, and caches
        // it for later calls.
        if (chatSubComponent == null) {
            chatSubComponent = MessageListToolbarFragment.getChatSubComponent();
        }
        return chatSubComponent;
    }

    private synchronized int getSumOfParticipants(int localCount) {
        return localCount + addedParticipantIds.size();
    }

    private synchronized void setParticipantCountText(int localCount) {
        int count = getSumOfParticipants(localCount);
        // With 2 already-added ids and 3 new picks the sum is 5; mode 1 shows 6 and other modes
        // show 5, each against the limit of 100.
        textParticipantCount.setText(ResourceHelper.getFormattedString(R.string.participant_count, ResourceHelper.getString(R.string.people), mode == 1 ? count + 1 : count, MAX_COUNT));
    }

    private void setupSearchView() {
        // Wraps the SearchView listener in an Observable, so text changes and submits flow through
        // one stream that is debounced, then delivered on the main thread because filtering
        // touches the adapter. The listener is installed when the stream is subscribed, and
        // addDisposable ties the subscription to the fragment's disposables.
        addDisposable(Observable.<String>create(emitter -> searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                emitter.onNext(query);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submit also hides the keyboard, then emits the query just as a text change
                // does.
                KeyboardUtils.hideKeyboard(getBaseActivity());
                emitter.onNext(query);
                return true;
            }
        })).debounce(EventHelper.DEBOUNCE_DELAY_SEARCH, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers
                .mainThread()).subscribeWith(new DisposableObserver<String>() {
            @Override
            public void onComplete() {
                Logger.debug(TAG, "onComplete() called");
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors are only logged; once onError is called the stream has ended, and later
                // typing no longer filters.
                Logger.error(TAG, "onError: ", throwable);
            }

            @Override
            public void onNext(String query) {
                filterList(query);
            }
        }));
    }

    private synchronized void updateItemExistence(Connection item) {
        // Toggle: an id not yet present is added and a present one is removed.
        if (!participantIds.contains(item.getId())) {
            participantIds.add(item.getId());
        } else {
            participantIds.remove(item.getId());
        }
        // Redraws the tapped row so its checked state, read from participantIds, matches the
        // toggle.
        updateItem(item);
        int localCount = participantIds.size();
        int count = getSumOfParticipants(localCount);
        boolean isMax;
        // The test differs by mode because mode 1 displays one extra. With nothing already added,
        // mode 1 allows 99 picks (shown as 100) and blocks at 100 (shown as 101); other modes
        // allow 100 and block at 101. In both cases the button stays usable exactly while the
        // shown total is at most 100.
        if (mode == 1) {
            isMax = count >= MAX_COUNT;
        } else {
            isMax = count > MAX_COUNT;
        }
        // At least one new pick is required; already-added ids alone never enable the button.
        fabDone.setEnabled(localCount > 0 && (!isMax));
        setParticipantCountText(localCount);
    }

    @Override
    public List<String> getAddedParticipantIds() {
        return addedParticipantIds;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Injects the presenter from the chat sub-component, which getChatSubComponent resolves
        // lazily.
        getChatSubComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_add_participant_list;
    }

    @Override
    protected AddMemberListView initBaseView() {
        return this;
    }

    @Override
    protected AddMemberListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateFrameLayout.setNoDataIcon(-1);
        multiStateFrameLayout.setNoDataText(R.string.connections_no_data_text);
        return multiStateFrameLayout;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected ParticipantAdapter initRecyclerAdapter() {
        // The first callback tells the adapter whether a connection is currently picked; the
        // second routes row taps to updateItemExistence.
        return new ParticipantAdapter(new OnAsyncGetter<Boolean, Connection>() { @Override public Boolean onGet(Connection item) { return AddMemberListFragment.this.participantIds.contains(item.getId()); } },
                new BaseRecyclerAdapter.ItemClickListener<Connection>() {
                    @Override
                    public void onItemClicked(Connection item) {
                        Logger.debug(TAG, "onItemClicked() called with: item = [" + item + "]");
                        updateItemExistence(item);
                    }
                });
    }

    @OnClick(R.id.fab_done)
    protected void onFabDoneClick() {
        Logger.debug(TAG, "onFabDoneClick() called");
        Intent resultIntent = new Intent();
        // Turns the ids into strings in the set's iteration order, which a HashSet does not fix;
        // only new picks go into the result, not the already-added ids.
        String[] array = new String[participantIds.size()];
        int i = 0;
        for (Long id : participantIds) {
            array[i] = String.valueOf(id);
            i++;
        }
        resultIntent.putExtra("participantList", array);
        resultIntent.putExtra("requestCode", requestCode);
        finishActivity(resultIntent);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSearchView();
    }

    @Override
    protected View postCreateView(View rootView) {
        View view = super.postCreateView(rootView);
        // Starting state: nothing is picked yet, so the button is off and the count is computed
        // with zero picks.
        fabDone.setEnabled(false);
        setParticipantCountText(0);
        return view;
    }

    protected void setAddedParticipantIds(List<String> addedParticipantIds) {
        // Copies the ids into the fragment's own list, so later changes to the caller's list do
        // not reach it.
        this.addedParticipantIds.clear();
        this.addedParticipantIds.addAll(addedParticipantIds);
    }

    protected void setChatSubComponent(ChatSubComponent chatSubComponent) {
        this.chatSubComponent = chatSubComponent;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, AddMemberListFragment> {
        private ChatSubComponent chatSubComponent;

        private List<String> addedParticipantIds = new ArrayList<>();

        private int mode = 1;

        private int requestCode = -1;

        public Builder addedParticipantIds(List<String> addedParticipantIds) {
            this.addedParticipantIds = addedParticipantIds;
            return this;
        }

        public Builder chatSubComponent(ChatSubComponent chatSubComponent) {
            this.chatSubComponent = chatSubComponent;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder mode(int mode) {
            this.mode = mode;
            return this;
        }

        @Override
        public AddMemberListFragment build() {
            // Sets the values directly on the new instance after super.build, not in its arguments
            // bundle.
            AddMemberListFragment fragment = super.build();
            fragment.setChatSubComponent(chatSubComponent);
            fragment.setAddedParticipantIds(addedParticipantIds);
            fragment.mode = mode;
            fragment.requestCode = requestCode;
            return fragment;
        }

        @Override
        protected Class<AddMemberListFragment> initClass() {
            return AddMemberListFragment.class;
        }
    }
}
