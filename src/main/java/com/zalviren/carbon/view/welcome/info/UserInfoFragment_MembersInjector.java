/*
 * Injects two members into a UserInfoFragment for Dagger's MembersInjector interface: its
 * presenter and an OpenUriProvider. Both providers are kept from construction, and injectMembers
 * reads each once. It reads the presenter before the OpenUriProvider and passes each value to its
 * own static setter.
 */
package com.zalviren.carbon.view.welcome.info;

import com.drarerex.frame.provider.manager.OpenUriProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoFragment_MembersInjector implements MembersInjector<UserInfoFragment> {
  private final Provider<UserInfoFragmentPresenter> presenterUserInfoProvider;

  private final Provider<OpenUriProvider> openUriProvider;

  public UserInfoFragment_MembersInjector(
      Provider<UserInfoFragmentPresenter> presenterUserInfoProvider,
      Provider<OpenUriProvider> openUriProvider) {
    this.presenterUserInfoProvider = presenterUserInfoProvider;
    this.openUriProvider = openUriProvider;
  }

  public static MembersInjector<UserInfoFragment> create(
      Provider<UserInfoFragmentPresenter> presenterUserInfoProvider,
      Provider<OpenUriProvider> openUriProvider) {
    return new UserInfoFragment_MembersInjector(presenterUserInfoProvider, openUriProvider);
  }

  @Override
  public void injectMembers(UserInfoFragment instance) {
    injectPresenterUserInfo(instance, presenterUserInfoProvider.get());
    // This runs after the presenter is already set, so if openUriProvider.get() throws, the
    // fragment keeps the new presenter but gets no OpenUriProvider.
    injectOpenUriProvider(instance, openUriProvider.get());
  }

  public static void injectPresenterUserInfo(UserInfoFragment instance,
      UserInfoFragmentPresenter presenterUserInfo) {
    instance.presenterUserInfo = presenterUserInfo;
  }

  public static void injectOpenUriProvider(UserInfoFragment instance,
      OpenUriProvider openUriProvider) {
    instance.openUriProvider = openUriProvider;
  }
}
