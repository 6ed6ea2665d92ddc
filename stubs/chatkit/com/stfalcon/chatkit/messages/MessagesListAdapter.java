// Stand-in replacing ChatKit's MessagesListAdapter (com.github.stfalcon:chatkit 0.4.x, not served here): the messages
// newest first with date headers, selection, click listeners and load-more.
package com.stfalcon.chatkit.messages;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Items are newest first: position 0 is the newest message, shown at the bottom of the
 * {@link MessagesList}'s reversed layout. A date header follows (sits above) the oldest message of
 * each day.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class MessagesListAdapter<MESSAGE extends IMessage>
        extends RecyclerView.Adapter<ViewHolder> implements MessagesList.OnScrolledToEndListener {

    protected final List<Wrapper> items = new ArrayList<>();
    private final MessageHolders holders;
    private final String senderId;
    private final ImageLoader imageLoader;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<OnMessageViewClickListener> viewClickListeners = new SparseArray<>();

    private boolean selectionModeEnabled;
    private int selectedItemsCount;
    private SelectionListener selectionListener;
    private OnLoadMoreListener loadMoreListener;
    // Only a plain message click listener is kept in this stub; ChatKit's adapter also takes a
    // message long-click listener and click and long-click listeners that receive the message's
    // view.
    private OnMessageClickListener<MESSAGE> onMessageClickListener;
    private DateFormatter.Formatter dateHeadersFormatter;
    private RecyclerView.LayoutManager layoutManager;

    public MessagesListAdapter(String senderId, ImageLoader imageLoader) {
        this(senderId, new MessageHolders(), imageLoader);
    }

    /**
     * @param senderId the current user's id: messages whose user has this id are outgoing
     */
    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No style is handed to new holders here; ChatKit's adapter builds each holder with its
        // MessagesListStyle.
        return holders.createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Wrapper wrapper = items.get(position);
        holders.bind(holder, wrapper.item, wrapper.isSelected, selectionModeEnabled, imageLoader,
                messageClickListener(wrapper), messageLongClickListener(wrapper),
                dateHeadersFormatter, viewClickListeners);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return holders.getViewType(items.get(position).item, senderId);
    }

    @Override
    public void onScrolledToEnd(int page, int totalItemsCount) {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(page, totalItemsCount);
        }
    }

    /**
     * The number of messages held (date headers not counted).
     */
    public int getListItemCount() {
        int count = 0;
        for (Wrapper wrapper : items) {
            if (wrapper.item instanceof IMessage) count++;
        }
        return count;
    }

    @Override
    public int getMessagesCount() {
        return getListItemCount();
    }

    /*
     * PUBLIC METHODS
     */

    /**
     * Adds a new (newest) message at position 0, with a date header when it starts a new day.
     *
     * @param scroll scrolls the list to the new message
     */
    public void addToStart(MESSAGE message, boolean scroll) {
        boolean newDay = !isPreviousSameDate(0, message.getCreatedAt());
        if (newDay) {
            items.add(0, new Wrapper(message.getCreatedAt()));
        }
        items.add(0, new Wrapper(message));
        notifyItemRangeInserted(0, newDay ? 2 : 1);
        if (layoutManager != null && scroll) {
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * Adds older messages after the ones held; {@code messages} go from newer to older unless
     * {@code reverse} is true.
     */
    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        if (messages.isEmpty()) return;
        if (reverse) Collections.reverse(messages);
        if (!items.isEmpty()) {
            int last = items.size() - 1;
            Object lastItem = items.get(last).item;
            if (lastItem instanceof Date
                    && DateFormatter.isSameDay(messages.get(0).getCreatedAt(), (Date) lastItem)) {
                items.remove(last);
                notifyItemRemoved(last);
            }
        }
        int oldSize = items.size();
        for (int i = 0; i < messages.size(); i++) {
            MESSAGE message = messages.get(i);
            items.add(new Wrapper(message));
            if (i + 1 == messages.size()
                    || !DateFormatter.isSameDay(message.getCreatedAt(), messages.get(i + 1).getCreatedAt())) {
                items.add(new Wrapper(message.getCreatedAt()));
            }
        }
        notifyItemRangeInserted(oldSize, items.size() - oldSize);
    }

    /**
     * Replaces the held message with the same id.
     *
     * @return false when no message has that id
     */
    public boolean update(MESSAGE message) {
        int position = getMessagePositionById(message.getId());
        if (position < 0) return false;
        items.set(position, new Wrapper(message));
        notifyItemChanged(position);
        return true;
    }

    public void delete(MESSAGE message) {
        deleteById(message.getId());
    }

    public void delete(List<MESSAGE> messages) {
        boolean removed = false;
        for (MESSAGE message : messages) {
            int position = getMessagePositionById(message.getId());
            if (position >= 0) {
                items.remove(position);
                notifyItemRemoved(position);
                removed = true;
            }
        }
        if (removed) recountDateHeaders();
    }

    public void deleteById(String id) {
        int position = getMessagePositionById(id);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
            recountDateHeaders();
        }
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Calls {@link #notifyDataSetChanged()} on the main thread, later.
     */
    public void postNotifyDataSetChanged() {
        mainHandler.post(this::notifyDataSetChanged);
    }

    /**
     * Turns on selection: a long click selects a message, then clicks toggle messages until none is
     * selected.
     */
    public void enableSelectionMode(SelectionListener selectionListener) {
        if (selectionListener == null) {
            throw new IllegalArgumentException("SelectionListener must not be null. Use `disableSelectionMode()` if you want tp disable selection mode");
        }
        this.selectionListener = selectionListener;
    }

    public void disableSelectionMode() {
        selectionListener = null;
        unselectAllItems();
    }

    /**
     * The selected messages, newest first.
     */
    public ArrayList<MESSAGE> getSelectedMessages() {
        ArrayList<MESSAGE> selected = new ArrayList<>();
        for (Wrapper wrapper : items) {
            if (wrapper.item instanceof IMessage && wrapper.isSelected) {
                selected.add((MESSAGE) wrapper.item);
            }
        }
        return selected;
    }

    /**
     * The selected messages as text, one formatted message per paragraph (oldest first when
     * {@code reverse}); ends the selection.
     */
    public String getSelectedMessagesText(Formatter<MESSAGE> formatter, boolean reverse) {
        List<MESSAGE> selected = getSelectedMessages();
        if (reverse) Collections.reverse(selected);
        StringBuilder builder = new StringBuilder();
        for (MESSAGE message : selected) {
            if (builder.length() > 0) builder.append("\n\n");
            builder.append(formatter == null ? message.toString() : formatter.format(message));
        }
        unselectAllItems();
        return builder.toString();
    }

    /**
     * Puts {@link #getSelectedMessagesText} on the clipboard; ends the selection.
     */
    public String copySelectedMessagesText(Context context, Formatter<MESSAGE> formatter, boolean reverse) {
        String text = getSelectedMessagesText(formatter, reverse);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        }
        return text;
    }

    public void unselectAllItems() {
        for (int i = 0; i < items.size(); i++) {
            Wrapper wrapper = items.get(i);
            if (wrapper.isSelected) {
                wrapper.isSelected = false;
                notifyItemChanged(i);
            }
        }
        selectionModeEnabled = false;
        selectedItemsCount = 0;
        notifySelectionChanged();
    }

    public void deleteSelectedMessages() {
        List<MESSAGE> selected = getSelectedMessages();
        delete(selected);
        unselectAllItems();
    }

    public void setOnMessageClickListener(OnMessageClickListener<MESSAGE> onMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener;
    }

    /**
     * Listens to clicks on the view with this id inside any message holder.
     */
    public void registerViewClickListener(int viewId, OnMessageViewClickListener<MESSAGE> listener) {
        viewClickListeners.append(viewId, listener);
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setDateHeadersFormatter(DateFormatter.Formatter dateHeadersFormatter) {
        this.dateHeadersFormatter = dateHeadersFormatter;
    }

    void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /*
     * PRIVATE METHODS
     */

    private void recountDateHeaders() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).item instanceof Date
                    && (i == 0 || items.get(i - 1).item instanceof Date)) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    private int getMessagePositionById(String id) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i).item;
            if (item instanceof IMessage && ((IMessage) item).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private boolean isPreviousSameDate(int position, Date dateToCompare) {
        if (items.size() <= position) return false;
        Object item = items.get(position).item;
        return item instanceof IMessage
                && DateFormatter.isSameDay(dateToCompare, ((IMessage) item).getCreatedAt());
    }

    private void notifySelectionChanged() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedItemsCount);
        }
    }

    private View.OnClickListener messageClickListener(final Wrapper wrapper) {
        return view -> {
            if (selectionListener != null && selectionModeEnabled) {
                wrapper.isSelected = !wrapper.isSelected;
                selectedItemsCount += wrapper.isSelected ? 1 : -1;
                if (selectedItemsCount == 0) selectionModeEnabled = false;
                notifySelectionChanged();
                notifyItemChanged(getMessagePositionById(((IMessage) wrapper.item).getId()));
            } else if (onMessageClickListener != null) {
                // Outside selection only the message click listener hears the click in this stub;
                // ChatKit's adapter also tells its message view click listener, passing the
                // clicked view.
                onMessageClickListener.onMessageClick((MESSAGE) wrapper.item);
            }
        };
    }

    private View.OnLongClickListener messageLongClickListener(final Wrapper wrapper) {
        return view -> {
            // Without a selection listener this stub returns false and calls no long-click
            // listener; ChatKit's adapter then tells its message and message view long-click
            // listeners and consumes the long click.
            if (selectionListener == null) return false;
            selectionModeEnabled = true;
            view.performClick();
            return true;
        };
    }

    /*
     * WRAPPER
     */

    /**
     * An item of the list: a message or a date header, and whether it is selected.
     */
    public static class Wrapper {
        public final Object item;
        public boolean isSelected;

        Wrapper(Object item) {
            this.item = item;
        }
    }

    /*
     * LISTENERS
     */

    public interface OnLoadMoreListener {
        /**
         * @param page            pages loaded so far by scrolling
         * @param totalItemsCount the number of messages held
         */
        void onLoadMore(int page, int totalItemsCount);
    }

    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

    public interface OnMessageClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }

    public interface OnMessageViewClickListener<MESSAGE extends IMessage> {
        void onMessageViewClick(View view, MESSAGE message);
    }

    /**
     * Turns a message into text, for {@link #copySelectedMessagesText}.
     */
    public interface Formatter<MESSAGE> {
        String format(MESSAGE message);
    }
}
