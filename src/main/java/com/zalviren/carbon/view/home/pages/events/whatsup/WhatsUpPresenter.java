/*
 * Loads the feed for an event id and handles its cards' actions: opening an announcement, adding
 * or removing a connection, sending a message to an attendee, and openMeWithEdit.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup;

import com.zalviren.carbon.model.base.WhatsUpItem;
import com.zalviren.carbon.model.entity.Announcement;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter contract of the "What's up" feed: loads the feed and acts on its cards.
 */
public interface WhatsUpPresenter extends BaseListFragmentPresenter<WhatsUpItem, WhatsUpView> {

    void executeWhatsUp(long eventId);

    void executeAnnouncementPage(Announcement announcement);

    void addConnection(long userId);

    void removeConnection(long userId);

    void contactAttendee(long eventId, long userId, String message);

    void openMeWithEdit();
}
