/*
 * Draws a temperature line chart with a gradient-filled area under it, over dashed horizontal grid
 * lines, Y labels and X time labels, and shows a tooltip for the reading nearest a touch. setDatas
 * fixes the Celsius or Fahrenheit Y range, turns each reading's time offset into a running minute
 * total, drops out-of-range readings and calls initView. onSizeChanged calls calculate, which also
 * calls initView, and initView builds points and paths only once the view is measured and not yet
 * built, so data and size may arrive in either order. After the 150 ms entry animation ends,
 * onDraw draws the selection: onTouch stores the touch x and redraws, drawTouch snaps that x to
 * the nearest reading, and drawMaxHeight draws the dot and info box.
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
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.TempInfo;
import com.jalbebex.android.model.bean.DetailTimeType;
import com.jalbebex.android.util.NumUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.ViewUtil;
import com.jalbebex.android.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TempChart extends View implements View.OnTouchListener {
    private static final String TAG = "Chart";
    /**
     * Number of horizontal grid lines; lineHeight holds one offset per line, so the two sizes must
     * stay equal, and getYValue reads indexes 0 to 4 of it.
     */
    private int splitNum = 7;//y轴分割段数
    /**
     * Offset of each grid line below the top margin, evenly spaced by calculate: with h -
     * pointHeight = 700, line i sits at 100 * i.
     */
    private float[] lineHeight = new float[7];
    /**
     * Number of equal slots chartWidth is split into; barWidth and barWid come from it, and barWid
     * sets the inset of bottomY and the X label baseline.
     */
    private int barNum = 96;
    /**
     * Lower bound of the Y range and of the data filter; setDatas resets it to 32 and converts it
     * to 89.6 when the Fahrenheit unit is chosen.
     */
    private double MIN_VALUE = 32;//最小值
    /**
     * Upper bound of the Y range, plotted at lineHeight[1] from the top; readings must be strictly
     * below it to be kept.
     */
    private double MAX_VALUE = 42;//基础数值  当此值变化 对应的scale大小也要变化
    /**
     * Radius scale of the pulsing selection ring, driven by animateY from 1.0 up to 1.5 and down
     * to 0.
     */
    float animateValue;

    private int dY = 1;//Y轴增值
    /**
     * Initial label values only; setDatas replaces this array with six bounds from MAX_VALUE down
     * to MIN_VALUE, drawn one per grid line from lineHeight[1] to lineHeight[6].
     */
    private double[] scaleY = {MAX_VALUE, MAX_VALUE - dY, MAX_VALUE - dY * 2, MAX_VALUE - dY * 3, MAX_VALUE - dY * 4, MAX_VALUE - dY * 5}; //y轴刻度数值
    /**
     * scaleY2 to scaleY5 are the inner band bounds used by getYValue, 34, 36, 38 and 40 in
     * Celsius.
     */
    private double scaleY1;
    private double scaleY2;
    private double scaleY3;
    private double scaleY4;
    private double scaleY5;

    private Paint linePaint = new Paint();
    private Paint fillPaint = new Paint();
    private Paint barPaint;//底部条形图画笔
    private Paint xSeparatePaint = new Paint();
    private Paint maxYSeparatePaint = new Paint();
    private Paint pointPaint = new Paint();
    private Paint alphaPaint = new Paint();
    private Paint touchPaint; //触摸画笔属性
    private Paint touchPaint2;//触摸画笔属性
    private TextPaint labelXPaint = new TextPaint();//x底部坐标值及条形图的画笔
    private TextPaint labelYPaint = new TextPaint();//y轴侧边坐标值画笔
    private Path path = null;
    private Path path2 = null;
    /**
     * Filtered readings in time order, each offTime holding accumulated minutes; an index into
     * this list is also an index into points.
     */
    private List<TempInfo> datas = new ArrayList<>();
    /**
     * X axis labels, spread evenly across chartWidth by drawXValue regardless of the readings'
     * minutes.
     */
    private List<String> xtimes;//X轴时间点的数值集合

    private int yValueColor;
    private int textColor;
    private int barColor;
    private int splitLineColor;

    private float textSize;
    /**
     * Width of the text "10" at textSize; 1.4 times it is the horizontal margin used at both chart
     * sides.
     */
    private float xOffSet;
    private float barWid;
    private float barWidth;
    /**
     * Added to the left margin so plotted points and X labels start right of the Y labels.
     */
    private float labelYWidth; //左侧Y轴文字宽度
    /**
     * Top margin above the first grid line; every grid line and Y label is shifted down by it.
     */
    private float pointHeight;
    /**
     * Plot baseline, barWid above the lowest grid line; point heights are measured upward from
     * here.
     */
    private float bottomY;
    private float chartWidth;
    /**
     * Pixels per minute on the X axis, set in initView and used by both minute and x conversions.
     */
    private float chartWidthSpan;

    private boolean hasNoDataTip;
    private boolean hasTime;
    private boolean hasYvalue;
    private String noDataValue;
    private boolean playAnim = true;//是不是播放动画
    private int defaultDuration = 150;//默认动画播放时间
    private ValueAnimator valueAnimator;//动画执行器
    private ValueAnimator.AnimatorUpdateListener mUpdateListener;//动画执行的操作监听器
    private float mAnimatorValue;
    private PathMeasure mPathMeasure;
    /**
     * Screen positions of datas, index for index, rebuilt by initView.
     */
    private Point[] points;
    private int h;
    private int w;
    /**
     * -1 means no touch yet; with two or more readings drawTouch then leaves the selection at -1.
     */
    double touchX = -1, touchY = -1;  //用来记录滑动的位置
    /**
     * Set by MOVE and UP; until then drawTouch keeps the previous selPosition instead of
     * recomputing it.
     */
    private boolean isMove;
    private Context mContext;
    /**
     * -1 means nothing selected, and drawMaxHeight then draws nothing.
     */
    private int selPosition = -1; //当前的位置
    private TouchOrClickListener clickListener;
    /**
     * True once the entry animation has ended; onDraw draws the selection only after that, unless
     * playAnim is false.
     */
    private boolean isOver = false;
    private boolean isFillArea = true;//是否填充区域
    private boolean fillAreaHasAnim = true;//填充区域是否有动画
    /**
     * calculate sets isMeasure; initView runs only when isMeasure is true and isInit is false, and
     * reset clears isInit so new data triggers a rebuild.
     */
    private boolean isMeasure = false; //是否测量完毕
    private boolean isInit = false;//是否初始化完成
    /**
     * setDatas sets this to true each time, so the X scale is a fixed 1440-minute day.
     */
    private boolean isOneDay = true;//是否是一天的数据
    RectF rect = new RectF();
    private RectF selectRect = new RectF();
    /**
     * A press and release less than 10 px apart horizontally counts as a click.
     */
    private int touchX1, touchX2;//点击时按下的x坐标,松开时x坐标
    /**
     * Chooses the tooltip wording in drawMaxHeight; it is switched on there, so setType must have
     * been called before a point is selected.
     */
    DetailTimeType timeType;
    /**
     * When true, points are joined by cubic curves with horizontal tangents at each point; when
     * false, by straight segments.
     */
    boolean isCubic = true; //区域图的绘制是否采用贝塞尔曲线
    Paint p = new Paint();

    public TempChart(Context context) {
        this(context, null);
    }

    public TempChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads SportBarChart attributes by index: 0 text size (28 px default), 1 text color, 2 bar
     * color, 4 and 5 whether times and Y values are shown, 6 and 7 the no-data tip flag and text,
     * 8 split line color, 9 Y label color. init must come after this, because it builds paints
     * from these values.
     */
    public TempChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SportBarChart);
        textSize = typedArray.getDimension(0, 28);
        textColor = typedArray.getColor(1, 0xff999999);
        barColor = typedArray.getColor(2, 0xffef5440);
        splitLineColor = typedArray.getColor(8, 0xff603932);
        yValueColor = typedArray.getColor(9, 0xff603932);
        hasNoDataTip = typedArray.getBoolean(6, false);
        noDataValue = typedArray.getString(7);
        hasTime = typedArray.getBoolean(4, true);
        hasYvalue = typedArray.getBoolean(5, true);
        typedArray.recycle();
        init();
        // Below API 20 the view draws in a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Creates all paints from the attribute colors and resources, and makes this view its own
     * touch listener.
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
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        linePaint.setColor(getResources().getColor(R.color.tempChart_lineColor));

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setDither(true);
        fillPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        fillPaint.setColor(getResources().getColor(R.color.tempChart_fillColor));

        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeJoin(Paint.Join.ROUND);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setDither(true);
        pointPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        pointPaint.setColor(getResources().getColor(R.color.heartRateChart_fillColor));

        alphaPaint = new Paint();
        alphaPaint.setAntiAlias(true);
        alphaPaint.setStyle(Paint.Style.FILL);
        alphaPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        alphaPaint.setColor(getResources().getColor(R.color.heartRateChart_alphaColor));
        alphaPaint.setDither(true);
        alphaPaint.setStrokeCap(Paint.Cap.ROUND);

        //===============x轴的分割线
        xSeparatePaint.setAntiAlias(true);
        xSeparatePaint.setStyle(Paint.Style.STROKE);
        xSeparatePaint.setStrokeJoin(Paint.Join.ROUND);
        xSeparatePaint.setStrokeCap(Paint.Cap.ROUND);
        xSeparatePaint.setDither(true);
        xSeparatePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics()));
        xSeparatePaint.setColor(splitLineColor);
        // The 3 px dash and 5 px gap effect is shared with maxYSeparatePaint.
        DashPathEffect effects = new DashPathEffect(new float[]{3, 5}, 0);
        xSeparatePaint.setPathEffect(effects);

        //===============x轴最高与最低的分割线
        maxYSeparatePaint.setAntiAlias(true);
        maxYSeparatePaint.setStyle(Paint.Style.STROKE);
        maxYSeparatePaint.setStrokeJoin(Paint.Join.ROUND);
        maxYSeparatePaint.setStrokeCap(Paint.Cap.ROUND);
        maxYSeparatePaint.setDither(true);
        maxYSeparatePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics()));
        maxYSeparatePaint.setColor(getResources().getColor(R.color.heartRateChart_maxYColor));
        maxYSeparatePaint.setPathEffect(effects);

        // 底部时间细节文字画笔
        labelXPaint.setAntiAlias(true);
        labelXPaint.setColor(textColor);
        labelXPaint.setTextAlign(Paint.Align.CENTER);
        labelXPaint.setTextSize(textSize);

        //y轴坐标值的字体
        labelYPaint.setAntiAlias(true);
        labelYPaint.setColor(yValueColor);
        labelYPaint.setTextAlign(Paint.Align.LEFT);
        labelYPaint.setTextSize(ScreenUtil.dp2px(8, mContext));
        // pointHeight and labelYWidth are both the width of "100" at the 8 dp label size; one
        // becomes the top margin and the other the width of the left label column.
        pointHeight = ViewUtil.getTextRectWidth(labelYPaint, "100");
        labelYWidth = ViewUtil.getTextRectWidth(labelYPaint, "100");

        touchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        calculate();
    }

    /**
     * Derives the grid and X layout from w and h, then marks the view measured and tries to build
     * the chart. Example: w = 1080, xOffSet = 30 and labelYWidth = 40 give chartWidth = 1080 - 84
     * - 40 = 956 and barWidth of about 9.96.
     */
    private void calculate() {
        for (int i = 0; i < splitNum; i++) {
            lineHeight[i] = (h - pointHeight) / this.splitNum * i;
        }
        barPaint.setTextSize(textSize);
        // barPaint must get textSize first, because xOffSet is measured with it.
        xOffSet = ViewUtil.getTextRectWidth(barPaint, "10");//底部文字边距
        chartWidth = w - xOffSet * 2.8f - labelYWidth; //图表宽度=总宽度-两边边距-左侧Y轴文字宽度
        barWidth = chartWidth / barNum;
        barWid = barWidth * 0.5f;
        isMeasure = true;
        initView();
    }

    //重置参数
    private void reset() {
        datas.clear();
        isMove = false;
        isOver = false;
        selPosition = -1;
        fillPaint.setShader(null);
        isInit = false;
    }

    /**
     * Appends the incoming readings to datas with offTime turned into a running total, then keeps
     * only readings strictly inside (MIN_VALUE, MAX_VALUE). Example: offTimes 10, 5, 5 become 10,
     * 15, 20. The TempInfo objects are changed in place, so their offTime stays accumulated after
     * the call.
     */
    private void filterData(List<TempInfo> data) {
        if (data != null && data.size() > 0) {
            int curX = 0;
            //===========累加时间偏移
            for (int i = 0; i < data.size(); i++) {
                TempInfo hrValues = data.get(i);
                if (i == 0) {
                    curX = hrValues.getOffTime();
                } else {
                    curX += hrValues.getOffTime();
                }
                hrValues.setOffTime(curX);
                datas.add(hrValues);
            }
        }
        //将不符合条件的过滤
        List<TempInfo> data1 = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getTmpHandler() > MIN_VALUE && datas.get(i).getTmpHandler() < MAX_VALUE) {
                data1.add(datas.get(i));
            }
        }
        datas.clear();
        datas.addAll(data1);
        LogUtil.d("date:" + datas.size());
    }


    /**
     * Replaces the chart data. The bounds are set first because filterData compares against them,
     * reset must come before filterData because filterData appends to datas, and initView draws
     * only if the view has already been measured.
     */
    public void setDatas(List<TempInfo> data, List<String> xtimes) {
        MAX_VALUE = 42;
        MIN_VALUE = 32;
        isOneDay = true;
        this.xtimes = xtimes;
        SPHelper.getDeviceState();
        // Celsius band bounds 34, 36, 38 and 40, which split 32 to 42 into five 2-degree bands.
        scaleY2 = MAX_VALUE - 1 * 8;
        scaleY3 = MAX_VALUE - 1 * 6;
        scaleY4 = MAX_VALUE - 1 * 4;
        scaleY5 = MAX_VALUE - 1 * 2;
        //华氏度换算，保留一位小数
        if (AppApplication.getInstance().getUserBean().getTemperatureUnit() == 1) {
            // Every bound is converted with F = C * 1.8 + 32, so 42 becomes 107.6 and 34 becomes
            // 93.2; readings are then compared with these converted bounds as they are.
            MAX_VALUE = NumUtil.formatPoint(MAX_VALUE * 1.8 + 32, 1);
            scaleY2 = NumUtil.formatPoint(scaleY2 * 1.8 + 32, 1);
            scaleY3 = NumUtil.formatPoint(scaleY3 * 1.8 + 32, 1);
            scaleY4 = NumUtil.formatPoint(scaleY4 * 1.8 + 32, 1);
            scaleY5 = NumUtil.formatPoint(scaleY5 * 1.8 + 32, 1);

            MIN_VALUE = NumUtil.formatPoint(MIN_VALUE * 1.8 + 32, 1);

        }
        // Ordered top to bottom, matching the labels drawn at lineHeight[1] to lineHeight[6].
        scaleY = new double[]{MAX_VALUE, scaleY5, scaleY4, scaleY3, scaleY2, MIN_VALUE};
        reset();
        LogUtil.d("MAX_VALUE:" + MAX_VALUE + "/" + MIN_VALUE);
        filterData(data);
        initView();
    }

    public void setType(DetailTimeType type) {
        timeType = type;
    }

    /**
     * Turns datas into screen points and paths, then starts the entry animation and sets the fill
     * gradient. It returns early until calculate has run, and also once it has already built for
     * the current data.
     */
    private void initView() {
        if (!isMeasure || isInit) return;
        isInit = true;

        if (isOneDay) {
            // Example: a chartWidth of 1440 px gives one pixel per minute, so a reading at minute
            // 720 lands 720 px right of the chart's left edge.
            chartWidthSpan = chartWidth / (60 * 24);//1440
        } else {
            if (datas.size() > 0) {
                // Spreads the data so the last reading reaches the right edge of the chart.
                chartWidthSpan = chartWidth / datas.get(datas.size() - 1).getOffTime();
            } else {
                chartWidthSpan = chartWidth / (60 * 24);//1440
            }
        }
        LogUtil.d("date:" + datas.size());
        points = new Point[datas.size()];
        //==========这里减去0.5*barwidth 为了不覆盖垂直线
        bottomY = lineHeight[splitNum - 1] + pointHeight - barWid;
        //遍历点集合 将数据大小转化为在页面对应的点 range:0- 列表数据的size-1

        for (int i = 0; i < datas.size(); i++) {
            // x is the minute times pixels per minute plus the left margin; minutToX computes the
            // same value without truncation.
            int x = (int) (datas.get(i).getOffTime() * chartWidthSpan + xOffSet * 1.4f + labelYWidth);
            // Screen y grows downward, so the value's height above bottomY is subtracted.
            int y = (int) (bottomY - getYValue(datas.get(i).getTmpHandler()));
            points[i] = new Point(x, y);
        }
        //======计算 path
        initPath();
        //==========开启动画
        initAnimator();
        if (playAnim) {
            valueAnimator.start();
        }
        // The gradient runs from the fill color at the top to the same color with its alpha byte
        // cleared at the view's bottom, so the filled area fades out downward.
        fillPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), fillPaint.getColor(), fillPaint.getColor() & 0xffffff, Shader.TileMode.MIRROR));
        invalidate();
    }

    /**
     * 得到对应的Y值
     *
     * @param y 点对应的值
     * @return 数值在y轴的位置
     */
    private int getYValue(double y) {
        // Maps a value to a height above bottomY: it finds the value's band among MIN_VALUE,
        // scaleY2 to scaleY5 and MAX_VALUE, then interpolates linearly inside it, each band being
        // lineHeight[1] tall and starting at lineHeight[k]. Example: with lineHeight[1] = 100, 37
        // falls in 36 to 38 and gives 100 / 2 * 1 + 200 = 250. Values at or above scaleY5 use the
        // top band's slope.
        double maxY = 0;
        if (y < scaleY2) {
            maxY = lineHeight[1] / (scaleY2 - MIN_VALUE) * (y - MIN_VALUE) + lineHeight[0];
        } else if (y < scaleY3) {
            maxY = lineHeight[1] / (scaleY3 - scaleY2) * (y - scaleY2) + lineHeight[1];
        } else if (y < scaleY4) {
            maxY = lineHeight[1] / (scaleY4 - scaleY3) * (y - scaleY3) + lineHeight[2];
        } else if (y < scaleY5) {
            maxY = lineHeight[1] / (scaleY5 - scaleY4) * (y - scaleY4) + lineHeight[3];
        } else {
            maxY = lineHeight[1] / (MAX_VALUE - scaleY5) * (y - scaleY5) + lineHeight[4];
        }
        return (int) maxY;
    }

    /**
     * 初始化路径片段
     */
    private void initPath() {
        // path is later extended to the baseline and filled, and path2 is stroked as the line, so
        // both get the same segments.
        path = new Path();
        path2 = new Path();
        if (points.length > 0) {
            Point p3 = new Point();
            // The path runs from the last point back to the first, so it ends at points[0], where
            // onDraw continues down to the baseline; the first pass joins the last point to
            // itself.
            p3.set(points[points.length - 1].x, points[points.length - 1].y);
            path.moveTo(p3.x, p3.y);
            path2.moveTo(p3.x, p3.y);
            for (int i = points.length - 1; i >= 0; i--) {
                Point p4 = new Point();
                p4.set(points[i].x, points[i].y);
                if (isCubic) { //如果三阶贝塞尔曲线
                    // Both control points sit at the horizontal midpoint, one at each end's
                    // height, giving an S-shaped step. Example: from (100, 50) to (60, 80) the
                    // controls are (80, 50) and (80, 80).
                    Point c1 = new Point((p3.x + p4.x) / 2, p3.y);
                    Point c2 = new Point((p3.x + p4.x) / 2, p4.y);
                    path.cubicTo(c1.x, c1.y, c2.x, c2.y, p4.x, p4.y);
                    path2.cubicTo(c1.x, c1.y, c2.x, c2.y, p4.x, p4.y);
                } else {
                    path.lineTo(p4.x, p4.y);
                    path2.lineTo(p4.x, p4.y);
                }
                p3 = p4;
            }
        }
        mPathMeasure = new PathMeasure(path, false);//参数：path 传入作测量的路径   forceClosed 是不是闭合的
    }

    /**
     * 初始化动画属性
     */
    private void initAnimator() {
        mUpdateListener = animation -> {
            // 动画值从1变化到0
            mAnimatorValue = (float) animation.getAnimatedValue();
            invalidate();//刷新界面，在 onDraw 中使用新的值
        };
        // Runs over defaultDuration (150 ms); each frame stores the value and redraws.
        valueAnimator = ValueAnimator.ofFloat(1, 0).setDuration(defaultDuration);
        valueAnimator.addUpdateListener(mUpdateListener);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending the entry animation turns on selection drawing and starts the one-second
                // pulse of the selection ring.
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
     * 绘制路径
     *
     * @param canvas 2d 的绘制容器
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Draws the grid and labels first, then the line and fill when there is data, then the
        // selection once the entry animation has ended or when animation is off.
        super.onDraw(canvas);
        //=======绘制横向分割线及Y轴数值
        drawXLine(canvas);
        drawXValue(canvas);
        if (datas == null || datas.size() == 0) {
            return;
        }
        // A single reading is drawn as a small dot, because a line path needs two points.
        if (points.length == 1) {
            // 只有一个点的话绘制一个圆就结束了
            float r = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            canvas.drawCircle(points[0].x, points[0].y, r - 5, pointPaint);
        } else {

            canvas.drawPath(path2, linePaint);
            // maxX is the last point's x and minX the first's; the path currently ends at minX, so
            // the two lines below close its bottom along bottomY before filling.
            float maxX = points[datas.size() - 1].x;
            float minX = points[0].x;
            // 向下画到底部
            path.lineTo(minX, bottomY);
            // 向右画到最后一个点的x坐标
            path.lineTo(maxX, bottomY);
            // 填充
            canvas.drawPath(path, fillPaint);
        }
        //====显示选中点信息
        if (isOver || !playAnim) {
            drawTouch(canvas);
        }
    }

    //绘制折线点上方的自定义文字
    private void drawMaxHeight(Canvas canvas) {
        // Draws the selected reading as a dot, a fixed halo and a halo scaled by animateValue,
        // then a rounded box above it holding the reading's remark and temperature. The point is
        // recomputed from offTime and the value rather than read from points.
        if (datas.size() == 0) {
            return;
        }
        if (selPosition < 0) {
            return;
        }
        p.reset();
        p.setColor(getResources().getColor(R.color.sleep_bar_deep));
        p.setAntiAlias(true);
        p.setTextSize(ScreenUtil.dp2px(8, mContext));
        p.setTextAlign(Paint.Align.CENTER);
        TempInfo v = datas.get(selPosition);
        v.getTmpHandler();
        Point maxPoint = new Point();
        // Same mapping as initView, but x is not truncated before the minute conversion.
        maxPoint.set((int) minutToX(v.getOffTime()), (int) (bottomY - getYValue(v.getTmpHandler())));
        float r = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        //圆心稍向下偏移
        canvas.drawCircle(maxPoint.x, maxPoint.y + r / 5, r - 5, pointPaint);
        alphaPaint.setColor(getResources().getColor(R.color.heartRateChart_alphaColor));
        canvas.drawCircle(maxPoint.x, maxPoint.y + r / 5, r, alphaPaint);
        // animateValue goes from 1.0 to 1.5 and then to 0, so this ring grows past the fixed halo
        // and then shrinks away.
        canvas.drawCircle(maxPoint.x, maxPoint.y + r / 5, r * animateValue, alphaPaint);

        ViewUtil.getTextHeight(p);
        float touchlineY_bottom = maxPoint.x;
        if (selPosition >= 0) {
            //绘制信息框
            barPaint.setColor(getResources().getColor(R.color.touch_bg_color));
            touchPaint.setTextSize(getResources().getDimension(R.dimen.s16));
            touchPaint2.setTextSize(getResources().getDimension(R.dimen.s18));
            touchPaint.setColor(getResources().getColor(R.color.normal_font_color));
            touchPaint2.setColor(getResources().getColor(R.color.normal_font_color));
            String timeStr = datas.get(selPosition).getRemark();
            String third = datas.get(selPosition).getTmpHandler() + "";
            // Monthly, six-month and yearly views label the value as an average; other types show
            // the bare value.
            switch (timeType) {
                case ONE_MONTH:
                case SIX_MONTH:
                case YEAR:
                    third = AppApplication.getContext().getResources().getString(R.string.avg_temp) + ":" + datas.get(selPosition).getTmpHandler();
                    break;
                default:
                    break;
            }
            SPHelper.getDeviceState();
            // Unit 0 gets ℃ and any other unit gets ℉.
            if (AppApplication.getInstance().getUserBean().getTemperatureUnit() == 0) {
                third += "℃";
            } else {
                third += "℉";
            }
            int touchWidth1 = (int) ViewUtil.getTextRectWidth(touchPaint, timeStr);
            int touchHeight1 = (int) ViewUtil.getTextRectHeight(touchPaint, timeStr);
            int touchWidth2 = (int) ViewUtil.getTextRectWidth(touchPaint2, third);
            int touchHeight2 = (int) ViewUtil.getTextRectHeight(touchPaint2, third);

            //绘制竖线
            int maxLineWidth = Math.max(touchWidth1, touchWidth2);
            // A short tick, 2 dp above and below the point, is drawn at the point's x;
            // touchlineY_bottom holds that x.
            float touchlineY_top = (float) (maxPoint.y - ScreenUtil.dp2px(2, mContext));
            float touchlineY_bottom2 = (float) (maxPoint.y + ScreenUtil.dp2px(2, mContext));
            touchPaint.setStrokeWidth(ScreenUtil.dp2px(1, mContext));
            canvas.drawLine(touchlineY_bottom, touchlineY_top, touchlineY_bottom, touchlineY_bottom2, touchPaint);
            //计算背景大小

            int padding = ScreenUtil.dp2px(10, mContext);

            // The box is centred on the point's x and sized to the wider text plus one padding on
            // each side.
            selectRect.left = (int) (touchlineY_bottom - maxLineWidth / 2) - padding;

            // The top sits above the point by both text heights, 15 dp and two paddings, and is
            // clamped to the view's top; the height is the two text heights, 15 dp and one
            // padding.
            selectRect.top = (int) ((float) maxPoint.y - touchHeight1 - touchHeight2) - ScreenUtil.dp2px(15, mContext) - 2 * padding;
            selectRect.top = Math.max(0, selectRect.top);
            selectRect.right = selectRect.left + maxLineWidth + 2 * padding;
            selectRect.bottom = selectRect.top + touchHeight1 + touchHeight2 + ScreenUtil.dp2px(15, mContext) + padding;
            float startDrawX1 = touchlineY_bottom - touchWidth1 / 2;
            float startDrawX2 = touchlineY_bottom - touchWidth2 / 2;

            // If the box would cross the right edge it is moved to end one padding from it, and if
            // its left edge is at or past 0 it starts one padding in; in either case each text is
            // recentred in the box rather than on the point. Example: width 1080, padding 30 and a
            // box 200 wide give right 1050 and left 850.
            if (selectRect.right > getWidth()) {
                LogUtil.d("。。。。。。。。。。。右边超过屏幕了");
                selectRect.right = getWidth() - padding;
                selectRect.left = selectRect.right - maxLineWidth - 2 * padding;
                startDrawX1 = selectRect.left + (selectRect.width() - touchWidth1) / 2;
                startDrawX2 = selectRect.left + (selectRect.width() - touchWidth2) / 2;
            } else if (selectRect.left <= 0) {
                selectRect.left = padding;
                selectRect.right = selectRect.left + maxLineWidth + 2 * padding;

                startDrawX1 = selectRect.left + (selectRect.width() - touchWidth1) / 2;
                startDrawX2 = selectRect.left + (selectRect.width() - touchWidth2) / 2;
            } else if (selectRect.top <= 0) {
                LogUtil.d("。。。。。。。。。。。顶部超过屏幕了");
            }
            // The box is filled first, then stroked 2 dp wide in the line color over the same
            // rounded rect.
            barPaint.setColor(getResources().getColor(R.color.color_fffffftofa114f));
            barPaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(selectRect, ScreenUtil.dp2px(5, mContext), ScreenUtil.dp2px(5, mContext), barPaint);
            barPaint.setStrokeWidth(ScreenUtil.dp2px(2, mContext));
            barPaint.setStyle(Paint.Style.STROKE);
            barPaint.setColor(getResources().getColor(R.color.tempChart_lineColor));
            canvas.drawRoundRect(selectRect, ScreenUtil.dp2px(5, mContext), ScreenUtil.dp2px(5, mContext), barPaint);

            // The remark goes on the first row and the value 5 dp below it, both placed from the
            // box top plus one padding.
            float maxHeightStartY = selectRect.top + padding;
            if (timeStr != null) {
                canvas.drawText(timeStr, startDrawX1, maxHeightStartY + touchHeight1, touchPaint);
            }
            canvas.drawText(third, startDrawX2, maxHeightStartY + touchHeight1 + touchHeight2 + ScreenUtil.dp2px(5, mContext), touchPaint2);

        }
    }

    //选中点的扩散动画，增强点击效果
    private void animateY() {
        // Pulses once over one second from 1.0 to 1.5 and down to 0, redrawing on each frame.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 1.5f, 0.0f);
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animateValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * 绘制边框
     *
     * @param canvas 绘制的容器
     */
    private void drawXLine(Canvas canvas) {
        labelXPaint.setTextAlign(Paint.Align.LEFT);
        //Y轴 横向分隔线
        for (int i = 0; i < splitNum; i++) {
            Path path = new Path();
            path.moveTo(xOffSet * 1.4f, lineHeight[i] + pointHeight);  //左边开始点
            path.lineTo(w - xOffSet * 1.4f, lineHeight[i] + pointHeight);//画至右边末尾点
            canvas.drawPath(path, xSeparatePaint);
        }
        if (hasYvalue) {
            for (int i = 0; i < scaleY.length; i++) {
                String layout = scaleY[i] + "";
                canvas.drawText(layout, xOffSet * 1.4f, lineHeight[i + 1] + pointHeight - 10, labelYPaint);

            }
        }
        int hourDiff = (int) (labelYWidth / barWidth);
        barPaint.setStrokeWidth(barWid);
        barPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < barNum + hourDiff; i++) {
            rect.set(barWidth * i + xOffSet * 1.4f, bottomY, barWidth * i + barWid + xOffSet * 1.4f, bottomY + barWid);
        }
    }

    //绘制x轴文本
    private void drawXValue(Canvas canvas) {
        // Spreads the labels evenly across chartWidth from the chart's left edge; the first is
        // left-aligned and the last right-aligned, so neither runs past the chart ends. Example: 5
        // labels over 956 px are 239 px apart.
        float gap = chartWidth / (xtimes.size() - 1);
        float textHeight = ViewUtil.getTextHeight(barPaint);
        for (int i = 0; i < xtimes.size(); i++) {
            float tx = i * gap + xOffSet * 1.4f + labelYWidth;
            if (i == 0) {
                labelXPaint.setTextAlign(Paint.Align.LEFT);
            } else if (i == xtimes.size() - 1) {
                labelXPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                labelXPaint.setTextAlign(Paint.Align.CENTER);
            }
            // Labels sit below the baseline by barWid plus the text height measured with barPaint.
            canvas.drawText(xtimes.get(i), tx, bottomY + barWid + textHeight, labelXPaint);
        }
    }

    /**
     * 绘制触控点
     *
     * @param canvas 绘制的容器
     */
    private void drawTouch(Canvas canvas) {
        // Turns the stored touch x into a selected index once a move or release has happened,
        // moves touchX onto that reading, then draws it.
        int selIndex = -1;
        if (isMove) { //是否移动
            if (datas.size() == 1) {
                // A single reading is selected wherever the touch was.
                touchX = minutToX(datas.get(0).getOffTime());
                touchY = datas.get(0).getTmpHandler();
                selIndex = 0;
            } else if (datas.size() > 1) {
                //==========这里的x坐标以像素为单位
                if (touchX != -1) {
                    int minute = xToMinute(touchX);
                    if (minute >= 0) {
                        // At or before the first reading's minute, the first reading is chosen.
                        if (datas.get(0).getOffTime() >= minute) {
                            //到达左边边界
                            minute = datas.get(0).getOffTime();
                            touchY = datas.get(0).getTmpHandler();
                            selIndex = 0;
                        } else if (datas.get(datas.size() - 1).getOffTime() > minute) {
                            // 找到触碰位置所在的两点，取距离较近的点
                            for (int i = 0; i < datas.size() - 1; i++) {
                                // The closer neighbour of the touch minute wins, and ties go to
                                // the right one. Example: readings at minutes 100 and 130 and a
                                // touch at minute 120 give distances 20 and 10, so the reading at
                                // 130 is chosen.
                                if (datas.get(i).getOffTime() <= minute && datas.get(i + 1).getOffTime() >= minute) {
                                    // 这里直接通过绝对值差 来判断谁小
                                    if (Math.abs(datas.get(i).getOffTime() - minute) < Math.abs(datas.get(i + 1).getOffTime() - minute)) {
                                        //左边的点与触碰点越近
                                        minute = datas.get(i).getOffTime();
                                        touchY = datas.get(i).getTmpHandler();
                                        selIndex = i;

                                    } else {
                                        //右边的点与触碰点越近
                                        minute = datas.get(i + 1).getOffTime();
                                        touchY = datas.get(i + 1).getTmpHandler();
                                        selIndex = i + 1;
                                    }
                                    break;
                                }
                            }
                        } else {
                            //超过右侧边界取最右边端点
                            minute = datas.get(datas.size() - 1).getOffTime();
                            // At or after the last reading's minute, the last reading is chosen.
                            touchY = datas.get(datas.size() - 1).getTmpHandler();
                            selIndex = datas.size() - 1;
                        }
                    } else {
                        //超过左侧边界取最左边端点
                        minute = datas.get(0).getOffTime();
                        // A negative minute means the touch was left of the chart origin.
                        touchY = datas.get(0).getTmpHandler();
                        selIndex = 0;

                    }
                    //将选中点的分钟转回x坐标
                    touchX = minutToX(minute);
                }
            }
            // Reached only after a move or release, so a press alone does not change the
            // selection.
            selPosition = selIndex;
        }
        drawMaxHeight(canvas);


    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        //事件获取
        int action = event.getAction();

        // DOWN stores the press x, MOVE updates it and UP checks for a click; every event redraws
        // so drawTouch can pick the new point. Returning true keeps the gesture's later events
        // coming to this view.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //按下时移动到该地点
                touchX = event.getX();
                touchX1 = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                //移动时获取横坐标
                touchX = event.getX();
                isMove = true;
                break;
            case MotionEvent.ACTION_UP:
                // Horizontal travel under 10 px between press and release is reported to the
                // listener, if one is set, as a click; release also sets isMove, so a tap selects
                // the nearest reading too.
                touchX2 = (int) event.getX();
                //通过抬起时的x坐标与点击时按下的x坐标差判断是否为点击事件
                if (Math.abs(touchX2 - touchX1) < 10f) {
                    if (clickListener != null) {
                        clickListener.doClick();//点击
                    }
                }
                //抬起的时候设置为移动状态
                isMove = true;
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Registers the listener told about taps; passing null stops tap reporting.
     */
    public void doClick(TouchOrClickListener listener) {
        this.clickListener = listener;
    }

    public interface TouchOrClickListener {
        void doClick();
    }


    private int xToMinute(double x) {
        // Inverse of minutToX; the cast truncates toward zero, so an x less than one minute left
        // of the origin still gives 0.
        return (int) ((x - xOffSet * 1.4f - labelYWidth) / chartWidthSpan);
    }

    /**
     * 将时间分钟转 x坐标
     *
     * @param minutes 分钟
     * @return x坐标
     */
    private double minutToX(int minutes) {
        // Example: at one pixel per minute with a 70 px left margin, minute 90 maps to x = 160.
        return minutes * chartWidthSpan + xOffSet * 1.4f + labelYWidth;
    }
}
