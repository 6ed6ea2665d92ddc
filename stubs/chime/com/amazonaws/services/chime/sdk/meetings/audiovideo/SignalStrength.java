// Stand-in for the Amazon Chime SDK's SignalStrength (native media SDK, not on the JVM).
package com.amazonaws.services.chime.sdk.meetings.audiovideo;

public enum SignalStrength {
    None(0), Low(1), High(2);

    private final int value;

    SignalStrength(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
