/*
 * Abstract base for a toolbar screen that shows a chat message list through the ChatKit adapter.
 * It builds an image loader that picks Glide options by target view, and on scroll it loads
 * further pages of fixture messages after a short delay. It tracks how many messages are selected:
 * that count shows or hides the delete and copy menu actions, and Back clears a selection before
 * leaving the screen. The menu must be captured in onCreateOptionsFragmentMenu before
 * onSelectionChanged runs, since that method reads it.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.provider.common.chatkit.MessagesFixtures;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.messages.MessagesListAdapter;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Extends this Fragment to display a list of messages in a toolbar
 * <p>
 * The senderId is already given by the session
 */
public abstract class BaseMessageListToolbarFragment<BaseMessagesViewT extends BaseMessageListToolbarView, BaseMessagesPresenterT extends BaseMessageListToolbarPresenter<BaseMessagesViewT>>
        extends BaseToolbarFragment<BaseMessagesViewT, BaseMessagesPresenterT>
        implements BaseMessageListToolbarView {

    /**
     * onLoadMore stops requesting pages once the adapter reports this many items or more.
     */
    private static final int TOTAL_MESSAGES_COUNT = 100;

    /**
     * Read once at construction from the session's current user id, turned into a string, so a
     * session user must already exist when the fragment is created.
     */
    protected final String senderId;
    protected ImageLoader imageLoader;
    protected MessagesListAdapter<Message> messagesAdapter;

    /// Control
    private int selectionCount;
    /**
     * Date of the last message in the latest batch; it is null before the first load and is passed
     * back to the fixtures so the next batch follows on from it.
     */
    private Date lastLoadedDate;
    /**
     * Captured when the toolbar menu is created; onSelectionChanged looks up the delete and copy
     * items through it.
     */
    private Menu menu;

    public BaseMessageListToolbarFragment() {
        senderId = String.valueOf(SessionManager.getCurrentUser().getId());
    }

    /**
     * Builds the text that the copy action puts out per message, as "name: text (date)". A message
     * with null text becomes "[attachment]", so a picture from Ann gives "Ann: [attachment] (Mar
     * 3, Tue at 4:05 PM)".
     */
    private MessagesListAdapter.Formatter<Message> getMessageStringFormatter() {
        return new MessagesListAdapter.Formatter<Message>() {
            @Override
            public String format(Message message) {
                String createdAt = new SimpleDateFormat("MMM d, EEE 'at' h:mm a", Locale.getDefault())
                        .format(message.getCreatedAt());

                String text = message.getText();
                if (text == null) text = "[attachment]";

                return String.format(Locale.getDefault(), "%s: %s (%s)",
                        message.getUser().getName(), text, createdAt);
            }
        };
    }

    private void loadMessages() {
        // The batch is posted one second later on the thread that made the Handler, rather than
        // loaded in place.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {//generate fake messages
                List<Message> messages = MessagesFixtures.getMessages(lastLoadedDate);
                // The last message's date is stored before the batch is added, so a load-more that
                // fires during the append continues from the right point.
                lastLoadedDate = messages.get(messages.size() - 1).getCreatedAt();
                // The batch is appended after the messages already shown, in the order the
                // fixtures return it.
                messagesAdapter.addToEnd(messages, false);
            }
        }, 1000);
    }

    /**
     * The default removes whatever the adapter has selected and ignores the list passed in;
     * subclasses can override it to act on that list instead.
     */
    protected void executeListDelete(List<Message> selectedMessages) {
        messagesAdapter.deleteSelectedMessages();
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.messages_actions_menu;
    }

    @Override
    protected boolean isOverrideTintColor() {
        return true;
    }

    @Override
    public synchronized boolean onBackPressed() {
        // With nothing selected, Back is handled normally; otherwise it only clears the selection
        // and consumes the event.
        if (selectionCount == 0) {
            return super.onBackPressed();
        } else {
            messagesAdapter.unselectAllItems();
            return true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loader picks Glide options by the target view's id: avatars get a circle crop and
        // the avatar placeholder, message images get the event placeholder, and any other view
        // gets plain defaults.
        imageLoader = new ImageLoader() {
            @Override
            public void loadImage(final ImageView imageView, String url, Object payload) {
                final int viewId = imageView.getId();
                if (R.id.messageUserAvatar == viewId) {
                    GlideProvider.loadUrlDefault(getBaseActivity(), url, imageView,
                            RequestOptions.circleCropTransform(),
                            new RequestOptions().placeholder(R.drawable.ic_placeholder_avatar)
                    );
                } else if (R.id.image == viewId) {
                    GlideProvider.loadUrlDefault(getBaseActivity(), url, imageView,
                            new RequestOptions().placeholder(R.drawable.ic_placeholder_event_small)
                    );
                } else {
                    GlideProvider.loadUrlDefault(getBaseActivity(), url, imageView);
                }
            }
        };
    }

    @Override
    public void onCreateOptionsFragmentMenu(Menu menu) {
        super.onCreateOptionsFragmentMenu(menu);
        this.menu = menu;
        // Starting at zero hides delete and copy until something is selected and resets the stored
        // count.
        onSelectionChanged(0);
    }

    @Override
    public String format(Date date) {
        // Date headers read as today or yesterday where possible; any older date uses the full
        // pattern.
        if (DateFormatter.isToday(date)) {
            return getString(R.string.atlas_time_today);
        } else if (DateFormatter.isYesterday(date)) {
            return getString(R.string.atlas_time_yesterday);
        } else {
            return DateFormatter.format(date, "MMM d, EEE 'at' h:mm a");
        }
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        Logger.info(TAG, "onLoadMore: " + page + " " + totalItemsCount);
        // With 60 items loaded another page is requested; at 100 or more nothing happens.
        if (totalItemsCount < TOTAL_MESSAGES_COUNT) {
            loadMessages();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final int itemId = item.getItemId();
        // Both delete and copy act on the current selection and consume the click; any other item
        // falls through to the base class.
        if (itemId == R.id.action_delete) {
            List<Message> selectedMessages = messagesAdapter.getSelectedMessages();
            executeListDelete(selectedMessages);
        } else if (itemId == R.id.action_copy) {
            messagesAdapter.copySelectedMessagesText(getBaseActivity(), getMessageStringFormatter(), true);
            showToast(R.string.copied_message);
        } else {
            return super.onMenuItemClick(item);
        }
        return true;
    }

    @Override
    public void onSelectionChanged(int count) {
        // The stored count drives onBackPressed; both actions are visible only while count is
        // above zero.
        this.selectionCount = count;
        final boolean isChecked = count > 0;
        menu.findItem(R.id.action_delete).setVisible(isChecked);
        menu.findItem(R.id.action_copy).setVisible(isChecked);
    }

    /**
     * Typing events are only logged.
     */
    @Override
    public void onStartTyping() {
        Logger.debug("Typing listener", "Start Typing");
    }

    @Override
    public void onStopTyping() {
        Logger.debug("Typing listener", "Stop Typing");
    }

}
