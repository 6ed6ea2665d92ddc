/*
 * Hosts the event wall screen by placing a WallToolbarFragment into the toolbar frame. Builder
 * writes componentId, timezone and eventId as intent extras, and initExtras reads them back under
 * the same keys. onActivityCreated passes those values, together with the event-landing
 * subcomponent, into the fragment's builder, and willSaveVariables registers them so they can be
 * restored. Back presses go to the toolbar fragment first.
 */
package com.zalviren.carbon.view.home.pages.events.wall;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.helper.FragmentHelper;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.activity.BaseActivityPresenter;
import com.drarerex.frame.view.activity.BaseActivityView;
import com.drarerex.frame.view.activity.SimpleActivity;

import java.util.List;

public class WallActivity extends SimpleActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>> {

    /**
     * Taken from EventLandingFragment's static accessor, not from the extras, so it is whatever
     * that accessor returns when the activity starts.
     */
    private EventLandingSubComponent eventLandingSubComponent;
    private WallToolbarFragment wallToolbarFragment;
    private long componentId;
    private String timezone;
    private long eventId;

    @Override
    protected void initExtras(@NonNull Bundle savedInstanceState) {
        super.initExtras(savedInstanceState);
        eventLandingSubComponent = EventLandingFragment.getEventLandingSubComponent();
        // These keys must match the ones Builder.addExtras writes. A missing id reads as -1, and a
        // missing or null timezone reads as the empty string.
        componentId = savedInstanceState.getLong("componentId", -1);
        timezone = savedInstanceState.getString("timezone", "");
        eventId = savedInstanceState.getLong("eventId", -1);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_wall;
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar fragment is rebuilt each time this runs, from the fields restored by
        // initExtras, and handed to replaceFragment for the wall toolbar frame.
        wallToolbarFragment = new WallToolbarFragment.Builder()
                .eventLandingSubComponent(eventLandingSubComponent)
                .componentId(componentId)
                .timezone(timezone)
                .eventId(eventId)
                .build();
        // replace toolbar fragment
        replaceFragment(R.id.frame_wall_toolbar, wallToolbarFragment);
    }

    @Override
    public void onBackPressed() {
        // If the toolbar fragment reports that it handled the press, the activity does not close.
        if (FragmentHelper.onBackPressed(wallToolbarFragment)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        List<VariableHolder> variableHolderList = super.willSaveVariables();
        {
            // Each holder pairs the current value with a setter that writes a restored value back
            // into the field. The casts require the restored object to be a Long for both ids and
            // a String for timezone.
            variableHolderList.add(new VariableHolder(componentId, new OnAsyncSetter<Object>() {
                @Override
                public void onObjectResult(Object result) {
                    componentId = (Long) result;
                }
            }));
        }

        {
            variableHolderList.add(new VariableHolder(timezone, new OnAsyncSetter<Object>() {
                @Override
                public void onObjectResult(Object result) {
                    timezone = (String) result;
                }
            }));
        }
        {
            variableHolderList.add(new VariableHolder(eventId, new OnAsyncSetter<Object>() {
                @Override
                public void onObjectResult(Object result) {
                    eventId = (Long) result;
                }
            }));
        }
        return variableHolderList;
    }

    /**
     * Ids that are never set are sent as 0 and an unset timezone as null; when that bundle reaches
     * initExtras, these read back as 0 and the empty string.
     */
    public static class Builder extends BaseActivity.CoreBuilder<Builder, WallActivity> {
        private long componentId;
        private String timezone;
        private long eventId;

        @Override
        protected Class<WallActivity> initClass() {
            return WallActivity.class;
        }

        @Override
        protected Intent addExtras(Intent intent) {
            intent = super.addExtras(intent);
            intent.putExtra("componentId", componentId);
            intent.putExtra("timezone", timezone);
            intent.putExtra("eventId", eventId);
            return intent;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder timezone(String timeZone) {
            this.timezone = timeZone;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }
    }
}
