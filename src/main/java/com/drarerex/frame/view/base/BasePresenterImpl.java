/*
 * Holds the view and the disposable container handed in by attachView, registers the presenter on
 * one event bus shared by every presenter, and drops both references again in detachView. A second
 * container for item-update work is rebuilt on each attach and nested inside the view's container,
 * so subclasses can cancel pending updates on their own through clearUpdateItemDisposable.
 */
package com.drarerex.frame.view.base;

import com.drarerex.frame.provider.event.EventBusManager;
import com.drarerex.frame.provider.helper.Logger;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class BasePresenterImpl<BaseViewType extends BaseView> implements BasePresenter<BaseViewType> {

    protected final String TAG = getClass().getSimpleName();
    /**
     * Static, so every presenter registers on and unregisters from the same manager instance.
     */
    protected static EventBusManager eventBusManager = new EventBusManager();

    public static EventBusManager getEventBusManager() {
        return eventBusManager;
    }

    protected BaseViewType view;
    protected CompositeDisposable compositeDisposable;
    /**
     * The initial instance is not nested anywhere; attachView swaps in one that the view's
     * container tracks.
     */
    private CompositeDisposable updateItemDisposable = new CompositeDisposable();

    protected long lastUpdatedItemId = -1;

    @Override
    public void attachView(BaseViewType baseView, CompositeDisposable compositeDisposable) {
        Logger.debug(TAG, "attachView() called with: view = [" + (baseView != null ? baseView.getClass().getSimpleName() : null) + "]");
        view = baseView;
        this.compositeDisposable = compositeDisposable;
        // Registration is skipped for a null view, while detachView unregisters without checking.
        if (view != null) {
            eventBusManager.register(this);
        }
        // Runs after compositeDisposable is assigned, so the new update container lands in the
        // current view's container.
        createNextUpdateItemDisposable();
    }

    @Override
    public void detachView(boolean retainInstance) {
        Logger.debug(TAG, "detachView() called with: retainInstance = [" + retainInstance + "]");
        view = null;
        compositeDisposable = null;
        eventBusManager.unregister(this);
    }

    /**
     * Before attach or after detach compositeDisposable is null; the resulting exception is logged
     * and the disposable is left untracked.
     */
    protected void addDisposable(Disposable disposable) {
        try {
            compositeDisposable.add(disposable);
        } catch (Exception e) {
            Logger.error(TAG, "addDisposable: ", e);
        }
    }

    protected final synchronized void addUpdateItemDisposable(Disposable disposable) {
        if (updateItemDisposable != null) {
            updateItemDisposable.add(disposable);
        }
    }

    protected final synchronized void clearUpdateItemDisposable() {
        if (updateItemDisposable != null) {
            updateItemDisposable.clear();
        }
    }

    /**
     * The previous container is not cleared here; it stays in whichever view container it was
     * added to.
     */
    protected final synchronized void createNextUpdateItemDisposable() {
        updateItemDisposable = new CompositeDisposable();
        addDisposable(updateItemDisposable);
    }

}
