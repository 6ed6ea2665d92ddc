/*
 * bind picks the title, detail text, picture URL and action label from the item's runtime class,
 * then applies them to whichever views the row layout has. The same holder serves both the header
 * layout and the result layout, so every view except the title may be absent and is checked for
 * null.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Header;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.model.entity.User;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.DateHelper;

/**
 * One row of the global search results: a section header, or a found session, announcement,
 * attendee, list item, social account or map region with its title, a detail line and, for
 * sessions and attendees, an action button.
 */
public class GlobalSearchViewHolder extends BaseRecyclerViewHolder {

    private final TextView textTitle;
    private final TextView textDetail;
    private final ImageView imageSearchItem;
    private final TextView textAction;

    public GlobalSearchViewHolder(@NonNull View itemView) {
        super(itemView);
        // findViewById returns null for a view missing from the inflated layout. Only textTitle is
        // used without a check, so both layouts need text_search_title.
        textTitle = itemView.findViewById(R.id.text_search_title);
        textDetail = itemView.findViewById(R.id.text_search_detail);
        imageSearchItem = itemView.findViewById(R.id.image_search_item);
        textAction = itemView.findViewById(R.id.text_search_action);
    }

    public View getActionView() {
        return textAction;
    }

    public void bind(GlobalSearchItem item, String timezone) {
        // Defaults are an empty title, no detail, no picture and actionResId 0, which means no
        // action button. A class not matched below keeps all of them.
        String title = "";
        String detail = null;
        String pictureUrl = null;
        int actionResId = 0;
        if (item instanceof Header) {
            title = ((Header) item).getName();
        } else if (item instanceof Session) {
            Session session = (Session) item;
            title = session.getName();
            detail = DateHelper.formatDateInZone(session.getStartTime(), "EEE d MMM, HH:mm", timezone);
            // isJoining switches the label from join to joining.
            actionResId = session.isJoining() ? R.string.search_global_joining : R.string.search_global_join;
        } else if (item instanceof Announcement) {
            title = ((Announcement) item).getTitle();
        } else if (item instanceof Attendee) {
            User user = ((Attendee) item).getUser();
            // Without a user, the attendee keeps an empty title and has no detail or picture, but
            // still gets its action label.
            if (user != null) {
                title = user.getFullName();
                detail = user.getCompany();
                pictureUrl = user.getPictureUrl();
            }
            // Example: a friend gets no button. A non-pending attendee gets connect. A pending one
            // gets sent when isSourceMyself is true, and accept otherwise.
            actionResId = ((Attendee) item).isFriend() ? 0
                    : !((Attendee) item).isPending() ? R.string.search_global_connect
                    : ((Attendee) item).isSourceMyself() ? R.string.sent : R.string.accept;
        } else if (item instanceof Item) {
            title = ((Item) item).getName();
            pictureUrl = ((Item) item).getPictureUrl();
        } else if (item instanceof SocialAccount) {
            title = ((SocialAccount) item).getDetail();
        } else if (item instanceof Region) {
            title = ((Region) item).getName();
        }
        textTitle.setText(title);
        if (textDetail != null) {
            // A null detail and an empty detail both hide the line.
            textDetail.setVisibility(detail == null || detail.isEmpty() ? View.GONE : View.VISIBLE);
            textDetail.setText(detail);
        }
        if (imageSearchItem != null) {
            // Visibility is set on every bind, so a recycled row without a URL does not keep the
            // previous picture visible.
            imageSearchItem.setVisibility(pictureUrl == null ? View.GONE : View.VISIBLE);
            if (pictureUrl != null) {
                // Glide shows the placeholder drawable until the picture has loaded.
                GlideProvider.loadUrlDefault(itemView.getContext(), pictureUrl, imageSearchItem,
                        new RequestOptions().placeholder(R.drawable.ic_placeholder_component));
            }
        }
        if (textAction != null) {
            // Reset on every bind for the same reason: recycled rows keep their earlier state
            // otherwise.
            textAction.setVisibility(actionResId == 0 ? View.GONE : View.VISIBLE);
            if (actionResId != 0) {
                textAction.setText(actionResId);
            }
        }
    }
}
