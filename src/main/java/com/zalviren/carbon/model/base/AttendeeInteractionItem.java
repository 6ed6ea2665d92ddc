/*
 * Read-only view of an interactor: its id, title and component id, plus one active flag per
 * interaction kind.
 */
package com.zalviren.carbon.model.base;

public interface AttendeeInteractionItem {

    long getInteractorId();

    String getInteractorTitle();

    long getInteractorComponentId();

    boolean isChatActive();

    boolean isPollActive();

    boolean isQandAActive();

    boolean isCustomTabActive();

    boolean isCustomDetailActive();
}
