/*
 * Hosts the participant picker. It reads the form mode, request code and the ids already in the
 * conversation from the launching intent, and titles the toolbar by mode. Once created, it places
 * an AddMemberListFragment configured with those values into the list frame. The nested Builder is
 * the launching side and writes the extras that initExtras reads back, so the key strings in both
 * places must stay identical.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list.AddMemberListFragment;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.activity.SimpleToolbarActivity;
import com.drarerex.frame.view.activity.toolbar.BaseToolbarActivityPresenter;
import com.drarerex.frame.view.activity.toolbar.BaseToolbarActivityView;

import java.util.ArrayList;

public class SelectMembersActivity extends SimpleToolbarActivity<
        BaseToolbarActivityView,
        BaseToolbarActivityPresenter<BaseToolbarActivityView>> {

    /**
     * Ids of people already added; the list fragment leaves them out of the selectable list and
     * counts them against its limit.
     */
    private ArrayList<String> addedParticipantIds = new ArrayList<>();

    /**
     * 1 selects the select form and any other value the add form; the same value drives the title
     * here and the counting rules in the fragment.
     */
    private int mode = 1;

    /**
     * -1 when the extra is absent; handed to the fragment, which puts it back into the result
     * intent.
     */
    private int requestCode = -1;

    private void openParticipantListFragment() {
        // The chat sub-component comes from MessageListToolbarFragment's static accessor, so the
        // fragment's presenter is injected from the chat scope.
        replaceFragment(R.id.frame_participant_list, new AddMemberListFragment.Builder()
                .addedParticipantIds(addedParticipantIds)
                .chatSubComponent(MessageListToolbarFragment.getChatSubComponent())
                .mode(mode)
                .requestCode(requestCode)
                .build());
    }

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        // For the two ints, the defaults match the field initialisers, so a missing extra behaves
        // like a fresh instance.
        requestCode = extras.getInt("requestCode", -1);
        mode = extras.getInt("formMode", 1);
        addedParticipantIds = extras.getStringArrayList("addedParticipantList");
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_select_participants;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_close;
    }

    @Override
    protected String initToolbarTitle() {
        // For example, mode 1 gives the select-participants title and mode 2 the add-participants
        // title.
        return ResourceHelper.getString(mode == 1
                ? R.string.select_participants_title
                : R.string.add_participants_title);
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only after the base class has finished its own creation steps.
        openParticipantListFragment();
    }

    @Override
    public void onHomeButtonClicked() {
        super.onHomeButtonClicked();
        // Closes the picker without setting a result here; only the fragment's done button sends
        // participants back.
        finish();
    }

    public static class Builder extends BaseActivity.CoreBuilder<Builder, SelectMembersActivity> {
        private int mode = 1;

        private ArrayList<String> addedParticipantIds = new ArrayList<>();

        public Builder mode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder addedParticipantIds(ArrayList<String> addedParticipantIds) {
            this.addedParticipantIds = addedParticipantIds;
            return this;
        }

        @Override
        protected Intent addExtras(Intent intent) {
            Intent intentWithExtras = super.addExtras(intent);
            intentWithExtras.putExtra("formMode", mode);
            intentWithExtras.putStringArrayListExtra("addedParticipantList", addedParticipantIds);
            return intentWithExtras;
        }

        @Override
        protected Class<SelectMembersActivity> initClass() {
            return SelectMembersActivity.class;
        }
    }
}
