/*
 * Q&A-item-typed update event with two constructors that differ only in whether a removal flag is
 * passed on to BaseUpdateEvent.
 */
package com.zalviren.carbon.model.event;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.QuestionAndAnswer;

/**
 * A Q&A item changed or was removed.
 */
public class UpdateQaItemEvent extends BaseUpdateEvent<QuestionAndAnswer> {

    /**
     * Leaves the removal flag to BaseUpdateEvent's one-argument constructor.
     */
    public UpdateQaItemEvent(@Nullable QuestionAndAnswer object) {
        super(object);
    }

    public UpdateQaItemEvent(@Nullable QuestionAndAnswer object, boolean isRemoved) {
        super(object, isRemoved);
    }
}
