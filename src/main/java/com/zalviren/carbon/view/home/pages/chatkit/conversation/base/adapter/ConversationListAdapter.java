/*
 * Keeps the conversation rows of a RecyclerView in the base adapter's itemList. Rows are built by
 * reflection from one layout and one holder class, bound with an ImageLoader, and given their
 * click and long-click handlers at bind time. A scroll listener is added when the adapter is
 * attached and removed when it is detached; it asks an OnLoadMoreListener for another page once
 * the last visible row nears the end. Swipes go to an optional listener that decides whether the
 * row is removed. The synchronized mutators append pages at the end, put new conversations at the
 * top, and move a conversation to the top when its last message changes.
 */
package com.zalviren.carbon.view.home.pages.chatkit.conversation.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.chatkit.Message;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.stfalcon.chatkit.commons.ImageLoader;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * The conversations of a {@link com.stfalcon.chatkit.dialogs.DialogsList}, newest first. Rows are
 * built from the given layout and holder class; a click goes to the dialog click listener, a swipe
 * to the swipe listener given at construction (which decides whether the row goes), and scrolling
 * near the end asks the load-more listener for the next page.
 */
public class ConversationListAdapter extends BaseRecyclerAdapter<Conversation, ConversationViewHolder> {

    /**
     * Rows closer than this to the end of the list ask for more.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    /**
     * Inflated for every row; viewType is not used to choose a layout.
     */
    @LayoutRes
    private final int itemLayoutId;
    /**
     * Must declare a constructor taking a single View, because initViewHolder calls that
     * constructor by reflection.
     */
    private final Class<? extends ConversationViewHolder> holderClass;
    private final ImageLoader imageLoader;
    @Nullable
    private final ItemClickListener<Conversation> swipeListener;

    /**
     * These listeners may stay null; a click then does nothing, and a long click returns false so
     * the event is not consumed.
     */
    private OnDialogClickListener onDialogClickListener;
    private OnDialogLongClickListener onDialogLongClickListener;
    private OnLoadMoreListener loadMoreListener;

