/*
 * Unlike the other row interfaces, the type has a setter, so a list can re-type a row.
 */
package com.zalviren.carbon.model.base;

/**
 * A list row whose view type can be changed by the list that shows it.
 */
public interface ListItem {

    int getListItemType();

    void setListItemType(int listItemType);
}
