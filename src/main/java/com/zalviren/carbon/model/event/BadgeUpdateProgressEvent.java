package com.zalviren.carbon.model.event;

/**
 * Posted once for each badge update step while the badges of an event are synced.
 */
public class BadgeUpdateProgressEvent {
}
