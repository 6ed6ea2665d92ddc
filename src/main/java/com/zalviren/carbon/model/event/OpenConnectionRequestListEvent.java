package com.zalviren.carbon.model.event;

/**
 * Asks the connections page to open its list of incoming requests.
 */
public class OpenConnectionRequestListEvent {
}
