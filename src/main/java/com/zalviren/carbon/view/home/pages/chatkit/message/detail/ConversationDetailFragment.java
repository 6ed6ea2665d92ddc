/*
 * Shows the details of one conversation. Once the view exists, it asks the presenter to load the
 * conversation by id, or leaves the screen at once if no id was given. The presenter then calls
 * back setConversation, fillParticipantList, which nests a member list fragment, and
 * updateConversationMute, which sets the notification switch. The add action opens the member
 * picker with the current member ids, and the ids picked there are handed to the presenter to add.
 * The id and sub component come from the Builder; only the id is saved across recreation.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent;
import com.zalviren.carbon.model.chatkit.ChatUser;
import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.SelectMembersActivity;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.members.MemberListFragment;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.helper.ActivityResultHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class ConversationDetailFragment extends BaseToolbarFragment<ConversationDetailView, ConversationDetailPresenter> implements ConversationDetailView {

    /**
     * The same code is given to the result helper and sent as the "requestCode" extra of the
     * picker intent.
     */
    private static final int ADD_PARTICIPANT_REQUEST_CODE = 2002;

    /**
     * Set by the Builder. If it is still null, getChatSubComponent takes the one from
     * ConversationListToolbarFragment, so initDagger fills this field before fillParticipantList
     * reads it.
     */
    private ChatSubComponent chatSubComponent;

    @Inject
    protected ConversationDetailPresenter presenter;
    @Inject
    protected CarbonTelemetryListener telemetry;

    @BindView(R.id.multiStateFrameLayout_conversation_detail)
    protected MultiStateFrameLayout multiStateFrameLayout;

    @BindView(R.id.switch_chat_notification)
    protected Switch switchChatNotification;

    private String conversationId;
    /**
     * Null until the presenter calls setConversation; the add action, the picked-members result
     * and the report click all read it.
     */
    private Conversation conversation;

    /**
     * The launcher is created as a field, so it exists before any click can launch it. A result
     * with data and a non-empty "participantList" array is sent to the presenter together with the
     * current conversation; a result without data or with an empty array changes nothing.
     */
    private final ActivityResultLauncher<Intent> launcherSelectMembers = ActivityResultHelper.startForResultWithCode(this, ADD_PARTICIPANT_REQUEST_CODE,
            new OnAsyncSetter<ActivityResult>() { @Override public void onObjectResult(ActivityResult result) {
                Logger.debug(TAG, "onObjectResult() onActivityResult called with: result = [" + result + "]");
                Intent data = result.getData();
                if (data != null) {
                    String[] participantIds = data.getStringArrayExtra("participantList");
                    if (ListUtils.isNotEmptyArray(participantIds)) {
                        Logger.debug(TAG, "onObjectResult onActivityResult: participantIds: " + Arrays.toString(participantIds));
                        presenter.addParticipantsToConversation(conversation, participantIds);
                    }
                }
            }}
    );

    /**
     * Builder value first, otherwise the shared one, cached for later calls.
     */
    private ChatSubComponent getChatSubComponent() {
        if (chatSubComponent == null) {
            chatSubComponent = ConversationListToolbarFragment.getChatSubComponent();
        }
        return chatSubComponent;
    }

    @Override
    public void fillParticipantList(ArrayList<Connection> connectionList) {
        Logger.debug(TAG, "fillParticipantList() called with: connectionList = [" + connectionList + "]");
        // The connection list is copied before it goes to the member list, so the caller's later
        // changes to its list do not reach it.
        replaceFragment(R.id.frame_conversation_detail_inner,
                new MemberListFragment.Builder()
                        .parentBaseContainerId(R.id.frame_conversation_detail_outer)
                        .isInsider(true).isAnimationActive(false)
                        .chatSubComponent(chatSubComponent)
                        .attendeeList(new ArrayList<>(connectionList)).timezone("")
                        .build()
        );
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Injection uses the sub component, so the getter's fallback makes injection work even
        // when the Builder set none.
        getChatSubComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_conversation_detail;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_conversation_detail;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getString(R.string.details);
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.action_add) {
            Logger.debug(TAG, "onMenuItemClick: action_add has been clicked");

            // The keyboard is hidden before either leaving the screen or opening the picker.
            KeyboardUtils.hideKeyboard(getBaseActivity());

            // Details not loaded yet: the error is logged and the fragment removes itself rather
            // than opening the picker.
            if (conversation == null) {
                Logger.error(TAG, "onMenuItemClick: ", new NullPointerException("Conversation is null"));
                removeSelf();
            } else {
                // Current member ids go to the picker so it knows who is already in the
                // conversation.
                ArrayList<String> participantIds = new ArrayList<>();
                for (ChatUser member : conversation.getMembers()) {
                    participantIds.add(member.getId());
                }
                launcherSelectMembers.launch(new SelectMembersActivity.Builder()
                        .mode(2).addedParticipantIds(participantIds)
                        .getStarterIntent(getBaseActivity()).putExtra("requestCode", ADD_PARTICIPANT_REQUEST_CODE)
                );
            }
            return true;
        } else {
            return super.onMenuItemClick(item);
        }
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 1;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        // Navigation also triggers the activity's back press after the base handling.
        activityBackPress();
    }

    @OnClick(R.id.text_report_action)
    protected void onReportClick() {
        Logger.debug(TAG, "onReportClick() called");
        telemetry.trackConversationReportClick(conversation);
        dialogManager.showReportDialog();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading only starts with a non-empty id; a missing id closes the screen.
        if (TextUtilsFrame.isStringNotEmpty(conversationId)) {
            presenter.executeConversationDetail(conversationId);
        } else {
            activityBackPress();
        }
    }

    @Override
    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void updateConversationMute(boolean mute) {
        Logger.debug(TAG, "updateConversationMute() called with: muted = [" + mute + "]");
        // The switch is enabled only once the mute state is known.
        switchChatNotification.setEnabled(true);
        // The listener is detached before setChecked so that showing the state does not send an
        // update back to the presenter.
        switchChatNotification.setOnCheckedChangeListener(null);
        // The switch means notifications on, the reverse of mute: mute true turns it off, and when
        // the user turns it back on, updateMuteStatus(id, false) is sent.
        switchChatNotification.setChecked(!mute);
        switchChatNotification.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Logger.debug(TAG, "onCheckedChanged() called with: buttonView = [" + buttonView + "], isChecked = [" + isChecked + "]");
            presenter.updateMuteStatus(conversationId, !isChecked);
        });
    }

    @Override
    protected ConversationDetailPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected ConversationDetailView initBaseView() {
        return this;
    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        List<VariableHolder> staySavedVariables = super.willSaveVariables();
        // Only conversationId is saved; the setter restores it on recreation, and the conversation
        // itself is loaded again in onViewCreated.
        staySavedVariables.add(new VariableHolder(conversationId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object instance) {
                ConversationDetailFragment.this.conversationId = (String) instance;
            }
        }));
        return staySavedVariables;
    }

    /**
     * build writes the id and sub component straight into the new fragment's fields, so they live
     * only in that instance.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, ConversationDetailFragment> {

        private ChatSubComponent chatSubComponent;
        private String conversationId;

        public Builder chatSubComponent(ChatSubComponent chatSubComponent) {
            this.chatSubComponent = chatSubComponent;
            return this;
        }

        public Builder conversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        @Override
        protected Class<ConversationDetailFragment> initClass() {
            return ConversationDetailFragment.class;
        }

        @Override
        public ConversationDetailFragment build() {
            final ConversationDetailFragment fragment = super.build();
            fragment.chatSubComponent = chatSubComponent;
            fragment.conversationId = conversationId;
            return fragment;
        }
    }
}
