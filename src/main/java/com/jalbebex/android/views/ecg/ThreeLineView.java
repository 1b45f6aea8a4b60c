/*
 * Draws a horizontal bar in three equal coloured thirds with a label under each, plus a pointer
 * above it: a triangle and rounded box showing a number. setSorce, taking 1 to 100, restarts an
 * animation in which each onDraw places the pointer from mPaintTimes, increments it and posts
 * another redraw until it reaches the score, so the number counts up while the pointer moves
 * right. index_one, index_two and index_three bound the value ranges (50, 80 and 100 by default)
 * that map onto the first, second and third thirds, and the pointer takes the colour of the range
 * holding the current count. onMeasure sets startX, mright, mtop and mbottom, which onDraw depends
 * on.
 */
package com.jalbebex.android.views.ecg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.jalbebex.android.R;

/**
 * 自定义三色指数条形图
 */
public class ThreeLineView extends View {
    private static final String TAG = ThreeLineView.class.getSimpleName();
    private Paint mPaint;
    private Paint txtPaint;
    private int color_one,txt_size_sorce,txt_color_sorce;//第一段颜色
    private int color_two;//第二段颜色
    private int color_three;//第三段颜色
    private String txt_one,txt_two,txt_three,txt_up;
    private int txt_color,txt_sizeb,txt_up_size,txt_up_color;
    private int index_one, index_two,index_three;
    private int tipWidth, tipHeight;

    protected float startX;// 起点的x坐标
    protected float mWidthX;
    protected float mHeightY;
    private int mMargin = 0;//左右两边间距
    private int socre = 0;// 暂定的量 所占比
    /**
     * Triangle base width and height, in pixels converted from dp.
     */
    private int mTriangleLength = dip2px(10);
    private int mTriangleHeight = dip2px(5);
    private int roundRectRadius;
    private RectF rectF = new RectF();
    private int lineheight;// 底下矩形的高度
    private RectF rect;
    private Path path;

    private float mtop, mright, mbottom;//上边界、每段宽度、下边界
    /**
     * Value shown in the pointer box, counting up from 0 to socre one step per frame.
     */
    private int mPaintTimes = 0;  //绘图次数
    /**
     * Pixels per value unit in the current range, set during each frame and used for the pointer
     * position in the next one.
     */
    private float moveOffset = 0;  //移动的偏移量
    /**
     * Set again by setSorce so that the next onDraw restarts the count from 0 at the left edge.
     */
    private boolean mIsFirstLoad = true;  //第一次渲染时不动画
    private float baseStartX;//初始点
    private float textWidth;

    public ThreeLineView(Context context) {
        this(context, null);
    }

    public ThreeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
        mPaint = new Paint();
        mPaint.setColor(color_one);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        mPaint.setAntiAlias(true); // 消除锯齿
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        rect = new RectF();

        path = new Path();
        roundRectRadius = dip2px(5);
        txtPaint = new Paint();
        txtPaint.setStyle(Paint.Style.FILL);
        txtPaint.setStrokeWidth(1);
        txtPaint.setAntiAlias(true); // 消除锯齿
        txtPaint.setTextAlign(Paint.Align.CENTER);
        txtPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

        scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG |Paint.FAKE_BOLD_TEXT_FLAG);
    }

    /**
     * 加载属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by their position in the LineView styleable array; each second
        // argument is the fallback used when the attribute is absent.
        final TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.LineView, 0, 0);
        try {
            color_one = ta.getColor(0, Color.parseColor("#ff871c"));
            color_two = ta.getColor(2, Color.parseColor("#ffcc1c"));
            color_three = ta.getColor(1, Color.parseColor("#a5e725"));
            lineheight = ta.getDimensionPixelSize(7, 8);
            index_one = ta.getInteger(4, 50);
            index_two = ta.getInteger(6, 80);
            index_three = ta.getInteger(5, 100);
            tipWidth = ta.getDimensionPixelSize(10, 45);
            tipHeight = ta.getDimensionPixelSize(9, 30);
            txt_color = ta.getColor(11, Color.parseColor("#666666"));
            txt_sizeb = ta.getDimensionPixelSize(15, 36);

            txt_size_sorce = ta.getDimensionPixelSize(14, 94);
            txt_color_sorce = ta.getColor(12, Color.parseColor("#666666"));
            txt_up_size = ta.getDimensionPixelSize(20, 34);
            txt_up_color = ta.getColor(19, Color.parseColor("#999999"));
            mMargin = ta.getDimensionPixelSize(8, 30);

            txt_one = ta.getString(13) != null ? ta.getString(13) : "";
            txt_two = ta.getString(17) != null ? ta.getString(17) : "";
            txt_three = ta.getString(16) != null ? ta.getString(16) : "";
            // Unlike the three labels, this stays null when the attribute is absent.
            txt_up = ta.getString(18);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the spec sizes whatever the mode, so wrap_content takes the parent's full available
        // size.
        setMeasuredDimension(widthSpecSize, heightSpecSize);
        mWidthX = widthSpecSize - mMargin;
        mHeightY = heightSpecSize;//上下边界
        // The bar is centred horizontally: width 1000 and margin 30 give startX 15, mWidthX 970
        // and each third about 323.3.
        startX = mMargin / 2;//左右边界
        if (mIsFirstLoad) {
            baseStartX = startX;
        }
        mIsFirstLoad = false;

        // The bar is centred vertically and lineheight thick: height 200 and lineheight 8 give
        // mtop 96 and mbottom 104.
        mtop = (mHeightY - lineheight) / 2.0f;
        mright = mWidthX / 3.0f;
        mbottom = (mHeightY + lineheight) / 2;

    }

    private float x1,x2,x3,y1,y2,y3;
    float tl,tT,tr,tB,txtX,txtY;

    /**
     * 绘制画布
     */
    @SuppressWarnings("all")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // First frame after setSorce: pointer at the left edge with count 0.
        if (mIsFirstLoad) {
            baseStartX = startX;  //第一次，进行全局变量初始化
            mPaintTimes = 0;
        } else {
            // Pointer x is the start of the third holding the count, plus the units past that
            // range's lower bound times moveOffset; with defaults, count 65 sits 15 of 30 units
            // into the second third.
            if ( (mPaintTimes <= index_one)) {
                baseStartX = startX + mPaintTimes * moveOffset;
            } else if (mPaintTimes > index_one && (mPaintTimes <= index_two)) {
                baseStartX = startX + mright + (mPaintTimes - index_one) * moveOffset;
            } else if (mPaintTimes > index_two && (mPaintTimes <= index_three)) {
                baseStartX = startX +  mright * 2 + (mPaintTimes - index_two) * moveOffset;
            }
        }
        mIsFirstLoad = false;

        /*
         *第一段矩形
         */
        mPaint.setColor(color_one);
        rect.set(startX, mtop, startX + mright, mbottom);
        canvas.drawRect(rect, mPaint);
        /*
         *第二段矩形
         */
        mPaint.setColor(color_two);
        rect.set(startX + mright, mtop, startX + mright * 2, mbottom);
        canvas.drawRect(rect, mPaint);
        /*
         *第三段矩形
         */
        mPaint.setColor(color_three);
        // The third segment ends at startX + mWidthX, taking up any rounding left by the first
        // two.
        rect.set(startX + mright * 2, mtop, startX + mWidthX, mbottom);
        canvas.drawRect(rect,
                mPaint);
        /**
         * 底部文本
         */
        txtPaint.setColor(txt_color);
        txtPaint.setTextSize(txt_sizeb);
        // Labels are centred under each third, with their baseline five bar-heights below the
        // bar's bottom.
        canvas.drawText(txt_one,  (startX + mright / 2),
                 (mbottom + lineheight*5), txtPaint);
        canvas.drawText(txt_two, (startX + mright + mright/2),
                ( mbottom +lineheight*5), txtPaint);
        canvas.drawText(txt_three, (startX + mright * 2+ mright/2),
                ( mbottom + lineheight*5), txtPaint);
        /**
         * 上部分数块
         */
         x1 = baseStartX + mTriangleLength / 2;
         // The triangle apex (x2, y2) points down at baseStartX, 10 px above the bar, with its
         // base mTriangleHeight higher.
         y1 = mtop - 10 - mTriangleHeight;
         x2 = baseStartX;
         y2 = mtop - 10;
         x3 = baseStartX - mTriangleLength / 2;
         y3 = mtop - 10 - mTriangleHeight;

         tl = baseStartX - tipWidth / 2;//矩形中心到左边距离tipWidth / 2
         tr = baseStartX + tipWidth / 2;
         tT = (mtop - 10 - mTriangleHeight - tipHeight);
         // The box bottom sits 1 px below the triangle base so the two shapes overlap without a
         // gap.
         tB = (mtop - 10 - mTriangleHeight + 1);

        txtX = tl + (tr - tl) / 2f;
        txtY = tT + (tB - tT) / 2f;
        path.reset();
        path.moveTo( x1,  y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.close();
        /**
         * 按照绘制次数设置三角形颜色，偏移
         */
        if (mPaintTimes <= index_one) {
            mPaint.setColor(color_one);
            moveOffset = mright/ index_one;
            canvas.drawPath(path, mPaint);
            rectF.set(tl, tT, tr, tB);//绘制矩形
            canvas.drawRoundRect(rectF, roundRectRadius, roundRectRadius, mPaint);
            txtPaint.setColor(txt_color_sorce);
            txtPaint.setTextSize(txt_size_sorce);
            textWidth = txtPaint.measureText(mPaintTimes + "" );
            // The number is centred on the pointer x, with its baseline a quarter of the box
            // height above the box bottom.
            canvas.drawText(mPaintTimes + "", x2, tB - tipHeight / 4, txtPaint);
            if (mPaintTimes < socre)
                baseStartX = startX + mPaintTimes * moveOffset;
        } else if (mPaintTimes > index_one && mPaintTimes <= index_two) {
            mPaint.setColor(color_two);
            moveOffset = mright/ (index_two- index_one);
            canvas.drawPath(path, mPaint);
            rectF.set(tl, tT, tr, tB);//绘制矩形
            canvas.drawRoundRect(rectF, roundRectRadius, roundRectRadius, mPaint);
            txtPaint.setColor(txt_color_sorce);
            txtPaint.setTextSize(txt_size_sorce);
            textWidth = txtPaint.measureText(mPaintTimes + "" );
            canvas.drawText(mPaintTimes + "", x2, tB - tipHeight / 4, txtPaint);
            if (mPaintTimes < socre)
                baseStartX = startX + mright + (mPaintTimes - index_one) * moveOffset;
        } else if (mPaintTimes > index_two && mPaintTimes <= index_three) {
            mPaint.setColor(color_three);
            moveOffset = mright/ (index_three- index_two);
            canvas.drawPath(path, mPaint);
            rectF.set(tl, tT, tr, tB);
            canvas.drawRoundRect(rectF, roundRectRadius, roundRectRadius, mPaint);
            txtPaint.setColor(txt_color_sorce);
            txtPaint.setTextSize(txt_size_sorce);
            textWidth = txtPaint.measureText(mPaintTimes + "" );
            canvas.drawText(mPaintTimes + "", x2, tB - tipHeight / 4, txtPaint);
            if (mPaintTimes < socre)
                baseStartX = startX + mright * 2 + (mPaintTimes - index_two) * moveOffset;
        }


        // Keeps redrawing until the count equals socre, so a score of 72 takes 73 frames, showing
        // 0 through 72.
        if (mPaintTimes < socre) {
            mPaintTimes++;
            postInvalidate();
        }
    }

    private Paint scorePaint;
    public synchronized void setSorce(int socre) {
        // Values outside 1 to 100 are ignored and leave the current display unchanged.
        if (socre > 0 && socre <= 100) {
            mIsFirstLoad = true;
            this.socre = socre;
            postInvalidate();
        }
    }

    public int dip2px(float dipValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
        return (int) (dipValue * scale + 0.5f);
    }

    public int sp2px(float spValue) {
        // Scales by screen density and rounds the same way as dip2px.
        final float fontScale = getContext().getResources()
                .getDisplayMetrics().density;
        return (int) (spValue * fontScale + 0.5f);
    }
}
