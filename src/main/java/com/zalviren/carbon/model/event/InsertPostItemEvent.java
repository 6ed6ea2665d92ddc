/*
 * Post-typed update event; its one constructor hands the post to BaseUpdateEvent without any
 * removal flag.
 */
package com.zalviren.carbon.model.event;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Post;

/**
 * A post was created and can be inserted into the wall list.
 */
public class InsertPostItemEvent extends BaseUpdateEvent<Post> {

    public InsertPostItemEvent(@Nullable Post object) {
        super(object);
    }
}
