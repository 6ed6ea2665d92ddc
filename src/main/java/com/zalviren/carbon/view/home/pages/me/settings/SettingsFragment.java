/*
 * The settings screen. postCreateView fills a ComposeView with the settings rows, and each row
 * calls one of the click methods here. Those methods open a screen over the page, show a
 * confirmation dialog or go straight to presenterSettings. The presenter calls back through
 * SettingsView to ask for a password in a dialog, to start Google sign-in for a result, or to
 * restart at the splash screen. Dependencies come from a settings subcomponent created on the
 * MeSubComponent that the Builder hands in.
 */
package com.zalviren.carbon.view.home.pages.me.settings;

import android.content.Intent;
import android.text.InputType;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.MeSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.settings.SettingsModule;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.me.account.editaccount.EditAccountsFragment;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.zalviren.carbon.view.welcome.info.UserInfoFragment;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import javax.inject.Inject;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

/**
 * The settings list of the Me page (Compose content): edit the profile, the accounts, rate the
 * app, sign out and delete the account.
 */
public class SettingsFragment extends BaseToolbarFragment<SettingsView, SettingsPresenter> implements SettingsView {

    /**
     * Shared by signInGooglePlus and onActivityResult, so the sign-in result can be told apart
     * from any other request.
     */
    private static final int REQUEST_GOOGLE_SIGN_IN = 9001;

    @Inject
    protected OpenUriProvider openUriProvider;
    @Inject
    protected SettingsPresenter presenter;
    @Inject
    protected CarbonReviewManager reviewManager;
    @Inject
    protected CarbonTelemetryListener telemetry;
    @Inject
    protected SettingsPresenter presenterSettings;

    private MeSubComponent meSubComponent;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // A new settings subcomponent is created on each injection, on top of whichever
        // MeSubComponent getMeSubComponent returns.
        getMeSubComponent().createSettingsSubComponent(new SettingsModule()).inject(this);
    }

    private MeSubComponent getMeSubComponent() {
        // A fragment made without Builder, or built with a null component, gets its own
        // MeSubComponent, separate from the Me page's.
        if (meSubComponent == null) {
            meSubComponent = HomeActivity.getHomeControllerComponent().createMeSubComponent(new MeModule());
        }
        return meSubComponent;
    }

    @Override
    protected SettingsPresenter initPresenter() {
        // The base class gets presenterSettings, and every action on this screen goes through that
        // field.
        return presenterSettings;
    }

    @Override
    protected SettingsView initBaseView() {
        return this;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getString(R.string.settings_title);
    }

    @Override
    protected View postCreateView(View view) {
        final ComposeView composeView = view.findViewById(R.id.compose_settings);
        // The layout must hold a ComposeView with id compose_settings. The content keeps this
        // fragment to call its click methods.
        SettingsContentKt.setSettingsContent(composeView, this);
        return super.postCreateView(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sign-in code hands only the Intent to signInGoogleWithData; any other request passes
        // code, result and data on.
        if (requestCode == REQUEST_GOOGLE_SIGN_IN) {
            presenterSettings.signInGoogleWithData(data);
        } else {
            presenterSettings.onActivityResult(requestCode, resultCode, data);
        }
    }

    //region Settings actions (called from the Compose content)

    public void onEditProfileClick() {
        addFragmentToParent(new UserInfoFragment.Builder().formMode(2).build());
    }

    public void onMyAccountsClick() {
        // The editor gets this screen's MeSubComponent, so it injects from the same graph.
        addFragmentToParent(new EditAccountsFragment.Builder().meSubComponent(getMeSubComponent()).build());
    }

    public void onRateClick() {
        // Rating always sends a positive response with empty content.
        presenterSettings.sendAppReview(true, "");
    }

    public void onSignOutClick() {
        // Logout runs only from the positive button; cancelling just logs.
        dialogManager.showDialog(R.string.settings_sign_out, R.string.settings_sign_out_message,
                (dialog, which) -> presenterSettings.logout(),
                (dialog, which) -> Logger.debug(TAG, "sign out cancelled"));
    }

    public void onDeleteAccountClick() {
        // checkDelete runs only after the user confirms; cancelling just logs.
        dialogManager.showDialog(R.string.settings_delete_account, R.string.settings_delete_account_message,
                (dialog, which) -> presenterSettings.checkDelete(),
                (dialog, which) -> Logger.debug(TAG, "delete account cancelled"));
    }

    //endregion

    //region SettingsView

    @Override
    public Single<String> getPasswordFromUser() {
        // Single.create runs this for each subscriber, so each subscription shows its own dialog
        // and nothing appears before one. The Single ends through SettingsEditTextListener when
        // input is posted, or with an OnPurposeException from the negative button. tryOnError does
        // nothing if the Single has already ended or been disposed.
        return Single.create(emitter -> runOnMainThread(() -> dialogManager.showDialog(new AlertDialogBuilder()
                .setTitle(R.string.settings_password_title)
                .setMessage(R.string.settings_password_message)
                .setEditable(true)
                .setCancelable(true)
                .setShowKeyboard(true)
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .setOnEditTextInputPostListener(new SettingsEditTextListener(this, emitter))
                .setOnNegativeClickListener((dialog, which) -> emitter.tryOnError(
                        new OnPurposeException(ResourceHelper.getString(R.string.settings_password_cancelled)))))));
    }

    /**
     * A posted password goes to the Single; an empty one ends it with an error the user sees.
     */
    public static void handleEditTextInputPost(SettingsFragment fragment, SingleEmitter<String> emitter, String input) {
        Logger.debug(fragment.TAG, "handleEditTextInputPost() called");
        if (TextUtilsFrame.isStringNotEmpty(input)) {
            // onSuccess on an ended or disposed emitter is ignored, so only the first post counts.
            emitter.onSuccess(input);
        } else {
            emitter.tryOnError(new OnPurposeException(ResourceHelper.getString(R.string.settings_password_empty)));
        }
    }

    @Override
    public void signInGooglePlus(Intent signInIntent) {
        // The result comes back through onActivityResult under REQUEST_GOOGLE_SIGN_IN.
        startActivityForResult(signInIntent, REQUEST_GOOGLE_SIGN_IN);
    }

    @Override
    public void goToSplash() {
        new SplashScreenActivity.Builder().clearTask(true).start(getBaseActivity());
    }

    //endregion

    public static class Builder extends BaseFragment.CoreBuilder<Builder, SettingsFragment> {

        /**
         * Set on the instance in build, not passed through the base builder.
         */
        private MeSubComponent meSubComponent;

        public Builder meSubComponent(MeSubComponent meSubComponent) {
            this.meSubComponent = meSubComponent;
            return this;
        }

        @Override
        protected Class<SettingsFragment> initClass() {
            return SettingsFragment.class;
        }

        @Override
        public SettingsFragment build() {
            final SettingsFragment fragment = super.build();
            fragment.meSubComponent = meSubComponent;
            return fragment;
        }
    }
}
