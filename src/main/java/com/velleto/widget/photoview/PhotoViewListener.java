package com.velleto.widget.photoview;

/**
 * Told when the photo is tapped once.
 */
public interface PhotoViewListener {
    /**
     * Called only for a confirmed single tap, not for the first tap of a double tap.
     */
    void onPhotoClick();
}
