// Stand-in for the GSYVideoPlayer library (a video renderer, not served here): only the members the app calls.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
