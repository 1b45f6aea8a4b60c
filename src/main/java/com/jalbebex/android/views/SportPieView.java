/*
 * Shows step progress as a ring around an inflated layout that holds a status image and a
 * step-count text. setSportGoal and setSportSteps store the goal and steps, and setSportSteps also
 * writes the count into the text view. Both turn goal and steps into a whole-number percentage in
 * progress. onDraw draws a white background circle and a clockwise arc of progress × 3.6 degrees
 * from the top. onSizeChanged sets the radii and arc rectangle from the smaller view side and the
 * finish_before bitmap, so it must run before drawing. startAnim replays the arc from 0 through
 * the progress property while counting the text up.
 */
package com.jalbebex.android.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbebex.android.R;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.log.LogUtil;

public class SportPieView extends RelativeLayout {

    private static final float SPACE_SCALE = 0.006521739f;
    private static final float PIE_RADIUS_SCALE = 100.0f / 230;
    private SweepGradient gradient;
    private int sportGoal = 0;
    private int sportStep = 0;
    private int defaultHeight = 750;
    private int bigScreenHeight = 780;
    private int largeScreenHeight = 950;
    /**
     * Cap in pixels on the diameter that the radii are computed from.
     */
    private int twokScreenHeight = 1000;
    private int w, h;
    private RectF rectF;
    private Paint paint, outsidePaint, ringPaint, ringPain2, redPaint;
    private float space;
    private float radius;
    private float outRadius;
    private float pieRadius;
    private float minSize;
    private float height;
    private ImageView imageview;
    private TextView stepView;
    private float ringWidth;
    /**
     * Index 0 colours the dashed ring paint and index 2 the red paint; indices 1 and 2 come from
     * the same colour resource.
     */
    private int SWEEP_COLOR[];
    /**
     * Completion percentage; it can exceed 100 unless setRadius clamps it.
     */
    private int progress;
    private long firstTime = 0;
    private boolean save = true;
    /**
     * Progress animator; startAnim builds a new one only when this is null or not started.
     */
    ObjectAnimator anim;
    int animCount = 0;
    private Context mContext;
    /**
     * Half the larger side of the finish_before bitmap, used as the ring band width and as padding
     * between rings.
     */
    private float radTopPadding;
    private Bitmap finishAfterBitmap;
    private Bitmap finishBeforeBitmap;
    private int bgColor;
    private int pieColor;
    private float textSize;

