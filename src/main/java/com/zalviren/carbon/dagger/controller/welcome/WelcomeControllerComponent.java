/*
 * A top-level component, not a subcomponent, so it sees only what AppComponent exposes through its
 * methods, and creating it requires passing an AppComponent instance. Bindings under WelcomeScope
 * live as long as one component instance.
 */
package com.zalviren.carbon.dagger.controller.welcome;

import com.zalviren.carbon.dagger.core.AppComponent;
import com.zalviren.carbon.dagger.scope.WelcomeScope;
import com.zalviren.carbon.view.welcome.forgot.ForgotPasswordFragment;
import com.zalviren.carbon.view.welcome.info.UserInfoFragment;
import com.zalviren.carbon.view.welcome.password.PasswordFragment;

import dagger.Component;

/**
 * Component of the welcome fragments: the shared services come from AppComponent, the presenters
 * and the WelcomeScope user interactor from WelcomeControllerModule.
 */
@WelcomeScope
@Component(dependencies = AppComponent.class, modules = WelcomeControllerModule.class)
public interface WelcomeControllerComponent {

    void inject(ForgotPasswordFragment forgotPasswordFragment);

    void inject(PasswordFragment passwordFragment);

    void inject(UserInfoFragment userInfoFragment);
}
