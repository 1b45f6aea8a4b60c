/*
 * Plays a frame animation by hand. getInstance reads the frame drawables from an array resource
 * and turns the frame rate into a delay. createProgressDialogAnim wraps those frames and an
 * ImageView in a FramesSequenceAnimation that reposts itself on the main thread once per frame. No
 * stop call exists; the loop ends itself once the view has been attached to a window and then left
 * it.
 */
package com.jalbebex.android.util;

import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.jalbebex.android.app.AppApplication;

/**
 * Frame-by-frame animation of the drawables listed in an array resource.
 */
public class AnimationsContainer {

    private final int[] frames;
    private final int delayMillis;

    private AnimationsContainer(int arrayRes, int fps) {
        TypedArray array = AppApplication.getContext().getResources().obtainTypedArray(arrayRes);
        // An entry that is not a resource gets id 0.
        frames = new int[array.length()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        // Integer division: 12 fps gives 83 ms per frame, and 0 or below is treated as 1 fps for
        // 1000 ms. Above 1000 fps the delay becomes 0.
        delayMillis = 1000 / Math.max(1, fps);
    }

    /**
     * @param arrayRes array of the frame drawables, in order
     * @param fps      frames per second
     */
    public static AnimationsContainer getInstance(int arrayRes, int fps) {
        return new AnimationsContainer(arrayRes, fps);
    }

    public FramesSequenceAnimation createProgressDialogAnim(ImageView imageView) {
        return new FramesSequenceAnimation(imageView, frames, delayMillis);
    }

    /**
     * Shows the frames in turn on the ImageView, over and over, until the view leaves its
     * window.
     */
    public static class FramesSequenceAnimation {
        private final ImageView imageView;
        private final int[] frames;
        private final int delayMillis;
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Starts at -1 so the first nextFrame lands on frame 0, which the constructor already
         * shows. It is kept across stops, so a restart continues from the next frame.
         */
        private int index = -1;
        private boolean running;
        private boolean wasAttached;

        FramesSequenceAnimation(ImageView imageView, int[] frames, int delayMillis) {
            this.imageView = imageView;
            this.frames = frames;
            this.delayMillis = delayMillis;
            if (frames.length > 0) {
                imageView.setImageResource(frames[0]);
            }
        }

        public void start() {
            if (running || frames.length == 0) {
                return;
            }
            running = true;
            handler.post(this::nextFrame);
        }

        private void nextFrame() {
            if (!running) {
                return;
            }
            // A view not yet attached keeps cycling. Only a view seen attached and later detached
            // ends the loop, which leaves running false so start can begin again.
            if (imageView.isAttachedToWindow()) {
                wasAttached = true;
            } else if (wasAttached) {
                running = false;
                return;
            }
            index = (index + 1) % frames.length;
            imageView.setImageResource(frames[index]);
            handler.postDelayed(this::nextFrame, delayMillis);
        }
    }
}
