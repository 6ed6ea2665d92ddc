/*
 * Supplies the shared lifecycle of the frame's screens and the helpers they call. Fields named in
 * willSaveVariables are restored in onCreate, first from the intent extras and then from saved
 * state, and written back in onSaveInstanceState under keys built from each holder's name or list
 * index. compositeDisposable is handed to the presenter on attach and is cleared and disposed in
 * onDestroy, so subscriptions end with the screen. The fragment methods commit through one helper
 * that can allow state loss, view-state methods drive the optional MultiStateFrameLayout, and
 * dialog and snackbar methods go through dialogManager, which onCreate sets.
 */
package com.drarerex.frame.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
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
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.utils.FragmentTransactionUtil;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen: sets the layout, binds views, attaches the presenter and hosts fragments.
 * onCreate runs initExtras, initLayoutFlags, initDagger, the layout, initPresenter and finally
 * onActivityCreated, in that order.
 */
public abstract class BaseActivity<BaseViewType extends BaseActivityView, BasePresenterType extends BaseActivityPresenter<BaseViewType>>
        extends AppCompatActivity implements BaseActivityView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Keys written for saved variables start with this prefix: a holder named page is stored as
     * frameVariable_page, an unnamed holder at index 2 as frameVariable_2.
     */
    private static final String VARIABLE_KEY_PREFIX = "frameVariable_";

    /**
     * Built from the runtime class, so logs name the concrete screen rather than BaseActivity.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Shared with the presenter through attachView; onDestroy clears it and then disposes it,
     * after which RxJava disposes anything added at once.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Null until onCreate calls initDialogManager; showSnackbar, showSnackbarError and
     * showErrorDialog use it directly, so call them only after onCreate.
     */
    protected DialogManager dialogManager;
    protected BasePresenterType presenter;
    protected MultiStateFrameLayout multiStateFrameLayout;
    protected SwipeRefreshLayout swipeRefreshLayout;

    private Unbinder unbinder;
    /**
     * True only between onResume and onPause.
     */
    private boolean isActive;

    /**
     * The tag a fragment is added under; it is known before the fragment is added, so callers can
     * find or remove the fragment by it later.
     */
    public static String getFragmentTag(Fragment fragment) {
        // The identity hash keeps two instances of one fragment class apart, so the tag is the
        // full class name, @, and that decimal number.
        return fragment.getClass().getName() + "@" + System.identityHashCode(fragment);
    }

    /**
     * Writes each holder's value under its position in the list (or its name). Null values are not
     * written, so they are not restored either.
     */
    public static void loadVariablesOnSaveInstance(@NonNull Bundle outState, List<VariableHolder> variableHolders) {
        // Unnamed holders are keyed by position, so the list must come in the same order when
        // saving and restoring; inserting a holder shifts the keys of the unnamed ones after it.
        for (int index = 0; index < variableHolders.size(); index++) {
            final VariableHolder holder = variableHolders.get(index);
            final Object value = holder.getValue();
            final String key = getVariableKey(holder, index);
            // Parcelable is tested first, so a value that is both goes in as Parcelable; any other
            // type is skipped without notice.
            if (value instanceof Parcelable) {
                outState.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                outState.putSerializable(key, (Serializable) value);
            }
        }
    }

    /**
     * Hands every value found in the bundle to its holder's setter; holders without a stored value
     * keep their field as it is.
     */
    public static void getVariablesFromOnSaveInstance(@NonNull Bundle savedInstanceState, List<VariableHolder> variableHolders) {
        for (int index = 0; index < variableHolders.size(); index++) {
            final VariableHolder holder = variableHolders.get(index);
            final String key = getVariableKey(holder, index);
            // A holder without a setter is skipped even when a value was stored for it.
            if (savedInstanceState.containsKey(key) && holder.getSetter() != null) {
                final Object value = savedInstanceState.get(key);
                if (value != null) {
                    holder.getSetter().onObjectResult(value);
                }
            }
        }
    }

    private static String getVariableKey(VariableHolder holder, int index) {
        return VARIABLE_KEY_PREFIX + (holder.getName() != null ? holder.getName() : String.valueOf(index));
    }

    /**
     * May return null; onCreate then logs a warning and never calls initBaseView or attachView.
     */
    protected abstract BasePresenterType initPresenter();

    protected abstract BaseViewType initBaseView();

    /**
     * Passed to setContentView before ButterKnife binds the views.
     */
    @LayoutRes
    protected abstract int initLayoutId();

    /**
     * Runs before initDialogManager, setContentView and initPresenter, so anything injected here
     * is ready for them.
     */
    protected void initDagger() {
    }

    protected DialogManager initDialogManager() {
        // By default the manager comes from the FrameApp instance; override to give a screen its
        // own.
        return FrameApp.getInstance().getDialogManager();
    }

    /**
     * Runs before the layout is set, so window flags set here apply to it.
     */
    protected void initLayoutFlags() {
        // the screens bring their own toolbars
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected void initExtras(@NonNull Bundle extras) {
        // onCreate calls this only when the intent has extras. They go through the same holders as
        // saved state, so an extra keyed frameVariable_ plus a holder's name fills that field;
        // saved state is applied afterwards and wins on a shared key.
        Logger.trace(TAG, "initExtras() called with: extras = [" + extras + "]");
        getVariablesFromOnSaveInstance(extras, willSaveVariables());
    }

    protected MultiStateFrameLayout initMultiStateLayout() {
        // Null, the default, leaves the view-state methods without effect apart from a debug log.
        return null;
    }

    protected SwipeRefreshLayout initSwipeRefreshLayout() {
        // Null means no pull-to-refresh wiring; it is called after binding, so a bound field may
        // be returned.
        return null;
    }

    @ColorInt
    protected int initSwipeRefreshLayoutSchemeColors() {
        // Used only when initSwipeRefreshLayout returns a layout.
        return ResourceHelper.getColor(R.color.swipe_refresh_scheme);
    }

    /**
     * True locks the screen to portrait; screens that rotate, such as players, return false.
     */
    protected boolean isOverrideOrientation() {
        return true;
    }

    protected boolean isReportActionEnabled() {
        // Decides whether error snackbars from showSnackbarError(String) get a report action; read
        // from resources on each call.
        return ResourceHelper.getBoolean(R.bool.report_action_enabled);
    }

    protected boolean isReportActionOnPageEnabled() {
        // Checked once in initViews: adds a report action to the multi-state error page.
        return ResourceHelper.getBoolean(R.bool.report_action_on_page_enabled);
    }

    protected boolean isReportNoDataActionEnabled() {
        // Same, for the no-data page.
        return ResourceHelper.getBoolean(R.bool.report_no_data_action_enabled);
    }

    /**
     * Runs at the end of onCreate, after the views are bound and the presenter is attached.
     */
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Logger.trace(TAG, "onActivityCreated() called");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.trace(TAG, "onCreate() called with: savedInstanceState = ["
                + (savedInstanceState != null ? savedInstanceState.keySet() : null) + "]");

        // Extras come first: the orientation and the layout flags may depend on them.
        final Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras != null) {
            initExtras(extras);
        }
        // Saved state is applied after the extras, so a value kept across recreation replaces the
        // one the intent first carried.
        if (savedInstanceState != null) {
            getVariablesFromOnSaveInstance(savedInstanceState, willSaveVariables());
        }

        if (isOverrideOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initLayoutFlags();

        initDagger();
        // Set before initViews and the presenter, whose code may show dialogs through it.
        dialogManager = initDialogManager();

        setContentView(initLayoutId());
        // Binding needs the content view in place, and initViews needs the bound fields, hence
        // this order.
        unbinder = ButterKnife.bind(this);
        initViews();

        // Created after binding, so the presenter is attached to a view whose fields are already
        // bound.
        presenter = initPresenter();
        if (presenter != null) {
            // The presenter gets the activity's CompositeDisposable, so its subscriptions end in
            // this activity's onDestroy.
            presenter.attachView(initBaseView(), compositeDisposable);
        } else {
            Logger.warn(TAG, "presenter is null");
        }

        // Gets the same saved state as onCreate; the saved variables are already restored by then.
        onActivityCreated(savedInstanceState);
    }

    private void initViews() {
        multiStateFrameLayout = initMultiStateLayout();
        if (multiStateFrameLayout != null) {
            // The retry button of the multi-state layout calls onRetry on this activity.
            multiStateFrameLayout.setRetryListener(this);
            if (isReportActionOnPageEnabled()) {
                // The listener reads dialogManager on each click.
                multiStateFrameLayout.setSupportActionListenerOnError(v -> dialogManager.showReportDialog());
            }
            if (isReportNoDataActionEnabled()) {
                multiStateFrameLayout.setSupportActionListenerOnNoData(v -> dialogManager.showReportDialog());
            }
        }

        swipeRefreshLayout = initSwipeRefreshLayout();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeColors(initSwipeRefreshLayoutSchemeColors());
            // Pull-to-refresh calls onRefresh, which by default only stops the spinner.
            swipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        // The frame's dialogs and snackbars go to the activity pushed last.
        FrameApp.getInstance().getActivityManager().pushActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written after super, into the same bundle that onCreate later restores from.
        loadVariablesOnSaveInstance(outState, willSaveVariables());
    }

    @Override
    protected void onDestroy() {
        // Clearing first disposes pending subscriptions so none delivers to a view that is being
        // detached.
        compositeDisposable.clear();
        if (presenter != null) {
            try {
                // detachView is told whether the activity is finishing, false when it is only
                // being recreated; an exception here is recorded and destruction goes on.
                presenter.detachView(isFinishing());
                presenter = null;
            } catch (Exception e) {
                BreadcrumbHelper.recordError(TAG, "onDestroy: ", e);
            }
        }
        // Dispose makes the container terminal, so a late addDisposable call disposes its
        // subscription at once.
        compositeDisposable.dispose();
        if (unbinder != null) {
            // Unbound last, after the presenter has let go of the view.
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Results of what the activity started (the place picker, for one) go on to its fragments,
     * which hand them on to theirs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment of the activity's manager, hidden ones included, receives every result,
        // so each must check the request code itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRefresh() {
        Logger.trace(TAG, "onRefresh() called");
        if (swipeRefreshLayout != null) {
            // The default only stops the spinner; a screen that reloads overrides this and ends
            // the spinner itself when loading ends.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRetry() {
        // The default does nothing beyond the log; screens override it to reload after an error.
        Logger.trace(TAG, "onRetry() called");
    }

    protected void addDisposable(Disposable disposable) {
        // Ties a subscription to this activity; it is disposed in onDestroy, or at once if added
        // after that.
        compositeDisposable.add(disposable);
    }

    /**
     * Holders of the fields kept across recreation; subclasses add theirs to the super list.
     */
    protected List<VariableHolder> willSaveVariables() {
        // A new list per call; onCreate calls it up to twice and onSaveInstanceState once more.
        return new ArrayList<>();
    }

    @Override
    public BaseActivity getSelfActivity() {
        return this;
    }

    public final boolean isActive() {
        return isActive;
    }

    public void runOnMainThread(Runnable runnable) {
        // Same as runOnUiThread: runs at once when already on the main thread, otherwise posts.
        runOnUiThread(runnable);
    }

    // ---------------------------------------------------------------- fragments

    public final synchronized boolean addFragment(@IdRes int containerViewId, Fragment fragment) {
        // Uses the activity's manager and does not allow state loss.
        return addFragment(containerViewId, fragment, false, getSupportFragmentManager());
    }

    public final synchronized boolean addFragment(@IdRes int containerViewId, Fragment fragment, FragmentManager fragmentManager) {
        return addFragment(containerViewId, fragment, false, fragmentManager);
    }

    /**
     * Adds the fragment over the container and puts it on the back stack, so back removes it
     * again. hasGoneAnyWhere allows state loss, for calls that may come after the screen has
     * gone to the background; otherwise such a call fails and false is returned.
     */
    public final synchronized boolean addFragment(@IdRes int containerViewId,
                                                  Fragment fragment,
                                                  boolean hasGoneAnyWhere,
                                                  FragmentManager fragmentManager) {
        // Nothing is added while the activity is finishing; false is returned then.
        if (fragment == null || fragmentManager == null || isFinishing()) {
            return false;
        }
        // The same tag names the fragment and its back stack entry, so findFragmentByTag and a pop
        // by name both reach it.
        final String tag = getFragmentTag(fragment);
        final FragmentTransaction transaction = FragmentTransactionUtil.beginTransaction(fragmentManager, fragment)
                .add(containerViewId, fragment, tag)
                .addToBackStack(tag);
        // False when the commit throws IllegalStateException, for example after
        // onSaveInstanceState without hasGoneAnyWhere.
        return commit(transaction, hasGoneAnyWhere);
    }

    public final synchronized void replaceFragment(@IdRes int containerViewId, Fragment fragment) {
        // Activity manager, state loss not allowed, animationOff false.
        replaceFragment(containerViewId, fragment, false, getSupportFragmentManager(), false);
    }

    public final synchronized void replaceFragment(@IdRes int containerViewId, Fragment fragment, FragmentManager fragmentManager) {
        replaceFragment(containerViewId, fragment, false, fragmentManager, false);
    }

    public final synchronized void replaceFragment(@IdRes int containerViewId,
                                                   Fragment fragment,
                                                   boolean hasGoneAnyWhere,
                                                   FragmentManager fragmentManager) {
        replaceFragment(containerViewId, fragment, hasGoneAnyWhere, fragmentManager, false);
    }

    /**
     * Replaces whatever the container holds; animationOff skips the transition animations. In a
     * fragment's own manager each container it fills is one back stack entry, which the fragment
     * counts in initBackStackCountLimitOnBackPress as what it has in place; filling it again (a
     * refresh) swaps within that entry. The activity's own manager gets none, so back leaves the
     * activity rather than emptying it.
     */
    public final synchronized void replaceFragment(@IdRes int containerViewId,
                                                   Fragment fragment,
                                                   boolean hasGoneAnyWhere,
                                                   FragmentManager fragmentManager,
                                                   boolean animationOff) {
        if (fragment == null || fragmentManager == null || isFinishing()) {
            return;
        }
        // With animationOff the plain transaction is used instead of FragmentTransactionUtil's.
        final FragmentTransaction transaction = animationOff
                ? fragmentManager.beginTransaction()
                : FragmentTransactionUtil.beginTransaction(fragmentManager, fragment);
        transaction.replace(containerViewId, fragment, getFragmentTag(fragment));
        // One entry name per container: a container id of 100 gives container@100.
        final String entryName = "container@" + containerViewId;
        // Only the first fill of a container in a child manager adds an entry; later replaces
        // reuse it, so the count stays one per container.
        if (fragmentManager != getSupportFragmentManager() && !hasBackStackEntry(fragmentManager, entryName)) {
            transaction.addToBackStack(entryName);
        }
        // The commit result is dropped; a failed commit only shows in the log.
        commit(transaction, hasGoneAnyWhere);
    }

    private static boolean hasBackStackEntry(FragmentManager fragmentManager, String name) {
        for (int index = 0; index < fragmentManager.getBackStackEntryCount(); index++) {
            // Linear scan of the back stack names; an entry with a null name never matches.
            if (name.equals(fragmentManager.getBackStackEntryAt(index).getName())) {
                return true;
            }
        }
        return false;
    }

    private boolean commit(FragmentTransaction transaction, boolean allowStateLoss) {
        try {
            // commit throws IllegalStateException once the state has been saved;
            // commitAllowingStateLoss does not, but the change may be lost if the activity is
            // restored.
            if (allowStateLoss) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }
            return true;
        } catch (IllegalStateException e) {
            Logger.error(TAG, "commit: ", e);
            return false;
        }
    }

    /**
     * Shows the fragment added under the tag and hides the other fragments of the same container.
     * False when no fragment has that tag.
     */
    public final synchronized boolean bringAddedFragmentToFrontByTag(String tag, FragmentManager fragmentManager) {
        final Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            return false;
        }
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment other : fragmentManager.getFragments()) {
            // getId is the container view id, so this hides the siblings in the same container and
            // leaves other containers alone.
            if (other != fragment && other.getId() == fragment.getId()) {
                transaction.hide(other);
            }
        }
        // Always commits allowing state loss, whatever the caller's state.
        transaction.show(fragment).commitAllowingStateLoss();
        return true;
    }

    /**
     * Pops the last fragment added to this activity; false when the back stack is empty.
     */
    public synchronized boolean popBackStack() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // popBackStack is asynchronous, so true means a pop was queued, not that the fragment
            // is already gone.
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- finishing

    public void finishActivity() {
        finish();
    }

    public void finishActivity(Intent data) {
        finishActivity(Activity.RESULT_OK, data);
    }

    public void finishActivity(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    /**
     * The request code travels as the "requestCode" extra of the result, where
     * ActivityResultHelper reads it.
     */
    public void finishActivity(int requestCode, Intent data, int resultCode) {
        // A null data gets a fresh Intent so the request code can still be attached.
        final Intent result = data != null ? data : new Intent();
        result.putExtra("requestCode", requestCode);
        finishActivity(resultCode, result);
    }

    // ---------------------------------------------------------------- view states

    /**
     * Returns -1 when the activity has no multi-state layout.
     */
    public int getViewState() {
        return multiStateFrameLayout != null ? multiStateFrameLayout.getViewState() : -1;
    }

    public void setMultiStateFrameLayoutState(int state) {
        if (multiStateFrameLayout != null) {
            multiStateFrameLayout.setViewState(state);
        } else {
            Logger.debug(TAG, "multiStateFrameLayout is null");
        }
    }

    @Override
    public void onContentState() {
        setMultiStateFrameLayoutState(MultiStateFrameLayout.STATE_CONTENT);
    }

    public void onErrorState() {
        // An empty message keeps whatever error text the layout already has.
        onErrorState("");
    }

    public void onErrorState(String message) {
        // TextUtils.isEmpty is true for null too, so a null message also keeps the old text.
        if (multiStateFrameLayout != null && !TextUtils.isEmpty(message)) {
            multiStateFrameLayout.setErrorText(message);
        }
        setMultiStateFrameLayoutState(MultiStateFrameLayout.STATE_ERROR);
    }

    @Override
    public void onLoadState() {
        setMultiStateFrameLayoutState(MultiStateFrameLayout.STATE_LOAD);
    }

    @Override
    public void onLoadMoreState() {
        setMultiStateFrameLayoutState(MultiStateFrameLayout.STATE_LOAD_MORE);
    }

    @Override
    public void onNoDataState() {
        onNoDataState("");
    }

    public void onNoDataState(String message) {
        if (multiStateFrameLayout != null && !TextUtils.isEmpty(message)) {
            multiStateFrameLayout.setNoDataText(message);
        }
        setMultiStateFrameLayoutState(MultiStateFrameLayout.STATE_NO_DATA);
    }

    // ---------------------------------------------------------------- messages

    public void showErrorDialog(@StringRes int messageId) {
        showErrorDialog(messageId, null);
    }

    public void showErrorDialog(String message) {
        showErrorDialog(message, null);
    }

    public void showErrorDialog(@StringRes int messageId, OnAsyncSetter<Integer> onAsyncSetter) {
        showInfoDialog(R.string.error_dialog_title, messageId, onAsyncSetter);
        // The error is also recorded with dialogManager's latest throwable, after the dialog has
        // been requested.
        BreadcrumbHelper.recordError(TAG, ResourceHelper.getString(messageId), dialogManager.getLatestThrowable());
    }

    public void showErrorDialog(String message, OnAsyncSetter<Integer> onAsyncSetter) {
        showInfoDialog(ResourceHelper.getString(R.string.error_dialog_title), message, onAsyncSetter);
        BreadcrumbHelper.recordError(TAG, message, dialogManager.getLatestThrowable());
    }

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

    @Override
    public void showInfoDialog(@StringRes int titleId, @StringRes int messageId, OnAsyncSetter<Integer> onAsyncSetter) {
        showInfoDialog(ResourceHelper.getString(titleId), ResourceHelper.getString(messageId), onAsyncSetter);
    }

    /**
     * Without a callback the dialog can be cancelled; with one it closes only through the
     * positive button, whose id the callback receives.
     */
    public void showInfoDialog(String title, String message, final OnAsyncSetter<Integer> onAsyncSetter) {
        // Before onCreate sets dialogManager nothing is shown and the call is dropped.
        if (dialogManager != null) {
            dialogManager.showDialog(new AlertDialogBuilder()
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(onAsyncSetter == null)
                    .setPositiveButtonText(R.string.dialog_positive_button)
                    .setPositiveButtonListener((DialogInterface dialog, int which) -> {
                        // which is DialogInterface.BUTTON_POSITIVE for the positive button, so the
                        // callback receives -1.
                        if (onAsyncSetter != null) {
                            onAsyncSetter.onIntegerResult(which);
                        }
                    }));
        }
    }

    public void showSnackbar(String message) {
        // A plain snackbar with no report action and no breadcrumb; needs dialogManager to be set.
        dialogManager.showSnackbar(message);
    }

    public void showSnackbar(@StringRes int messageId) {
        showSnackbar(ResourceHelper.getString(messageId));
    }

    @Override
    public void showSnackbarError(String message) {
        // Whether the report action appears follows isReportActionEnabled.
        showSnackbarError(message, isReportActionEnabled());
    }

    public void showSnackbarError(@StringRes int messageId) {
        showSnackbarError(ResourceHelper.getString(messageId));
    }

    public void showSnackbarError(final String message, boolean reportAction) {
        final SnackbarBuilder builder = new SnackbarBuilder()
                .setMessage(message)
                .setTextColor(R.color.snackbar_error_text)
                .setBackgroundColor(R.color.snackbar_error_background);
        // The report button opens the report dialog with this same message.
        if (reportAction) {
            builder.setActionText(ResourceHelper.getString(R.string.report_action))
                    .setActionTextColor(R.color.snackbar_error_action)
                    .setActionListener((View v) -> dialogManager.showReportDialog(message));
        }
        // Recorded before showing, whether or not the report action is present.
        BreadcrumbHelper.recordError(TAG, message, dialogManager.getLatestThrowable());
        dialogManager.showSnackbar(builder);
    }

    public void showToast(String message) {
        // Shown with LENGTH_LONG; it needs no dialogManager.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showToast(@StringRes int messageId) {
        showToast(ResourceHelper.getString(messageId));
    }

    /**
     * Builds the intent that starts the activity from initClass, with the extras of addExtras.
     */
    public static abstract class CoreBuilder<BuilderType extends CoreBuilder, BaseActivityType extends BaseActivity> {

        /**
         * False by default, so started activities join the current task.
         */
        private boolean clearTask;

        /**
         * Starts the activity in a new task with the old task cleared, so back does not return to
         * the screens before it.
         */
        public BuilderType clearTask(boolean clearTask) {
            this.clearTask = clearTask;
            // Unchecked cast to the concrete builder type, so a chained call keeps the subclass's
            // own setters.
            return (BuilderType) this;
        }

        public Intent getStarterIntent(Context context) {
            Intent intent = addExtras(new Intent(context, initClass()));
            if (clearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            return intent;
        }

        /**
         * A context that is not an activity needs a new task to start one.
         */
        public void start(Context context) {
            final Intent intent = getStarterIntent(context);
            // Added on top of any clear-task flags; from an activity the intent is started as
            // built.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        protected Intent addExtras(Intent intent) {
            // The default adds no extras; subclasses put theirs here and return the same intent.
            return intent;
        }

        /**
         * The activity class the starter intent targets.
         */
        protected abstract Class<BaseActivityType> initClass();
    }
}
