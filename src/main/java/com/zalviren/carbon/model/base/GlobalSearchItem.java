/*
 * Search rows carry a component through ComponentChild, and the row kind picks their view.
 */
package com.zalviren.carbon.model.base;

/**
 * A row of the global search list. The search item type tells the kind of row: 1 session,
 * 2 announcement, 3 attendee, 4 custom item, 5 social account, 6 region, -1 header.
 */
public interface GlobalSearchItem extends ComponentChild {

    int getSearchItemType();
}
