/* Stand-in for ShareSDK (a sharing service, not served): a share is recorded in ShareSDK and reported complete. */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener platformActionListener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        platformActionListener = listener;
    }

    /**
     * Sign-in with the platform's account: only an account a run signed in with
     * ShareSDK.signInForRun is authorised; otherwise the listener gets onError.
     */
    public void authorize() {
        PlatformActionListener listener = platformActionListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getDb().getUserId() != null) {
                listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<>());
            } else {
                listener.onError(this, ACTION_AUTHORIZING, new IllegalStateException("not signed in"));
            }
        });
    }

    public PlatformDb getDb() {
        return ShareSDK.account(name);
    }

    /**
     * This stub only records the share in ShareSDK and, when a listener is set, reports it
     * complete with an empty result map on the main thread. Unlike the real ShareSDK, nothing is
     * sent to the platform, and onError or onCancel is never called for a share.
     */
    public void share(ShareParams params) {
        ShareSDK.record(name, params);
        PlatformActionListener listener = platformActionListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this, ACTION_SHARE, new HashMap<>()));
        }
    }

    public static class ShareParams {
        private String text;
        private String imagePath;
        private Bitmap imageData;
        private int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public Bitmap getImageData() {
            return imageData;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }
    }
}
