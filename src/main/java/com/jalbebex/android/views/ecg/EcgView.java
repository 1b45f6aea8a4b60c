/*
 * Plots a live ECG trace on a SurfaceView as a sweep across the screen. A background thread wakes
 * about every sleepTime ms, takes ecgPerCount samples from a shared queue, draws them as joined
 * segments into a narrow strip and moves the strip right. At the right edge the surface is cleared
 * and the sweep restarts at x = 0. Producers push samples through addEcgData or addEcgData0, while
 * startThread and stopThread control the loop. The strip width comes from the screen density and a
 * 25 mm/s paper speed.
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
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalbebex.android.util.log.LogUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Queue;

public class EcgView extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder surfaceHolder;
    private Canvas mCanvas;
    private Thread mThred;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    /**
     * This flag is static, so every EcgView instance shares it; startThread on a second view
     * returns early while another is running.
     */
    public static boolean isRunning = false;
    private int startY0;
    private Context mContext;

    private float ecgYRatio;
    private float ecgMax = 4096;
    private String bgColor = "#3FB57D";
    private int wave_speed;
    private int sleepTime;
    private int ecgPerCount;

    private Rect rect;


    private float lockWidth;

    private int startX;

    private double ecgXOffset;

    /**
     * This queue is static and shared by all instances. Every add, clear and poll locks on it
     * because producers and the draw thread run on different threads.
     */
    private static Queue<Integer> ecg0Datas = new LinkedList<>();

    public EcgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        sleepTime = 80;
        wave_speed = 25;
        ecgPerCount = 8;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        rect = new Rect();
        // This must run before init, which divides lockWidth by ecgPerCount. The constructor runs
        // before onSizeChanged, so that order holds.
        converXOffset();

    }


    private void init() {
        //置于顶层
        setKeepScreenOn(true);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        //线条paint
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#000000"));
        mPaint.setStrokeWidth(3);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeJoin(Paint.Join.MITER);



        // 每帧内相邻两点的横向间距
        ecgXOffset = lockWidth / (ecgPerCount * 1.0f);
        LogUtil.d("EcgView:" + ecgXOffset);
        // The first segment starts at y = 0. After that, startY0 carries the last sample's y so
        // that consecutive frames join up.
        startY0 = mHeight * 0;
        ecgYRatio = mHeight / ecgMax;


    }


    private void converXOffset() {
        // 由屏幕对角线的像素数与物理长度(mm)求出每毫米的像素数，再按走纸速度算出每帧走过的宽度
        DisplayMetrics dm;
        dm = getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        int widthPixels1 = dm.widthPixels;
        int heightPixels1 = dm.heightPixels;
        // Dividing the diagonal in pixels by densityDpi gives inches, and multiplying by 25.4
        // gives millimetres. itemW is therefore pixels per millimetre, which reduces to densityDpi
        // / 25.4, about 15.75 at 400 dpi.
        double sqrt = Math.sqrt(widthPixels1 * widthPixels1 + heightPixels1 * heightPixels1);

        double cm = sqrt / ((densityDpi * 1.0f)) * 2.54 * 10;

        double itemW = sqrt / cm;

        // At wave_speed 25 this is about 394 px per second, so over an 80 ms frame lockWidth comes
        // to about 31.5 px.
        double v = itemW * wave_speed;

        lockWidth = (float) ((sleepTime / 1000.0f) * v);// 一次刷新间隔内走过的像素
        LogUtil.d("EcgView:" + lockWidth + "/" + v);
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Canvas canvas = surfaceHolder.lockCanvas();
        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;
        init();
    }


    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

        stopThread();
    }

    public void startThread() {
        if (isRunning)
            return;
        isRunning = true;
        mThred = new Thread(drawRunnable);
        mThred.start();
    }


    public void stopThread() {
        isRunning = false;
        startX = 0;
        synchronized (ecg0Datas) {
            ecg0Datas.clear();
        }
        // Clears the whole surface so a restart begins blank; the queue has already been emptied
        // and startX reset.
        mCanvas = surfaceHolder.lockCanvas(new Rect(0, 0, getRight(),
                getHeight()));// 关键:获取画布
        if (mCanvas != null) {
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));// 抗锯齿
            surfaceHolder.unlockCanvasAndPost(mCanvas);// 解锁画布，提交画布内容
        }
    }


    Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            long drawS;
            while (isRunning) {
                drawS = System.currentTimeMillis();
                startDrawWave();
                long draw = System.currentTimeMillis() - drawS;
                // Sleeps only for what remains of the period, so each frame starts about sleepTime
                // ms after the previous one began, unless drawing took longer.
                if (draw < sleepTime) {
                    try {
                        Thread.sleep((sleepTime - draw));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            }
        }
    };


    private void startDrawWave() {
        rect.set(startX, 0, (int) (startX + lockWidth), mHeight);// 关键:设定本次刷新的区域
        // Only this strip is locked and cleared, so earlier strips keep their content and the
        // trace stays behind the sweep. drawWave0 posts this canvas.
        mCanvas = surfaceHolder.lockCanvas(rect);// 关键:获取画布
        if (mCanvas == null)
            return;
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));// 抗锯齿

        drawWave0();

    }


    /**
     * 画第一条线
     */
    private void drawWave0() {
        try {
            float tempStart = startX;


            // Drawing needs more than ecgPerCount waiting samples, so 9 must be queued for 8 to be
            // taken. Otherwise the cleared strip is posted empty and startX stays where it is.
            if (ecg0Datas.size() > ecgPerCount) {
                for (int i = 0; i < ecgPerCount; i++) {
                    if (ecg0Datas != null) {
                        Integer poll;
                        synchronized (ecg0Datas) {
                            poll = ecg0Datas.poll();
                        }
                        if (poll != null) {
                            float nPointX = (float) (tempStart + ecgXOffset);// 真正的X坐标
                            int ecgVal = ecgConver(poll);
                            mCanvas.drawLine(tempStart, startY0, nPointX, ecgVal, mPaint);// 关键:绘制线
                            startY0 = ecgVal;// 关键:把当前点做为最后一个点，来计算下一个点
                            tempStart = nPointX;
                        }
                    }
                }
                startX = (int) (startX + lockWidth);// 关键:下一个起始点

                surfaceHolder.unlockCanvasAndPost(mCanvas);// 解锁画布，提交画布内容

                // The last y is kept across the wrap, so the first segment after x returns to 0
                // starts at the old height.
                if (startX >= mWidth) {// 超出屏幕宽度则从头开始
                    // 清除画布
                    startX = 0;

                    mCanvas = surfaceHolder.lockCanvas(new Rect(0, 0, getRight(),
                            getHeight()));// 关键:获取画布
                    if (mCanvas == null)
                        return;
                    mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));// 抗锯齿
                    surfaceHolder.unlockCanvasAndPost(mCanvas);// 解锁画布，提交画布内容

                }
            } else {
                surfaceHolder.unlockCanvasAndPost(mCanvas);// 解锁画布，提交画布内容

            }

        } catch (NoSuchElementException e) {
            e.printStackTrace();
        }

    }


    private int ecgConver(int ecgVal) {
        // Triples the distance from mid-scale 2048 (i = 3v − 4096) and then scales the result to
        // the height. With a 400 px view, 2048 maps to 200 and 3000 maps to 4904 × 400 / 4096 ≈
        // 478.
        int i = ecgVal + (ecgVal - 2048) * 2;
        float newY = i * ecgYRatio;

        return (int) (newY);
    }

    public void addEcgData0(List<Integer> mData) {
        synchronized (ecg0Datas) {
            ecg0Datas.addAll(mData);
        }
    }

    public void addEcgData(int mData) {

        synchronized (ecg0Datas) {
            ecg0Datas.add(mData);
        }
    }
}
