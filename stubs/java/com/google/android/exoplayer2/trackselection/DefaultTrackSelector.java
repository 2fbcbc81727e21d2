// Stand-in for ExoPlayer 2's DefaultTrackSelector: the platform player picks its own tracks.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
