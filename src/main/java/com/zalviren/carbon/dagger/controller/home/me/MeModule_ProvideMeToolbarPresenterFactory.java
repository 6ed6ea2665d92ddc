/*
 * Supplies the MeToolbarPresenter. It resolves a UserInteractor and an AccountInteractor from
 * their providers and passes them to MeModule's provideMeToolbarPresenter, and a null result is
 * refused. The constructor and create both just store the module and the two providers.
 */
package com.zalviren.carbon.dagger.controller.home.me;

import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.home.pages.me.MeToolbarPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MeModule_ProvideMeToolbarPresenterFactory implements Provider<MeToolbarPresenter> {
  private final MeModule module;

  private final Provider<UserInteractor> userInteractorProvider;

  private final Provider<AccountInteractor> accountInteractorProvider;

  public MeModule_ProvideMeToolbarPresenterFactory(MeModule module,
      Provider<UserInteractor> userInteractorProvider,
      Provider<AccountInteractor> accountInteractorProvider) {
    this.module = module;
    this.userInteractorProvider = userInteractorProvider;
    this.accountInteractorProvider = accountInteractorProvider;
  }

  @Override
  public MeToolbarPresenter get() {
    // The user interactor is resolved before the account interactor, because Java evaluates
    // arguments left to right. Both are fetched anew on each get().
    return provideMeToolbarPresenter(module, userInteractorProvider.get(), accountInteractorProvider.get());
  }

  public static MeModule_ProvideMeToolbarPresenterFactory create(MeModule module,
      Provider<UserInteractor> userInteractorProvider,
      Provider<AccountInteractor> accountInteractorProvider) {
    return new MeModule_ProvideMeToolbarPresenterFactory(module, userInteractorProvider, accountInteractorProvider);
  }

  public static MeToolbarPresenter provideMeToolbarPresenter(MeModule instance,
      UserInteractor userInteractor, AccountInteractor accountInteractor) {
    // The argument order follows the module method, user first and then account. A null presenter
    // fails with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMeToolbarPresenter(userInteractor, accountInteractor));
  }
}
