/*
 * Holds the settings for a picture picker: the most pictures that may be picked, whether the
 * camera is offered, and the callback that receives the picked paths. All values are set on a
 * Builder and copied into an immutable instance by build().
 */
package com.jalbebex.android.views.gallery;

/**
 * What ImagePickerActivity offers: how many pictures may be picked, whether the camera is offered,
 * and the callback that gets the picked paths.
 */
public class SelectOptions {
    private final boolean hasCam;
    private final int selectCount;
    private final Callback callback;

    private SelectOptions(Builder builder) {
        hasCam = builder.hasCam;
        // The count is raised to at least 1, so setSelectCount(0) or a negative count still lets
        // one picture be picked.
        selectCount = Math.max(1, builder.selectCount);
        callback = builder.callback;
    }

    public boolean isHasCam() {
        return hasCam;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public Callback getCallback() {
        return callback;
    }

    public interface Callback {
        void doSelected(String[] paths);
    }

    public static class Builder {
        private boolean hasCam;
        /**
         * Defaults to a single pick when setSelectCount is never called. The camera defaults to
         * off and the callback to null.
         */
        private int selectCount = 1;
        private Callback callback;

        public Builder setHasCam(boolean hasCam) {
            this.hasCam = hasCam;
            return this;
        }

        public Builder setSelectCount(int selectCount) {
            this.selectCount = selectCount;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public SelectOptions build() {
            return new SelectOptions(this);
        }
    }
}
