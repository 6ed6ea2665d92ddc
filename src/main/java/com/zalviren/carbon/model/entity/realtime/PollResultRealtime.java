/*
 * Adds the list of poll results to a change record; an absent key leaves null.
 */
package com.zalviren.carbon.model.entity.realtime;

import com.zalviren.carbon.model.entity.PollResult;

import java.util.List;

/**
 * A poll's new results.
 */
public class PollResultRealtime extends RealTime {
    private List<PollResult> results;

    public List<PollResult> getResults() {
        return results;
    }
}
