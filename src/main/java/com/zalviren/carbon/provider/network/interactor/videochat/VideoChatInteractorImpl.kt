/*
 * Turns video chat join responses from VideoChatService into Chime MeetingSessionConfiguration
 * objects, and creates the meeting sessions and EGL factories that use them. Each network call
 * first resolves the shared Single<VideoChatService>, then calls the service and takes its result
 * with singleOrError. Conversion happens in createSessionConfiguration, which returns null on
 * missing input or on any exception. The join methods force that result non-null, so such a case
 * makes the returned Single fail. Sending a request drops the service's value and only signals
 * completion.
 */
package com.zalviren.carbon.provider.network.interactor.videochat

import android.content.Context
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.DefaultEglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.session.CreateAttendeeResponse
import com.amazonaws.services.chime.sdk.meetings.session.CreateMeetingResponse
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger
import com.zalviren.carbon.model.chatkit.Conversation
import com.zalviren.carbon.model.request.SendVideoChatRequest
import com.zalviren.carbon.model.response.JoinMeetingResponse
import com.zalviren.carbon.provider.network.service.VideoChatService
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.utils.DateHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class VideoChatInteractorImpl(
    private val videoChatServiceSingle: Single<VideoChatService>
) : VideoChatInteractor {
    /**
     * Tag passed to Logger when configuration building fails.
     */
    private val TAG = VideoChatInteractorImpl::class.simpleName

    /**
     * Builds the configuration from the meeting and attendee parts of joinInfo.
     */
    private fun createSessionConfiguration(providerConfiguration: JoinMeetingResponse?): MeetingSessionConfiguration? {
        providerConfiguration ?: return null
        try {
            return MeetingSessionConfiguration(
                with(providerConfiguration.joinInfo) {
                    CreateMeetingResponse(meetingResponse.meeting)
                },
                with(providerConfiguration.joinInfo) {
                    CreateAttendeeResponse(attendeeResponse.attendee)
                }
            )
        } catch (exception: Exception) {
            // The exception is logged and swallowed; callers only see the null below.
            Logger.error(
                TAG,
                "Couldn't create MeetingSessionConfiguration from JoinMeetingResponse.",
                exception
            )
        }
        return null
    }

    override fun createDefaultEglFactory(): DefaultEglCoreFactory {
        return DefaultEglCoreFactory()
    }

    override fun createMeetingSession(
        meetingConfiguration: MeetingSessionConfiguration,
        chimeLogger: ConsoleLogger,
        applicationContext: Context,
        eglCoreFactory: EglCoreFactory
    ): DefaultMeetingSession {
        return DefaultMeetingSession(
            meetingConfiguration,
            chimeLogger,
            applicationContext,
            eglCoreFactory
        )
    }

    override fun getVideoChatConfiguration(videoChatId: Long): Single<MeetingSessionConfiguration> {
        // singleOrError fails when the service emits nothing or more than one item; the !! on a
        // null configuration throws inside flatMap, so it reaches subscribers as an error.
        return videoChatServiceSingle.flatMap { it.joinVideoChat(videoChatId).singleOrError() }
            .flatMap { Single.just(createSessionConfiguration(it.videoMeetingUser?.providerConfiguration)!!) }
    }

    /**
     * Same flow as getVideoChatConfiguration, but joins through the event, component and video
     * room ids.
     */
    override fun getVideoRoomVideoChatConfiguration(
        eventId: Long,
        componentId: Long,
        videoRoomId: Long
    ): Single<MeetingSessionConfiguration> {
        return videoChatServiceSingle.flatMap {
            it.joinVideoRoomVideoChat(
                eventId,
                componentId,
                videoRoomId
            ).singleOrError()
        }
            .flatMap { Single.just(createSessionConfiguration(it.videoMeetingUser?.providerConfiguration)!!) }
    }

    // Ban indicator stays active for one minute after the ban timestamp
    override fun hasBanIndicator(banTimestamp: Long): Boolean {
        // Banned at t, a check at t+59,999 returns true and one at t+60,000 returns false; a
        // timestamp in the future gives a negative difference and so also returns true.
        return (DateHelper.nowMillis() - banTimestamp) < 60000
    }

    override fun sendVideoChatRequest(conversation: Conversation): Completable {
        // The request carries only the conversation id and its member ids.
        val sendVideoChatRequest = SendVideoChatRequest(
            conversation.getId(),
            conversation.getMemberIds()
        )
        // ignoreElement drops the response value, so callers learn only success or the error.
        return videoChatServiceSingle.flatMap {
            it.sendVideoChat(sendVideoChatRequest).singleOrError()
        }.ignoreElement()
    }
}
