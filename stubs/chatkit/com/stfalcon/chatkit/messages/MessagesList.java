// Stand-in replacing ChatKit's MessagesList (com.github.stfalcon:chatkit 0.4.x, not served here): a RecyclerView
// showing a MessagesListAdapter bottom-up, asking for older messages near the top.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.models.IMessage;

public class MessagesList extends RecyclerView {

    /**
     * Items closer than this to the end of the adapter (the top of the screen) ask for more.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    public MessagesList(Context context) {
        super(context);
    }

    /**
     * The attributes only reach RecyclerView here; ChatKit's MessagesList also parses its
     * MessagesListStyle from them and hands that style to the adapter in setAdapter, so bubble
     * colors and text sizes set in a layout have no effect in this stub.
     */
    public MessagesList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MessagesList(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the adapter in a reversed vertical list: its first item (the newest message) at the
     * bottom.
     */
    public <MESSAGE extends IMessage> void setAdapter(MessagesListAdapter<MESSAGE> adapter) {
        setAdapter(adapter, true);
    }

    public <MESSAGE extends IMessage> void setAdapter(MessagesListAdapter<MESSAGE> adapter, boolean reverseLayout) {
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, reverseLayout);
        setItemAnimator(itemAnimator);
        setLayoutManager(layoutManager);
        adapter.setLayoutManager(layoutManager);
        addOnScrollListener(new LoadMoreScrollListener(layoutManager, adapter));
        super.setAdapter(adapter);
    }

    /**
     * What the scroll listener asks of the adapter.
     */
    interface OnScrolledToEndListener {
        void onScrolledToEnd(int page, int totalItemsCount);

        int getMessagesCount();
    }

    /**
     * Calls the listener once each time the last visible item comes within the threshold of the end
     * of the list, then waits until the list has grown (or been cleared) before calling again.
     */
    private static class LoadMoreScrollListener extends OnScrollListener {
        private final LinearLayoutManager layoutManager;
        private final OnScrolledToEndListener listener;
        private int currentPage;
        private int previousTotalItemCount;
        private boolean loading;

        LoadMoreScrollListener(LinearLayoutManager layoutManager, OnScrolledToEndListener listener) {
            this.layoutManager = layoutManager;
            this.listener = listener;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
            int totalItemCount = layoutManager.getItemCount();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            if (totalItemCount < previousTotalItemCount) {
                currentPage = 0;
                previousTotalItemCount = totalItemCount;
                loading = totalItemCount == 0;
            }
            if (loading && totalItemCount > previousTotalItemCount) {
                loading = false;
                previousTotalItemCount = totalItemCount;
            }
            if (!loading && lastVisibleItemPosition + VISIBLE_THRESHOLD > totalItemCount) {
                currentPage++;
                listener.onScrolledToEnd(currentPage, listener.getMessagesCount());
                loading = true;
            }
        }
    }
}
