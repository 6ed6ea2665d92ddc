package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class MeetingListFragment_MembersInjector implements MembersInjector<MeetingListFragment> {
  private final Provider<MeetingListPresenter> presenterProvider;

  public MeetingListFragment_MembersInjector(Provider<MeetingListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MeetingListFragment> create(Provider<MeetingListPresenter> presenterProvider) {
    return new MeetingListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MeetingListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MeetingListFragment instance, MeetingListPresenter presenter) {
    instance.presenter = presenter;
  }
}