    /**
     * The inflated layout must contain the stateImg and data views; attribute index 2 gives the
     * pie colour and index 0 the background colour.
     */
    public SportPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_sport_pie_view, this);
        setWillNotDraw(false);
        imageview = (ImageView) findViewById(R.id.stateImg);
        stepView = (TextView) findViewById(R.id.data);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SportPieView);

        pieColor = typedArray.getColor(2, Color.TRANSPARENT);
        bgColor = typedArray.getColor(0, 0xB2F1F101);
        typedArray.recycle();

        finishBeforeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.finish_before);
        finishAfterBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.finish_after);
        radTopPadding = finishBeforeBitmap.getHeight() > finishBeforeBitmap.getWidth() ? finishBeforeBitmap.getHeight() : finishBeforeBitmap.getWidth();
        radTopPadding = radTopPadding / 2;
        firstTime = System.currentTimeMillis();
        SWEEP_COLOR = new int[]{getResources().getColor(R.color.sport_pie_view_1), getResources().getColor(R.color.sport_pie_view_2), getResources().getColor(R.color.sport_pie_view_2)};
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        rectF = new RectF();
        outsidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outsidePaint.setStyle(Paint.Style.STROKE);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);

        ringPain2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPain2.setStyle(Paint.Style.STROKE);
        ringPain2.setStrokeCap(Paint.Cap.BUTT);
        ringPain2.setColor(Color.RED);
        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setColor(SWEEP_COLOR[2]);
        redPaint.setStrokeCap(Paint.Cap.ROUND);
        setWillNotDraw(false);

    }

    public void setSportGoal(int goal) {
        // A zero goal is ignored only while the stored goal is also zero, so a non-zero goal can
        // still be set back to zero.
        if (goal == 0 && sportGoal == 0) {
            return;
        }
        sportGoal = goal;
        updateProgress(false);
    }

    public void setSportSteps(int step) {
        setSportSteps(step, true);
    }

    /**
     * 设置步数并更新进度
     */
    public void setSportSteps(int step, boolean anim) {
        sportStep = step;
        setSteps2View(sportStep);
        updateProgress(anim);
    }

    /**
     * 获取目标步数完成百分比
     */
    private int getCurrentPresent() {
        // Floored percentage with no upper bound: 7500 of 10000 gives 75, 12000 of 10000 gives
        // 120, and a zero goal gives 0 instead of dividing by zero.
        return (int) (sportGoal == 0 ? 0 : Math.floor(sportStep * 100.0f / sportGoal));
    }

    private void updateProgress(boolean useAnim) {
        progress = getCurrentPresent();
        // With useAnim true, only progress is stored and nothing is invalidated here.
        if (useAnim) {
            int progress = sportStep;
        } else {
            invalidate();
        }
    }

    private void setSteps2View(int stepCount) {
        SpannableString spanText = getSpanText(stepCount);
        stepView.setText(spanText);
        invalidate();
    }

    private SpannableString getSpanText(int stepCount) {
        SpannableString spanText = null;
        spanText = new SpannableString(stepCount + "");
        // Searching the string for itself yields 0, so the span covers the whole number.
        int indexStart = (stepCount + "").indexOf(stepCount + "");
        int indexEnd = indexStart + (stepCount + "").length();
        // The view's context is cast to Activity, so it must be one. Larger screens enlarge the
        // number, and counts of 10000 and up get a smaller factor: 9999 is shown at 2.2× and 10000
        // at 1.6×.
        if (ScreenUtil.isOver6Inch((Activity) getContext())) {
            if (stepCount >= 10000) {
                spanText.setSpan(new RelativeSizeSpan(1.6f), indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spanText.setSpan(new RelativeSizeSpan(2.2f), indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            if (stepCount >= 10000) {
                spanText.setSpan(new RelativeSizeSpan(0.9f), indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spanText.setSpan(new RelativeSizeSpan(1.3f), indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


        }

        return spanText;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;

        if (save) {
            save = false;
        }
        setShader(progress);
        // minSize keeps the smaller side, capped at twokScreenHeight, while height keeps the
        // uncapped value.
        minSize = w < h ? w : h;
        height = minSize;
        if (minSize > twokScreenHeight) {
            minSize = twokScreenHeight;
        }


        // Example: minSize 600 and radTopPadding 30 give outRadius 285, pieRadius 255 and a 30 px
        // band between them; radius is pieRadius less 4 dp.
        outRadius = minSize / 2 - radTopPadding / 2;
        pieRadius = minSize / 2 - radTopPadding - radTopPadding / 2;
        radius = pieRadius - ScreenUtil.dp2px(4, mContext);
        ringWidth = radTopPadding;

        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(ScreenUtil.dp2px(4, mContext));
        ringPain2.setStrokeWidth(ScreenUtil.dp2px(4, mContext));
        ringPain2.setColor(SWEEP_COLOR[0]);
        PathEffect effects = new DashPathEffect(new float[]{5, 5}, 0);
        ringPain2.setPathEffect(effects);
        redPaint.setStrokeWidth(ringWidth);
        LogUtil.d("outRadius:" + outRadius + ",pieRadius:" + pieRadius + ",radius:" + radius);
        // The arc rectangle is centred on the view with a half-size of radius plus the band width,
        // 273 px in the example above when 4 dp is 12 px.
        rectF.set(w / 2.0f - radius - (outRadius - pieRadius), h / 2.0f - radius - (outRadius - pieRadius), w / 2 + radius + (outRadius - pieRadius), h / 2 + radius + (outRadius - pieRadius));
    }

    private int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        outsidePaint.setColor(bgColor);
        outsidePaint.setStyle(Paint.Style.STROKE);
        // The stroke is the band width plus 5 px, and the circle's radius is the band's middle
        // (270 in the example), so the stroke covers the band.
        outsidePaint.setStrokeWidth(outRadius - pieRadius + 5);//设置画笔粗细
        LinearGradient outGradient = new LinearGradient(0, 0, getWidth(), getHeight(), getResources().getColor(R.color.sport_pie_view_1), getResources().getColor(R.color.sport_pie_view_1), Shader.TileMode.MIRROR);
        outsidePaint.setShader(outGradient);
        outsidePaint.setColor(getResources().getColor(R.color.white));
        canvas.drawCircle(w / 2, h / 2, outRadius - (outRadius - pieRadius) / 2, outsidePaint);

        paint.setColor(0);
        SweepGradient gradient = new SweepGradient(w / 2, h / 2, getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        Matrix gradientMatrix = new Matrix();
        // Rotating by -96 degrees about the centre puts the gradient's seam just before the arc's
        // start at -90.
        gradientMatrix.setRotate(-96, w / 2, h / 2);
        gradient.setLocalMatrix(gradientMatrix);

        ringPaint.setStrokeWidth(outRadius - pieRadius - 1 + 5);//设置画笔粗细
        ringPaint.setShader(gradient);
        // The sweep is progress × 3.6 degrees clockwise from 12 o'clock, so 75 gives 270; at 100
        // or more, Canvas draws the full circle.
        canvas.drawArc(rectF, -90, progress / 100.0f * 360, false, ringPaint);

    }

    public void setRadius(Canvas canvas) {

        // Clamps progress to 100 and makes redPaint transparent once the goal is reached; below
        // that, redPaint gets the red sweep colour back.
        if (progress >= 100) {
            progress = 100;
            redPaint.setColor(0);
        } else {
            redPaint.setColor(SWEEP_COLOR[2]);
        }
    }

    /**
     * ObjectAnimator in startAnim finds this setter through the property name "progress", so its
     * name and int parameter must stay as they are.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void startAnim() {
        // No animation runs with zero steps or a zero percentage; animCount is incremented before
        // the percentage check.
        if (sportStep == 0) {
            return;
        }
        animCount++;
        progress = getCurrentPresent();
        if (progress == 0) {
            return;
        }
        // Duration grows 20 ms per percent up to 1500 ms: 30% takes 600 ms, and 75% or more takes
        // 1500 ms.
        int duration = Math.max(0, Math.min(progress * 20, 1500));
        // Copied into an effectively final local so the listener lambda can read it.
        int endProgress = progress;
        // A running animator is left alone, so repeated calls during playback do not restart it.
        if (anim == null || !anim.isStarted()) {
            anim = ObjectAnimator.ofInt(this, "progress", 0, progress).setDuration(duration);
            anim.addUpdateListener((ValueAnimator animation) -> {
                // curr is the animated fraction of the target, and the text shows that share of
                // the steps: at animated value 30 of 75 with 7500 steps, it shows 3000.
                float curr = (int) animation.getAnimatedValue() / (endProgress * 1f);
                int sportStep1 = (int) (sportStep * Math.abs(curr));
                if (sportStep1 >= 0) {
                    SpannableString spanText = getSpanText(sportStep1);
                    stepView.setText(spanText);

                }
                // On the last frame the exact step count is shown.
                if (curr == 1) {
                    SpannableString spanText = getSpanText(Math.abs(sportStep));
                    stepView.setText(spanText);
                }


            });
            anim.start();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Setting the view to GONE resets the animation counter; INVISIBLE does not.
        if (visibility == View.GONE) {
            animCount = 0;
        }
    }

    private void setShader(int sweepAngle) {

    }
}
