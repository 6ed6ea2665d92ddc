/*
 * Immutable message holding a single boolean fixed at construction; getStatus returns it
 * unchanged.
 */
package com.zalviren.carbon.model.event;

/**
 * Carries the boolean result the shake location screen reports.
 */
public class UpdateShakeStatusEvent {

    private final boolean status;

    public UpdateShakeStatusEvent(boolean status) {
        this.status = status;
    }

    public boolean getStatus() {
        return status;
    }
}
