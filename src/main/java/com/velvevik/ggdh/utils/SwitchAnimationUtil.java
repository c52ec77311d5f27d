/*
 * Starts an endless back-and-forth animation on a view that either pulses its size about the
 * center or fades it in and out, with a duration set per instance.
 */
package com.velvevik.ggdh.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 控件循环动画：缩放或透明度
 */
public class SwitchAnimationUtil {

    public enum AnimationType {
        ALPHA, SCALE
    }

    /**
     * Length of one pass in milliseconds; it is read when startAnimation builds the animation, so
     * a change affects only later starts.
     */
    private int mDuration = 500;

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void startAnimation(View view, AnimationType type) {
        if (view == null) {
            return;
        }
        Animation animation;
        switch (type) {
            case SCALE:
                // Scales from 90% to 110% about the center of the view.
                animation = new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                break;
            case ALPHA:
            // Any type other than SCALE, ALPHA included, fades from 30% to full opacity.
            default:
                animation = new AlphaAnimation(0.3f, 1.0f);
                break;
        }
        animation.setDuration(mDuration);
        animation.setRepeatCount(Animation.INFINITE);
        // REVERSE with INFINITE plays each pass forward and then backward with no jump, and keeps
        // going until the view's animation is cleared or replaced.
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
