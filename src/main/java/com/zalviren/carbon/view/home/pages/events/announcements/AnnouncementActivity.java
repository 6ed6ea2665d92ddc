/*
 * Hosts the announcement screen for one component. It reads a component id and a timezone from the
 * launching Intent, closes itself when either is missing, and otherwise places an
 * AnnouncementsToolbarFragment into its frame. The nested Builder writes both extras under the
 * same keys that initExtras reads. willSaveVariables registers both fields so the base activity
 * can restore them through their setters.
 */
package com.zalviren.carbon.view.home.pages.events.announcements;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.activity.BaseActivityPresenter;
import com.drarerex.frame.view.activity.BaseActivityView;
import com.drarerex.frame.view.activity.SimpleActivity;

import java.util.List;

public class AnnouncementActivity extends SimpleActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>> {


    private long componentId;
    private String timezone;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_announcement;
    }

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);

        // The defaults of -1 and an empty string mark a missing extra, and onActivityCreated
        // treats both as invalid.
        componentId = extras.getLong("componentId", -1);
        timezone = extras.getString("timezone", "");

    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // An id of zero or below, or an empty timezone, ends the activity without showing content.
        // For example, a Builder used without componentId() sends -1 and lands here.
        if (componentId <= 0 || !TextUtilsFrame.isStringNotEmpty(timezone)) {
            finishActivity();
        } else {
            // The fragment shares the event landing subcomponent held statically by
            // EventLandingFragment and runs with animation switched off.
            replaceFragment(R.id.frame_announcement, new AnnouncementsToolbarFragment.Builder()
                    .eventLandingSubComponent(EventLandingFragment.getEventLandingSubComponent())
                    .isAnimationActive(false)
                    .componentId(componentId)
                    .timezone(timezone)
                    .build());
        }


    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        List<VariableHolder> holderList = super.willSaveVariables();

        // Each holder pairs a current value with a setter that writes it back. The cast to long
        // needs the stored object to be a Long, which is what autoboxing this field produces.
        holderList.add(new VariableHolder(componentId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object o) {
                componentId = (long) o;
            }
        }));

        holderList.add(new VariableHolder(timezone, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object o) {
                timezone = (String) o;
            }
        }));

        return holderList;
    }

    // The Builder Sub-Class
    public static class Builder extends BaseActivity.CoreBuilder<Builder, AnnouncementActivity> {
        /**
         * These defaults equal the activity's invalid values, so skipping either setter makes the
         * launched activity finish at once.
         */
        private long componentId = -1;
        private String timezone = "";

        @Override
        protected Intent addExtras(Intent intent) {
            intent = super.addExtras(intent);

            intent.putExtra("componentId", componentId);
            intent.putExtra("timezone", timezone);
            return intent;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        @Override
        protected Class<AnnouncementActivity> initClass() {
            return AnnouncementActivity.class;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }
    }
}
