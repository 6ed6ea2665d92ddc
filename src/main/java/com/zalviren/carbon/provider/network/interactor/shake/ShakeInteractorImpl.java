/*
 * Keeps at most one live shake connection. connect asks EventInteractor for the room id of the
 * location's coordinates, then joinRoom writes the signed-in user's entry into that room, listens
 * to the whole room and hands the setter everyone else on each change. The room reference, own
 * entry, listener and emitter are set together in joinRoom and cleared together in disconnect,
 * both synchronized on this object. A new connect, a disposed subscriber and a cancelled listener
 * all end in disconnect, which removes the listener and the user's entry.
 */
package com.zalviren.carbon.provider.network.interactor.shake;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.OnAsyncSetter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The backend names the shake room of a place; everyone shaking there writes themselves under
 * shake/&lt;room id&gt;/&lt;user id&gt; in the real-time database and reads the others from the same node.
 */
public class ShakeInteractorImpl implements ShakeInteractor {

    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    private static final String SHAKE = "shake";

    private final EventInteractor eventInteractor;
    private final RealTimeManager realTimeManager;

    /**
     * These four fields hold at most one connection; null means no room is joined.
     */
    @Nullable
    private DatabaseReference roomReference;
    @Nullable
    private DatabaseReference myReference;
    @Nullable
    private ValueEventListener roomListener;
    @Nullable
    private CompletableEmitter connectionEmitter;

    public ShakeInteractorImpl(EventInteractor eventInteractor, RealTimeManager realTimeManager) {
        this.eventInteractor = eventInteractor;
        this.realTimeManager = realTimeManager;
    }

    @Override
    public Completable connect(Location location, OnAsyncSetter setter) {
        // Coordinates go as decimal strings, e.g. latitude 48.8566 becomes "48.8566"; an error
        // from getRoomId reaches the subscriber without any room being joined.
        return eventInteractor
                .getRoomId(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()))
                .flatMapCompletable(roomId -> Completable.create(emitter -> joinRoom(roomId, setter, emitter)));
    }

    @Override
    public synchronized void disconnect() {
        // The listener goes before the entry, so removing this user's own entry sends no last list
        // to the setter.
        if (roomReference != null && roomListener != null) {
            roomReference.removeEventListener(roomListener);
        }
        if (myReference != null) {
            myReference.removeValue();
        }
        roomReference = null;
        myReference = null;
        roomListener = null;

        // The field is cleared before onComplete because completing runs the cancellable set in
        // joinRoom; that cancellable then finds a different field and skips a second disconnect.
        final CompletableEmitter emitter = connectionEmitter;
        connectionEmitter = null;
        // An emitter its subscriber already disposed is not completed again.
        if (emitter != null && !emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    private synchronized void joinRoom(String roomId, OnAsyncSetter setter, CompletableEmitter emitter) {
        // A second connect leaves the previous room first.
        disconnect();

        final User me = SessionManager.getCurrentUser();
        // With no user the fields stay cleared by the disconnect above and this Completable fails
        // at once, though the previous room has still been left.
        if (me == null) {
            emitter.onError(new IllegalStateException("no signed-in user to shake with"));
            return;
        }

        connectionEmitter = emitter;
        roomReference = realTimeManager.getDatabaseReference().child(SHAKE).child(roomId);
        // Key is the user id as text: user 42 in room "r7" writes to shake/r7/42, so one user has
        // one entry per room however often they connect.
        myReference = roomReference.child(String.valueOf(me.getId()));

        // These keys are the ones toShakers reads back; renaming one here needs the same change
        // there.
        final Map<String, Object> myEntry = new HashMap<>();
        myEntry.put("id", me.getId());
        myEntry.put("first_name", me.getFirstName());
        myEntry.put("last_name", me.getLastName());
        myEntry.put("title", me.getTitle());
        myEntry.put("company", me.getCompany());
        myEntry.put("picture_url", me.getPictureUrl());
        myReference.setValue(myEntry);

        // A value listener fires once with the room as it stands and again on every change below
        // it, this user's own write included, which toShakers filters out.
        roomListener = roomReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                setter.onListResult(toShakers(dataSnapshot, me.getId()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logger.error(TAG, "shake room onCancelled: ", databaseError.toException());
                // onError runs the cancellable set below, which, as connectionEmitter still equals
                // this emitter, disconnects and removes this user's entry.
                if (!emitter.isDisposed()) {
                    emitter.onError(databaseError.toException());
                }
            }
        });

        // Leaving the room when the subscriber goes away.
        emitter.setCancellable(() -> {
            // The check skips disconnect when the field was already cleared or now holds a newer
            // connect's emitter, so disposing an old subscription never leaves the room a newer
            // connect joined.
            if (connectionEmitter == emitter) {
                disconnect();
            }
        });
    }

    /**
     * Everyone in the room but the current user.
     */
    private static ArrayList<User> toShakers(DataSnapshot room, long myId) {
        final ArrayList<User> shakers = new ArrayList<>();
        // Example: children for ids 7 (this user), 12 and one without a numeric id give a list
        // holding only user 12.
        for (DataSnapshot child : room.getChildren()) {
            final Long id = child.child("id").getValue(Long.class);
            // The null check comes first, so an entry without a numeric id is skipped instead of
            // failing when id is unboxed for the comparison.
            if (id == null || id == myId) {
                continue;
            }
            // Text fields absent from the entry come back as null on the User.
            final User user = new User();
            user.setId(id);
            user.setFirstName(child.child("first_name").getValue(String.class));
            user.setLastName(child.child("last_name").getValue(String.class));
            user.setTitle(child.child("title").getValue(String.class));
            user.setCompany(child.child("company").getValue(String.class));
            user.setPictureUrl(child.child("picture_url").getValue(String.class));
            shakers.add(user);
        }
        return shakers;
    }
}
