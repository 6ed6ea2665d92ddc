/*
 * Declares Dagger bindings for the chat screens. Each @Provides method maps a presenter interface
 * to its Impl class and hands the constructor the interactors Dagger resolves from the graph. None
 * carries a scope annotation, so Dagger calls the method again for each injection and every
 * requester gets a new presenter. The methods hold no state and share only the interactor types
 * they ask for, such as FirestoreInteractor and ConnectionInteractor. Parameter order here matches
 * the argument order of each constructor.
 */
package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.provider.manager.firebase.storage.FirebaseStorageInteractor;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarPresenter;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarPresenterImpl;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarPresenter;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarPresenterImpl;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list.AddMemberListPresenter;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list.AddMemberListPresenterImpl;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.ConversationDetailPresenter;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.ConversationDetailPresenterImpl;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.members.MemberListPresenter;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.members.MemberListPresenterImpl;
import com.zalviren.carbon.view.home.pages.chatkit.message.meeting.RequestMeetingPresenter;
import com.zalviren.carbon.view.home.pages.chatkit.message.meeting.RequestMeetingPresenterImpl;

import dagger.Provides;

/**
 * The methods are package-private, so only code in this package, such as the ChatModule_*Factory
 * classes, can call them through a module instance.
 */
@dagger.Module
public class ChatModule {
    /**
     * Binds RequestMeetingPresenter. Changing this parameter list changes what
     * ChatModule_ProvideRequestMeetingPresenterFactory must pass.
     */
    @Provides
    RequestMeetingPresenter provideRequestMeetingPresenter(FirestoreInteractor firestoreInteractor, MeetingInteractor meetingInteractor) {
        return new RequestMeetingPresenterImpl(firestoreInteractor, meetingInteractor);
    }

    /**
     * The method name differs from the ConversationListToolbarPresenter type it returns. The
     * matching factory is named after the method, not the type.
     */
    @Provides
    ConversationListToolbarPresenter provideConversationsToolbarPresenter(FirestoreInteractor firestoreInteractor, CarbonTelemetryListener telemetry) {
        return new ConversationListToolbarPresenterImpl(firestoreInteractor, telemetry);
    }

    /**
     * Named provideMessagesPresenter but returns MessageListToolbarPresenter. The four interactors
     * are passed to the Impl in the order declared.
     */
    @Provides
    MessageListToolbarPresenter provideMessagesPresenter(FirestoreInteractor firestoreInteractor,
                                                         FirebaseStorageInteractor firebaseStorageInteractor,
                                                         MeetingInteractor meetingInteractor,
                                                         VideoChatInteractor videoChatInteractor) {
        return new MessageListToolbarPresenterImpl(firestoreInteractor,
                firebaseStorageInteractor, meetingInteractor, videoChatInteractor);
    }

    /**
     * Returns ConversationDetailPresenter despite its name. The factory
     * ChatModule_ProvideMessagesDetailPresenterFactory keeps the method's name.
     */
    @Provides
    ConversationDetailPresenter provideMessagesDetailPresenter(FirestoreInteractor firestoreInteractor,
                                                               ConnectionInteractor connectionInteractor,
                                                               UserInteractor userInteractor, CarbonTelemetryListener telemetry) {
        return new ConversationDetailPresenterImpl(firestoreInteractor, connectionInteractor, userInteractor, telemetry);
    }

    /**
     * The only binding here that uses EventInteractor and AttendeeInteractor. It builds a fresh
     * MemberListPresenterImpl on each request.
     */
    @Provides
    MemberListPresenter provideMemberListPresenter(EventInteractor eventInteractor, AttendeeInteractor attendeeInteractor, ConnectionInteractor connectionInteractor) {
        return new MemberListPresenterImpl(eventInteractor, attendeeInteractor, connectionInteractor);
    }

    /**
     * Needs only a ConnectionInteractor, the same type the detail and member-list bindings also
     * take.
     */
    @Provides
    AddMemberListPresenter provideAddMemberListPresenter(ConnectionInteractor connectionInteractor) {
        return new AddMemberListPresenterImpl(connectionInteractor);
    }
}
