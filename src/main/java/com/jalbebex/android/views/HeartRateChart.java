/*
 * Draws a one-day heart-rate chart as a custom View: dashed grid lines, threshold labels on the
 * left, time labels along the bottom, a curve with a gradient fill, and a touch-selected sample
 * with a tooltip. A setDatas call sets the Y scale and thresholds, then runs reset, filterData
 * (turns per-item minute deltas into running minutes) and initView. initView builds pixel points
 * and paths only after onSizeChanged has run calculate (isMeasure) and only once per data set
 * (isInit), so data may arrive before or after layout. onTouch stores the finger x and
 * invalidates. onDraw then lets drawTouch snap that x to the nearest sample, and drawMaxHeight
 * draws the marker and tooltip.
 */
package com.jalbebex.android.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.jalbebex.android.R;
import com.jalbebex.android.greendao.bean.HealthHeartRate;
import com.jalbebex.android.greendao.bean.HealthHeartRateItem;
import com.jalbebex.android.model.bean.DetailTimeType;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own touch listener; init registers it, so every touch on the view goes through
 * onTouch below.
 */
public class HeartRateChart extends View implements View.OnTouchListener {

    private static final String TAG = "Chart";
    /**
     * 折线的高度分为6各等级
     */
    private int splitNum = 6;
    /**
     * 折线间的距离：通过view的高度除以折线的分割number
     */
    private float[] lineHeight = new float[splitNum];
    /**
     * 横坐标数组
     */
    private List<String> xtimes;

    /**
     * Used only to derive barWidth (chartWidth / 96); its half, barWid, lifts bottomY and spaces
     * the time labels below it.
     */
    private int barNum = 24 * 4;

    private int aerobicThreshold;//有氧阈值
    private int MIN_VALUE = 50;
    private int limintThreshold;//极限阈值
    /**
     * Both setDatas overloads end by setting this to exactly 200 or 300; it is the top of the last
     * band in getYValue.
     */
    private int MAX_VALUE = 200;//最大值
    private int dY = 50;//每格高度对应的偏移步进
    private int burnFatThreshold; //燃脂训练阈值
    /**
     * The initial value from dY gives {150, 100, 50}; setDatas replaces it with four labels, top
     * to bottom: limit, aerobic, burn-fat and MIN_VALUE.
     */
    private int[] scaleY = new int[]{dY * 2 + MIN_VALUE, dY + MIN_VALUE, MIN_VALUE};//Y轴刻度值

    /**
     * Width of "10" in barPaint at textSize; the plot starts at xOffSet * 1.4 + labelYWidth, and
     * chartWidth loses xOffSet * 2.8 plus labelYWidth.
     */
    private float xOffSet;//默认偏移X
    private float chartWidth;//Chart的宽度
    private Paint barPaint;

    private Paint linePaint = new Paint();
    private Paint fillPaint = new Paint();
    private Paint xSeparatePaint = new Paint();
    private Paint maxYSeparatePaint = new Paint();
    private Paint pointPaint = new Paint();//点
    private Paint alphaPaint = new Paint();//颜色
    private TextPaint labelXPaint = new TextPaint(); //设置显示时间的画笔（X轴）
    private TextPaint labelYPaint = new TextPaint(); //设置Y轴画笔
    /**
     * path is filled (onDraw closes it down to bottomY) and path2 holds the same curve for the
     * stroke, so the fill's closing segments never show in the line.
     */
    private Path path = null;
    private Path path2 = null;
    private List<HealthHeartRateItem> datas = new ArrayList<>();
    private PathMeasure mPathMeasure;
    private boolean playAnim = true;
    private ValueAnimator valueAnimator;
    private ValueAnimator.AnimatorUpdateListener mUpdateListener;
    /**
     * Length in ms of the first animator; its end starts the pulse animation of the selected-point
     * halo.
     */
    private int defaultDuration = 150;
    private float mAnimatorValue;
    private TouchOrClickListener clickListener;
    /**
     * -1 means no touch yet; with two or more samples drawTouch keeps the selection empty until a
     * touch sets this.
     */
    float touchX = -1; // 手指触摸的X坐标
    float touchY = -1; // 手指触摸的Y坐标
    private boolean isMove = true; // 是否开始显示手指触摸点的详细信息
    /**
     * Index into datas of the sample shown with a marker and tooltip; -1 makes drawMaxHeight
     * return without drawing.
     */
    private int selPosition = -1; //是否有选中某个position
    private boolean isOver = true; // 动画是否完毕
    /**
     * Pixel positions in the same order as datas, rebuilt by initView each time a data set is
     * built.
     */
    private Point[] points;
    private boolean isFillArea = true;
    private boolean fillAreaHasAnim = true;