    /**
     * Holds its own paging state: the number of pages requested, the item count when a page last
     * arrived, and whether a request is still outstanding, so that no second request starts while
     * one is pending.
     */
    private final RecyclerView.OnScrollListener loadMoreScrollListener = new RecyclerView.OnScrollListener() {
        private int currentPage;
        private int previousTotalItemCount;
        private boolean loading;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (!(layoutManager instanceof LinearLayoutManager) || loadMoreListener == null) {
                return;
            }
            final int totalItemCount = layoutManager.getItemCount();
            final int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // When the list shrinks, paging starts over; for example, a drop from 40 rows to 0
            // sets the page to 0 and the count to 0, and marks loading so nothing is requested
            // until the first page arrives.
            if (totalItemCount < previousTotalItemCount) {
                currentPage = 0;
                previousTotalItemCount = totalItemCount;
                loading = totalItemCount == 0;
            }
            // A pending request ends only when the item count grows past the count recorded last;
            // for example, 20 growing to 40 clears loading and records 40.
            if (loading && totalItemCount > previousTotalItemCount) {
                loading = false;
                previousTotalItemCount = totalItemCount;
            }
            // With 20 items and row 16 as the last visible one, 16 + 5 = 21 > 20, so page 1 is
            // requested; with row 14 visible, 19 is not over 20 and nothing happens.
            if (!loading && lastVisibleItemPosition + VISIBLE_THRESHOLD > totalItemCount) {
                currentPage++;
                loading = true;
                // The second argument is the size of itemList, not the layout manager's count.
                loadMoreListener.onLoadMore(currentPage, getListItemCount());
            }
        }
    };

    public ConversationListAdapter(@LayoutRes int itemLayoutId, Class<? extends ConversationViewHolder> holderClass,
                                   ImageLoader imageLoader, @Nullable ItemClickListener<Conversation> swipeListener) {
        // Row clicks are not item clicks here; they go to the dialog click listener.
        super();
        this.itemLayoutId = itemLayoutId;
        this.holderClass = holderClass;
        this.imageLoader = imageLoader;
        this.swipeListener = swipeListener;
    }

    @Override
    protected ConversationViewHolder initViewHolder(ViewGroup parent, int viewType) {
        final View view = inflateHolderView(parent, itemLayoutId);
        // getDeclaredConstructor together with setAccessible lets the holder's constructor be
        // non-public; any reflective failure is rethrown unchecked with the class name, so a wrong
        // holder class fails when the first row is built.
        try {
            final Constructor<? extends ConversationViewHolder> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new UnsupportedOperationException("Couldn't create the ViewHolder " + holderClass.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ConversationViewHolder holder, int position) {
        // The listeners are set again on each bind because holders are reused; each lambda
        // captures the conversation that the row shows now.
        final Conversation conversation = itemList.get(position);
        holder.onBind(conversation, imageLoader);
        holder.itemView.setOnClickListener(v -> {
            if (onDialogClickListener != null) {
                onDialogClickListener.onDialogClick(conversation);
            }
        });
        // The long click is consumed only when a listener is set.
        holder.itemView.setOnLongClickListener(v -> {
            if (onDialogLongClickListener != null) {
                onDialogLongClickListener.onDialogLongClick(conversation);
                return true;
            }
            return false;
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Adding here and removing on detach ties load-more to the list the adapter is attached
        // to, so a detached list no longer asks for pages.
        recyclerView.addOnScrollListener(loadMoreScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(loadMoreScrollListener);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * A swiped row stays until the swipe listener removes its conversation; without a listener it
     * goes at once.
     */
    @Override
    public boolean onItemDismiss(int position) {
        // A row with no conversation, or no swipe listener, falls back to the base removal.
        final Conversation conversation = getItemAtPosition(position);
        if (swipeListener == null || conversation == null) {
            return super.onItemDismiss(position);
        }
        // The swipe is reported through onItemClicked. Returning false leaves the row in place, so
        // the listener must remove it, for example through deleteById.
        swipeListener.onItemClicked(conversation);
        return false;
    }

    public int getListItemCount() {
        return itemList.size();
    }

    /**
     * Appends a page of conversations.
     */
    public synchronized void addItems(List<Conversation> conversations) {
        // Inserts at the current item count, which is the end of the list.
        addItems(getItemCount(), conversations);
    }

    /**
     * Adds a conversation at the top, where the newest one goes.
     */
    public synchronized void addItem(Conversation conversation) {
        insertItem(conversation, 0);
    }

    public synchronized void moveItem(int fromPosition, int toPosition) {
        onItemMove(fromPosition, toPosition);
    }

    /**
     * @return false when no conversation has this id
     */
    public synchronized boolean deleteById(String id) {
        return removeItem(indexOfId(id));
    }

    /**
     * Sets the last message of the conversation with this id and moves it to the top.
     *
     * @return false when no conversation has this id
     */
    public synchronized boolean updateDialogWithMessage(String dialogId, Message message) {
        // The conversation object in the list is changed in place, then the row is refreshed; for
        // example, a match at position 3 is updated and then moved to 0, while a match already at
        // 0 is only updated.
        final int position = indexOfId(dialogId);
        if (position < 0) {
            return false;
        }
        final Conversation conversation = itemList.get(position);
        conversation.setLastMessage(message);
        updateItem(position, conversation);
        if (position != 0) {
            moveItem(position, 0);
        }
        return true;
    }

    private int indexOfId(String id) {
        // A linear scan that returns the first match; entries with a null id are skipped, and a
        // null or unknown id gives -1.
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).getId() != null && itemList.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public void setOnDialogLongClickListener(OnDialogLongClickListener onDialogLongClickListener) {
        this.onDialogLongClickListener = onDialogLongClickListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface OnDialogClickListener {
        void onDialogClick(Conversation dialog);
    }

    public interface OnDialogLongClickListener {
        void onDialogLongClick(Conversation dialog);
    }

    public interface OnLoadMoreListener {
        /**
         * @param page            pages asked for so far by scrolling
         * @param totalItemsCount the number of conversations held
         */
        void onLoadMore(int page, int totalItemsCount);
    }
}
