/*
 * Returns the animators to run against a given item view.
 */
package com.velvevik.ggdh.widget.baseAdapter.baseAnimation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
