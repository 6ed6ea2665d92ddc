// Stand-in for the Amazon IVS player's TextMetadataCue (native player SDK, not on the JVM).
package com.amazonaws.ivs.player;

/**
 * A text metadata cue; the app's streams put a JSON object in its text.
 */
public class TextMetadataCue extends Cue {

    public final String text;

    public TextMetadataCue(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "TextMetadataCue(text=" + text + ")";
    }
}
