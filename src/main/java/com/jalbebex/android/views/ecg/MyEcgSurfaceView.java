/*
 * Draws a scrolling trace of numeric samples on a translucent surface from a background thread.
 * Callers push samples with setData into a concurrent deque, and startThread launches run, which
 * calls drawing about every 300 ms until isDrawing is cleared by stopThread or surfaceDestroyed.
 * Each pass drains the samples queued at that moment and draws one segment of offset pixels per
 * sample inside a dirty rectangle that starts at current. When current passes the view width it
 * wraps to zero, and the next pass clears the whole surface first. current and last_data carry the
 * pen position and the previous sample from one pass to the next.
 */
package com.jalbebex.android.views.ecg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;

public class MyEcgSurfaceView extends SurfaceView implements SurfaceHolder.Callback, SurfaceHolder.Callback2, Runnable {
    /**
     * Full-scale sample value: y is divided by it and multiplied by the view height, and half of
     * it is the midline about which offsetBS stretches samples.
     */
    private static float OFFSET_HEART_VALUE=4096f;//这个就是偏移量--就是常说的压缩程度
    /**
     * Horizontal step in pixels for each sample.
     */
    private final float offset = 2f;//实际移动度
    private static float offsetBS = 1.5f;//高度的压缩倍数, 调整曲线大小
    private SurfaceHolder surfaceHolder; // 用于绘制的SurfaceHolder
    private Paint mPaint01;
    private Canvas mCanvas;
    private boolean isDrawing; // 用于控制绘画线程的标志位
    private Context mContext;

    public MyEcgSurfaceView(Context context) {
        super(context);
    }

    public MyEcgSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public MyEcgSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * 开始画心电
     */
    public void startThread() {
        // The flag check keeps repeated calls from starting extra drawing threads while drawing is
        // on.
        if (!isDrawing) {
            isDrawing = true;
            new Thread(this).start();
        }
    }

    /**
     * 停止画心电
     */
    public void stopThread() {
        // Ends the run loop after its current pass, drops queued samples, and resets x so the next
        // start clears the surface and begins at the left edge.
        isDrawing = false;
        ECGdatadeque.clear();
        current = 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the loop so the thread does not keep locking a canvas on a destroyed surface.
        isDrawing = false;
    }

    private void init() {
        // 初始化用于绘制的SurfaceHolder
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        setKeepScreenOn(true);
        // Drawing on top with a translucent format lets cleared (transparent) areas show the views
        // behind this one.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // 初始化画笔
        mPaint01 = new Paint();
        mPaint01.setColor(Color.parseColor("#000000"));
        mPaint01.setStyle(Paint.Style.STROKE);
        mPaint01.setStrokeWidth(2);
        mPaint01.setAntiAlias(true);
    }

    @Override
    @SuppressWarnings("all")
    public void run() {
        long start = 0, end = 0;
        // Target pass length in milliseconds; samples arriving in between are drawn together as
        // one batch.
        int sleep = 300;
        while (isDrawing) {
            start = System.currentTimeMillis();
            // 正式开始绘制
            drawing();
            end = System.currentTimeMillis();
            int during = (int) (end - start);
            // Spins with yield until 300 ms have passed since the pass began; a pass that already
            // took longer is not followed by any wait.
            while (during < sleep) {
                during = (int) (System.currentTimeMillis() - start);
                Thread.yield();
            }
        }
    }

    /**
     * Written by setData on the caller's thread and polled by the drawing thread, hence the
     * concurrent deque.
     */
    public Deque<Double> ECGdatadeque = new ConcurrentLinkedDeque<>();
    private float current = 0;//当前x
    /**
     * Previous sample; 0 means none yet, so the first sample draws a flat segment from itself to
     * itself.
     */
    float last_data = 0;

    /**
     实际绘制
     */
    private void drawing() {
        if(ECGdatadeque.isEmpty()){//实时需要序列
            try {
                Thread.sleep(3);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return;
        }else {
            Rect rect;
            try {
                /**
                 * 绘制头部区域
                 */
                if (current == 0) {
                    rect = new Rect(0, 0, getRight(), getHeight());
                    mCanvas = surfaceHolder.lockCanvas(rect);
                    mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                            | Paint.FILTER_BITMAP_FLAG));
                    surfaceHolder.unlockCanvasAndPost(mCanvas);
                }
                /**
                 * 准备绘制的line区域
                 */
                int n = ECGdatadeque.size();
                // The dirty rectangle spans n segments plus one step, e.g. current 100 and n 5
                // give x from 100 to 112.
                rect = new Rect((int) current, 0, (int) (current + (n + 1) * offset), getHeight());

                mCanvas = surfaceHolder.lockCanvas(rect);
                /**
                 * 锁定画布失败则不绘制
                 */
                if (mCanvas == null) {
                    return;
                }
                mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                        | Paint.FILTER_BITMAP_FLAG));
                // Clears the locked region so new segments replace leftovers from the previous
                // sweep.
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                for (int i = 0; i < n; i++){
                    Double data = ECGdatadeque.poll();
                    // Stops early if the deque was emptied meanwhile, for example by stopThread.
                    if (data == null) break;
                    if (last_data==0)last_data = data.floatValue();
                    // Stretches distance from the midline by offsetBS: with the defaults, a sample
                    // of 2048 gives y 2048 and lands at half the height, while 2148 gives 2298,
                    // drawn lower since canvas y grows downward.
                    float y = (last_data + (last_data-OFFSET_HEART_VALUE/2)*offsetBS);
                    float y1 = (data.floatValue() + (data.floatValue()-OFFSET_HEART_VALUE/2)*offsetBS);
                    mCanvas.drawLine(current, y*getHeight()/ OFFSET_HEART_VALUE, current + offset, y1*getHeight()/ OFFSET_HEART_VALUE , mPaint01);
                    last_data = data.floatValue();
                    current += offset;
                    // On passing the width, x wraps to 0 and the pass ends; unpolled samples stay
                    // queued for the next pass, which clears the surface.
                    if (current > getWidth()) {
                        current = 0;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Posting in finally keeps the canvas from staying locked when drawing throws.
                if (mCanvas != null) {
                    surfaceHolder.unlockCanvasAndPost(mCanvas);
                }
                if (!isDrawing) {
                    current = 0;
                }
            }
        }
    }

    public int getWHeight() {
        return getHeight();
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
    }
    public void setData(List<Double> data){
        // Appends all samples in list order to the tail of the queue; a null list throws
        // NullPointerException.
        ECGdatadeque.addAll(data);
    }

}