    /**
     * isMeasure is set once calculate has sizes; isInit blocks a second build until reset clears
     * it.
     */
    private boolean isMeasure = false;
    private boolean isInit = false;
    /**
     * Pixel y of the chart baseline; heart-rate heights from getYValue are subtracted from it.
     */
    private float bottomY;
    private float barWidth;
    private float barWid;
    /**
     * Both setDatas overloads set this to true, so the X axis spans 24 * 60 minutes regardless of
     * the data.
     */
    private boolean isOneDay = true;
    /**
     * Top inset of the grid, taken from the width of "100" in the Y-label paint.
     */
    private float pointHeight;//每个数字开头默认高度
    DetailTimeType timeType;

    RectF rect = new RectF();
    private RectF selectRect = new RectF();

    private int w;
    private int h;
    /**
     * Pixels per minute, e.g. chartWidth 976 / 1440 gives about 0.678.
     */
    private float chartWidthSpan;//每分钟表格宽度
    private float labelYWidth; //Y轴宽度
    /**
     * Halo scale of the selected point, driven 1 to 1.5 to 0 by animateY.
     */
    float animateValue;//选中点的动画值

    private Paint touchPaint;
    private Paint touchPaint2;
    /**
     * X of ACTION_DOWN and ACTION_UP; a gap under 10 px counts as a tap.
     */
    private int touchX1;
    private int touchX2;

    /**
     * 贝塞尔曲线是否生效
     */
    boolean isCubic = true;

    private float textSize;
    private int textColor;

    private int barColor;
    private int splitLineColor;
    private int yValueColor;
    private boolean hasNoDataTip;
    private String noDataValue;

    private boolean hasTime;
    private boolean hasYvalue;


    public HeartRateChart(Context context) {
        this(context, null);
    }

