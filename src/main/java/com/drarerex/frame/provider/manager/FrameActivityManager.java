package com.drarerex.frame.provider.manager;

import androidx.appcompat.app.AppCompatActivity;

import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.utils.DateHelper;

import java.util.LinkedList;

/*
 * Activity lifecycle
 */
public class FrameActivityManager {
    
    /**
     * The front holds the newest entry. After the first push there are always exactly two entries.
     */
    private final LinkedList<ActivityHolder> activityHolders;
    
    public FrameActivityManager() {
        this.activityHolders = new LinkedList<>();
    }
    
    public static synchronized FrameActivityManager getInstance() {
        return FrameApp.getInstance().getActivityManager();
    }
    
    /**
     * Compares the two activities by reference. Right after the first push both entries hold the
     * same activity, so this returns false.
     */
    public static synchronized boolean hasDifferentActivity() {
        FrameActivityManager instance = getInstance();
        if(instance != null) {
            ActivityHolder last = instance.getLastHolder();
            ActivityHolder first = instance.getFirstHolder();
            return last.getActivity() != first.getActivity();
        } else { return false; }
    }
    
    /**
     * Gets the current activity
     * @return AppCompatActivity
     */
    public synchronized AppCompatActivity getCurrentActivity() {
        // LinkedList.getFirst throws NoSuchElementException if no activity has been pushed yet.
        return getFirstHolder().getActivity();
    }
    
    /**
     * Gets the most recently pushed holder
     * @return ActivityHolder
     */
    public synchronized ActivityHolder getFirstHolder() {
        return activityHolders.getFirst();
    }
    
    /**
     * Gets the oldest holder still kept
     * @return ActivityHolder
     */
    public synchronized ActivityHolder getLastHolder() {
        return activityHolders.getLast();
    }
    
    /**
     * Pushes new activity to the holder
     * <p>
     * The collection keeps at most 2 elements: each push adds to the front and drops the oldest.
     * On the first push an initial holder with timestamp -1 is added before the current one.
     * @param currentActivity activity to be pushed.
     */
    public synchronized void pushActivity(AppCompatActivity currentActivity) {
        // Push adds at the front and pollLast drops the oldest, keeping the size at two. For
        // example, [A, A(-1)] followed by a push of B gives [B, A].
        if(!activityHolders.isEmpty()) {
            ActivityHolder activityHolder = new ActivityHolder(currentActivity, DateHelper.nowMillis());
            activityHolders.push(activityHolder);
            activityHolders.pollLast();
        } else {
            // The first push stores the same activity twice, so first and last are never missing.
            ActivityHolder initialHolder = new ActivityHolder(currentActivity, -1L);
            activityHolders.push(initialHolder); // Initial state
            
            ActivityHolder activityHolder =
                    new ActivityHolder(currentActivity, DateHelper.nowMillis());
            activityHolders.push(activityHolder);
        }
    }
    
    private static class ActivityHolder {
        private final AppCompatActivity activity;
        private final Long timestamp;
        
        public ActivityHolder(AppCompatActivity activity, long timestamp) {
            this.activity = activity;
            this.timestamp = timestamp;
        }
        
        public AppCompatActivity getActivity() { return activity; }
    }
}
