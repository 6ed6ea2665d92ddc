/*
 * Feed adapters ask each card for this type to pick its view.
 */
package com.zalviren.carbon.model.base;

/**
 * A card of the what's up feed. The type is its view type: 1 session, 2 attendee,
 * 3 announcement, 4 custom item, 5 refer card, any other a welcome card.
 */
public interface WhatsUpItem {

    int getWhatsUpType();
}
