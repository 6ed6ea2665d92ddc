/*
 * Sample list screen built on the base list fragment, with the same wiring as ExList2Fragment: the
 * shared layout, an empty anonymous presenter, itself as the base view, a bound multi-state
 * container, and null for the recycler view and adapter. After view creation it shows an initial
 * title, then queues a callback that swaps in a second title two seconds later. Both label changes
 * need titleTv to be bound already.
 */
package com.drarerex.sample.view.general.list;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;
import com.drarerex.frame.view.fragment.BaseFragmentView;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class ExListFragment extends BaseListFragment
{
    /**
     * Bound by resource id to the title text view. It is written twice: once immediately and once
     * by the delayed callback.
     */
    @BindView(5738)
    TextView titleTv;
    @BindView(5459)
    MultiStateFrameLayout multiStateFrameLayout;


    @Nullable
    @Override
    protected RecyclerView initRecyclerView()
    {
        return null;
    }


    @Nullable
    @Override
    protected BaseRecyclerAdapter initRecyclerAdapter()
    {
        return null;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        this.titleTv.setText("ExList 1");

        // The runnable goes onto the text view's message queue. After 2000 ms showDelayedTitle
        // replaces "ExList 1" with the second label.
        this.titleTv.postDelayed(this::showDelayedTitle, 2000L);
    }


    private void showDelayedTitle()
    {
        // Runs on the main thread through the view's queue, so it can touch the view directly.
        this.titleTv.setText("deneme");
    }


    @Override
    protected MultiStateFrameLayout initMultiStateLayout()
    {
        return this.multiStateFrameLayout;
    }


    @Override
    protected BaseFragmentView initBaseView()
    {
        return this;
    }


    @Override
    protected BaseFragmentPresenter initPresenter()
    {
        // Gives all presenter behaviour to the base implementation, exactly as in ExList2Fragment.
        return new BaseListFragmentPresenterImpl() {};
    }


    @Override
    protected int initLayoutId()
    {
        return R.layout.fragment_base_list;
    }
}
