/*
 * Shows a user's profile in a dialog with one action button whose label depends on the connection
 * to that user. The Builder supplies the user, a click listener and optional attendee and event
 * ids. onViewCreated fills the views from that user, or after recreation reloads the user from the
 * saved userId. fillUserInfo then asks the presenter to check the attendee, and handleAttendee
 * refreshes the profile from the attendee's user and shows its badges. A null user given to
 * fillUserInfo or updateUserInfo logs an error and dismisses the dialog. Tapping the button
 * dismisses the dialog before the listener receives the user.
 */
package com.zalviren.carbon.view.home.pages.events.attendee.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.user.UserDialogModule;
import com.zalviren.carbon.dagger.controller.home.user.UserDialogSubComponent;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.helper.UserHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.badge.BadgeAdapter;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UserDialogFragment.Builder} factory method to
 * create an instance of this fragment.
 */
public class UserDialogFragment extends BaseDialogFragment<UserDialogView, UserDialogPresenter>
        implements UserDialogView {

    /************************************************************************************************//*
     * Views
     ************************************************************************************************/

    @BindView(R.id.msfl_user_dialog)
    protected MultiStateFrameLayout msflUserDialog;

    @BindView(R.id.image_avatar)
    protected ImageView imageAvatar;


    @BindView(R.id.text_full_name)
    protected TextView textFullName;

    @BindView(R.id.text_company)
    protected TextView textCompany;

    @BindView(R.id.text_place)
    protected TextView textPlace;

    @BindView(R.id.recycler_badge_list)
    protected RecyclerView recyclerBadgeList;

    @BindView(R.id.text_bio)
    protected TextView textBio;

    @BindView(R.id.text_title)
    protected TextView textTitle;

    @BindView(R.id.button_attendee_action)
    protected Button buttonUserAction;


    /************************************************************************************************//*
     * Fields
     ************************************************************************************************/

    // injected properties
    @Inject
    protected UserDialogPresenter presenterUserDialog;

    @Inject
    protected CarbonTelemetryListener telemetry;

    /**
     * Receives the shown user when the action button is tapped. It is set only by the Builder and
     * not saved, so it is null after recreation.
     */
    private BaseRecyclerAdapter.ItemClickListener<User> itemClickListener;

    /**
     * Kept alongside user because it is saved state while the User object is not; onViewCreated
     * reloads the user from it when user is null.
     */
    private long userId;
    private User user;
    /**
     * -1 when no attendee or event was given; both ids are passed as they are to
     * presenter.checkAttendee.
     */
    private long attendeeId = -1;
    private long eventId = -1;
    private UserDialogSubComponent userDialogSubComponent;

    /**
     * Determine whether to show action button or not.
     * @param user User
     */
    private void checkButton(User user) {

        // Decision order, using the connection found in Realm for this user: a friend hides the
        // button, even for the current user. Otherwise the current user sees edit profile, a ghost
        // user sees contact, and a pending request sent by me shows sent. Everything else shows
        // add, including a pending request from the other side. For example, isPending true with
        // isSourceMyself false falls through to add.
        try (Realm realm = Realm.getDefaultInstance()) {
            Connection mConnection = ConnectionHelper.getConnectionByUser(realm, user);

            // All three flags stay false when no connection exists, which leads to add, contact or
            // edit profile.
            boolean isFriend = false;
            boolean isPending = false;
            boolean isSource = false;


            if (mConnection != null) {
                isFriend = mConnection.isFriend();
                isPending = mConnection.isPending();
                isSource = mConnection.isSourceMyself();
            }
            if (isFriend) {
                buttonUserAction.setVisibility(View.GONE);
            } else {
                int buttonTextRes;
                if (SessionManager.getCurrentUser().equals(user)) {
                    buttonTextRes = R.string.edit_profile;
                } else if (user.isGhost()) {
                    buttonTextRes = R.string.contact;
                } else if (isPending && isSource) {
                    buttonTextRes = R.string.sent;
                } else {
                    buttonTextRes = R.string.add;
                }

                buttonUserAction.setText(buttonTextRes);
                buttonUserAction.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Fill user info from User object
     * @param user User
     */
    private void fillUserInfo(User user) {
        // A null user dismisses the dialog and stops here, so neither telemetry nor the attendee
        // check runs.
        if (isUserNotValid(user)) {
            return;
        }

        // Counted each time the view is created and filled, including after recreation.
        this.telemetry.trackProfileView(user);

        // update user related fields
        updateUserInfo(user);

        // check attendee and badges
        this.presenter.checkAttendee(this.eventId, this.attendeeId);
    }

    private synchronized UserDialogSubComponent getUserDialogSubComponent() {
        // Created on first use from HomeActivity's controller component and reused for this
        // fragment's lifetime. The method is synchronized so that concurrent first calls share one
        // instance.
        if (this.userDialogSubComponent == null) {
            this.userDialogSubComponent = HomeActivity.getHomeControllerComponent()
                    .createUserDialogSubComponent(new UserDialogModule());
        }
        return this.userDialogSubComponent;
    }

    /**
     * Returns true for null and, as a side effect, logs an error and dismisses the dialog; callers
     * must return at once when it is true.
     */
    private synchronized boolean isUserNotValid(@Nullable User user) {
        if (user == null) {
            Logger.error(TAG, "updateUserInfo: ", new NullPointerException("User is null"));
            dismiss();
            return true;
        }
        return false;
    }

    /************************************************************************************************//*
     * Methods
     ************************************************************************************************/

    @Override
    public User getUser() {
        return this.user;
    }

    @Override
    public synchronized void handleAttendee(@Nullable Attendee attendee) {
        Logger.debug(TAG, "handleAttendee: ");

        // Badges are hidden first, so a null attendee or an empty badge list leaves them hidden.
        recyclerBadgeList.setVisibility(View.GONE);

        if (attendee != null) {
            // The attendee's user replaces the current one in the views and in the user field,
            // which the action button later passes on.
            updateUserInfo(attendee.getUser());

            List badgeList = attendee.getBadges();

            if (ListUtils.isNotEmpty(badgeList)) {
                // A new adapter and a horizontal layout are set on each call, so repeated calls
                // replace the previous badges. The badge list is copied into a new ArrayList
                // before it is swapped in.
                BadgeAdapter adapter = new BadgeAdapter(true, ResourceHelper.getDimensionPixelSize(R.dimen.text_size_medium));
                recyclerBadgeList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false));
                recyclerBadgeList.setAdapter(adapter);
                adapter.swapItems(new ArrayList<>(badgeList));

                recyclerBadgeList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        getUserDialogSubComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_dialog_user;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return msflUserDialog;
    }

    @OnClick(R.id.button_attendee_action)
    protected void onAttendeeActionClick() {
        Logger.debug(TAG, "onAttendeeActionClick() called");
        // Dismissed before the callback, so the listener runs while the dialog is already closing.
        // Any exception from the call, such as a null listener after recreation, is only logged.
        dismiss();
        try {
            itemClickListener.onItemClicked(this.user);
        } catch (Exception e) {
            Logger.error(TAG, "onAttendeeActionClick: ", e);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // user is set only by the Builder and is not saved, so after recreation it is null and the
        // profile is reloaded through UserHelper from the restored userId.
        if (this.user != null) {
            fillUserInfo(this.user);
        } else {
            fillUserInfo(UserHelper.getUser(this.userId));
        }
    }

    /************************************************************************************************//*
     * setters
     ************************************************************************************************/

    protected void setAttendeeId(long attendeeId) {
        this.attendeeId = attendeeId;
    }

    protected void setItemClickListener(BaseRecyclerAdapter.ItemClickListener<User> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    protected void setUser(User user) {
        this.user = user;
    }

    @Override
    public void updateUserInfo(@Nullable User user) {
        if (isUserNotValid(user)) {
            return;
        }

        // Stored before the views are filled, so getUser and the action button see the latest
        // user.
        this.user = user;

        // set avatar
        GlideProvider.loadUrlDefault(
                getBaseActivity(),
                user.getPictureUrl(),
                imageAvatar,
                RequestOptions.placeholderOf(R.drawable.ic_placeholder_avatar),
                RequestOptions.circleCropTransform());

        // full name
        textFullName.setText(user.getFullName());

        // title
        TextUtilsFrame.setTextOrHide(user.getTitle(), textTitle);

        // company
        TextUtilsFrame.setTextOrHide(user.getCompany(), textCompany);

        // place
        TextUtilsFrame.setTextOrHide(user.getPlaceAddress(), textPlace);

        // bio
        TextUtilsFrame.setTextOrHide(user.getBio(), textBio);

        // Runs last, after the text fields, and opens its own Realm instance to look up the
        // connection.
        checkButton(user);
    }

    /************************************************************************************************//*
     * saved state
     ************************************************************************************************/

    @Override
    protected List<VariableHolder> willSaveVariables() {
        // userId, attendeeId and eventId are saved, and each setter casts its value back to Long;
        // user and itemClickListener are not saved.
        List<VariableHolder> variables = super.willSaveVariables();
        variables.add(new VariableHolder(this.userId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object value) {
                UserDialogFragment.this.userId = (Long) value;
            }
        }));

        variables.add(new VariableHolder(this.attendeeId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object value) {
                UserDialogFragment.this.attendeeId = (Long) value;
            }
        }));

        variables.add(new VariableHolder(this.eventId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object value) {
                UserDialogFragment.this.eventId = (Long) value;
            }
        }));

        return variables;
    }

    @Override
    protected UserDialogPresenter initPresenter() {
        // Returns the presenter injected in initDagger; it is null if injection has not happened
        // yet.
        return presenterUserDialog;
    }

    @Override
    protected UserDialogView initBaseView() {
        // The dialog is its own view and receives handleAttendee and updateUserInfo calls through
        // UserDialogView.
        return this;
    }

    /************************************************************************************************//*
     * Builder
     ************************************************************************************************/

    public static class Builder extends BaseDialogFragment.CoreBuilder<UserDialogFragment.Builder, UserDialogFragment> {

        private BaseRecyclerAdapter.ItemClickListener<User> itemClickListener;
        private User user;

        /**
         * -1 marks an id that was not given.
         */
        private long attendeeId = -1;
        private long eventId = -1;

        public Builder itemClickListener(BaseRecyclerAdapter.ItemClickListener<User> itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public Builder user(User user) {
            this.user = user;
            return this;
        }

        public Builder attendeeId(long attendeeId) {
            this.attendeeId = attendeeId;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Class<UserDialogFragment> initClass() {
            return UserDialogFragment.class;
        }

        @Override
        public UserDialogFragment build() {
            // build requires user to have been set, since it reads the id from it. eventId is
            // assigned directly because the fragment has no setter for it.
            UserDialogFragment fragment = super.build();
            fragment.setUser(this.user);
            fragment.userId = this.user.getId();
            fragment.setItemClickListener(this.itemClickListener);
            fragment.setAttendeeId(this.attendeeId);
            fragment.eventId = this.eventId;
            return fragment;
        }
    }
}
