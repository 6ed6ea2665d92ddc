/*
 * Builds the presenters behind a post's detail screen, comment list and liker list from the wall,
 * event, connection and attendee interactors, all bound by ancestor graphs. Every provider is
 * unscoped, so each fragment gets its own presenter and this module shares nothing between them.
 */
package com.zalviren.carbon.dagger.controller.home.wall.detail;

import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailPresenterImpl;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListPresenter;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListPresenterImpl;

import dagger.Provides;

/**
 * Presenter bindings for a wall post's detail, its comments and its likers.
 */
@dagger.Module
public class WallPostDetailModule {

    /**
     * The detail presenter takes the same three interactors as the wall list presenter in the
     * parent graph.
     */
    @Provides
    WallPostDetailPresenter provideWallPostDetailPresenter(EventInteractor eventInteractor, WallInteractor wallInteractor,
                                                           ConnectionInteractor connectionInteractor) {
        return new WallPostDetailPresenterImpl(eventInteractor, wallInteractor, connectionInteractor);
    }

    /**
     * Comments need only the wall and connection interactors, not the event interactor.
     */
    @Provides
    CommentListPresenter provideCommentListPresenter(WallInteractor wallInteractor, ConnectionInteractor connectionInteractor) {
        return new CommentListPresenterImpl(wallInteractor, connectionInteractor);
    }

    /**
     * Only the liker list adds the attendee interactor. Its constructor order is wall, event,
     * attendee, then connection.
     */
    @Provides
    LikerListPresenter provideLikerListPresenter(WallInteractor wallInteractor, EventInteractor eventInteractor,
                                                 AttendeeInteractor attendeeInteractor, ConnectionInteractor connectionInteractor) {
        return new LikerListPresenterImpl(wallInteractor, eventInteractor, attendeeInteractor, connectionInteractor);
    }
}
