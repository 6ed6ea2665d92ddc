// Stand-in replacing ChatKit's MessageHolders (com.github.stfalcon:chatkit 0.4.x, not served here): the holder classes
// and layouts per view type, the registered content types, and the base holders apps extend.
package com.stfalcon.chatkit.messages;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.stfalcon.chatkit.R;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * View types: date headers, default text and image messages, and the registered content types
 * (their byte). Outgoing messages (whose user id is the adapter's sender id) use the negated type.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class MessageHolders {

    private static final short VIEW_TYPE_DATE_HEADER = 130;
    private static final short VIEW_TYPE_TEXT_MESSAGE = 131;
    private static final short VIEW_TYPE_IMAGE_MESSAGE = 132;

    // These configs are fixed here; ChatKit's MessageHolders has setters that replace the default
    // holder classes and layouts.
    private final HolderConfig dateHeaderConfig =
            new HolderConfig(DefaultDateHeaderViewHolder.class, R.layout.item_date_header);
    private final HolderConfig incomingTextConfig =
            new HolderConfig(IncomingTextMessageViewHolder.class, R.layout.item_incoming_text_message);
    private final HolderConfig outcomingTextConfig =
            new HolderConfig(OutcomingTextMessageViewHolder.class, R.layout.item_outcoming_text_message);
    private final HolderConfig incomingImageConfig =
            new HolderConfig(IncomingImageMessageViewHolder.class, R.layout.item_incoming_image_message);
    private final HolderConfig outcomingImageConfig =
            new HolderConfig(OutcomingImageMessageViewHolder.class, R.layout.item_outcoming_image_message);

    private final List<ContentTypeConfig> customContentTypes = new ArrayList<>();
    private ContentChecker contentChecker;

    /**
     * Registers holders and layouts for a content type. A message implementing
     * {@link MessageContentType} takes the first registered type whose checker answers true.
     *
     * @param type a positive byte, distinct from the other registered types
     */
    public MessageHolders registerContentType(
            byte type,
            @NonNull Class<? extends BaseMessageViewHolder<? extends IMessage>> incomingHolder,
            @LayoutRes int incomingLayout,
            @NonNull Class<? extends BaseMessageViewHolder<? extends IMessage>> outcomingHolder,
            @LayoutRes int outcomingLayout,
            @NonNull ContentChecker contentChecker) {
        if (type == 0) {
            throw new IllegalArgumentException("content type must be greater or less than '0'!");
        }
        customContentTypes.add(new ContentTypeConfig(type,
                new HolderConfig(incomingHolder, incomingLayout),
                new HolderConfig(outcomingHolder, outcomingLayout)));
        this.contentChecker = contentChecker;
        return this;
    }

    /*
     * used by MessagesListAdapter
     */

    ViewHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_DATE_HEADER:
                return createHolder(parent, dateHeaderConfig);
            case VIEW_TYPE_TEXT_MESSAGE:
                return createHolder(parent, incomingTextConfig);
            case -VIEW_TYPE_TEXT_MESSAGE:
                return createHolder(parent, outcomingTextConfig);
            case VIEW_TYPE_IMAGE_MESSAGE:
                return createHolder(parent, incomingImageConfig);
            case -VIEW_TYPE_IMAGE_MESSAGE:
                return createHolder(parent, outcomingImageConfig);
            default:
                for (ContentTypeConfig config : customContentTypes) {
                    if (Math.abs(config.type) == Math.abs(viewType)) {
                        return createHolder(parent, viewType > 0 ? config.incoming : config.outcoming);
                    }
                }
        }
        throw new IllegalStateException("Wrong message view type: " + viewType);
    }

    void bind(ViewHolder holder, Object item, boolean isSelected, boolean selectionModeEnabled,
              ImageLoader imageLoader, View.OnClickListener onMessageClickListener,
              View.OnLongClickListener onMessageLongClickListener,
              DateFormatter.Formatter dateHeadersFormatter,
              final SparseArray<MessagesListAdapter.OnMessageViewClickListener> clickListeners) {
        if (item instanceof IMessage) {
            final IMessage message = (IMessage) item;
            BaseMessageViewHolder messageHolder = (BaseMessageViewHolder) holder;
            messageHolder.isSelected = isSelected;
            messageHolder.selectionModeEnabled = selectionModeEnabled;
            messageHolder.imageLoader = imageLoader;
            holder.itemView.setOnClickListener(onMessageClickListener);
            holder.itemView.setOnLongClickListener(onMessageLongClickListener);
            for (int i = 0; i < clickListeners.size(); i++) {
                final MessagesListAdapter.OnMessageViewClickListener listener = clickListeners.valueAt(i);
                final View view = holder.itemView.findViewById(clickListeners.keyAt(i));
                if (view != null) {
                    view.setOnClickListener(v -> listener.onMessageViewClick(v, message));
                }
            }
        } else if (item instanceof Date) {
            ((DefaultDateHeaderViewHolder) holder).dateHeadersFormatter = dateHeadersFormatter;
        }
        holder.onBind(item);
    }

    int getViewType(Object item, String senderId) {
        if (!(item instanceof IMessage)) {
            return VIEW_TYPE_DATE_HEADER;
        }
        IMessage message = (IMessage) item;
        // A null user counts as incoming here; ChatKit reads the user's id without a check, so a
        // null user throws.
        boolean isOutcoming = message.getUser() != null
                && String.valueOf(message.getUser().getId()).equals(senderId);
        int viewType = contentViewType(message);
        return isOutcoming ? -viewType : viewType;
    }

    private int contentViewType(IMessage message) {
        if (message instanceof MessageContentType.ImageMessage
                && ((MessageContentType.ImageMessage) message).getImageUrl() != null) {
            return VIEW_TYPE_IMAGE_MESSAGE;
        }
        if (message instanceof MessageContentType) {
            for (ContentTypeConfig config : customContentTypes) {
                if (contentChecker == null) {
                    throw new IllegalArgumentException("ContentChecker cannot be null when using custom content types!");
                }
                if (contentChecker.hasContentFor(message, config.type)) {
                    return config.type;
                }
            }
        }
        return VIEW_TYPE_TEXT_MESSAGE;
    }

    /**
     * Inflates the layout and builds the holder through its (View, Object payload) or (View)
     * constructor, which may be non-public.
     */
    private ViewHolder createHolder(ViewGroup parent, HolderConfig config) {
        // Unlike ChatKit, this stub applies no MessagesListStyle to the new holder, so default
        // holders keep their layouts' own look.
        View view = LayoutInflater.from(parent.getContext()).inflate(config.layout, parent, false);
        try {
            Constructor<? extends ViewHolder> constructor;
            try {
                constructor = config.holder.getDeclaredConstructor(View.class, Object.class);
                constructor.setAccessible(true);
                // The payload is always null here, whereas ChatKit passes the payload given with
                // the holder's config at registration.
                return constructor.newInstance(view, null);
            } catch (NoSuchMethodException e) {
                constructor = config.holder.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return constructor.newInstance(view);
            }
        } catch (ReflectiveOperationException e) {
            throw new UnsupportedOperationException("Couldn't create the ViewHolder " + config.holder.getName(), e);
        }
    }

    /*
     * INTERFACES
     */

    /**
     * Decides whether a message has content for a registered content type.
     */
    public interface ContentChecker<MESSAGE extends IMessage> {
        boolean hasContentFor(MESSAGE message, byte type);
    }

    /*
     * HOLDERS
     */

    /**
     * Base of every message holder: selection state and the adapter's image loader are set before
     * each {@link #onBind}.
     */
    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends ViewHolder<MESSAGE> {

        boolean isSelected;
        boolean selectionModeEnabled;
        protected Object payload;
        protected ImageLoader imageLoader;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
        }

        public BaseMessageViewHolder(View itemView, Object payload) {
            super(itemView);
            this.payload = payload;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public boolean isSelectionModeEnabled() {
            return selectionModeEnabled;
        }

        public ImageLoader getImageLoader() {
            return imageLoader;
        }
    }

    /**
     * Incoming message: sets the time ({@code R.id.messageTime}) and loads the author's avatar
     * ({@code R.id.messageUserAvatar}), hiding it when the user has none.
     */
    public abstract static class BaseIncomingMessageViewHolder<MESSAGE extends IMessage>
            extends BaseMessageViewHolder<MESSAGE> {

        protected TextView time;
        protected ImageView userAvatar;

        public BaseIncomingMessageViewHolder(View itemView) {
            this(itemView, null);
        }

        public BaseIncomingMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            time = itemView.findViewById(R.id.messageTime);
            userAvatar = itemView.findViewById(R.id.messageUserAvatar);
        }

        @Override
        public void onBind(MESSAGE message) {
            if (time != null) {
                time.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));
            }
            if (userAvatar != null) {
                // A null user hides the avatar here, where ChatKit would throw on reading its
                // avatar.
                String avatar = message.getUser() != null ? message.getUser().getAvatar() : null;
                boolean hasAvatar = imageLoader != null && avatar != null && !avatar.isEmpty();
                userAvatar.setVisibility(hasAvatar ? View.VISIBLE : View.GONE);
                if (hasAvatar) {
                    imageLoader.loadImage(userAvatar, avatar, null);
                }
            }
        }
    }

    /**
     * Outgoing message: sets the time ({@code R.id.messageTime}).
     */
    public abstract static class BaseOutcomingMessageViewHolder<MESSAGE extends IMessage>
            extends BaseMessageViewHolder<MESSAGE> {

        protected TextView time;

        public BaseOutcomingMessageViewHolder(View itemView) {
            this(itemView, null);
        }

        public BaseOutcomingMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            time = itemView.findViewById(R.id.messageTime);
        }

        @Override
        public void onBind(MESSAGE message) {
            if (time != null) {
                time.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));
            }
        }
    }

    /**
     * Text in {@code R.id.messageText} inside the bubble {@code R.id.bubble}, which shows the
     * selection.
     */
    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage>
            extends BaseIncomingMessageViewHolder<MESSAGE> {

        protected ViewGroup bubble;
        protected TextView text;

        public IncomingTextMessageViewHolder(View itemView) {
            this(itemView, null);
        }

        public IncomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            bubble = itemView.findViewById(R.id.bubble);
            text = itemView.findViewById(R.id.messageText);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (bubble != null) bubble.setSelected(isSelected());
            if (text != null) text.setText(message.getText());
        }
    }

    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage>
            extends BaseOutcomingMessageViewHolder<MESSAGE> {

        protected ViewGroup bubble;
        protected TextView text;

        public OutcomingTextMessageViewHolder(View itemView) {
            this(itemView, null);
        }

        public OutcomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            bubble = itemView.findViewById(R.id.bubble);
            text = itemView.findViewById(R.id.messageText);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (bubble != null) bubble.setSelected(isSelected());
            if (text != null) text.setText(message.getText());
        }
    }

    /**
     * Image in {@code R.id.image}, loaded through the image loader; {@code R.id.imageOverlay}
     * shows the selection.
     */
    public static class IncomingImageMessageViewHolder<MESSAGE extends MessageContentType.ImageMessage>
            extends BaseIncomingMessageViewHolder<MESSAGE> {

        protected ImageView image;
        protected View imageOverlay;

        public IncomingImageMessageViewHolder(View itemView) {
            this(itemView, null);
        }

        public IncomingImageMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            image = itemView.findViewById(R.id.image);
            imageOverlay = itemView.findViewById(R.id.imageOverlay);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (image != null && imageLoader != null) {
                imageLoader.loadImage(image, message.getImageUrl(), getPayloadForImageLoader(message));
            }
            if (imageOverlay != null) imageOverlay.setSelected(isSelected());
        }

        protected Object getPayloadForImageLoader(MESSAGE message) {
            return null;
        }
    }

    public static class OutcomingImageMessageViewHolder<MESSAGE extends MessageContentType.ImageMessage>
            extends BaseOutcomingMessageViewHolder<MESSAGE> {

        protected ImageView image;
        protected View imageOverlay;

        public OutcomingImageMessageViewHolder(View itemView) {
            this(itemView, null);
        }

        public OutcomingImageMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            image = itemView.findViewById(R.id.image);
            imageOverlay = itemView.findViewById(R.id.imageOverlay);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (image != null && imageLoader != null) {
                imageLoader.loadImage(image, message.getImageUrl(), getPayloadForImageLoader(message));
            }
            if (imageOverlay != null) imageOverlay.setSelected(isSelected());
        }

        protected Object getPayloadForImageLoader(MESSAGE message) {
            return null;
        }
    }

    /**
     * Date header: the adapter's date headers formatter, or "d MMMM yyyy" when it gives null.
     */
    public static class DefaultDateHeaderViewHolder extends ViewHolder<Date> {

        protected TextView text;
        /**
         * No style ever replaces this format in the stub; ChatKit's applyStyle sets it from the
         * list's date header format when one is given.
         */
        protected String dateFormat = DateFormatter.Template.STRING_DAY_MONTH_YEAR.get();
        protected DateFormatter.Formatter dateHeadersFormatter;

        public DefaultDateHeaderViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.messageText);
        }

        @Override
        public void onBind(Date date) {
            if (text == null) return;
            String formatted = dateHeadersFormatter != null ? dateHeadersFormatter.format(date) : null;
            text.setText(formatted == null ? DateFormatter.format(date, dateFormat) : formatted);
        }
    }

    /*
     * CONFIGS
     */

    private static class HolderConfig {
        final Class<? extends ViewHolder> holder;
        final int layout;

        HolderConfig(Class<? extends ViewHolder> holder, int layout) {
            this.holder = holder;
            this.layout = layout;
        }
    }

    private static class ContentTypeConfig {
        final byte type;
        final HolderConfig incoming;
        final HolderConfig outcoming;

        ContentTypeConfig(byte type, HolderConfig incoming, HolderConfig outcoming) {
            this.type = type;
            this.incoming = incoming;
            this.outcoming = outcoming;
        }
    }
}
