/*
 * Question-typed update event; both constructors forward to BaseUpdateEvent, the second adding a
 * removal flag for deleted questions.
 */
package com.zalviren.carbon.model.event;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Question;

/**
 * A Q&A question was added, changed or removed.
 */
public class UpdateQuestionEvent extends BaseUpdateEvent<Question> {

    public UpdateQuestionEvent(@Nullable Question object) {
        super(object);
    }

    public UpdateQuestionEvent(@Nullable Question object, boolean isRemoved) {
        super(object, isRemoved);
    }
}
