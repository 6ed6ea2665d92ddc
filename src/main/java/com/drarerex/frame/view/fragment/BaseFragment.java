/*
 * Base for the app's fragments: it inflates the layout from initLayoutId, binds views with
 * ButterKnife, optionally wires a multi-state layout and a swipe-to-refresh layout, and attaches a
 * presenter in onViewCreated that shares this fragment's CompositeDisposable. In onCreate,
 * arguments and saved state are fed back into the fields listed by willSaveVariables through
 * BaseActivity's static helpers, and onSaveInstanceState writes them out again. The navigation
 * helpers check that the host is a valid BaseActivity and pass it either the child fragment
 * manager or a manager found by walking up to the fragment whose view holds a container id. The
 * dialog, snackbar and state methods go through the DialogManager assigned in onCreate.
 * CoreBuilder creates an instance by reflection and fills its arguments and flags before it is
 * attached.
 */
package com.drarerex.frame.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment<BaseViewType extends BaseFragmentView, BasePresenterType extends BaseFragmentPresenter<BaseViewType>>
        extends Fragment implements BaseFragmentView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key under which CoreBuilder.build writes the builder's containerViewId into the arguments
     * bundle.
     */
    protected static final String ARG_CONTAINER_VIEW_ID = "containerViewId";

    /**
     * True between onResume and onPause; it gates onResumeOnReturn and is saved and restored with
     * the other state.
     */
    private boolean isActive;
    /**
     * Set by CoreBuilder before attachment and exposed through isInsider(); it is kept across
     * recreation through willSaveVariables.
     */
    private boolean isInsider;

    /**
     * Taken from the runtime subclass, so log lines carry the concrete fragment's name.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * One container for the fragment's whole life: presenters receive it in onViewCreated,
     * onDestroyView clears it and onDestroy disposes it.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    protected DialogManager dialogManager;
    protected BasePresenterType presenter;
    protected MultiStateFrameLayout multiStateFrameLayout;
    protected SwipeRefreshLayout swipeRefreshLayout;

    private Unbinder unbinder;
    /**
     * Defaults to enabled; CoreBuilder can override it before attachment.
     */
    private boolean isAnimationActive = true;

    /**
     * True until the first onResume, so subclasses can tell a first start from a later one; it is
     * saved across recreation.
     */
    private boolean isBeginning = true;
    /**
     * Mirrors the last value passed to setMenuVisibility; isFragmentVisible answers false at once
     * while it is false.
     */
    private boolean isFragmentVisible = true;

    /**
     * Both container ids are kept across recreation through willSaveVariables.
     */
    protected int containerViewId;
    protected int parentBaseContainerId;

    // Walks up the parent chain until a fragment whose view contains the given id is found.
    private synchronized Fragment findFragmentByViewId(Fragment fragment, @IdRes int viewId) {
        // Running off the top of the parent chain ends the search with null, and the caller then
        // falls back to the activity's manager.
        if (fragment == null) {
            return null;
        }

        final View view = fragment.getView();
        // A fragment without a view ends the search with null, even if an ancestor's view would
        // contain the id.
        if (view == null) {
            return null;
        }

        // The id is not inside this fragment's view, so the search retries one level up; for
        // example, a fragment placed in container X is not searched for X in its own view, but its
        // parent's view does contain X.
        if (view.findViewById(viewId) == null) {
            final Fragment parentFragment = fragment.getParentFragment();
            return findFragmentByViewId(parentFragment, viewId);
        }
        return fragment;
    }

    /**
     * Gives the manager that owns the container viewId: the child manager of the nearest fragment,
     * starting with this one, whose view contains the id. With no such fragment, the activity's
     * support manager is used. Example: this fragment sits in container X of parent P; X is not
     * inside this view, P's view contains it, so P's child manager is returned.
     */
    private synchronized FragmentManager getFragmentManagerByViewId(@IdRes int viewId) {
        final Fragment fragment = findFragmentByViewId(getSelf(), viewId);
        return fragment != null ? fragment.getChildFragmentManager() : getBaseActivity().getSupportFragmentManager();
    }

    private void setActive(boolean active) {
        isActive = active;
    }

    /**
     * Does nothing when the activity is gone or finishing. A ClassCastException from
     * getBaseActivity, thrown when the host is not a BaseActivity, is caught and logged like any
     * other failure.
     */
    @Override
    public void activityBackPress() {
        try {
            final Activity activity = getBaseActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.onBackPressed();
            }
        } catch (Exception e) {
            Logger.error(TAG, "activityBackPress: ", e);
        }
    }

    /**
     * Subscriptions added here are disposed when the view is destroyed, because onDestroyView
     * clears the container.
     */
    protected void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /**
     * Called on every onViewCreated, so each new view gets a new presenter; returning null only
     * logs a warning and leaves the fragment without one.
     */
    protected abstract BasePresenterType initPresenter();

    /**
     * Passed to attachView, and requested only when initPresenter returned a presenter.
     */
    @NonNull
    protected abstract BaseViewType initBaseView();

    /**
     * Inflated in onCreateView without attaching it to the container, since the fragment manager
     * adds the returned view itself.
     */
    @LayoutRes
    protected abstract int initLayoutId();

    /**
     * Adds the fragment to a container of this fragment's own view through the child fragment
     * manager, with hasGoneAnyWhere set to false.
     */
    public final synchronized boolean addFragment(@IdRes int containerId, Fragment fragment) {
        return addFragment(containerId, fragment, false);
    }

    /**
     * -1 tells the overload to use the id of the ViewGroup that holds this fragment's view.
     */
    public final synchronized boolean addFragmentToParent(Fragment fragment) {
        return addFragmentToParent(-1, fragment);
    }

    /**
     * Hands the press to FragmentHelper with this fragment and returns its answer unchanged.
     */
    public synchronized boolean onBackPressed() {
        Logger.trace(TAG, "onBackPressed() called");
        return FragmentHelper.dispatchBackPressed(getSelf());
    }

    public synchronized BaseFragment getSelf() {
        return this;
    }

    /**
     * A view of this fragment's layout by id; null before the view is created or after it is
     * destroyed.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        final View view = getView();
        return view != null ? view.findViewById(id) : null;
    }

    /**
     * Looks the tag up among this fragment's child fragments; returns false without searching when
     * the activity is not a valid BaseActivity.
     */
    public final synchronized boolean bringAddedFragmentToFrontByTag(String tag) {
        if (isActivityValid()) {
            return getBaseActivity().bringAddedFragmentToFrontByTag(tag, getChildFragmentManager());
        }
        return false;
    }

    /**
     * The new fragment is added before currentFragment is removed, because the container id is
     * read from this fragment's view, which must still be attached. The removal uses this
     * fragment's parent manager and may be committed after state has been saved.
     */
    public final synchronized void changeWithFragmentOnParent(Fragment currentFragment, Fragment newFragment) {
        addFragmentToParent(newFragment);
        final FragmentTransaction transaction = FragmentTransactionUtil.beginTransaction(
                getParentFragmentManager(), currentFragment);
        transaction.remove(currentFragment).commitAllowingStateLoss();
    }

    /**
     * Swaps this fragment for newFragment in the same parent container.
     */
    public final synchronized void changeWithFragmentOnParent(Fragment newFragment) {
        changeWithFragmentOnParent(getSelf(), newFragment);
    }

    /**
     * Each finishActivity overload forwards to the matching BaseActivity method and does nothing
     * when the activity is missing, finishing or of another type.
     */
    public final void finishActivity() {
        if (isActivityValid()) {
            getBaseActivity().finishActivity();
        }
    }

    public final void finishActivity(Intent data) {
        if (isActivityValid()) {
            getBaseActivity().finishActivity(data);
        }
    }

    public final void finishActivity(int resultCode, Intent data) {
        if (isActivityValid()) {
            getBaseActivity().finishActivity(resultCode, data);
        }
    }

    public final void finishActivity(int requestCode, Intent data, int resultCode) {
        if (isActivityValid()) {
            getBaseActivity().finishActivity(requestCode, data, resultCode);
        }
    }

    /**
     * Unchecked cast: it returns null while the fragment is detached and throws if the host is not
     * a BaseActivity, which is why most callers check isActivityValid first.
     */
    public final BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Restores each field in willSaveVariables by passing the bundle and the holders' setters to
     * BaseActivity.
     */
    protected void getVariablesFromOnSaveInstance(@NonNull Bundle savedInstanceState) {
        BaseActivity.getVariablesFromOnSaveInstance(savedInstanceState, willSaveVariables());
    }

    /**
     * Returns -1 when the subclass supplied no multi-state layout.
     */
    public int getViewState() {
        return multiStateFrameLayout != null ? multiStateFrameLayout.getViewState() : -1;
    }

    /**
     * Called in onCreate after initDagger; by default it returns the app-wide manager from
     * FrameApp.
     */
    protected DialogManager initDialogManager() {
        return FrameApp.getInstance().getDialogManager();
    }

    /**
     * Empty hook, run in onCreate before the dialog manager is assigned.
     */
    protected void initDagger() {
    }

    /**
     * Receives the fragment's arguments and runs them through the same restore path as saved
     * state.
     */
    protected void initExtras(@NonNull Bundle extras) {
        Logger.trace(TAG, "initExtras() called with: extras = [" + extras + "]");
        getVariablesFromOnSaveInstance(extras);
    }

    /**
     * Color set on the swipe-refresh spinner in onBindView.
     */
    @ColorInt
    protected int initSwipeRefreshLayoutSchemeColors() {
        return ResourceHelper.getColor(R.color.swipe_refresh_scheme);
    }

    public final boolean isActive() {
        return isActive;
    }

    /**
     * The instanceof test is what keeps the BaseActivity cast safe in the methods that check this
     * first.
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
     * Checks the flag last set by setMenuVisibility first, and asks FragmentHelper only when that
     * flag is true.
     */
    public synchronized boolean isFragmentVisible() {
        if (!isFragmentVisible) {
            return false;
        }

        return FragmentHelper.isVisible(getSelf());
    }

    @Override
    public boolean isInsider() {
        return isInsider;
    }

    /**
     * Turns on the report action of showSnackbarError(String).
     */
    protected boolean isReportActionEnabled() {
        return ResourceHelper.getBoolean(R.bool.report_action_enabled);
    }

    /**
     * Read in onBindView to decide whether the error state gets a report action.
     */
    protected boolean isReportActionOnPageEnabled() {
        return ResourceHelper.getBoolean(R.bool.report_action_on_page_enabled);
    }

    /**
     * Read in onBindView to decide whether the no-data state gets a report action.
     */
    protected boolean isReportNoDataActionEnabled() {
        return ResourceHelper.getBoolean(R.bool.report_no_data_action_enabled);
    }

    /**
     * Writes the current value of each field listed by willSaveVariables into outState through
     * BaseActivity.
     */
    protected void loadVariablesOnSaveInstance(@NonNull Bundle outState) {
        BaseActivity.loadVariablesOnSaveInstance(outState, willSaveVariables());
    }

    /**
     * After super, the result is also passed to FragmentHelper together with this fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentHelper.dispatchActivityResult(getSelf(), requestCode, resultCode, data);
    }

    /**
     * Last step of onCreate: arguments, saved state and dialogManager are already in place.
     */
    protected void onFragmentCreated() {
    }

    /**
     * ButterKnife binds first so that initMultiStateLayout and initSwipeRefreshLayout overrides
     * can return fields it has just filled. The report click listeners read dialogManager only
     * when clicked, after onCreate has set it.
     */
    protected View onBindView(View view) {
        unbinder = ButterKnife.bind(this, view);

        multiStateFrameLayout = initMultiStateLayout();
        if (multiStateFrameLayout != null) {
            // Retry taps on the state layout reach this fragment's onRetry.
            multiStateFrameLayout.setRetryListener(this);
            if (isReportActionOnPageEnabled()) {
                multiStateFrameLayout.setSupportActionListenerOnError(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogManager.showReportDialog();
                            }
                        }
                );
            }

            if (isReportNoDataActionEnabled()) {
                multiStateFrameLayout.setSupportActionListenerOnNoData(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogManager.showReportDialog();
                            }
                        }
                );
            }
        }

        swipeRefreshLayout = initSwipeRefreshLayout();
        if (swipeRefreshLayout != null) {
            // The color scheme is applied before the refresh listener is set; pull-to-refresh then
            // calls onRefresh here.
            swipeRefreshLayout.setColorSchemeColors(initSwipeRefreshLayoutSchemeColors());
            swipeRefreshLayout.setOnRefreshListener(this);
        }

        return view;
    }

    /**
     * Default of null means no state layout, so the state methods only log.
     */
    protected MultiStateFrameLayout initMultiStateLayout() {
        return null;
    }

    /**
     * Default of null means no pull-to-refresh is wired.
     */
    protected SwipeRefreshLayout initSwipeRefreshLayout() {
        return null;
    }

    @Override
    public void onContentState() {
        setMultiStateFrameLayoutState(MultiStateFrameLayout.STATE_CONTENT);
    }

    /**
     * Order matters: arguments are applied first, then saved state, so on recreation the saved
     * values are written last. initDagger runs before initDialogManager, and onFragmentCreated
     * comes last.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.trace(TAG, "onCreate() called with: savedInstanceState = ["
                + (savedInstanceState != null ? savedInstanceState.keySet() : null) + "]");

        final Bundle extras = getArguments();
        if (extras != null) {
            initExtras(extras);
        }
        if (savedInstanceState != null) {
            getVariablesFromOnSaveInstance(savedInstanceState);
        }

        initDagger();

        dialogManager = initDialogManager();

        onFragmentCreated();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.trace(TAG, "onCreateView() called with: inflater, container, savedInstanceState = ["
                + (savedInstanceState != null ? savedInstanceState.keySet() : null) + "]");

        // The view comes from initLayoutId, then onBindView binds it, and postCreateView may wrap
        // or replace the bound view that is returned.
        final View view = inflater.inflate(initLayoutId(), container, false);
        final View boundView = onBindView(view);
        return postCreateView(boundView);
    }

    /**
     * After dispose, the RxJava container disposes anything added to it at once, so late
     * addDisposable calls cancel themselves.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Logger.trace(TAG, "onDestroyView() called");

        // clear() disposes every tracked subscription and leaves the container usable, so
        // anything passed to addDisposable afterwards is kept.
        compositeDisposable.clear();
        // The container is final and is never recreated. The presenter attached on the next
        // onViewCreated receives this same instance; onDestroy disposes it.

        if (unbinder != null) {
            // Drops the ButterKnife view references so they do not outlive the destroyed view.
            unbinder.unbind();
        }

        // The presenter is detached and dropped, and onViewCreated creates a new one. If
        // detachView throws, the error is recorded and the old reference stays until onViewCreated
        // replaces it.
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
     * An empty message keeps the error text that is already shown.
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

    /**
     * An empty message keeps the no-data text that is already shown.
     */
    @Override
    public void onNoDataState() {
        onNoDataState("");
    }

    /**
     * Marks the fragment inactive, which stops onResumeOnReturn from dispatching until the next
     * onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.trace(TAG, "onPause() called");
        setActive(false);
    }

    /**
     * By default this only stops the spinner; subclasses that reload data override it.
     */
    @Override
    public void onRefresh() {
        Logger.trace(TAG, "onRefresh() called");

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * After super, the permission result is forwarded to FragmentHelper with this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FragmentHelper.dispatchRequestPermissionsResult(getSelf(), requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.trace(TAG, "onResume() called");
        // Cleared on the first resume only; later resumes see false.
        if (isBeginning) {
            isBeginning = false;
        }
        setActive(true);
    }

    /**
     * Forwards only while active, between onResume and onPause; otherwise the call only logs.
     */
    @Override
    public void onResumeOnReturn() {
        Logger.trace(TAG, "onResumeOnReturn() called");
        if (isActive()) {
            FragmentHelper.dispatchResumeOnReturn(getSelf());
        }
    }

    /**
     * Reached from the state layout's retry listener; the base version only logs.
     */
    @Override
    public void onRetry() {
        Logger.trace(TAG, "onRetry() called");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Runs after super, so the tracked fields are added to the bundle the framework has
        // already filled.
        loadVariablesOnSaveInstance(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger.trace(TAG, "onViewCreated() called with: view, savedInstanceState = ["
                + (savedInstanceState != null ? savedInstanceState.keySet() : null) + "]");

        // A fresh presenter is attached to each new view, together with the shared disposable
        // container that onDestroyView cleared.
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attachView(initBaseView(), compositeDisposable);
        } else {
            Logger.warn(TAG, "presenter is null");
        }
    }

    /**
     * Hook for subclasses; the view returned here is what onCreateView hands to the framework.
     */
    protected View postCreateView(View view) {
        return view;
    }

    /**
     * With no activity, for example after detach, the call fails, the failure is logged and the
     * runnable is dropped.
     */
    public void runOnMainThread(Runnable runnable) {
        try {
            final BaseActivity activity = getBaseActivity();
            activity.runOnUiThread(runnable);
        } catch (Exception e) {
            Logger.error(TAG, "runOnMainThread: ", e);
        }
    }

    /**
     * Removes the fragment from the child manager synchronously. Returns true whenever the child
     * list is non-empty and false, doing nothing, when it is empty.
     */
    public final synchronized boolean removeFragment(BaseFragment fragment) {
        final FragmentManager fragmentManager = getChildFragmentManager();
        final List<Fragment> fragmentList = fragmentManager.getFragments();

        if (ListUtils.isNotEmpty(fragmentList)) {
            fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            return true;
        }

        return false;
    }

    /**
     * Works on the parent manager. The show/hide transaction is queued, and popBackStack is
     * asynchronous as well, so neither change is visible when this method returns.
     */
    public final synchronized void removeLastFragmentFromParent() {

        final FragmentManager fragmentManager = getParentFragmentManager();
        final List<Fragment> fragmentList = fragmentManager.getFragments();

        if (ListUtils.isNotEmpty(fragmentList)) {
            final int size = fragmentList.size();

            // With at least two fragments, shows the second-to-last (index size - 2) and hides
            // the last. With a single fragment, the show/hide is skipped.
            if (size > 1) {
                fragmentManager.
                        beginTransaction().
                        show(fragmentManager.getFragments().get(size - 2)).
                        hide(fragmentManager.getFragments().get(size - 1)).commitAllowingStateLoss();
            }
            fragmentManager.popBackStack();
        }
    }

    /**
     * Acts only when FragmentHelper judges this fragment valid and the parent manager holds
     * fragments. immediate=true commits synchronously, false queues the commit; both allow state
     * loss.
     */
    public final synchronized void removeSelf(boolean immediate) {
        final BaseFragment fragment = getSelf();
        if (FragmentHelper.isValid(fragment)) {
            final FragmentManager fragmentManager = getParentFragmentManager();
            final List<Fragment> fragmentList = fragmentManager.getFragments();

            if (ListUtils.isNotEmpty(fragmentList)) {
                final FragmentTransaction fragmentTransaction =
                        fragmentManager.beginTransaction().remove(fragment);

                if (immediate) {
                    fragmentTransaction.commitNowAllowingStateLoss();
                } else {
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Queued removal, the same as removeSelf(false).
     */
    public final synchronized void removeSelf() {
        removeSelf(false);
    }

    /**
     * The replace overloads default hasGoneAnyWhere and animationOff to false and work on the
     * child fragment manager.
     */
    public final synchronized void replaceFragment(@IdRes int containerId, Fragment newFragment) {
        replaceFragment(containerId, newFragment, false);
    }

    public final synchronized void replaceFragment(@IdRes int containerId,
                                                   Fragment newFragment,
                                                   boolean hasGoneAnyWhere) {
        replaceFragment(containerId, newFragment, hasGoneAnyWhere, false);
    }

    /**
     * Silently skipped when the activity is not a valid BaseActivity.
     */
    public final synchronized void replaceFragment(@IdRes int containerId,
                                                   Fragment newFragment,
                                                   boolean hasGoneAnyWhere,
                                                   boolean animationOff) {
        if (isActivityValid()) {
            getBaseActivity().replaceFragment(
                    containerId,
                    newFragment,
                    hasGoneAnyWhere,
                    getChildFragmentManager(),
                    animationOff);
        }
    }

    /**
     * -1 selects the container that holds this fragment's view.
     */
    public final synchronized void replaceFragmentInParent(Fragment newFragment) {
        replaceFragmentInParent(-1, newFragment);
    }

    /**
     * With viewId -1, the id of the ViewGroup that holds this view is used; for example, a view
     * placed in a container whose id is R.id.content resolves to R.id.content. It returns early
     * for a null fragment or a missing view, and the manager is chosen by
     * getFragmentManagerByViewId.
     */
    public final synchronized void replaceFragmentInParent(int viewId, Fragment newFragment) {
        Logger.trace(TAG, "replaceFragmentInParent() called with: viewId = [" + viewId + "], fragment = [" + newFragment + "]");

        if (newFragment == null) {
            return;
        }

        if (viewId == -1) {
            final View view = getView();
            if (view == null) {
                return;
            }
            viewId = ((ViewGroup) view.getParent()).getId();
        }

        if (isActivityValid()) {
            getBaseActivity().replaceFragment(viewId, newFragment, getFragmentManagerByViewId(viewId));
        }
    }

    /**
     * Set by CoreBuilder before attachment and kept across recreation through willSaveVariables.
     */
    protected void setAnimationActive(boolean animationActive) {
        isAnimationActive = animationActive;
    }

    protected void setInsider(boolean insider) {
        isInsider = insider;
    }

    /**
     * The stored flag makes isFragmentVisible answer false without asking FragmentHelper; the
     * value is also passed down through FragmentHelper.
     */
    @Override
    public void setMenuVisibility(final boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        Logger.trace(TAG, "setMenuVisibility() called with: menuVisible = [" + menuVisible + "]");

        isFragmentVisible = menuVisible;
        FragmentHelper.dispatchMenuVisibility(getSelf(), menuVisible);
    }

    /**
     * With no state layout, only a debug line is logged and nothing else changes.
     */
    public void setMultiStateFrameLayoutState(int state) {
        Logger.trace(TAG, "setMultiStateFrameLayoutState() called with: viewState = [" + state + "]");
        if (multiStateFrameLayout != null) {
            multiStateFrameLayout.setViewState(state);
        } else {
            Logger.debug(TAG, "multiStateFrameLayout is null");
        }
    }

    /**
     * Set by CoreBuilder; saved and restored with the other tracked fields.
     */
    protected void setParentBaseContainerId(int parentBaseContainerId) {
        this.parentBaseContainerId = parentBaseContainerId;
    }

    /**
     * The error-dialog overloads show an info dialog under the error title, then record a
     * breadcrumb with the message and the dialog manager's latest throwable.
     */
    public void showErrorDialog(@StringRes int messageId) {
        showErrorDialog(messageId, null);
    }

    public void showErrorDialog(String message) {
        showErrorDialog(message, null);
    }

    public void showErrorDialog(String message, OnAsyncSetter<Integer> onAsyncSetter) {
        showInfoDialog(ResourceHelper.getString(R.string.error_dialog_title), message, onAsyncSetter);
        BreadcrumbHelper.recordError(TAG, message, dialogManager.getLatestThrowable());
    }

    public void showErrorDialog(@StringRes int messageId, OnAsyncSetter<Integer> onAsyncSetter) {
        showInfoDialog(R.string.error_dialog_title, messageId, onAsyncSetter);
        BreadcrumbHelper.recordError(TAG, ResourceHelper.getString(messageId), dialogManager.getLatestThrowable());
    }

    /**
     * The info-dialog overloads fill in the info title and a null callback, then reach one of the
     * two three-argument versions.
     */
    public void showInfoDialog(@StringRes int messageId) {
        showInfoDialog(R.string.info_dialog_title, messageId);
    }

    public void showInfoDialog(String message) {
        showInfoDialog(ResourceHelper.getString(R.string.info_dialog_title), message);
    }

    public void showInfoDialog(@StringRes int titleId, @StringRes int messageId) {
        showInfoDialog(titleId, messageId, null);
    }

    public void showInfoDialog(String title, String message) {
        showInfoDialog(title, message, null);
    }

    /**
     * Does nothing before onCreate has assigned dialogManager. The dialog can be cancelled only
     * when there is no callback, so a caller waiting on onAsyncSetter hears back only through the
     * positive button, which passes the click's which value.
     */
    @Override
    public void showInfoDialog(@StringRes int titleId,
                               @StringRes int messageId,
                               final OnAsyncSetter<Integer> onAsyncSetter) {
        if (dialogManager != null) {
            dialogManager.showDialog(new AlertDialogBuilder()
                    .setTitle(titleId)
                    .setMessage(messageId)
                    .setCancelable(onAsyncSetter == null)
                    .setPositiveButtonText(R.string.dialog_positive_button)
                    .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.trace(TAG, "onPositiveClickListener() called with: dialog = [" + dialog + "], which = [" + which + "]");
                            if (onAsyncSetter != null) {
                                onAsyncSetter.onIntegerResult(which);
                            }
                        }
                    })
            );
        }
    }

    /**
     * String version with the same rules: silent without a dialog manager, and cancellable only
     * when there is no callback.
     */
    public void showInfoDialog(String title, String message, final OnAsyncSetter<Integer> onAsyncSetter) {
        if (dialogManager != null) {
            dialogManager.showDialog(new AlertDialogBuilder()
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(onAsyncSetter == null)
                    .setPositiveButtonText(R.string.dialog_positive_button)
                    .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.trace(TAG, "onPositiveClickListener() called with: dialog = [" + dialog + "], which = [" + which + "]");
                            if (onAsyncSetter != null) {
                                onAsyncSetter.onIntegerResult(which);
                            }
                        }
                    })
            );
        }
    }

    /**
     * Uses dialogManager directly, so it relies on onCreate having run.
     */
    public void showSnackbar(String messageString) {
        dialogManager.showSnackbar(messageString);
    }

    public void showSnackbar(@StringRes int messageId) {
        showSnackbar(ResourceHelper.getString(messageId));
    }

    /**
     * Whether the report action appears depends on the report_action_enabled resource flag.
     */
    @Override
    public void showSnackbarError(final String messageString) {
        showSnackbarError(messageString, isReportActionEnabled());
    }

    public void showSnackbarError(@StringRes int messageId) {
        showSnackbarError(ResourceHelper.getString(messageId));
    }

    /**
     * Builds a snackbar in the error colors. With reportAction, its action opens the report dialog
     * pre-filled with the same message. A breadcrumb is recorded before the snackbar is shown.
     */
    public void showSnackbarError(final String messageString, boolean reportAction) {
        final SnackbarBuilder builder = new SnackbarBuilder()
                .setMessage(messageString)
                .setTextColor(R.color.snackbar_error_text)
                .setBackgroundColor(R.color.snackbar_error_background);

        if (reportAction) {
            builder.
                    setActionText(ResourceHelper.getString(R.string.report_action)).
                    setActionTextColor(R.color.snackbar_error_action).
                    setActionListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.trace(TAG, "onClick() called with: v = [" + v + "]");
                            dialogManager.showReportDialog(messageString);
                        }
                    }
            );
        }

        BreadcrumbHelper.recordError(TAG, messageString, dialogManager.getLatestThrowable());

        dialogManager.showSnackbar(builder);
    }

    /**
     * Long-duration toast shown in the host activity's context.
     */
    public void showToast(String messageString) {
        Toast.makeText(getBaseActivity(), messageString, Toast.LENGTH_LONG).show();
    }

    public void showToast(@StringRes int messageId) {
        showToast(ResourceHelper.getString(messageId));
    }

    /**
     * A new list is built on each call, so each holder carries the field's value at that moment,
     * boxed, along with a setter that casts it back. Restoring therefore needs the same types:
     * Integer for the two ids, Boolean for the flags.
     */
    protected List<VariableHolder> willSaveVariables() {
        final List<VariableHolder> variableHolders = new ArrayList<>();

        variableHolders.add(new VariableHolder(containerViewId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object value) {
                containerViewId = (Integer) value;
            }
        }));

        variableHolders.add(new VariableHolder(parentBaseContainerId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object value) {
                parentBaseContainerId = (Integer) value;
            }
        }));

        variableHolders.add(new VariableHolder(isAnimationActive, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object value) {
                isAnimationActive = (Boolean) value;
            }
        }));

        variableHolders.add(new VariableHolder(isActive, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object value) {
                isActive = (Boolean) value;
            }
        }));

        variableHolders.add(new VariableHolder(isInsider, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object value) {
                isInsider = (Boolean) value;
            }
        }));

        variableHolders.add(new VariableHolder(isBeginning, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object value) {
                isBeginning = (Boolean) value;
            }
        }));

        variableHolders.add(new VariableHolder(isFragmentVisible, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object value) {
                isFragmentVisible = (Boolean) value;
            }
        }));

        return variableHolders;
    }

    /**
     * Returns the activity's result, or false without adding when the activity is not a valid
     * BaseActivity.
     */
    public final synchronized boolean addFragment(@IdRes int containerId,
                                                  Fragment fragment,
                                                  boolean hasGoneAnyWhere) {
        if (isActivityValid()) {
            return getBaseActivity().addFragment(
                    containerId,
                    fragment,
                    hasGoneAnyWhere,
                    getChildFragmentManager());
        }
        return false;
    }

    /**
     * Returns false for a null fragment, for viewId -1 when there is no view, or for an invalid
     * activity. Otherwise, -1 resolves to the id of this view's parent, and the add goes through
     * the manager that owns that container.
     */
    public final synchronized boolean addFragmentToParent(int viewId, Fragment fragment) {
        Logger.trace(TAG, "addFragmentToParent() called with: viewId = [" + viewId + "], fragment = [" + fragment + "]");

        if (fragment == null) {
            return false;
        }

        if (viewId == -1) {
            final View view = getView();
            if (view == null) {
                return false;
            }
            viewId = ((ViewGroup) view.getParent()).getId();
        }

        if (isActivityValid()) {
            return getBaseActivity().addFragment(viewId, fragment, getFragmentManagerByViewId(viewId));
        }
        return false;
    }

    /**
     * The text is replaced only for a non-empty message, and the error state is requested even
     * without a layout, where it is only logged.
     */
    public void onErrorState(String message) {
        if (multiStateFrameLayout != null) {
            if (!TextUtils.isEmpty(message)) {
                multiStateFrameLayout.setErrorText(message);
            }
        }

        setMultiStateFrameLayoutState(MultiStateFrameLayout.STATE_ERROR);
    }

    /**
     * Like onErrorState(String): blank messages keep the old no-data text.
     */
    public void onNoDataState(String message) {
        if (multiStateFrameLayout != null) {
            if (!TextUtils.isEmpty(message)) {
                multiStateFrameLayout.setNoDataText(message);
            }
        }

        setMultiStateFrameLayoutState(MultiStateFrameLayout.STATE_NO_DATA);
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 0;
    }

    /**
     * Subclasses name the fragment class in initClass and may put their own entries into the
     * arguments in addExtras; the setters below only store values until build runs.
     */
    public static abstract class CoreBuilder<BuilderType extends CoreBuilder, BaseFragmentType extends BaseFragment> {

        private final String TAG = this.getClass().getSimpleName();
        private boolean isAnimationActive = true;
        private boolean isInsider;
        private int containerViewId;
        private int parentBaseContainerId;

        /**
         * Creates the fragment through its no-argument constructor, then sets arguments and flags.
         * The container id is put after addExtras, so it overwrites any entry under the same key.
         * On a reflection failure, the error is recorded and null is returned. The flags are set
         * on fields rather than in the arguments, and survive recreation through
         * willSaveVariables.
         */
        public BaseFragmentType build() {
            Logger.trace(TAG, "build() called");
            BaseFragment baseFragment = null;
            try {
                baseFragment = initClass().newInstance();
                final Bundle extras = addExtras(new Bundle());

                extras.putInt(ARG_CONTAINER_VIEW_ID, containerViewId);

                baseFragment.setArguments(extras);
                baseFragment.setAnimationActive(isAnimationActive);
                baseFragment.setParentBaseContainerId(parentBaseContainerId);
                baseFragment.setInsider(isInsider);

            } catch (java.lang.InstantiationException e) {
                BreadcrumbHelper.recordError(TAG, "Builder InstantiationException error", e);
            } catch (IllegalAccessException e) {
                BreadcrumbHelper.recordError(TAG, "Builder IllegalAccessException error", e);
            }

            return (BaseFragmentType) baseFragment;
        }

        protected Bundle addExtras(Bundle bundle) {
            return bundle;
        }

        /**
         * Each setter returns the builder cast to BuilderType, so chained calls keep the subclass
         * type.
         */
        public BuilderType isAnimationActive(boolean animationActive) {
            isAnimationActive = animationActive;
            return (BuilderType) this;
        }

        public BuilderType isInsider(boolean insider) {
            isInsider = insider;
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

        /**
         * The class given here must have an accessible no-argument constructor, or build returns
         * null.
         */
        protected abstract Class<BaseFragmentType> initClass();
    }
}
