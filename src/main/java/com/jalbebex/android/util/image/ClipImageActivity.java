/*
 * Lets the user frame part of a picture and saves that part as a JPEG. A caller builds a
 * ClipOptions, and its startForResult packs the fields into intent extras. initView rebuilds the
 * options from those extras, decodes the input file down-sampled, and hands the bitmap to a
 * ClipView sized to the aspect ratio. The view keeps one matrix from picture pixels to screen;
 * drag and pinch gestures change it, and it is corrected after each step so the frame stays
 * covered. save inverts that matrix to cut out the frame's pixels, writes them, and returns the
 * same options as the result.
 */
package com.jalbebex.android.util.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at inputPath to the aspectX:aspectY frame the user moves and zooms it under,
 * and writes the crop as a JPEG to outputPath. isCircle shows a round frame (the crop is its
 * bounding square). The options come back in the result intent.
 */
public class ClipImageActivity extends BaseActivity {

    /**
     * Read from the launching intent in initView; save writes to its output path and echoes the
     * whole set back.
     */
    private ClipOptions options;
    /**
     * Assigned before the confirm button gets its listener, so save always finds it set.
     */
    private ClipView clipView;

    /**
     * Entry point for callers: a fresh set of options, square and not round until changed.
     */
    public static ClipOptions prepare() {
        return new ClipOptions();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_clip_image;
    }

