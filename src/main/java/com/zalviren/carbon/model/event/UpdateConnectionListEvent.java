package com.zalviren.carbon.model.event;

/**
 * Posted after the connection list changed, so the lists showing connections reload.
 */
public class UpdateConnectionListEvent {
}
