/*
 * Shake result adapters read only the item type to choose a row view.
 */
package com.zalviren.carbon.model.base;

/**
 * A row of the shake result list; the item type is its view type.
 */
public interface ShakerResultItem {

    int getItemType();
}