    @Override
    protected void initView() {
        super.initView();
        options = ClipOptions.createFromBundle(getIntent());
        Bitmap bitmap = decode(options.getInputPath());
        // A missing path or an undecodable file ends the screen without setting RESULT_OK.
        if (bitmap == null) {
            showToast(getResources().getString(R.string.clip_load_fail));
            finish();
            return;
        }
        titleName.setText(getResources().getString(R.string.clip_title));
        // Aspect values below 1 are raised to 1, so the ratio never divides by zero or turns
        // negative; e.g. 16:9 gives 1.78, and 0:0 gives a square.
        clipView = new ClipView(this, bitmap, Math.max(options.aspectX, 1) / (float) Math.max(options.aspectY, 1), options.circle);
        ((FrameLayout) findViewById(R.id.clipLayout)).addView(clipView);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.dialog_sure));
        // The confirm text in the title bar crops the picture and writes the file.
        rightText.setOnClickListener(v -> save());
    }

    /**
     * Decodes the picture at most 2048 pixels on its longer side.
     */
    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With this flag set, the first decode is only for outWidth and outHeight.
        opts.inJustDecodeBounds = true;
        BitmapBuilder.decode(path, opts);
        int sample = 1;
        // Doubles the sample size until the longer side fits. For a 5000x3000 picture, 5000 at
        // sample 1 and 2500 at sample 2 are too large, and 1250 at sample 4 fits, so about
        // 1250x750 pixels are loaded.
        while (Math.max(opts.outWidth, opts.outHeight) / sample > 2048) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapBuilder.decode(path, opts);
    }

    private void save() {
        // The crop is taken in the decoded bitmap's pixels, so the output is never larger than the
        // down-sampled picture.
        Bitmap crop = clipView.crop();
        File file = new File(options.getOutputPath());
        // Creates missing folders for the output. If they can't be made, opening the stream fails
        // and the catch below shows the toast.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // JPEG quality 90 of 100.
            crop.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            showToast(getResources().getString(R.string.save_fail));
            return;
        }
        Intent intent = new Intent();
        // The result carries the same extras as the request, so the caller can read outputPath
        // from it.
        intent.putExtras(options.toBundle());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Request builder. Every setter returns this so calls chain, and the same fields travel both
     * ways through toBundle and createFromBundle.
     */
    public static class ClipOptions {
        private int aspectX = 1;
        private int aspectY = 1;
        private String inputPath;
        private String outputPath;
        private boolean circle;

        public ClipOptions aspectX(int aspectX) {
            this.aspectX = aspectX;
            return this;
        }

        public ClipOptions aspectY(int aspectY) {
            this.aspectY = aspectY;
            return this;
        }

        public ClipOptions inputPath(String inputPath) {
            this.inputPath = inputPath;
            return this;
        }

        public ClipOptions outputPath(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }

        public ClipOptions isCircle(boolean circle) {
            this.circle = circle;
            return this;
        }

        public String getInputPath() {
            return inputPath;
        }

        public String getOutputPath() {
            return outputPath;
        }

        public void startForResult(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ClipImageActivity.class);
            intent.putExtras(toBundle());
            activity.startActivityForResult(intent, requestCode);
        }

        /**
         * These keys must match the ones read in createFromBundle.
         */
        Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putInt("aspectX", aspectX);
            bundle.putInt("aspectY", aspectY);
            bundle.putString("inputPath", inputPath);
            bundle.putString("outputPath", outputPath);
            bundle.putBoolean("isCircle", circle);
            return bundle;
        }

        /**
         * Missing aspect keys fall back to 1 and a missing isCircle to false. The paths stay null
         * if absent, which decode then treats as a load failure.
         */
        public static ClipOptions createFromBundle(Intent intent) {
            Bundle bundle = intent.getExtras();
            ClipOptions options = new ClipOptions();
            options.aspectX = bundle.getInt("aspectX", 1);
            options.aspectY = bundle.getInt("aspectY", 1);
            options.inputPath = bundle.getString("inputPath");
            options.outputPath = bundle.getString("outputPath");
            options.circle = bundle.getBoolean("isCircle");
            return options;
        }
    }

    /**
     * Shows the picture under a fixed frame; dragging moves it and pinching zooms it, and it always
     * covers the frame.
     */
    static class ClipView extends View {
        private final Bitmap bitmap;
        private final float aspect;
        private final boolean circle;
        /**
         * Maps bitmap pixels to view coordinates. It is set in onSizeChanged, changed by gestures
         * and inverted by crop.
         */
        private final Matrix matrix = new Matrix();
        /**
         * Crop window in view coordinates, centred and fixed after layout.
         */
        private final RectF frame = new RectF();
        private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final GestureDetector gestureDetector;
        private final ScaleGestureDetector scaleDetector;

        ClipView(Context context, Bitmap bitmap, float aspect, boolean circle) {
            super(context);
            this.bitmap = bitmap;
            this.aspect = aspect;
            this.circle = circle;
            shadePaint.setColor(0x99000000);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            // The border is 2 dp wide.
            borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // onScroll distances are the previous position minus the current one, so they
                    // are negated to move the picture with the finger.
                    matrix.postTranslate(-distanceX, -distanceY);
                    keepCovered();
                    return true;
                }
            });
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Zooms about the pinch centre so the point between the fingers stays put;
                    // keepCovered then undoes any shrink below the frame.
                    matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    keepCovered();
                    return true;
                }
            });
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The frame is 90% of the width at the requested aspect, shrunk to 90% of the height
            // if too tall. A 1000x1600 view with aspect 1 gives a 900x900 frame at
            // (50,350)-(950,1250). With aspect 0.5 it would be 900x1800, which is over 1440, so it
            // becomes 720x1440.
            float frameW = w * 0.9f;
            float frameH = frameW / aspect;
            if (frameH > h * 0.9f) {
                frameH = h * 0.9f;
                frameW = frameH * aspect;
            }
            frame.set((w - frameW) / 2, (h - frameH) / 2, (w + frameW) / 2, (h + frameH) / 2);
            // Starts at the smallest scale that fills the frame in both directions, centred on it.
            // A 2000x1000 bitmap under a 900x900 frame gets max(0.45, 0.9) = 0.9, so it shows at
            // 1800x900.
            float scale = Math.max(frameW / bitmap.getWidth(), frameH / bitmap.getHeight());
            // setScale replaces the whole matrix, so every size change drops earlier gestures.
            matrix.setScale(scale, scale);
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        }

        /**
         * Scales the picture up and moves it back so that no part of the frame is left empty.
         */
        private void keepCovered() {
            RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(image);
            // The factor by which the picture falls short of the frame on its tighter side. Above
            // 1 means there is a gap, and scaling about the frame centre by it closes that gap.
            float scale = Math.max(frame.width() / image.width(), frame.height() / image.height());
            if (scale > 1) {
                matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
                image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                matrix.mapRect(image);
            }
            // If the picture's left edge lies inside the frame, it is pulled back to the frame
            // edge (image left 120, frame left 50 gives dx -70). Otherwise, if its right edge lies
            // inside, it is pushed out by the gap. The same holds vertically.
            float dx = image.left > frame.left ? frame.left - image.left : Math.max(0, frame.right - image.right);
            float dy = image.top > frame.top ? frame.top - image.top : Math.max(0, frame.bottom - image.bottom);
            matrix.postTranslate(dx, dy);
            // Redraw happens here, so each gesture step ends in one invalidate.
            invalidate();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every event goes to both detectors. Returning true keeps the rest of the gesture
            // coming to this view.
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The picture is drawn first, then the shade and border over it.
            canvas.drawBitmap(bitmap, matrix, null);
            // An even-odd fill over the view rectangle plus the frame shape leaves the frame as a
            // hole, so only the outside is dimmed.
            Path shade = new Path();
            shade.setFillType(Path.FillType.EVEN_ODD);
            shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (circle) {
                shade.addOval(frame, Path.Direction.CW);
                canvas.drawPath(shade, shadePaint);
                canvas.drawOval(frame, borderPaint);
            } else {
                shade.addRect(frame, Path.Direction.CW);
                canvas.drawPath(shade, shadePaint);
                canvas.drawRect(frame, borderPaint);
            }
        }

        /**
         * The part of the picture under the frame, in the picture's own pixels.
         */
        Bitmap crop() {
            // Maps the frame back through the inverse matrix into bitmap pixels.
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            RectF src = new RectF(frame);
            inverse.mapRect(src);
            // Rounded and clamped: the origin is at 0 or more, and the size is at least 1 and no
            // larger than what remains to the right and bottom edges. E.g. src
            // (99.6,40.2)-(500.4,441.0) becomes left 100, top 40, width 401, height 401.
            int left = Math.max(0, Math.round(src.left));
            int top = Math.max(0, Math.round(src.top));
            int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(src.width())));
            int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(src.height())));
            return Bitmap.createBitmap(bitmap, left, top, width, height);
        }
    }
}
