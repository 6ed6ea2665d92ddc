/*
 * Dagger members injector for the meeting form. Each injectMembers call takes a value from the
 * presenter provider and writes it straight into the fragment's protected presenter field, which
 * it reaches by sharing the fragment's package.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.meeting;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class RequestMeetingFragment_MembersInjector implements MembersInjector<RequestMeetingFragment> {
  private final Provider<RequestMeetingPresenter> presenterProvider;

  public RequestMeetingFragment_MembersInjector(Provider<RequestMeetingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RequestMeetingFragment> create(Provider<RequestMeetingPresenter> presenterProvider) {
    return new RequestMeetingFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RequestMeetingFragment instance) {
    // The provider is asked on every call, so its scope decides whether fragments share a
    // presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RequestMeetingFragment instance, RequestMeetingPresenter presenter) {
    instance.presenter = presenter;
  }
}
