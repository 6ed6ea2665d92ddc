// Stand-in for the Amazon IVS player's Cue (native player SDK, not on the JVM).
package com.amazonaws.ivs.player;

/**
 * Timed metadata carried by a stream.
 */
public abstract class Cue {
}
