package com.zalviren.carbon.model.event;

/**
 * Asks the home screen to open the Me page in edit mode.
 */
public class OpenMePageWithEditEvent {
}
