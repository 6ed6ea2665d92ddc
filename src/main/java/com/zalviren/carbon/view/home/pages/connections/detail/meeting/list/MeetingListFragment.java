package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailSubComponent;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.adapter.MeetingAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The meetings with a connection; a tap opens the meeting.
 */
public class MeetingListFragment extends BaseListFragment<Meeting, RecyclerView, MeetingAdapter, MeetingListView, MeetingListPresenter>
        implements MeetingListView {

    @Inject
    protected MeetingListPresenter presenter;

    private ArrayList<Meeting> meetingList = new ArrayList<>();
    private String timezone;
    private ConnectionDetailSubComponent connectionDetailSubComponent;
    private RecyclerView recyclerView;
    private MultiStateFrameLayout multiStateFrameLayout;

    public static class Builder extends BaseFragment.CoreBuilder<Builder, MeetingListFragment> {
        private ArrayList<Meeting> meetingList = new ArrayList<>();
        private String timezone;
        private ConnectionDetailSubComponent connectionDetailSubComponent;

        public Builder meetingList(ArrayList<Meeting> meetingList) {
            this.meetingList = meetingList;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder connectionDetailSubComponent(ConnectionDetailSubComponent connectionDetailSubComponent) {
            this.connectionDetailSubComponent = connectionDetailSubComponent;
            return this;
        }

        @Override
        protected Class<MeetingListFragment> initClass() {
            return MeetingListFragment.class;
        }

        @Override
        public MeetingListFragment build() {
            MeetingListFragment fragment = super.build();
            fragment.meetingList = meetingList;
            fragment.timezone = timezone;
            fragment.connectionDetailSubComponent = connectionDetailSubComponent;
            return fragment;
        }
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        connectionDetailSubComponent.inject(this);
    }

    @Override
    protected MeetingListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MeetingListView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_meeting_list;
    }

    @Override
    protected View onBindView(View view) {
        recyclerView = view.findViewById(R.id.rv_items_list);
        multiStateFrameLayout = view.findViewById(R.id.multi_state_layout);
        return super.onBindView(view);
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected MeetingAdapter initRecyclerAdapter() {
        return new MeetingAdapter(new BaseRecyclerAdapter.ItemClickListener<Meeting>() {
            @Override
            public void onItemClicked(Meeting item) {
                addFragmentToParent(parentBaseContainerId, new MeetingDetailFragment.Builder()
                        .connectionDetailSubComponent(connectionDetailSubComponent)
                        .meetingId(item.getId())
                        .timezone(timezone)
                        .parentBaseContainerId(parentBaseContainerId)
                        .build());
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.executeMeetingList(meetingList);
    }
}
