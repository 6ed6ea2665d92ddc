/*
 * Provides a base for full-screen dialog fragments. It wires together view binding, a presenter,
 * an optional multi-state layout, optional swipe-to-refresh, RxJava subscription cleanup, fragment
 * navigation and user messaging. The lifecycle drives everything in order: onCreate reads
 * arguments and saved variables, then resolves injection and the dialog manager. onCreateView
 * inflates the subclass layout, binds it and configures the window and the optional widgets, and
 * onViewCreated attaches the presenter. onDestroyView detaches the presenter and clears
 * subscriptions, and onDestroy disposes them for good. Navigation calls go through BaseActivity
 * with the child or parent fragment manager, and the nested CoreBuilder creates instances by
 * reflection and can show them.
 */
package com.drarerex.frame.view.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drarerex.frame.R;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.builder.SnackbarBuilder;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.FragmentHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.utils.FragmentTransactionUtil;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.AsyncSetterNotifier;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The presenter type is tied to the view type so that initPresenter and initBaseView agree on the
 * view contract. The class is its own SwipeRefreshLayout listener, so onRefresh below runs on
 * every pull.
 */
public abstract class
BaseDialogFragment<BaseViewType extends BaseDialogFragmentView, BasePresenterType extends BaseDialogFragmentPresenter<BaseViewType>> extends DialogFragment implements BaseDialogFragmentView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Uses the runtime subclass name, so log and breadcrumb entries name the concrete dialog, not
     * this base class.
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * One composite serves the whole fragment lifetime and is handed to the presenter on attach.
     * onDestroyView clears it, and onDestroy disposes it; after disposal RxJava disposes anything
     * added to it straight away.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Key under which CoreBuilder.build writes the builder's containerViewId into the arguments
     * bundle.
     */
    protected static final String ARG_CONTAINER_VIEW_ID = "containerViewId";
    /**
     * Assigned in onCreate; until then the info-dialog methods skip showing, and the other
     * messaging methods must not be called.
     */
    protected DialogManager dialogManager;
    protected BasePresenterType presenter;
    protected MultiStateFrameLayout multiStateFrameLayout;
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Restored from arguments and saved state through the first holder in willSaveVariables.
     */
    protected int containerViewId;
    /**
     * Set by CoreBuilder.build directly on the instance, not through arguments, and carried across
     * recreation by willSaveVariables.
     */
    protected int parentBaseContainerId;
    private Unbinder unbinder;
    private boolean isInsider;
    /**
     * Defaults to true; CoreBuilder may turn it off before the fragment is shown.
     */
    private boolean isAnimationActive = true;
    /**
     * True only between onResume and onPause; onResumeOnReturn checks it.
     */
    private boolean isActive;
    /**
     * Starts true and is cleared by the first onResume; later resumes leave it false.
     */
    private boolean isBeginning = true;
    /**
     * Mirrors the last setMenuVisibility value and starts true, so isFragmentVisible defers to
     * FragmentHelper until menu visibility is turned off.
     */
    private boolean isFragmentVisible = true;

    /**
     * Passes an empty message, which onErrorState(String) treats as "keep the current error text"
     * and only switches the state.
     */
    public void onErrorState() {
        onErrorState("");
    }

    @Override
    public void onLoadMoreState() {
        setMultiStateFrameLayoutState(MultiStateFrameLayout.STATE_LOAD_MORE);
    }

    @Override
    public void onLoadState() {
        setMultiStateFrameLayoutState(MultiStateFrameLayout.STATE_LOAD);
    }

    @Override
    public void onNoDataState() {
        // An empty message keeps whatever no-data text the layout already has.
        onNoDataState("");
    }

    /**
     * Walks up from the given fragment through its parents and returns the first whose view
     * contains viewId. For example, with this dialog inside fragment P whose view holds the id,
     * the search checks this view, misses, recurses into P and returns P. The search stops with
     * null at a missing fragment or at a fragment without a view, even if an ancestor further up
     * has one.
     */
    private synchronized Fragment findFragmentByViewId(Fragment fragment, @IdRes int viewId) {
        if (fragment != null) {
            View fragmentView = fragment.getView();
            if (fragmentView != null) {
                if (fragmentView.findViewById(viewId) != null) {
                    return fragment;
                } else {
                    return findFragmentByViewId(fragment.getParentFragment(), viewId);
                }
            }
        }
        return null;
    }

    /**
     * The result is the child manager of the nearest fragment, starting with this one, whose view
     * holds the container. When no such fragment exists, the activity's support manager is used,
     * so the transaction targets whoever owns that container.
     */
    private synchronized FragmentManager getFragmentManagerByViewId(@IdRes int viewId) {
        Fragment foundFragment = findFragmentByViewId(getSelf(), viewId);
        return foundFragment != null ?
                foundFragment.getChildFragmentManager() :
                getBaseActivity().getSupportFragmentManager();
    }

    /**
     * onResume and onPause are the only writers besides restore through willSaveVariables.
     */
    private void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * No-op when there is no activity or it is finishing; any exception from the back press is
     * logged and not rethrown.
     */
    public void activityBackPress() {
        try {
            Activity activity = getBaseActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.onBackPressed();
            }
        } catch (Exception e) {
            Logger.error(TAG, "activityBackPress: ", e);
        }
    }

    /**
     * Subscriptions added here live until the next onDestroyView clears the composite.
     */
    protected void addDisposable(@NonNull Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public final synchronized boolean addFragment(@IdRes int containerViewId, Fragment fragment) {
        return addFragment(containerViewId, fragment, false);
    }

    /**
     * The -1 id tells the two-argument overload to use the id of this fragment's parent container.
     */
    public final synchronized boolean addFragmentToParent(Fragment fragment) {
        return addFragmentToParent(-1, fragment);
    }

    /**
     * Looks only in this fragment's child manager and returns false when the activity is not
     * valid.
     */
    public final synchronized boolean bringAddedFragmentToFrontByTag(String tag) {
        return isActivityValid() && getBaseActivity().bringAddedFragmentToFrontByTag(tag, getChildFragmentManager());
    }

    public final synchronized void changeWithFragmentOnParent(Fragment fragmentOnView) {
        changeWithFragmentOnParent(getSelf(), fragmentOnView);
    }

    public final void finishActivity() {
        if (isActivityValid()) {
            getBaseActivity().finishActivity();
        }
    }

    public final BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Used instead of this by the helpers below; since it is synchronized, each call takes this
     * fragment's monitor.
     */
    public synchronized BaseDialogFragment getSelf() {
        return this;
    }

    /**
     * Hands the holders from willSaveVariables to BaseActivity, whose restore is expected to write
     * values back through each holder's setter.
     */
    protected void getVariablesFromOnSaveInstance(@NonNull Bundle onSaveInstanceState) {
        BaseActivity.getVariablesFromOnSaveInstance(onSaveInstanceState, willSaveVariables());
    }

    /**
     * Returns -1 when the subclass supplied no multi-state layout.
     */
    public int getViewState() {
        return multiStateFrameLayout != null ? multiStateFrameLayout.getViewState() : -1;
    }

    /**
     * Called in onCreate after initDagger, so an override can return an injected manager.
     */
    protected DialogManager initDialogManager() {
        return FrameApp.getInstance().getDialogManager();
    }

    @StyleRes
    protected int initDialogStyle() {
        return R.style.DialogStyle;
    }

    /**
     * Called from onViewCreated each time a view is created; returning null is allowed and only
     * logs a warning.
     */
    protected abstract BasePresenterType initPresenter();

    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 0;
    }

    @ColorInt
    protected int initSwipeRefreshLayoutSchemeColors() {
        return ResourceHelper.getColor(R.color.swipe_refresh_scheme);
    }

    @ColorRes
    protected int initBackgroundColor() {
        return android.R.color.transparent;
    }

    /**
     * Its result is the view object passed to presenter.attachView, normally this fragment cast to
     * its view type.
     */
    protected abstract BaseViewType initBaseView();

    protected abstract @LayoutRes
    int initLayoutId();

    /**
     * Called after ButterKnife binding in onBindView, so an override can return a bound field. The
     * default null turns off every state-switching call.
     */
    protected MultiStateFrameLayout initMultiStateLayout() {
        return null;
    }

    /**
     * Same timing as initMultiStateLayout; the default null means no refresh colours or listener
     * are set.
     */
    protected SwipeRefreshLayout initSwipeRefreshLayout() {
        return null;
    }

    /**
     * Hook that runs in onCreate before initDialogManager and onFragmentCreated.
     */
    protected void initDagger() {
    }

    /**
     * Runs last in onCreate, after arguments, saved state, injection and the dialog manager are in
     * place.
     */
    protected void onFragmentCreated() {
    }

    /**
     * Arguments are read through the same holder mechanism as saved state, so builder arguments
     * can restore fields such as containerViewId.
     */
    protected void initExtras(@NonNull Bundle bundle) {
        Logger.debug(TAG, "initExtras() called with: extras = [" + bundle + "]");
        getVariablesFromOnSaveInstance(bundle);
    }

    public final boolean isActive() {
        return isActive;
    }

    /**
     * All three conditions must hold; callers check this before getBaseActivity so that its cast
     * applies to a BaseActivity.
     */
    public boolean isActivityValid() {
        return getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BaseActivity;
    }

    public boolean isAnimationActive() {
        return isAnimationActive;
    }

    public final boolean isBeginning() {
        return isBeginning;
    }

    /**
     * A false local flag from setMenuVisibility short-circuits; otherwise FragmentHelper decides.
     */
    public synchronized boolean isFragmentVisible() {

        if (!isFragmentVisible) {
            return false;
        }

        return FragmentHelper.isFragmentVisible(getSelf());
    }

    @Override
    public boolean isInsider() {
        return isInsider;
    }

    /**
     * The resource flag is read on every call, and showSnackbarError uses it as the default for
     * its report action.
     */
    protected boolean isReportActionEnabled() {
        return ResourceHelper.getBoolean(R.bool.report_action_enabled);
    }

    /**
     * Read once per view creation in onBindView to decide whether the error page gets a report
     * action.
     */
    protected boolean isReportActionOnPageEnabled() {
        return ResourceHelper.getBoolean(R.bool.report_action_on_page_enabled);
    }

    /**
     * Read once per view creation in onBindView to decide whether the no-data page gets a report
     * action.
     */
    protected boolean isReportNoDataActionEnabled() {
        return ResourceHelper.getBoolean(R.bool.report_no_data_action_enabled);
    }

    /**
     * Writes the current values of the willSaveVariables holders into the outgoing bundle via
     * BaseActivity.
     */
    protected void loadVariablesOnSaveInstance(@NonNull Bundle onSaveInstanceState) {
        BaseActivity.loadVariablesOnSaveInstance(onSaveInstanceState, willSaveVariables());
    }

    /**
     * Super runs first, then FragmentHelper gets the same result data for this fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentHelper.onActivityResult(getSelf(), requestCode, resultCode, data);
    }

    /**
     * The returned boolean comes from FragmentHelper; no local state is changed here.
     */
    public synchronized boolean onBackPressed() {
        Logger.debug(TAG, "onBackPressed() called");

        return FragmentHelper.onBackPressed(getSelf());
    }

    /**
     * Binding has to come first so that initMultiStateLayout and initSwipeRefreshLayout can return
     * bound views.
     */
    protected View onBindView(View view) {
        unbinder = ButterKnife.bind(this, view);

        // The dialog exists at this point only when the fragment shows as a dialog; otherwise the
        // window setup is skipped.
        if (getDialog() != null && getDialog().getWindow() != null) {
            final Window window = getDialog().getWindow();
            // Window.requestFeature must be called before the window gets content. Here it runs
            // during view creation, before the dialog receives this view.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // Uses initBackgroundColor, which is transparent by default, so the inflated layout
            // alone supplies the visible background.
            window.setBackgroundDrawableResource(initBackgroundColor());
        }

        // Configured only when the subclass provides a layout; the report listeners are attached
        // only when their resource flags are on.
        multiStateFrameLayout = initMultiStateLayout();
        if (multiStateFrameLayout != null) {
            multiStateFrameLayout.setRetryListener(this);

            if (isReportActionOnPageEnabled()) {
                multiStateFrameLayout.setSupportActionListenerOnError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dialogManager is set in onCreate, which precedes view creation, so it is
                        // assigned by the time this runs.
                        dialogManager.showReportDialog();
                    }
                });
            }
            if (isReportNoDataActionEnabled()) {
                multiStateFrameLayout.setSupportActionListenerOnNoData(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogManager.showReportDialog();
                    }
                });
            }
        }

        // The colour comes from initSwipeRefreshLayoutSchemeColors, and pulls are routed to this
        // fragment's onRefresh.
        swipeRefreshLayout = initSwipeRefreshLayout();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeColors(initSwipeRefreshLayoutSchemeColors());
            swipeRefreshLayout.setOnRefreshListener(this);
        }

        // Returns the same inflated view it received, which onCreateView then passes to
        // postCreateView.
        return view;
    }

    @Override
    public void onContentState() {
        setMultiStateFrameLayoutState(MultiStateFrameLayout.STATE_CONTENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are applied first and saved state second, so restored values are written after
        // any values taken from arguments.
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, "onCreate() called with: savedInstanceState = [" + (savedInstanceState != null ? savedInstanceState.keySet() : null) + "]");

        final Bundle arguments = getArguments();
        if (arguments != null) {
            initExtras(arguments);
        }
        if (savedInstanceState != null) {
            getVariablesFromOnSaveInstance(savedInstanceState);
        }

        // Injection runs before the dialog manager lookup, and onFragmentCreated runs last, once
        // both are done.
        initDagger();
        dialogManager = initDialogManager();
        onFragmentCreated();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog themed with initDialogStyle; the window flags are set later in
        // onBindView.
        return new Dialog(getBaseActivity(), initDialogStyle());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreateView() called with: inflater, container, savedInstanceState = [" + (savedInstanceState != null ? savedInstanceState.keySet() : null) + "]");

        // The layout is inflated without attaching to the container, then bound and configured by
        // onBindView, then passed through the postCreateView hook.
        return postCreateView(onBindView(inflater.inflate(initLayoutId(), container, false)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dispose is final, unlike the clear in onDestroyView, so subscriptions added after this
        // point never run.
        compositeDisposable.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // clear disposes current subscriptions and keeps the composite usable, so a recreated
        // view can add new ones.
        compositeDisposable.clear();

        // Null when the view was never bound.
        if (unbinder != null) {
            unbinder.unbind();
        }

        // The presenter is nulled only when detachView succeeds; on an exception the breadcrumb is
        // recorded and the reference is kept.
        if (presenter != null) {

            try {
                presenter.detachView(false);
                presenter = null;
            } catch (Exception e) {
                BreadcrumbHelper.recordError(TAG, "onDestroyView: ", e);
            }
        } else {
            Logger.warn(TAG, "presenter is null");
        }
    }

    /**
     * The text is replaced only for a non-empty message, and the state switch happens even without
     * a layout, where it is only logged.
     */
    public void onErrorState(String message) {
        if (multiStateFrameLayout != null && !TextUtils.isEmpty(message)) {
            multiStateFrameLayout.setErrorText(message);
        }

        setMultiStateFrameLayoutState(MultiStateFrameLayout.STATE_ERROR);
    }

    /**
     * Same rule as onErrorState(String): null or empty leaves the no-data text as it is.
     */
    public void onNoDataState(String message) {
        if (multiStateFrameLayout != null && !TextUtils.isEmpty(message)) {
            multiStateFrameLayout.setNoDataText(message);
        }

        setMultiStateFrameLayoutState(MultiStateFrameLayout.STATE_NO_DATA);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the flag so that onResumeOnReturn is ignored while paused.
        setActive(false);
    }

    /**
     * The default only stops the spinner at once; subclasses that load data override this.
     */
    @Override
    public void onRefresh() {
        Logger.debug(TAG, "onRefresh() called");
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Hook with an identity default; an override may wrap or replace the returned view.
     */
    protected View postCreateView(View view) {
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FragmentHelper.onRequestPermissionsResult(getSelf(), requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(TAG, "onResume() called");

        // isBeginning becomes false only here, so it separates the first resume from later ones.
        if (isBeginning) {
            isBeginning = false;
        }

        setActive(true);
    }

    @Override
    public void onResumeOnReturn() {
        Logger.debug(TAG, "onResumeOnReturn() called");

        // Forwards only while resumed; a call between onPause and onResume does nothing.
        if (isActive()) {
            FragmentHelper.onResumeOnReturn(getSelf());
        }
    }

    @Override
    public void onRetry() {
        Logger.debug(TAG, "onRetry() called");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Super saves first, then the holder values are added to the same bundle for
        // getVariablesFromOnSaveInstance to read in onCreate.
        loadVariablesOnSaveInstance(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug(TAG, "onViewCreated() called with: view, savedInstanceState = [" + (savedInstanceState != null ? savedInstanceState.keySet() : null) + "]");

        // A new presenter is created for each new view, because onDestroyView detaches and drops
        // the old one.
        presenter = initPresenter();
        if (presenter != null) {
            // The presenter receives the fragment's composite, so both share the clearing in
            // onDestroyView.
            presenter.attachView(initBaseView(), compositeDisposable);
        } else {
            Logger.warn(TAG, "presenter is null");
        }
    }

    /**
     * The removal runs at once via commitNowAllowingStateLoss. True means only that the child
     * manager held at least one fragment, and false means it was empty and nothing was done.
     */
    public final synchronized boolean removeFragment(BaseFragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (ListUtils.isNotEmpty(fragmentManager.getFragments())) {

            fragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .commitNowAllowingStateLoss();

            return true;
        }

        return false;
    }

    /**
     * Shows the second-to-last fragment and hides the last, then pops the back stack; with exactly
     * one fragment in the parent manager, only the back stack is popped.
     */
    public final synchronized void removeLastFragmentFromParent() {
        // With fragments [A, B, C] in the parent manager, size is 3, so index 1 (B) is shown and
        // index 2 (C) hidden before the pop.
        FragmentManager fragmentManager = getParentFragmentManager();
        if (ListUtils.isNotEmpty(fragmentManager.getFragments())) {
            int size = fragmentManager.getFragments().size();
            if (size > 1) {
                fragmentManager
                        .beginTransaction()
                        .show(fragmentManager.getFragments().get(size - 2))
                        .hide(fragmentManager.getFragments().get(size - 1))
                        .commitAllowingStateLoss();
            }
            // Runs whenever the manager has any fragment, including the single-fragment case where
            // no show/hide is done.
            fragmentManager.popBackStack();
        }
    }

    /**
     * Removes through a parent-manager transaction rather than dismiss, and only when
     * FragmentHelper reports the fragment removable and the manager is not empty.
     */
    public final synchronized void removeSelf() {
        BaseDialogFragment currentFragment = getSelf();
        if (FragmentHelper.isFragmentRemovable(currentFragment)) {
            FragmentManager fragmentManager = getParentFragmentManager();
            if (ListUtils.isNotEmpty(fragmentManager.getFragments())) {

                fragmentManager
                        .beginTransaction()
                        .remove(currentFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    public final synchronized void replaceFragment(@IdRes int containerViewId, Fragment fragment) {
        replaceFragment(containerViewId, fragment, false);
    }

    /**
     * The -1 id tells the two-argument overload to replace inside this fragment's parent
     * container.
     */
    public final synchronized void replaceFragmentInParent(Fragment fragment) {
        replaceFragmentInParent(-1, fragment);
    }

    /**
     * With no activity the exception is caught and logged, and the runnable does not run.
     */
    public void runOnMainThread(Runnable runnable) {
        try {
            getBaseActivity().runOnUiThread(runnable);
        } catch (Exception e) {
            Logger.error(TAG, "runOnMainThread: ", e);
        }
    }

    protected void setAnimationActive(boolean animationActive) {
        isAnimationActive = animationActive;
    }

    protected void setInsider(boolean insider) {
        this.isInsider = insider;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        Logger.debug(TAG, "setMenuVisibility() called with: menuVisible = [" + menuVisible + "]");

        // Stored before FragmentHelper is notified, so isFragmentVisible already reflects the new
        // value during that call.
        isFragmentVisible = menuVisible;
        FragmentHelper.setMenuVisibility(getSelf(), menuVisible);
    }

    /**
     * Without a layout the requested state is logged and dropped.
     */
    public void setMultiStateFrameLayoutState(int state) {
        if (multiStateFrameLayout != null) {
            multiStateFrameLayout.setViewState(state);
        } else {
            Logger.debug(TAG, "multiStateFrameLayout is null");
        }
    }

    protected void setParentBaseContainerId(int parentBaseContainerId) {
        this.parentBaseContainerId = parentBaseContainerId;
    }

    /**
     * With no listener, the resulting dialog is cancelable.
     */
    public void showErrorDialog(int messageId) {
        showErrorDialog(messageId, null);
    }

    public void showInfoDialog(int messageId) {
        showInfoDialog(R.string.info, messageId);
    }

    public void showSnackbar(int messageId) {
        showSnackbar(ResourceHelper.getString(messageId));
    }

    public void showSnackbarError(int messageId) {
        showSnackbarError(ResourceHelper.getString(messageId));
    }

    public void showToast(int messageId) {
        showToast(ResourceHelper.getString(messageId));
    }

    /**
     * A fresh list is built on each call in the same order, and each holder captures the field's
     * value at that moment. Only onObjectResult writes the value back into its field; every other
     * callback is forwarded to AsyncSetterNotifier.
     */
    protected List<VariableHolder> willSaveVariables() {
        List<VariableHolder> variableHolderList = new ArrayList<>();

        // Holder for containerViewId; restore writes it back through onObjectResult.
        variableHolderList.add(new VariableHolder(containerViewId, new OnAsyncSetter<Object>() {
            @Override
            public void onBooleanResult(boolean value) {
                AsyncSetterNotifier.notifyBoolean(this, value);
            }

            @Override
            public void onIntegerResult(int value) {
                AsyncSetterNotifier.notifyInteger(this, value);
            }

            @Override
            public void onListResult(ArrayList arrayList) {
                AsyncSetterNotifier.notifyList(this, arrayList);
            }

            @Override
            public void onObjectResult(Object object) {
                // The cast unboxes, so the restored object must be an Integer.
                containerViewId = (int) object;
            }

            @Override
            public void onObjectResultWithException(Object object) throws IOException {
                AsyncSetterNotifier.notifyObjectOrThrow(this, object);
            }

            @Override
            public void onStringResult(String value) {
                AsyncSetterNotifier.notifyString(this, value);
            }

            @Override
            public void onVoid() {
                AsyncSetterNotifier.notifyVoid(this);
            }
        }));
        // Holder for parentBaseContainerId; its restore value must also be an Integer.
        variableHolderList.add(new VariableHolder(parentBaseContainerId, new OnAsyncSetter<Object>() {
            @Override
            public void onBooleanResult(boolean value) {
                AsyncSetterNotifier.notifyBoolean(this, value);
            }

            @Override
            public void onIntegerResult(int value) {
                AsyncSetterNotifier.notifyInteger(this, value);
            }

            @Override
            public void onListResult(ArrayList arrayList) {
                AsyncSetterNotifier.notifyList(this, arrayList);
            }

            @Override
            public void onObjectResult(Object object) {
                parentBaseContainerId = (int) object;
            }

            @Override
            public void onObjectResultWithException(Object object) throws IOException {
                AsyncSetterNotifier.notifyObjectOrThrow(this, object);
            }

            @Override
            public void onStringResult(String value) {
                AsyncSetterNotifier.notifyString(this, value);
            }

            @Override
            public void onVoid() {
                AsyncSetterNotifier.notifyVoid(this);
            }
        }));

        // Holder for isAnimationActive; restore expects a Boolean.
        variableHolderList.add(new VariableHolder(isAnimationActive, new OnAsyncSetter<Object>() {
            @Override
            public void onBooleanResult(boolean value) {
                AsyncSetterNotifier.notifyBoolean(this, value);
            }

            @Override
            public void onIntegerResult(int value) {
                AsyncSetterNotifier.notifyInteger(this, value);
            }

            @Override
            public void onListResult(ArrayList arrayList) {
                AsyncSetterNotifier.notifyList(this, arrayList);
            }

            @Override
            public void onObjectResult(Object object) {
                isAnimationActive = (boolean) object;
            }

            @Override
            public void onObjectResultWithException(Object object) throws IOException {
                AsyncSetterNotifier.notifyObjectOrThrow(this, object);
            }

            @Override
            public void onStringResult(String value) {
                AsyncSetterNotifier.notifyString(this, value);
            }

            @Override
            public void onVoid() {
                AsyncSetterNotifier.notifyVoid(this);
            }
        }));
        // Holder for isActive; a restored value is later overwritten by onResume or onPause.
        variableHolderList.add(new VariableHolder(isActive, new OnAsyncSetter<Object>() {
            @Override
            public void onBooleanResult(boolean value) {
                AsyncSetterNotifier.notifyBoolean(this, value);
            }

            @Override
            public void onIntegerResult(int value) {
                AsyncSetterNotifier.notifyInteger(this, value);
            }

            @Override
            public void onListResult(ArrayList arrayList) {
                AsyncSetterNotifier.notifyList(this, arrayList);
            }

            @Override
            public void onObjectResult(Object object) {
                isActive = (boolean) object;
            }

            @Override
            public void onObjectResultWithException(Object object) throws IOException {
                AsyncSetterNotifier.notifyObjectOrThrow(this, object);
            }

            @Override
            public void onStringResult(String value) {
                AsyncSetterNotifier.notifyString(this, value);
            }

            @Override
            public void onVoid() {
                AsyncSetterNotifier.notifyVoid(this);
            }
        }));

        // Holder for isInsider; restore expects a Boolean.
        variableHolderList.add(new VariableHolder(isInsider, new OnAsyncSetter<Object>() {
            @Override
            public void onBooleanResult(boolean value) {
                AsyncSetterNotifier.notifyBoolean(this, value);
            }

            @Override
            public void onIntegerResult(int value) {
                AsyncSetterNotifier.notifyInteger(this, value);
            }

            @Override
            public void onListResult(ArrayList arrayList) {
                AsyncSetterNotifier.notifyList(this, arrayList);
            }

            @Override
            public void onObjectResult(Object object) {
                isInsider = (boolean) object;
            }

            @Override
            public void onObjectResultWithException(Object object) throws IOException {
                AsyncSetterNotifier.notifyObjectOrThrow(this, object);
            }

            @Override
            public void onStringResult(String value) {
                AsyncSetterNotifier.notifyString(this, value);
            }

            @Override
            public void onVoid() {
                AsyncSetterNotifier.notifyVoid(this);
            }
        }));

        // Holder for isBeginning; once onResume has cleared it, a later restore can carry false
        // into the new instance.
        variableHolderList.add(new VariableHolder(isBeginning, new OnAsyncSetter<Object>() {
            @Override
            public void onBooleanResult(boolean value) {
                AsyncSetterNotifier.notifyBoolean(this, value);
            }

            @Override
            public void onIntegerResult(int value) {
                AsyncSetterNotifier.notifyInteger(this, value);
            }

            @Override
            public void onListResult(ArrayList arrayList) {
                AsyncSetterNotifier.notifyList(this, arrayList);
            }

            @Override
            public void onObjectResult(Object object) {
                isBeginning = (boolean) object;
            }

            @Override
            public void onObjectResultWithException(Object object) throws IOException {
                AsyncSetterNotifier.notifyObjectOrThrow(this, object);
            }

            @Override
            public void onStringResult(String value) {
                AsyncSetterNotifier.notifyString(this, value);
            }

            @Override
            public void onVoid() {
                AsyncSetterNotifier.notifyVoid(this);
            }
        }));

        // Holder for isFragmentVisible; restore expects a Boolean.
        variableHolderList.add(new VariableHolder(isFragmentVisible, new OnAsyncSetter<Object>() {
            @Override
            public void onBooleanResult(boolean value) {
                AsyncSetterNotifier.notifyBoolean(this, value);
            }

            @Override
            public void onIntegerResult(int value) {
                AsyncSetterNotifier.notifyInteger(this, value);
            }

            @Override
            public void onListResult(ArrayList arrayList) {
                AsyncSetterNotifier.notifyList(this, arrayList);
            }

            @Override
            public void onObjectResult(Object object) {
                isFragmentVisible = (boolean) object;
            }

            @Override
            public void onObjectResultWithException(Object object) throws IOException {
                AsyncSetterNotifier.notifyObjectOrThrow(this, object);
            }

            @Override
            public void onStringResult(String value) {
                AsyncSetterNotifier.notifyString(this, value);
            }

            @Override
            public void onVoid() {
                AsyncSetterNotifier.notifyVoid(this);
            }
        }));

        return variableHolderList;
    }

    /**
     * Targets this fragment's child manager and returns false without acting when the activity is
     * not valid.
     */
    public final synchronized boolean addFragment(@IdRes int containerViewId, Fragment fragment, boolean isAddToBackStack) {
        return isActivityValid() && getBaseActivity().addFragment(containerViewId, fragment, isAddToBackStack, getChildFragmentManager());
    }

    public final synchronized boolean addFragmentToParent(int containerViewId, Fragment fragment) {
        Logger.debug(TAG, "addFragmentToParent() called with: viewId = [" + containerViewId + "], fragment = [" + fragment + "]");

        boolean result = false;
        // A null fragment returns false before any container lookup.
        if (fragment == null) {
            return result;
        }

        if (containerViewId == -1) {
            final View view = getView();
            // Without a view there is no parent container to resolve, so the call fails with
            // false.
            if (view == null) {
                return result;
            }
            // Takes the id of the ViewGroup that holds this fragment's view, so the new fragment
            // lands in the same container.
            containerViewId = ((ViewGroup) view.getParent()).getId();
        }

        // The manager is the one owning that container, found by getFragmentManagerByViewId.
        return isActivityValid() && getBaseActivity().addFragment(containerViewId, fragment, getFragmentManagerByViewId(containerViewId));
    }

    public void showErrorDialog(int messageId, final OnAsyncSetter<Integer> onPositiveClickListener) {
        // The dialog is requested first, then the error is recorded with the dialog manager's
        // latest throwable.
        showInfoDialog(R.string.error, messageId, onPositiveClickListener);
        BreadcrumbHelper.recordError(TAG, ResourceHelper.getString(messageId), dialogManager.getLatestThrowable());
    }

    public void showInfoDialog(int titleId, int messageId) {
        showInfoDialog(titleId, messageId, null);
    }

    public void showSnackbar(String message) {
        dialogManager.showSnackbar(message);
    }

    @Override
    public void showSnackbarError(String message) {
        // The report action follows the report_action_enabled resource flag.
        showSnackbarError(message, isReportActionEnabled());
    }

    public void showToast(final String message) {
        // A long toast on the activity context; without an activity the call fails here.
        Toast.makeText(this.getBaseActivity(), message, Toast.LENGTH_LONG).show();
    }

    public final synchronized void changeWithFragmentOnParent(Fragment fragment, Fragment fragmentOnView) {
        // The add runs first, while this fragment's view still exists to resolve the parent
        // container id; then the given fragment is removed from the parent manager.
        addFragmentToParent(fragmentOnView);
        FragmentTransactionUtil
                .beginTransaction(getParentFragmentManager(), fragment)
                .remove(fragment)
                .commitAllowingStateLoss();
    }

    public final void finishActivity(final Intent intentParameter) {
        if (isActivityValid()) {
            // Does nothing when the activity is missing, finishing or not a BaseActivity; the same
            // guard applies to the other finishActivity overloads.
            getBaseActivity().finishActivity(intentParameter);
        }
    }

    public final synchronized void replaceFragment(@IdRes int containerViewId, Fragment fragment, boolean isAddToBackStack) {
        if (isActivityValid()) {
            // Replaces inside this fragment's child manager and is skipped when the activity is
            // not valid.
            getBaseActivity().replaceFragment(containerViewId, fragment, isAddToBackStack, getChildFragmentManager());
        }
    }

    public final synchronized void replaceFragmentInParent(int containerViewId, Fragment fragment) {
        Logger.debug(TAG, "replaceFragmentInParent() called with: viewId = [" + containerViewId + "], fragment = [" + fragment + "]");
        // Returns silently for a null fragment or, in the -1 case, when there is no view.
        if (fragment == null) {
            return;
        }

        if (containerViewId == -1) {
            final View view = getView();
            if (view == null) {
                return;
            }

            containerViewId = ((ViewGroup) view.getParent()).getId();
        }

        if (isActivityValid()) {
            // As in addFragmentToParent, the manager is the one owning the resolved container.
            getBaseActivity().replaceFragment(containerViewId, fragment, getFragmentManagerByViewId(containerViewId));
        }
    }

    @Override
    public void showInfoDialog(int titleId, int messageId, @Nullable final OnAsyncSetter<Integer> onPositiveClickListener) {
        if (dialogManager != null) {
            // Skipped before onCreate has set the manager. The dialog is cancelable only without a
            // listener, so with one it can close only through the OK button.
            dialogManager.showDialog(new AlertDialogBuilder()
                    .setTitleRes(titleId)
                    .setMessageRes(messageId)
                    .setCancelable(onPositiveClickListener == null)
                    .setPositiveButtonText(R.string.ok)
                    .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.debug(TAG, "onPositiveClickListener() called with: dialog = [" + dialog + "], which = [" + which + "]");
                            if (onPositiveClickListener != null) {
                                // For the positive button, which is
                                // DialogInterface.BUTTON_POSITIVE, so that value reaches the
                                // listener.
                                onPositiveClickListener.onIntegerResult(which);
                            }
                        }
                    }));
        }
    }

    public void showSnackbarError(final String message, boolean isMoreActionActivated) {


        // The error colours are applied whether or not a report action is added.
        SnackbarBuilder snackbarBuilder = new SnackbarBuilder()
                .setMessage(message)
                .setMessageColor(R.color.snackbar_error_text)
                .setBackgroundColor(R.color.snackbar_error_background);

        // When enabled, the action opens the report dialog with this same message.
        if (isMoreActionActivated) {
            snackbarBuilder
                    .setActionText(ResourceHelper.getString(R.string.report))
                    .setActionColor(R.color.snackbar_error_action)
                    .setActionListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.debug(TAG, "onClick() called with: v = [" + v + "]");
                            dialogManager.showReportDialog(message);
                        }
                    });
        }
        // The breadcrumb is recorded before the snackbar is shown, with or without the action.
        BreadcrumbHelper.recordError(TAG, message, dialogManager.getLatestThrowable());

        dialogManager.showSnackbar(snackbarBuilder);
    }

    public void showErrorDialog(final String message) {
        showErrorDialog(message, null);
    }

    public final void finishActivity(final int requestCode, final Intent intentParameter) {
        if (isActivityValid()) {
            getBaseActivity().finishActivity(requestCode, intentParameter);
        }
    }

    public void showErrorDialog(final String message, @Nullable final OnAsyncSetter<Integer> onPositiveClickListener) {
        // Shows the string-based dialog titled with the error string, then records the breadcrumb
        // as the resource-id variant does.
        showInfoDialog(ResourceHelper.getString(R.string.error), message, onPositiveClickListener);
        BreadcrumbHelper.recordError(TAG, message, dialogManager.getLatestThrowable());
    }

    public final void finishActivity(final int requestCode, final Intent intentParameter, final int resultCode) {
        if (isActivityValid()) {
            getBaseActivity().finishActivity(requestCode, intentParameter, resultCode);
        }
    }

    public void showInfoDialog(final String message) {
        showInfoDialog(ResourceHelper.getString(R.string.info), message);
    }

    public void showInfoDialog(final String title, final String message) {
        showInfoDialog(title, message, null);
    }

    public void showInfoDialog(final String title, final String message, @Nullable final OnAsyncSetter<Integer> onPositiveClickListener) {
        // Same rules as the resource-id overload: skipped without a manager, and cancelable only
        // without a listener.
        if (dialogManager != null) {
            dialogManager.showDialog(new AlertDialogBuilder()
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(onPositiveClickListener == null)
                    .setPositiveButtonText(R.string.ok)
                    .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.debug(TAG, "onPositiveClickListener() called with: dialog = [" + dialog + "], which = [" + which + "]");
                            if (onPositiveClickListener != null) {
                                onPositiveClickListener.onIntegerResult(which);
                            }
                        }
                    }));
        }
    }

    /**
     * The builder keeps values until build, then sets containerViewId through arguments and the
     * other fields directly on the new instance.
     */
    public static abstract class CoreBuilder<BuilderType extends CoreBuilder, BaseFragmentType extends BaseDialogFragment> {

        private final String TAG = this.getClass().getSimpleName();
        private boolean isAnimationActive = true;
        private boolean isInsider;

        private int containerViewId;
        private int parentBaseContainerId;

        /**
         * Uses the app's current activity; null when there is none, in which case show builds the
         * fragment but does not show it.
         */
        @Nullable
        private FragmentManager getSupportFragmentManager() {
            FragmentActivity activity = FrameApp.getInstance().getActivityManager().getCurrentActivity();
            return activity != null ? activity.getSupportFragmentManager() : null;
        }

        public BaseFragmentType build() {
            Logger.debug(TAG, "build() called");

            BaseFragmentType instance = null;
            try {
                // Reflection needs an accessible no-argument constructor on the class from
                // initClass.
                instance = initClass().newInstance();

                // addExtras runs before the container id is written, so an extra stored under the
                // same key is overwritten.
                final Bundle bundle = addExtras(new Bundle());
                bundle.putInt(BaseDialogFragment.ARG_CONTAINER_VIEW_ID, containerViewId);

                instance.setArguments(bundle);
                // These setters act on the instance itself, so these values stay out of the
                // arguments bundle.
                instance.setAnimationActive(isAnimationActive);
                instance.setParentBaseContainerId(parentBaseContainerId);
                instance.setInsider(isInsider);

            } catch (java.lang.InstantiationException e) {
                BreadcrumbHelper.recordError(TAG, "Builder InstantiationException error", e);
            } catch (IllegalAccessException e) {
                BreadcrumbHelper.recordError(TAG, "Builder IllegalAccessException error", e);
            }

            // Null when either reflection exception was caught.
            return instance;
        }

        public BuilderType isAnimationActive(boolean isActive) {
            isAnimationActive = isActive;
            // The unchecked cast returns the subclass builder type so that chained calls keep
            // subclass methods.
            return (BuilderType) this;
        }

        public BuilderType isInsider(boolean isInsider) {
            this.isInsider = isInsider;
            return (BuilderType) this;
        }

        public BuilderType parentBaseContainerId(int parentBaseContainerId) {
            this.parentBaseContainerId = parentBaseContainerId;
            return (BuilderType) this;
        }

        public BuilderType setContainerViewId(int containerViewId) {
            this.containerViewId = containerViewId;
            return (BuilderType) this;
        }

        public BaseFragmentType show() {
            // Resolves the manager from the current activity; see getSupportFragmentManager for
            // the null case.
            return show(getSupportFragmentManager());
        }

        public BaseFragmentType show(final String tag) {
            return show(getSupportFragmentManager(), tag);
        }

        public BaseFragmentType show(FragmentManager fragmentManager) {
            // Uses a fixed tag when none is given.
            return show(fragmentManager, "1");
        }

        public BaseFragmentType show(final FragmentManager fragmentManager, final String tag) {
            Logger.debug(TAG, "show() called with: fragmentManager = [" + fragmentManager + "], tag = [" + tag + "]");
            // A new instance is built on each call, even when there is no manager to show it with.
            BaseFragmentType baseFragment = build();
            if (fragmentManager != null) {
                baseFragment.show(fragmentManager, tag);
            }
            return baseFragment;
        }

        /**
         * Hook for subclasses to put their own arguments into the bundle before the container id
         * is added.
         */
        protected Bundle addExtras(Bundle bundle) {
            return bundle;
        }

        /**
         * The returned class is instantiated by build through its no-argument constructor.
         */
        protected abstract Class<BaseFragmentType> initClass();
    }
}
