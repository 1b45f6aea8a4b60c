/* Stand-in for BGAQRCode (cn.bingoogolapple.qrcode; the served 1.1.9 lacks members the app calls): scanner view over a stand-in camera that is handed its frames. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public abstract class QRCodeView extends View {
    /** Mean luminance (0-255) below which a frame counts as dark. */
    private static final int DARK_LUMINANCE = 60;

    private final Paint mRectPaint = new Paint();
    protected Delegate mDelegate;
    private boolean mCameraOn;
    private boolean mSpotting;
    private boolean mShowRect;
    private boolean mFlashlightOn;
    private boolean mDark;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRectPaint.setColor(Color.WHITE);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(BGAQRCodeUtil.dp2px(context, 2));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Opens the camera preview; frames are looked at only once spotting. */
    public void startCamera() {
        // No camera is opened in this stub, so onScanQRCodeOpenCameraError is never called; the
        // library reports it when opening the camera fails.
        mCameraOn = true;
        invalidate();
    }

    public void stopCamera() {
        mCameraOn = false;
        mSpotting = false;
        mShowRect = false;
        mFlashlightOn = false;
        invalidate();
    }

    public void startSpot() {
        mSpotting = true;
    }

    public void startSpotAndShowRect() {
        mShowRect = true;
        startSpot();
        invalidate();
    }

    public void openFlashlight() {
        // This stub only records the flag, while the library's view turns on the camera's torch.
        mFlashlightOn = mCameraOn;
    }

    public void closeFlashlight() {
        mFlashlightOn = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /**
     * A frame from the camera, as the device would deliver it. Reports changes of the ambient
     * brightness and, while spotting, a decoded code (spotting then stops until startSpot()).
     */
    public void onPreviewFrame(Bitmap frame) {
        // Here frames are Bitmaps handed in by the caller, whereas the library receives byte
        // arrays from an android.hardware.Camera preview callback.
        if (!mCameraOn) {
            return;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        long sum = 0;
        for (int color : argb) {
            sum += (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        }
        boolean dark = argb.length > 0 && sum / argb.length < DARK_LUMINANCE;
        if (dark != mDark) {
            mDark = dark;
            if (mDelegate != null) {
                mDelegate.onCameraAmbientBrightnessChanged(dark);
            }
        }
        if (!mSpotting) {
            return;
        }
        String result = processData(argb, width, height);
        if (result != null) {
            mSpotting = false;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeSuccess(result);
            }
        }
    }

    /** Decodes a picture file; the delegate gets its text, or null when it holds no code. */
    public void decodeQRCode(String picturePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
        String result = null;
        if (bitmap != null) {
            int[] argb = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            result = processData(argb, bitmap.getWidth(), bitmap.getHeight());
        }
        if (mDelegate != null) {
            mDelegate.onScanQRCodeSuccess(result);
        }
    }

    /** The code's text in these pixels, or null. */
    protected abstract String processData(int[] argb, int width, int height);

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        if (mCameraOn && mShowRect) {
            float size = Math.min(getWidth(), getHeight()) * 0.6f;
            float left = (getWidth() - size) / 2;
            float top = (getHeight() - size) / 2;
            canvas.drawRect(left, top, left + size, top + size, mRectPaint);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