    public HeartRateChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read from the SportBarChart styleable by raw index. init must come after
     * these reads because it copies barColor, textColor, splitLineColor and yValueColor into the
     * paints. The layer switches to software rendering only below KITKAT_WATCH.
     */
    public HeartRateChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SportBarChart);
        textSize = typedArray.getDimension(0, 28);

        textColor = typedArray.getColor(1, 0xff999999);

        barColor = typedArray.getColor(2, 0xffEF5440);

        splitLineColor = typedArray.getColor(8, 0xff603932);

        yValueColor = typedArray.getColor(9, 0xff603932);
        hasNoDataTip = typedArray.getBoolean(6, false);
        noDataValue = typedArray.getString(7);
        hasTime = typedArray.getBoolean(4, true);
        hasYvalue = typedArray.getBoolean(5, true);
        typedArray.recycle();
        init();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Sets up all paints once; the Y-label text size fixed here is what pointHeight and
     * labelYWidth are measured with.
     */
    private void init() {
        setOnTouchListener(this);

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        barPaint.setColor(barColor);


        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setDither(true);
        linePaint.setShader(null);
        linePaint.setStrokeWidth(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        linePaint.setColor(getResources().getColor(R.color.heartRateChart_lineColor));
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setDither(true);
        fillPaint.setStrokeWidth(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        fillPaint.setColor(getResources().getColor(R.color.heartRateChart_fillColor));
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeJoin(Paint.Join.ROUND);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setDither(true);
        pointPaint.setStrokeWidth(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        pointPaint.setColor(getResources().getColor(R.color.heartRateChart_pointColor));
        // Replaces the paint created at the field so the settings below start from default state.
        alphaPaint = new Paint();
        alphaPaint.setAntiAlias(true);
        alphaPaint.setStyle(Paint.Style.FILL);
        alphaPaint.setStrokeWidth(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        alphaPaint.setColor(getResources().getColor(R.color.heartRateChart_alphaColor));// 透明度
        alphaPaint.setDither(true);
        alphaPaint.setStrokeCap(Paint.Cap.ROUND);
        xSeparatePaint.setAntiAlias(true);
        xSeparatePaint.setStyle(Paint.Style.STROKE);
        xSeparatePaint.setStrokeJoin(Paint.Join.ROUND);
        xSeparatePaint.setStrokeCap(Paint.Cap.ROUND);
        xSeparatePaint.setDither(true);
        xSeparatePaint.setStrokeWidth(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics()));
        xSeparatePaint.setColor(splitLineColor);
        //设置虚线
        DashPathEffect pathEffect = new DashPathEffect(new float[]{3, 5}, 0);
        xSeparatePaint.setPathEffect(pathEffect);

        maxYSeparatePaint.setAntiAlias(true);
        maxYSeparatePaint.setStyle(Paint.Style.STROKE);
        maxYSeparatePaint.setStrokeJoin(Paint.Join.ROUND);
        maxYSeparatePaint.setStrokeCap(Paint.Cap.ROUND);
        maxYSeparatePaint.setDither(true);
        maxYSeparatePaint.setStrokeWidth(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics()));
        maxYSeparatePaint.setColor(getResources().getColor(R.color.heartRateChart_maxYColor));
        //设置虚线
        maxYSeparatePaint.setPathEffect(pathEffect);

        labelXPaint.setAntiAlias(true);
        labelXPaint.setColor(textColor);
        labelXPaint.setTextAlign(Paint.Align.CENTER);
        labelXPaint.setTextSize(textSize);

        labelYPaint.setAntiAlias(true);
        labelYPaint.setColor(yValueColor);
        labelYPaint.setTextAlign(Paint.Align.LEFT);
        labelYPaint.setTextSize(ScreenUtil.dp2px(8));

        pointHeight = ViewUtil.getTextRectWidth(labelYPaint, "100");

        labelYWidth = ViewUtil.getTextRectWidth(labelYPaint, "100");


        touchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Stores the size for calculate and drawXLine; this is what makes the first initView possible.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        calculate();
    }

    /**
     * Example: h 600 and pointHeight 20 give lineHeight[i] = 580 / 6 * i, so 0, 96.7, ..., 483.3;
     * w 1080, xOffSet 30 and labelYWidth 20 give chartWidth 1080 - 84 - 20 = 976, barWidth about
     * 10.17 and barWid about 5.08. Setting isMeasure and calling initView builds any data that was
     * set before layout.
     */
    private void calculate() {
        for (int i = 0; i < splitNum; i++) {
            lineHeight[i] = (h - pointHeight) / splitNum * i;
        }
        barPaint.setTextSize(textSize);
        xOffSet = ViewUtil.getTextRectWidth(barPaint, "10");
        chartWidth = w - xOffSet * 2.8f - labelYWidth;
        barWidth = chartWidth / barNum;
        barWid = barWidth * 0.5f;
        isMeasure = true;
        initView();
    }

    /**
     * Clearing isInit lets the following initView rebuild points, paths and animators for the new
     * data; the gradient is dropped and set again in initView.
     */
    private void reset() {
        datas.clear();
        isMove = true;
        isOver = true;
        selPosition = -1;
        fillPaint.setShader(null);
        isInit = false;
    }

    /**
     * Default thresholds for the 200 scale, used when no usable thresholds are supplied.
     */
    private void updateScaleYValue() {
        if(MAX_VALUE <= 0) {
            MAX_VALUE = 200;//最大值
        }
        limintThreshold = 170;//极限阈值
        aerobicThreshold = 150;//有氧阈值
        burnFatThreshold = 100;//燃脂训练阈值
        scaleY = new int[]{limintThreshold,aerobicThreshold,burnFatThreshold,MIN_VALUE};//Y轴刻度值
    }

    /**
     * Offsets arrive as gaps from the previous item and are summed in place on the passed items,
     * e.g. 10, 5, 5 become 10, 15, 20. Null or empty input leaves datas empty, and onDraw then
     * shows only the grid and labels.
     */
    private void filterData(List<HealthHeartRateItem> values) {

        int min = 0;
        if (values != null && values.size() > 0) {
            for (int i = 0; i < values.size(); i++) {
                HealthHeartRateItem data = values.get(i);
                if (i == 0) {
                    min = data.getOffsetMinute();
                } else {
                    min += data.getOffsetMinute();
                }
                data.setOffsetMinute(min);
                datas.add(data);
            }
        }

        List<HealthHeartRateItem> newDatas = new ArrayList<>(datas);
        datas.clear();
        datas.addAll(newDatas);

    }

    /**
     * 设置单日心率数据，并按最大心率或阈值计算Y轴刻度
     */
    public void setDatas(List<HealthHeartRateItem> values, HealthHeartRate maxHeart, boolean isAutoMaxHear, List<String> times) {
        // In auto mode maxHeart must not be null, since its user maximum is read at once; the
        // thresholds become 60, 75 and 85 percent of that maximum. In manual mode a null or
        // non-positive burn-fat threshold falls back to defaults; otherwise the maximum is limit /
        // 0.85 rounded up, e.g. limit 153 gives 180.
        isOneDay = true;
        this.xtimes = times;
        if (isAutoMaxHear) {
            MAX_VALUE = maxHeart.getUserMaxHr();
            burnFatThreshold = (int) (MAX_VALUE * 0.6f);
            aerobicThreshold = (int) (MAX_VALUE * 0.75f);
            limintThreshold = (int) (MAX_VALUE * 0.85f);
            scaleY = new int[]{limintThreshold, aerobicThreshold, burnFatThreshold, MIN_VALUE};//Y轴刻度值
        } else {

            if (maxHeart == null || maxHeart.getBurn_fat_threshold() <= 0) {
                MAX_VALUE = 200;//最大值
                updateScaleYValue();
            } else {
                burnFatThreshold = maxHeart.getBurn_fat_threshold();
                aerobicThreshold = maxHeart.getAerobic_threshold();
                limintThreshold = maxHeart.getLimit_threshold();
                float maxValue = limintThreshold / 0.85f;
                MAX_VALUE = (int) Math.ceil(maxValue);
                scaleY = new int[]{limintThreshold, aerobicThreshold, burnFatThreshold, MIN_VALUE};//Y轴刻度值
            }
        }

        // Snaps the scale to 300 (minimum 0) or 200 (minimum 50). The thresholds above keep the
        // unsnapped maximum, e.g. a user maximum of 190 gives 114, 142 and 161 on the 200 scale.
        if(MAX_VALUE > 200) {
            MAX_VALUE = 300;
            MIN_VALUE = 0;
            dY = 100;
        }else {
            MAX_VALUE = 200;
            MIN_VALUE = 50;
            dY = 50;
        }
        scaleY = new int[]{limintThreshold, aerobicThreshold, burnFatThreshold, MIN_VALUE};//Y轴刻度值
        // reset must come before filterData, which appends to datas, so that old samples are
        // cleared first.
        reset();
        filterData(values);
        initView();
    }

    public void setType(DetailTimeType timeType) {
        // drawMaxHeight switches on timeType, so it must be set before a selection is drawn;
        // SIX_MONTH and YEAR add a leading space to the bpm text.
        this.timeType = timeType;
    }

    /*
        设置最大心率
        values 单日心率值
        maxHeart 最大心率
        times 表格X轴的时间
     */
    public void setDatas(List<HealthHeartRateItem> values, int maxHeart, List<String> times) {
        // The scale is snapped before the thresholds are derived, so they are always 120/150/170
        // on the 200 scale or 180/225/255 on the 300 scale.
        isOneDay = true;
        this.xtimes = times;
        MAX_VALUE = maxHeart;//最大值
        if(MAX_VALUE > 200) {
            MAX_VALUE = 300;
            MIN_VALUE = 0;
            dY = 100;
        }else {
            MAX_VALUE = 200;
            MIN_VALUE = 50;
            dY = 50;
        }
        burnFatThreshold = (int) (MAX_VALUE * 0.6f);
        aerobicThreshold = (int) (MAX_VALUE * 0.75f);
        limintThreshold = (int) (MAX_VALUE * 0.85f);
        scaleY = new int[]{limintThreshold, aerobicThreshold, burnFatThreshold, MIN_VALUE};//Y轴刻度值
        reset();
        filterData(values);
        initView();
    }

    private void initView() {
        // Returns until calculate has run, and after the first build, until reset clears isInit.
        if(!isMeasure || isInit) return;
        isInit = true;
        // The else branch would fit the last cumulative minute to the full width; with isOneDay
        // set by both setDatas, 1440 minutes span the width.
        if (isOneDay) {
            chartWidthSpan = chartWidth / (24 * 60f);
        }else {
            if(datas.size() > 0) {
                chartWidthSpan = chartWidth / datas.get(datas.size()-1).getOffsetMinute();
            }else {
                chartWidthSpan = chartWidth / (24 * 60f);
            }
        }

        points = new Point[datas.size()];
        // The baseline sits barWid above the lowest grid line (lineHeight[5] + pointHeight).
        bottomY = lineHeight[splitNum - 1] + pointHeight - barWid;
        int maxValueY = 0;
        for (int i = 0; i < datas.size(); i++) {
            // Example: minute 720 at 0.678 px per minute is 488, plus xOffSet * 1.4 (42) and
            // labelYWidth (20), gives x 550.
            int x = (int) ((datas.get(i).getOffsetMinute() * chartWidthSpan) + xOffSet * 1.4f + labelYWidth);
            int y = (int) ((bottomY - getYValue(datas.get(i).getHeartRaveValue())));
            points[i] = new Point(x, y);

            if (maxValueY < datas.get(i).getHeartRaveValue()) {
                maxValueY = datas.get(i).getHeartRaveValue();
            }

        }

        initPath();
        initAnimator();
        if (playAnim) {
            valueAnimator.start();
        }
        // The gradient runs from the fill colour at the top to the same RGB with a zero alpha byte
        // (mask 0xffffff) at the view height.
        fillPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), fillPaint.getColor(), 0xffffff & fillPaint.getColor(), Shader.TileMode.MIRROR));
        this.invalidate();
    }

    /*
        通过一个登高测量对应的Y值
     */
    private int getYValue(int heartRaveValue) {
        float y = 0f;
        if(heartRaveValue < burnFatThreshold) { //燃脂训练
            float f = lineHeight[1] / (burnFatThreshold - MIN_VALUE);
            y = f * (heartRaveValue-MIN_VALUE) + lineHeight[1];
        }else if(heartRaveValue < aerobicThreshold) { //有氧训练
            float subValue = aerobicThreshold - burnFatThreshold;
            float f = lineHeight[1] / subValue;
            y = f * (heartRaveValue-burnFatThreshold) +lineHeight[2];
        }else if(heartRaveValue < limintThreshold) { //极限阈值
            float subValue = limintThreshold - aerobicThreshold;
            float f = lineHeight[1] / subValue;
            y = f * (heartRaveValue-aerobicThreshold) +lineHeight[3];
        }else {
            float subValue = MAX_VALUE - limintThreshold;
            float f = lineHeight[1] / subValue;
            y = f * (heartRaveValue-limintThreshold) +lineHeight[4];
        }
        return (int) y;
    }

    /**
     * 初始化Path数据
     */
    private void initPath() {
        path = new Path();
        path2 = new Path();
        // Tracing runs from the last point back to the first, so the path ends at points[0]. This
        // lets onDraw close the fill with two lines along the baseline.
        if (points.length > 0) {
            Point lastp = new Point();
            lastp.set(points[points.length - 1].x, points[points.length - 1].y);// 从最后一个点开始倒序连线
            path.moveTo(lastp.x, lastp.y);
            path2.moveTo(lastp.x, lastp.y);
            for (int pos = points.length - 1; pos >= 0; pos--) {
                Point nextp = new Point();
                nextp.set(points[pos].x, points[pos].y);
                if (isCubic) {// 如果使用贝塞尔曲线
                    // Both control points sit at the horizontal midpoint, at the start and end
                    // heights, so the curve is flat at every sample and never goes past a
                    // neighbour's y. The first pass draws a zero-length segment from the last
                    // point to itself.
                    int wt = (lastp.x + nextp.x) / 2;
                    Point p3 = new Point();
                    Point p4 = new Point();
                    p3.set(wt, lastp.y);
                    p4.set(wt, nextp.y);
                    path.cubicTo(p3.x, p3.y, p4.x, p4.y, nextp.x, nextp.y);
                    path2.cubicTo(p3.x, p3.y, p4.x, p4.y, nextp.x, nextp.y);
                } else {
                    path.lineTo(nextp.x, nextp.y);
                    path2.lineTo(nextp.x, nextp.y);
                }
                lastp = nextp;
            }
        }
        mPathMeasure = new PathMeasure(path, false);
    }

    /**
     * 初始化折线动画效果
     */
    private void initAnimator() {
        // The animator runs 1 to 0 over defaultDuration. Its end marks isOver and starts the halo
        // pulse. initView creates a new one for each data set.
        mUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimatorValue = (Float) animation.getAnimatedValue();
                invalidate();
            }
        };
        valueAnimator = ValueAnimator.ofFloat(1, 0F).setDuration(defaultDuration);
        valueAnimator.addUpdateListener(mUpdateListener);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isOver = true;
                animateY();
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 绘制折线学信息
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Grid and labels are drawn before the empty check, so they show even with no data.
        super.onDraw(canvas);
        drawXLine(canvas);
        drawXValue(canvas);

        if (datas == null || datas.size() == 0) {
            return;
        }

        // A single sample has no curve, so it is drawn as a dot of radius 4 dp minus 5 px.
        if (points.length == 1) {
            float r = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            canvas.drawCircle(points[0].x, points[0].y, r - 5, pointPaint);
        } else {
            canvas.drawPath(path2, linePaint);
            float endX = points[datas.size() - 1].x;
            //填充区域
            path.lineTo(points[0].x, bottomY);
            path.lineTo(endX, bottomY);
            canvas.drawPath(path, fillPaint);
        }

        // drawTouch comes last so the marker and tooltip sit above the curve and fill.
        drawTouch(canvas);
    }

    Paint p = new Paint();

    private void drawMaxHeight(Canvas canvas) {
        if (datas.size() == 0) return;

        if (selPosition < 0) return;

        p.reset();
        p.setColor(getResources().getColor(R.color.sleep_bar_deep));
        p.setAntiAlias(true);
        p.setTextSize(ScreenUtil.dip2px(8));
        p.setTextAlign(Paint.Align.CENTER);

        // The marker is placed from the sample's minute and value through the same mapping
        // initView uses, so it matches points[selPosition].
        HealthHeartRateItem maxItem = datas.get(selPosition);
        Point maxPoint = new Point();
        maxPoint.set((int) (minutToX(maxItem.getOffsetMinute())), (int) ((bottomY - getYValue(maxItem.getHeartRaveValue()))));

        float r = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        // The marker uses three circles: a solid dot of r - 5, a fixed halo of r, and a pulsing
        // halo of r * animateValue.
        canvas.drawCircle(maxPoint.x, maxPoint.y + r / 5, r - 5, pointPaint);
        alphaPaint.setColor(getResources().getColor(R.color.heartRateChart_alphaColor));
        canvas.drawCircle(maxPoint.x, maxPoint.y + r / 5, r, alphaPaint);
        canvas.drawCircle(maxPoint.x, maxPoint.y + r / 5, r * animateValue, alphaPaint);


        float startX = maxPoint.x;
        float startY = maxPoint.y;

        if(selPosition >= 0) {
            touchPaint.setTextSize(getResources().getDimension(R.dimen.s16));
            touchPaint2.setTextSize(getResources().getDimension(R.dimen.s18));
            touchPaint.setColor(getResources().getColor(R.color.normal_font_color));
            touchPaint2.setColor(getResources().getColor(R.color.normal_font_color));
            String string = datas.get(selPosition).getRemark();
            String string2 = datas.get(selPosition).getHeartRaveValue() + "";
            switch (timeType) {
                case SIX_MONTH:
                case YEAR:
                    string2 = " " + datas.get(selPosition).getHeartRaveValue() + "";
                    break;
                default:
                    break;
            }
            string2 = string2+"bpm";
            int padding1 = ScreenUtil.dip2px(10);
            int width1 = (int) ViewUtil.getTextRectWidth(touchPaint, string);
            int width2 = (int) ViewUtil.getTextRectWidth(touchPaint2, string2);
            int height1 = (int) ViewUtil.getTextRectHeight(touchPaint, string);
            int height2 = (int) ViewUtil.getTextRectHeight(touchPaint2, string2);


            int rectWidth = Math.max(width1, width2);
            float stopX = startX;
            float startY1 = startY - ScreenUtil.dip2px(2);
            float stopY = startY + ScreenUtil.dip2px(2);
            touchPaint.setStrokeWidth(ScreenUtil.dip2px(1));
            canvas.drawLine(startX, startY1, stopX, stopY, touchPaint);

            // The box sits centred above the point with its top clamped to 0. If it passes the
            // right edge it is moved left, e.g. width 1080, rectWidth 80, padding 10 and point x
            // 1050 give right 1100, moved to right 1070, left 970. If it passes the left edge it
            // starts at padding instead. In both cases the text is re-centred in the moved box.
            selectRect.left = (int) (stopX - rectWidth / 2) - padding1;
            selectRect.top = (int) (startY - height1 - height2) - ScreenUtil.dip2px(15) - padding1 * 2;
            selectRect.top = Math.max(0, selectRect.top);
            selectRect.right = selectRect.left + rectWidth + padding1 * 2;
            selectRect.bottom = selectRect.top + (height1+height2) + ScreenUtil.dip2px(15) + padding1;

            float textStartX = stopX - width1 / 2;
            float textStartX2 = stopX - width2 / 2;

            if (selectRect.right > getWidth()) {
                selectRect.right = getWidth()-padding1;
                selectRect.left = selectRect.right - rectWidth-padding1*2;
                textStartX = selectRect.left + (selectRect.width() - width1) / 2;
                textStartX2 = selectRect.left + (selectRect.width() - width2) / 2;
            } else if (selectRect.left <= 0){
                selectRect.left = padding1;
                selectRect.right = selectRect.left +rectWidth+padding1*2;
                textStartX = selectRect.left + (selectRect.width() - width1) / 2;
                textStartX2 = selectRect.left + (selectRect.width() - width2) / 2;
            } else {
                float startX2 = selectRect.top;
            }

            // barPaint is reused for the box fill and border, so its colour and style change here.
            // Its text size, used for xOffSet and the time-label height, is not affected.
            barPaint.setColor(getResources().getColor(R.color.color_fffffftofa114f));
            barPaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(selectRect, ScreenUtil.dip2px(5), ScreenUtil.dip2px(5), barPaint);
            barPaint.setStrokeWidth(ScreenUtil.dip2px(2));
            barPaint.setStyle(Paint.Style.STROKE);
            barPaint.setColor(getResources().getColor(R.color.heartRateChart_lineColor));
            canvas.drawRoundRect(selectRect,ScreenUtil.dip2px(5), ScreenUtil.dip2px(5), barPaint);
            float startY2 = selectRect.top + padding1;

            // A null remark skips the first line; the bpm line keeps its place below it.
            if(string != null) {
                canvas.drawText(string, textStartX, startY2+height1, touchPaint);
            }
            canvas.drawText(string2, textStartX2, startY2+height1+height2+ScreenUtil.dip2px(5), touchPaint2);
        }
    }

    private void animateY() {
        // Over 1 s with deceleration, the halo grows to 1.5 r and then shrinks to nothing; each
        // frame sets animateValue and invalidates.
        ValueAnimator verticalValueAnimator = ValueAnimator.ofFloat(1f, 1.5f, 0f);
        verticalValueAnimator.setDuration(1000);
        verticalValueAnimator.setInterpolator(new DecelerateInterpolator());

        verticalValueAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        animateValue = (Float) valueAnimator.getAnimatedValue();
                        invalidate();
                    }
                });
        verticalValueAnimator.start();
    }

    private void drawXLine(Canvas canvas) {
        labelXPaint.setTextAlign(Paint.Align.LEFT);
        // All six dashed lines run from xOffSet * 1.4 to w - xOffSet * 1.4, offset down by
        // pointHeight.
        for (int i = 0; i < splitNum; i++) {
            //绘制虚线
            Path linePath = new Path();
            linePath.moveTo(xOffSet * 1.4f, lineHeight[i] + pointHeight);
            linePath.lineTo(w - xOffSet * 1.4f, lineHeight[i] + pointHeight);
            canvas.drawPath(linePath, xSeparatePaint);
        }

        //绘制折线标数字
        if (hasYvalue) {
            for (int i = 0; i < scaleY.length; i++) {
                // Label i goes 10 px above grid line i + 1, so scaleY may hold at most splitNum -
                // 1 entries.
                canvas.drawText(scaleY[i] + "", xOffSet * 1.4f, lineHeight[i+1] + pointHeight - 10, labelYPaint);
            }
        }

        barPaint.setStrokeWidth(barWid);
        barPaint.setTextAlign(Paint.Align.CENTER);

        int tmpBar = (int) (labelYWidth / barWidth);
        for (int pointX = 0; pointX < barNum+tmpBar; pointX++) {
            rect.set(barWidth * pointX + xOffSet * 1.4f, bottomY, barWidth * pointX + barWid + (xOffSet * 1.4f), bottomY
                    + barWid);
        }
    }

    private void drawXValue(Canvas canvas) {
        //绘制折线下方的时间文字
        float widthSpan = chartWidth / (xtimes.size() - 1);
        float textHeight = ViewUtil.getTextHeight(barPaint);
        for (int i = 0; i < xtimes.size(); i++) {
            float xValue = widthSpan * i + xOffSet * 1.4f + labelYWidth;
            if (i == 0) {
                labelXPaint.setTextAlign(Paint.Align.LEFT);
            } else if (i == xtimes.size() - 1) {
                labelXPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                labelXPaint.setTextAlign(Paint.Align.CENTER);
            }
            // Text baseline is one text height below the baseline plus barWid.
            canvas.drawText(xtimes.get(i), xValue, bottomY + barWid + textHeight, labelXPaint);
        }
    }

    /**
     * 绘制触摸点
     */
    private void drawTouch(Canvas canvas) {
        // 如果手指触摸在折线范围内,每次onDraw都会实时更新点数据
        if (isMove) {
            int pos = -1;
            // A single sample is selected whatever the touch; touchY holds its heart rate, not a
            // pixel.
            if (datas.size() == 1) {
                touchX = minutToX(datas.get(0).getOffsetMinute());
                touchY = datas.get(0).getHeartRaveValue();
                pos = 0;
            } else {
                if (datas.size() > 1 && touchX != -1) {
                    int time = xToMinute(touchX);
                    // Example: samples at 600 and 630 and a touch at minute 612 select 600 (12 <
                    // 18); equal distances pick the later sample. A touch at or before the first
                    // sample picks the first, one at or past the last picks the last, and a
                    // negative minute picks the first.
                    if(time >= 0) {
                        if (datas.get(0).getOffsetMinute() >= time) {
                            time = datas.get(0).getOffsetMinute();
                            touchY = datas.get(0).getHeartRaveValue();
                            pos = 0;
                        } else if (datas.get(datas.size() - 1).getOffsetMinute() > time) {
                            for (int i = 0; i < datas.size() - 1; i++) {
                                if (datas.get(i).getOffsetMinute() <= time && datas.get(i + 1).getOffsetMinute() >= time) {
                                    if (Math.abs(datas.get(i).getOffsetMinute() - time) < Math.abs(datas.get(i + 1).getOffsetMinute() - time)) {
                                        time = datas.get(i).getOffsetMinute();
                                        touchY = datas.get(i).getHeartRaveValue();
                                        pos = i;
                                    } else {
                                        time = datas.get(i + 1).getOffsetMinute();
                                        touchY = datas.get(i + 1).getHeartRaveValue();
                                        pos = i + 1;
                                    }
                                    break;
                                }
                            }
                        } else {
                            time = datas.get(datas.size() - 1).getOffsetMinute();
                            touchY = datas.get(datas.size() - 1).getHeartRaveValue();
                            pos = datas.size() - 1;
                        }
                    }else {
                        time = datas.get(0).getOffsetMinute();
                        touchY = datas.get(0).getHeartRaveValue();
                        pos = 0;
                    }
                    // touchX is moved onto the chosen sample, so the next frame snaps to the same
                    // point.
                    touchX = minutToX(time);
                }
            }

            selPosition = pos;
        }
        drawMaxHeight(canvas);
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stops a scrolling parent from taking the gesture, so horizontal drags keep moving the
        // selection.
        v.getParent().requestDisallowInterceptTouchEvent(true);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 当手指按下的时候
                touchX = event.getX();
                touchX1 = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:// 当手指移动的时候
                touchX = event.getX();
                isMove = true;
                break;
            case MotionEvent.ACTION_UP:// 当手指离开的时候
                touchX2 = (int) event.getX();
                // Only down and up positions are compared, so a drag that ends within 10 px of its
                // start also counts as a click.
                if(Math.abs(touchX2 - touchX1) < 10) {
                    if (clickListener != null) {
                        clickListener.doClick();
                    }
                }

                isMove = true;
                break;
        }
        invalidate();
        // Consuming every event keeps MOVE and UP coming to this view.
        return true;
    }

    public interface TouchOrClickListener {
        void doClick();
    }

    public void doClick(TouchOrClickListener listener) {
        // Stores the listener that onTouch calls on a tap; null leaves taps without a callback.
        clickListener = listener;
    }

    /**
     * 分钟转换为View对应的X坐标
     */
    private float minutToX(int time) {
        // Inverse of xToMinute; the origin is the left edge of the plot at xOffSet * 1.4 +
        // labelYWidth.
        return (time * chartWidthSpan + (xOffSet * 1.4f) + labelYWidth);
    }

    /**
     * View对应的X坐标转换为分钟
     */
    private int xToMinute(float screenX) {
        // The int cast truncates, e.g. origin 62, span 0.678 and x 200 give 203.5, which becomes
        // 203.
        return (int) ((screenX - (xOffSet * 1.4f) - labelYWidth) / chartWidthSpan);
    }
}
