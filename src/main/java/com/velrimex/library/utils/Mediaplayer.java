/*
 * Lazily creates one shared MediaPlayer on first request and hands back that same instance
 * afterward.
 */
package com.velrimex.library.utils;

import android.media.MediaPlayer;

public class Mediaplayer {
    private static MediaPlayer media = null;

    private Mediaplayer() {
    }

    public static MediaPlayer getInstance() {
        if (media == null) {
            media = new MediaPlayer();
        }
        return media;
    }

}
