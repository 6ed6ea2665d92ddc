/*
 * Shows the detail screen for one event item: a toolbar with bookmark and note actions, a header
 * with picture, name, info, sponsor, content and chat buttons, an HTML overview, track tags, and a
 * stack of child list fragments. Data reaches the screen through setupView, either from an item
 * handed to the Builder or after presenter.fetchItem when only itemId is known; updateItem also
 * goes through setupView. setupView fills the header, removes earlier child fragments, adds the
 * region list and asks the presenter for linked content, while the CustomDetailView callbacks add
 * item, session, property, rating and video room sections. Each child fragment goes into the inner
 * linear container, and its tag is kept so the next pass can remove it.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.R2;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListSubComponent;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.model.entity.PropertyGroup;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.VideoRoom;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.widget.RatingRowView;
import com.zalviren.carbon.view.event.groupchat.GroupChatActivity;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList.LinkedVideoRoomListFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.session.SessionListFragment;
import com.zalviren.carbon.view.home.pages.events.session.adapter.tag.adapter.TagAdapter;
import com.zalviren.carbon.view.rating.RatingDetailActivity;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.helper.ShareHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.FragmentTransactionUtil;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.DescriptionView;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

public class CustomDetailToolbarFragment
        extends BaseToolbarFragment<CustomDetailView, CustomDetailPresenter>
        implements CustomDetailView {

    @Inject
    protected CarbonTelemetryListener telemetry;

    @Inject
    protected CustomDetailPresenter presenter;

    @Inject
    protected OpenUriProvider openUriProvider;

    @BindView(R2.id.multi_state_frame_layout)
    protected MultiStateFrameLayout multiStateFrameLayout;

    @BindView(R2.id.image_item)
    protected ImageView imageItem;
    @BindView(R2.id.text_name)
    protected TextView textName;
    @BindView(R2.id.text_info)
    protected TextView textInfo;
    @BindView(R2.id.button_interested)
    protected Button buttonInterested;
    @BindView(R2.id.button_schedule)
    protected Button buttonSchedule;
    @BindView(R2.id.linear_item_description)
    protected LinearLayout linearItemDescription;
    @BindView(R2.id.description_view)
    protected DescriptionView descriptionView;
    @BindView(R2.id.rating_row_view)
    protected RatingRowView ratingRowView;
    @BindView(R2.id.recycler_track_list)
    protected RecyclerView recyclerTrackList;
    @BindView(R2.id.text_button_action)
    protected TextView textButtonAction;
    @BindView(R2.id.text_button_chat)
    protected TextView textButtonChat;


    /**
     * Event scope for every presenter call and child fragment; set by the Builder and restored
     * through willSaveVariables.
     */
    private long eventId;

    /**
     * Kept apart from item so the screen can still fetch its item by id when item is null in
     * onViewCreated.
     */
    private long itemId;
    private Item item;
    private String timezone;
    /**
     * Once true, setupSponsorActions leaves the interested button alone, so a later refresh does
     * not overwrite the sent state that setEmailActionSuccess applied.
     */
    private boolean isEmailActionSent;

    private CustomListSubComponent customListSubComponent;
    private CustomItemDetailSubComponent customItemDetailSubComponent;

    /**
     * Tags of the child fragments added to the inner container in the current pass;
     * removePreviouslyAddedDetailFragmentList uses them to drop the old sections, and
     * initBackStackCountLimitOnBackPress reports their count.
     */
    private final List<String> detailFragmentTagList = new ArrayList<>();

    /**
     * Built lazily from the list subcomponent on first use, which is initDagger; the add and fill
     * methods read the field directly, so they rely on initDagger having run first.
     */
    private CustomItemDetailSubComponent getCustomItemDetailSubComponent() {
        if (customItemDetailSubComponent == null) {
            customItemDetailSubComponent = getCustomListSubComponent().createCustomItemDetailSubComponent(new CustomItemDetailModule());
        }
        return customItemDetailSubComponent;
    }

    /**
     * Uses the subcomponent handed in through the Builder when there is one; otherwise one is
     * created from the event landing subcomponent.
     */
    private CustomListSubComponent getCustomListSubComponent() {
        if (customListSubComponent == null) {
            customListSubComponent = EventLandingFragment.getEventLandingSubComponent().createCustomListSubComponent(new CustomListModule());
        }
        return customListSubComponent;
    }

    private void addItemListFragment(ArrayList<Item> itemList) {
        // The fragment is given its own copy of the list, so clearing the argument afterwards does
        // not empty the section it shows.
        ItemListFragment fragment = new ItemListFragment.Builder()
                .itemList(new ArrayList<>(itemList))
                .isInsider(true)
                .isAnimationActive(false)
                .customItemDetailSubComponent(customItemDetailSubComponent)
                .timezone(timezone)
                .eventId(eventId)
                .parentBaseContainerId(R.id.frame_custom_detail_outer)
                .parentItemId(itemId)
                .build();

        // The tag is recorded before the add so this section is removed on the next setupView
        // pass.
        detailFragmentTagList.add(BaseActivity.getFragmentTag(fragment));
        addFragment(R.id.linear_custom_detail_inner, fragment);

        // The list passed here is already a fresh copy made by fillItemList, so clearing it
        // affects only this method's argument.
        itemList.clear();
    }

    private void addSessionListFragment(long componentId, ArrayList<Session> sessionList) {
        // A component that cannot be found gives the section an empty title instead of failing.
        Component component = ComponentHelper.getComponent(componentId);

        SessionListFragment.Builder builder = new SessionListFragment.Builder()
                .title(component != null ? component.getName() : "")
                .customItemDetailSubComponent(customItemDetailSubComponent)
                .isInsider(true)
                .isAnimationActive(false)
                .sessionList(sessionList)
                .timezone(timezone)
                .eventId(eventId)
                .parentItemId(itemId)
                .parentBaseContainerId(R.id.frame_custom_detail_outer);

        // The reminder flag comes from the first session's component only; with an empty list, or
        // a first session without a component, the builder keeps its own default.
        if (!sessionList.isEmpty()) {
            Session session = sessionList.get(0);
            Component componentTemp = session.getComponent();

            if (componentTemp != null) {
                builder.isSessionReminderEnabled(componentTemp.isSessionReminderEnabled());
            }
        }

        SessionListFragment sessionListFragment = builder.build();
        detailFragmentTagList.add(BaseActivity.getFragmentTag(sessionListFragment));
        addFragment(R.id.linear_custom_detail_inner, sessionListFragment);
    }

    private void fillItemDetail(Item item) {
        GlideProvider.loadUrlDefault(getBaseActivity(), item.getPictureUrl(), imageItem,
                RequestOptions.placeholderOf(R.drawable.ic_placeholder_event_small),
                GlideProvider.getFitCenterBorderedDefault());

        textName.setText(item.getName());

        // Hides the info line when the item has no info text.
        TextUtilsFrame.setTextOrHide(item.getInfo(), textInfo);

        // The toolbar icons are refreshed here, so each setupView pass brings the star and note
        // state in line with the item's current exchange data.
        updateFavIcon(item);
        updateNoteIcon(item);

        setupSponsorActions(item);
        setupSponsorDetail(item);
    }

    private void fillItemOverview(Item item) {
        String description = item.getOverview();

        // With an empty overview the whole description block is hidden and no callback is
        // attached.
        if (TextUtilsFrame.isStringNotEmpty(description)) {
            linearItemDescription.setVisibility(View.VISIBLE);

            descriptionView.setDescriptionBackgroundColor(R.color.white);

            // Links tapped inside the description open in a custom tab; the callback returns true
            // to report each URL as handled.
            descriptionView.setOverrideWebViewUrlCallback(new DescriptionView.OverrideWebViewUrlCallback() {
                @Override
                public boolean overrideUrl(WebView view, String url) {
                    Logger.log(TAG, "overrideUrl() called with: webView = [" + view + "], url = [" + url + "]");
                    openUriProvider.openCustomTab(url);
                    return true;
                }
            });

            descriptionView.loadDescription(description);
        } else {
            linearItemDescription.setVisibility(View.GONE);
        }
    }

    private void fillPropertyGroupList(Item item) {
        List<PropertyGroup> propertyGroupList = item.getPropertyGroups();

        // One PropertyListFragment per property group, added in list order, each tracked by tag
        // like the other sections.
        if (ListUtils.isNotEmpty(propertyGroupList)) {
            int size = propertyGroupList.size();

            for (int index = 0; index < size; index++) {
                PropertyGroup propertyGroup = propertyGroupList.get(index);

                PropertyListFragment propertyListFragment = new PropertyListFragment.Builder()
                        .isInsider(true)
                        .isAnimationActive(false)
                        .customItemDetailSubComponent(customItemDetailSubComponent)
                        .propertyGroup(propertyGroup)
                        .parentItemId(itemId)
                        .build();

                detailFragmentTagList.add(BaseActivity.getFragmentTag(propertyListFragment));
                addFragment(R.id.linear_custom_detail_inner, propertyListFragment);
            }
        }
    }

    private void fillRatingView(Item item) {
        Component component = item.getComponent();

        // Without a component the rating row's visibility is not changed at all.
        if (component != null) {
            boolean isRatingsEnabled = component.isRatingsEnabled();
            ratingRowView.setVisibility(isRatingsEnabled ? View.VISIBLE : View.GONE);

            if (isRatingsEnabled) {
                boolean isShowAverageRating = component.isShowAverageRating();

                ratingRowView.setRatingBarEnabled(isShowAverageRating);

                // When average display is off, the bar is disabled and no rating value is set, but
                // the rating count is still shown.
                if (isShowAverageRating) {
                    ratingRowView.setRating(item.getAverageRating());

                }

                // The rating count is narrowed to int for the view.
                ratingRowView.setRatingCount((int) item.getRatingCount());

                // The click listener is attached only when ratings are enabled, and it opens the
                // rating detail for this item.
                ratingRowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.log(TAG, "onClick() called with: v = [" + v + "]");

                        new RatingDetailActivity.Builder()
                                .itemId(item.getId())
                                .start(getBaseActivity());
                    }
                });
            }
        }
    }

    private void fillRegionList(Item item) {
        List regionList = item.getRegions();

        // A single LocationListFragment holds all regions; nothing is added when the item has
        // none.
        if (ListUtils.isNotEmpty(regionList)) {
            LocationListFragment locationListFragment = new LocationListFragment.Builder()
                    .parentBaseContainerId(R.id.frame_custom_detail_outer)
                    .isInsider(true)
                    .isAnimationActive(false)
                    .customItemDetailSubComponent(customItemDetailSubComponent)
                    .regionList(new ArrayList<>(regionList))
                    .eventId(eventId)
                    .build();

            detailFragmentTagList.add(BaseActivity.getFragmentTag(locationListFragment));
            addFragment(R.id.linear_custom_detail_inner, locationListFragment);
        }
    }

    private void fillTrackList(Item item) {
        List trackList = item.getTracks();
        boolean isTrackExist = ListUtils.isNotEmpty(trackList);

        // Tracks are shown as a horizontal row of tags; with no tracks the row is hidden.
        if (isTrackExist) {
            recyclerTrackList.setVisibility(View.VISIBLE);

            TagAdapter tagAdapter = new TagAdapter(
                    ResourceHelper.getDimensionPixelSize(R.dimen.text_size_small),
                    true,
                    ResourceHelper.getDimensionPixelSize(R.dimen.margin_x_medium));
            tagAdapter.swapItems(new ArrayList<>(trackList));
            recyclerTrackList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerTrackList.setAdapter(tagAdapter);
        } else {
            recyclerTrackList.setVisibility(View.GONE);
        }
    }

    @Override
    protected CustomDetailPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Injects the presenter, telemetry and URI provider, and creates the item detail
        // subcomponent that child fragments receive.
        getCustomItemDetailSubComponent().inject(this);
    }

    @Override
    protected CustomDetailView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_custom_detail;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String initToolbarTitle() {
        return "";
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_custom_item_detail;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    /**
     * The string values that setupSponsorDetail compares against the item's action type.
     */
    private interface ActionType {
        String VIDEO = "video";
        String FILE = "file";
        String WEBSITE = "website";
    }

    private synchronized void openChatScreen() {
        // Reads the item field at click time rather than a captured value, so a chat that became
        // inactive after updateItem shows a generic error snackbar instead of opening.
        if (item.isChatActive()) {
            new GroupChatActivity.Builder()
                    .componentId(item.getComponentId())
                    .itemId(item.getId())
                    .start(getBaseActivity());
        } else {
            String msg = ResourceHelper.getString(R.string.error_generic);
            showSnackbarError(msg);
        }
    }

    private void removePreviouslyAddedDetailFragmentList() {
        FragmentManager fragmentManager = getChildFragmentManager();

        // Only fragments still held by the child fragment manager are removed; tags whose fragment
        // is gone are skipped.
        if (ListUtils.isNotEmpty(detailFragmentTagList)) {
            FragmentTransaction fragmentTransaction = null;

            int size = detailFragmentTagList.size();

            for (int index = 0; index < size; index++) {
                String tag = detailFragmentTagList.get(index);

                Fragment fragment = fragmentManager.findFragmentByTag(tag);

                if (fragment != null) {
                    fragmentTransaction = FragmentTransactionUtil.beginTransaction(fragmentManager, fragment);

                    // Each matching fragment is removed in its own transaction committed
                    // immediately; every transaction comes from
                    // FragmentTransactionUtil.beginTransaction, so
                    // every tag recorded earlier is dropped before new child fragments are added.
                    fragmentTransaction.remove(fragment).commitNowAllowingStateLoss();
                }
            }
        }

        // The tag list is emptied even when some tags had no matching fragment, so each pass
        // starts from an empty list.
        detailFragmentTagList.clear();
    }

    /**
     * Telemetry is sent only once an item is present, so a resume before the fetch returns records
     * nothing.
     */
    private void setScreenName() {
        if(item != null) {
            telemetry.trackItemView(item);
        }
    }

    private void setupSponsorActions(Item item) {
        // email action
        if (!isEmailActionSent) {
            // When the item has no contact email, the interested button is hidden.
            boolean isSponsorEmailExist = item.isContactEmailExist();

            buttonInterested.setVisibility(isSponsorEmailExist ? View.VISIBLE : View.GONE);

            if (isSponsorEmailExist) {
                buttonInterested.setText(item.getContactEmailButtonTitle());

                buttonInterested.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping sends a contact request for this item; setEmailActionSuccess
                        // then disables the button and marks it as sent.
                        presenter.itemContact(
                                eventId,
                                item.getComponentId(),
                                item.getId());
                    }
                });
            }
        }

        // schedule action
        final String sponsorMeetingLink = item.getMeetingLink();

        // The schedule button appears only for a non-empty meeting link, and a click records
        // telemetry before opening that link.
        boolean isMeetingLinkExist = TextUtilsFrame.isStringNotEmpty(sponsorMeetingLink);

        buttonSchedule.setVisibility(isMeetingLinkExist ? View.VISIBLE : View.GONE);

        if(isMeetingLinkExist) {
            buttonSchedule.setText(item.getMeetingLinkButtonTitle());

            buttonSchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    telemetry.trackItemScheduleMeetingClick(item);
                    OpenUrlItemHelper.openUrlItem(getBaseActivity(), openUriProvider, item, sponsorMeetingLink);
                }
            });
        }
    }

    private void setupSponsorDetail(Item item) {
        // content action
        textButtonAction.setOnClickListener(null);
        textButtonAction.setVisibility(View.GONE);
        if(item.isCustomDetailActive()) {
            final String itemActionType = item.getItemActionType();

            View.OnClickListener onClickListener = view -> {
                Logger.log(TAG, "setupSponsorDetail: openAction type: " + itemActionType);
                telemetry.trackItemContentView(item);
                OpenUrlItemHelper.openUrlItem(getBaseActivity(), openUriProvider, item);
            };

            int resTextId;
            int resIconId;
            // Chooses icon and label from the action type: "file" gives the file pair, "video"
            // gives the play pair, and "website" or any other value falls back to the website
            // pair.
            switch (itemActionType) {
                case ActionType.FILE:
                    resIconId = R.drawable.ic_item_detail_file;
                    resTextId = R.string.item_detail_file;
                    break;
                case ActionType.VIDEO:
                    resIconId = R.drawable.ic_item_detail_play;
                    resTextId = R.string.item_detail_video;
                    break;
                case ActionType.WEBSITE:
                default:
                    resIconId = R.drawable.ic_item_detail_website;
                    resTextId = R.string.item_detail_website;
                    break;
            }

            textButtonAction.setText(resTextId);
            // The action icon goes on the start side and a chevron on the end side of the text.
            textButtonAction.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getDrawable(resIconId), null, ResourceHelper.getDrawable(R.drawable.ic_chevron_end), null);
            textButtonAction.setOnClickListener(onClickListener);
            textButtonAction.setVisibility(View.VISIBLE);
        }

        // chat action
        textButtonChat.setOnClickListener(null);
        textButtonChat.setVisibility(View.GONE);

        if(item.isChatActive()) {
            textButtonChat.setOnClickListener(v -> openChatScreen());
            textButtonChat.setVisibility(View.VISIBLE);
        }
    }

    private void setupView(Item item) {
        // A null item closes the screen through the navigation handler instead of showing an empty
        // page.
        if (item != null) {
            this.item = item;
            fillItemDetail(item);
            fillItemOverview(item);
            fillTrackList(item);
            // Old child sections are removed after the header is filled and before new ones are
            // added, so repeated passes do not stack duplicate sections.
            removePreviouslyAddedDetailFragmentList();
            fillRegionList(item);
            // The region list is added before the presenter is asked for linked content, so
            // regions appear above sections added later.
            presenter.executeLinkedList(eventId, item);
        } else {
            onNavigationClick();
        }
    }

    private void updateFavIcon(Item item) {
        Menu menu = toolbar.getMenu();

        if(menu != null) {
            MenuItem menuItem = menu.findItem(R.id.action_star);

            if(menuItem != null) {
                Component component = item.getComponent();

                // hide favourite action for component type 14
                if(component != null && component.getTypeId() == 14) {
                    menuItem.setVisible(false);
                    return;
                }

                menuItem.setVisible(true);

                ItemExchange itemExchange = item.getItemExchange();

                // A filled star shows that the item is bookmarked; no exchange data counts as not
                // bookmarked.
                if (itemExchange != null && itemExchange.isBookmark()) {
                    menuItem.setIcon(R.drawable.ic_star_filled);
                } else {
                    menuItem.setIcon(R.drawable.ic_star);
                }
            }
        }
    }


    private void updateNoteIcon(Item item) {
        Menu menu = toolbar.getMenu();

        if(menu != null) {
            MenuItem menuItem = menu.findItem(R.id.action_note);

            if(menuItem != null) {
                ItemExchange itemExchange = item.getItemExchange();

                // The note icon is filled only when a note exists and is not blank.
                if (itemExchange != null && TextUtilsFrame.isNotBlank(itemExchange.getNote())) {
                    menuItem.setIcon(R.drawable.ic_note_filled);
                } else {
                    menuItem.setIcon(R.drawable.ic_note);
                }
            }
        }
    }

    @Override
    public void fillItemList(List<Item> items) {
        // The helper groups the items into an insertion-ordered map, and each non-empty group
        // becomes its own ItemListFragment in that order.
        if (ListUtils.isNotEmpty(items)) {
            LinkedHashMap<Long, List<Item>> mapCollection = ListItemHelper.separateItemListById(items);

            Iterator<Long> iterator = mapCollection.keySet().iterator();

            while (iterator.hasNext()) {
                List<Item> collection = mapCollection.get(iterator.next());

                if(ListUtils.isNotEmpty(collection)) {
                    addItemListFragment(new ArrayList<>(collection));
                }
            }
        }
    }

    @Override
    public void fillSessionList(List<Session> sessions) {
        if (ListUtils.isNotEmpty(sessions)) {
            // Sessions are grouped the same way, and each group key is passed on as the component
            // id that names its section.
            LinkedHashMap<Long, List<Session>> mapCollection = SessionHelper.separateSessionListById(sessions);

            Iterator<Long> iterator = mapCollection.keySet().iterator();

            while (iterator.hasNext()) {
                long key = iterator.next();

                List<Session> collection = mapCollection.get(key);

                if(ListUtils.isNotEmpty(collection)) {
                    addSessionListFragment(key, new ArrayList<>(collection));
                }
            }
        }
    }

    @Override
    public void addVideoRoomListFragment(Component component, ArrayList<VideoRoom> videoRoomList) {
        // Uses the id of the current item field, so an item must be loaded before this is called.
        LinkedVideoRoomListFragment fragment = new LinkedVideoRoomListFragment.Builder()
                .isInsider(true)
                .isAnimationActive(false)
                .title(component.getName())
                .parentItemId(item.getId())
                .customItemDetailSubComponent(customItemDetailSubComponent)
                .eventId(eventId)
                .itemList(videoRoomList)
                .build();

        detailFragmentTagList.add(BaseActivity.getFragmentTag(fragment));
        addFragment(R.id.linear_custom_detail_inner, fragment);
    }

    @Override
    public Item getItem() {
        return item;
    }

    @Override
    public void updateItem(Item item) {
        this.item = item;
        // setupView also stores the item, then rebuilds the header and every child section for it.
        setupView(item);
    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        // Each holder pairs a current value with a setter that restores it; the casts require
        // itemId and eventId to come back as long and the flag as Boolean. The item itself is not
        // saved, so when item is null onViewCreated fetches it again by itemId.
        List<VariableHolder> list = super.willSaveVariables();

        list.add(new VariableHolder(itemId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object value) {
                itemId = (long) value;
            }
        }));

        list.add(new VariableHolder(timezone, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object value) {
                timezone = (String) value;
            }
        }));

        list.add(new VariableHolder(eventId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object value) {
                eventId = (long) value;
            }
        }));

        list.add(new VariableHolder(isEmailActionSent, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object value) {
                isEmailActionSent = (Boolean) value;
            }
        }));

        return list;
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        // Reports how many child detail fragments the current pass has added.
        return detailFragmentTagList.size();
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        // Besides the base handling, this also takes the activity back, which is how a null item
        // leaves the screen.
        activityBackPress();
    }

    @Override
    public void onResumeOnReturn() {
        super.onResumeOnReturn();
        setScreenName();
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An item supplied up front is shown at once; otherwise only the id is known and the
        // presenter is asked to fetch it.
        if (item != null) {
            setupView(item);
        } else {
            presenter.fetchItem(itemId);
        }
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        int itemId = item.getItemId();

        // A toolbar click before an item is loaded goes to the default handling; the parameter
        // named item shadows the field here.
        if (this.item == null) {
            return super.onMenuItemClick(item);
        }

        ItemExchange itemExchange = this.item.getItemExchange();

        if(itemId == R.id.action_note) {
            Logger.log(TAG, "onMenuItemClick: action_note has been clicked");

            // A one-element array lets the dialog listeners change the note text they share.
            final String[] notes = new String[1];

            if (itemExchange != null) {
                notes[0] = itemExchange.getNote();
            }

            dialogManager.showDialog(new AlertDialogBuilder()
                    .setTitle(ResourceHelper.getString(R.string.item_notes_title, this.item.getName()))
                    .setPositiveText(R.string.save)
                    .setInputEnabled(true)
                    .setEditTextValue(notes[0])
                    .setEditTextHint(ResourceHelper.getString(R.string.notes))
                    .setCancelable(false)
                    .setEditTextInputListener(new ActionItem.OnEditTextInputPostListener() {
                        @Override
                        public void OnEditTextInputChange(String input) {
                            // Updated as the user types, so Export shares the text in the field
                            // even before Save.
                            notes[0] = input;
                        }

                        @Override
                        public void OnEditTextInputPost(String input) {
                            Logger.log(TAG, "OnEditTextInputPost() called with: input = [" + input + "]");

                            // A blank input is stored as an empty string; for example, three
                            // spaces are sent as "" so the note is cleared.
                            notes[0] = TextUtilsFrame.isNotBlank(input) ? input : "";
                            presenter.updateNote(eventId, CustomDetailToolbarFragment.this.item.getComponentId(), CustomDetailToolbarFragment.this.item.getId(), notes[0]);
                        }
                    })
                    .setNeutralText(R.string.export)
                    .setNeutralListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.log(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                            // Shares the latest text from the field, or the saved note if nothing
                            // was typed.
                            ShareHelper.shareText(getBaseActivity(), notes[0]);
                        }
                    })
                    .setNegativeText(R.string.cancel)
                    .setNegativeListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.log(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                        }
                    })
            );

        } else if (itemId == R.id.action_star) {
            Logger.log(TAG, "onMenuItemClick: action_star has been clicked");

            // Requests the opposite of the current bookmark state: a bookmarked item sends false,
            // and one without exchange data sends true.
            boolean isBookmarkActive = true;

            if (itemExchange != null) {
                isBookmarkActive = !itemExchange.isBookmark();
            }

            presenter.updateBookmarkStatus(eventId, this.item.getComponentId(), this.item.getId(), isBookmarkActive);
        } else {
            return super.onMenuItemClick(item);
        }

        // Returns true only for the note and star actions; any other id goes to the base handler.
        return true;
    }

    @Override
    public void setEmailActionSuccess() {
        isEmailActionSent = true;

        buttonInterested.setText(R.string.request_sent);
        // The check icon and padding show the sent state, and disabling the button blocks a second
        // request.
        buttonInterested.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getDrawable(R.drawable.ic_check_ok), null, null, null);
        int padding = ResourceHelper.getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        buttonInterested.setPadding(padding, 0, padding, 0);
        buttonInterested.setEnabled(false);
    }

    @Override
    public void setupRestOfViews(Item item) {
        // Video rooms go to the presenter for preparation, while property groups and ratings are
        // filled here from the same item.
        presenter.prepareAndFillVideoRoomList(item.getVideoRooms());

        fillPropertyGroupList(item);
        fillRatingView(item);
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    protected void setCustomListSubComponent(CustomListSubComponent customListSubComponent) {
        this.customListSubComponent = customListSubComponent;
    }

    protected void setItem(Item item) {
        this.item = item;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, CustomDetailToolbarFragment> {

        private Item item;
        private long eventId;
        private String timezone;
        private CustomListSubComponent customListSubComponent;

        public Builder item(Item item) {
            this.item = item;
            return this;
        }

        public Builder customListSubComponent(CustomListSubComponent customListSubComponent) {
            this.customListSubComponent = customListSubComponent;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        public CustomDetailToolbarFragment build() {
            // The values are copied onto the fragment after the base build; itemId comes from the
            // item, so build needs a non-null item.
            CustomDetailToolbarFragment fragment = super.build();

            fragment.setItem(item);
            fragment.itemId = item.getId();
            fragment.setCustomListSubComponent(customListSubComponent);
            fragment.setTimezone(timezone);
            fragment.setEventId(eventId);

            return fragment;
        }

        @Override
        protected Class<CustomDetailToolbarFragment> initClass() {
            return CustomDetailToolbarFragment.class;
        }
    }
}
