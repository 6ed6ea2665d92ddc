/*
 * Sets the activity_sample layout and, once the activity is created, places a new ExListFragment
 * and a new ExList2Fragment into two separate containers through replaceFragment, so both sample
 * lists show on one screen.
 */
package com.drarerex.sample;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.drarerex.frame.R;
import com.drarerex.frame.view.activity.BaseActivityPresenter;
import com.drarerex.frame.view.activity.BaseActivityView;
import com.drarerex.frame.view.activity.SimpleActivity;
import com.drarerex.sample.view.general.ExList2Fragment;
import com.drarerex.sample.view.general.list.ExListFragment;

/**
 * Hosts the sample list screens, one above the other.
 */
public class SampleActivity extends SimpleActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>>
{
    @Override
    protected int initLayoutId()
    {
        return R.layout.activity_sample;
    }


    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Each container id must exist in activity_sample; the two fragments are independent
        // instances created fresh on each call.
        replaceFragment(R.id.frameSampleList, new ExListFragment());
        replaceFragment(R.id.frameSampleList2, new ExList2Fragment());
    }
}
