/*
 * Immutable message whose single flag, fixed in the constructor, picks between removing the
 * listener and adding it back.
 */
package com.zalviren.carbon.model.event;

/**
 * Asks the holder of the Firebase auth state listener to remove it (true) or add it again (false).
 */
public class UpdateFirebaseAuthStateListenerEvent {

    private final boolean remove;

    public UpdateFirebaseAuthStateListenerEvent(boolean remove) {
        this.remove = remove;
    }

    public boolean isRemove() {
        return remove;
    }
}
