/*
 * Item-typed update event; its only constructor passes the item to BaseUpdateEvent with no removal
 * flag.
 */
package com.zalviren.carbon.model.event;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Item;

/**
 * An item of a custom list changed.
 */
public class UpdateListItemEvent extends BaseUpdateEvent<Item> {

    public UpdateListItemEvent(@Nullable Item object) {
        super(object);
    }
}
