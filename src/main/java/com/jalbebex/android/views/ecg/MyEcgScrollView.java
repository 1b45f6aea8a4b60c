/*
 * Draws a horizontally draggable ECG trace on top of the scroll view's content, at 2 px per
 * sample, keeping only points inside the width. Drags add to x_change, which drawing folds into
 * the clamped offset x_changed. Each drag step is also reported to OnScrollListener as a fraction
 * of the scrollable range. setChange applies such a fraction from outside, except for the call
 * right after a drag.
 */
package com.jalbebex.android.views.ecg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class MyEcgScrollView extends HorizontalScrollView {
	
	private Paint  mPaint01;
	private int xori;
	private float gap_grid;
	private int width;
	private int height;
	private int grid_hori;
	private int grid_ver;
	private float gap_x;
	private int	 data_num;
	private float x_change;
	/**
	 * This offset is static, so all instances share it. It stays between offset_x_max and 0, and
	 * offset_x_max is negative when the trace is wider than the view.
	 */
	private static float x_changed;
	private float offset_x_max;
	private float rect_width;
	private float rect_gap_x;
	private float y_center;
	private static float OFFSET_HEART_VALUE = 4096;
	private static float offsetBS = 1.5f;
	public List<Float> data_source = new ArrayList<Float> ();
	private int dataNum_per_grid = 30;
	private int rect_high = 80;
	
	private static float startX;

	private float multiple_for_rect_width;
	 
	private final int offset = 1;

	private boolean scroll = false;
	
	public MyEcgScrollView(Context context) {
		super(context);
		
	}

	public MyEcgScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyEcgScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private void init(){
		mPaint01 = new Paint();
		mPaint01.setColor(Color.parseColor("#000000"));
		mPaint01.setStyle(Paint.Style.STROKE);
		mPaint01.setStrokeWidth(2);
	}
	
	@Override
	protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
		if(arg0){
			xori = 0;
			gap_grid = 60;
			width = getWidth();
			height = getHeight();
			grid_hori = (int) (height / gap_grid);
			grid_ver = (int) (width / gap_grid);
			y_center = (height - rect_high) / 2;

			gap_x = gap_grid / (float)dataNum_per_grid;
			data_num = data_source.size();
			x_change = 0;
			x_changed = 0;
			// gap_x is 60 / 30 = 2 px per sample, so 1000 samples on a 1080 px view give 1080 −
			// 2000 = −920.
			offset_x_max = width - data_num * gap_x;
			rect_width = 1f*width*width/(data_num*gap_x);
			rect_gap_x = 1f*width/data_num;
			multiple_for_rect_width = 1f*width/rect_width;
			Log.e("json","本页面宽： "+width+"  高:"+height);
			Log.e("json","两点间横坐标间距:"+gap_x+"   矩形区域两点间横坐标间距："+rect_gap_x);
		}
		super.onLayout(arg0, arg1, arg2, arg3, arg4);
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		drawing(canvas);
	}
	
	private void drawing(Canvas canvas){
		Path path = new Path();
		// x_change is added once and then cleared, so later redraws do not move the trace again.
		x_changed = x_changed + x_change;
		x_change = 0;
		if (x_changed > xori) {
			x_changed = xori;
		} else if (x_changed < offset_x_max) {
			x_changed = offset_x_max;
		}
		// 从第一个可见点开始画
		int start = 1;
		// Index 0 is never drawn. The first index from 1 whose x is on screen becomes the path
		// start; if none is, start stays 1.
		for (int i = 1; i < data_source.size(); i++) {
			float x = xori + i * gap_x + x_changed;
			if (x>=0) {
				// Y scales the sample's distance from 2048 by 2.5 and maps 4096 to the full
				// height. On a 400 px view, 2048 gives 200 and 2448 gives 3048 × 400 / 4096 ≈ 298.
				path.moveTo(x, (data_source.get(i) + (data_source.get(i) - 2048) * offsetBS) * getHeight() / OFFSET_HEART_VALUE);
				start = i;
				break;
			}
		}
		for (int i = start; i < data_source.size(); i++) {
			float x = xori + i * gap_x + x_changed;
			// One point past the right edge is still joined so the line reaches the border.
			if (x<width+gap_x) {
				path.lineTo(x,(data_source.get(i) + (data_source.get(i) - 2048) * offsetBS) * getHeight() / OFFSET_HEART_VALUE);
			}
		}
		canvas.drawPath(path, mPaint01);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Measured from the previous touch point, which is then updated.
			float dx = event.getX() - startX;
			startX = event.getX();
			x_change += dx;
			scroll = true;
			// Reports dx as a fraction of offset_x_max scaled to 10000. For example, −460 px
			// against −920 gives 5000. The listener is called without a null check, so it must be
			// set before the first drag.
			mScrollListener.onScroll((int) (10000*dx/offset_x_max));
			invalidate();
			break;
		}
		// Returns true for every event without calling super, so the scroll view's own scrolling
		// never runs.
		return true;
	}

	public void setChange(int x_change) {
		if (!scroll) {
			// This reverses the value sent in onScroll: 5000 with offset_x_max −920 adds −460 px.
			// A call that follows a drag on this view is ignored once, and the flag is cleared
			// either way.
			this.x_change += 1f*x_change*offset_x_max/10000;
			invalidate();
		}
		scroll = false;
	}

	public void setData(List<Float> list){
		data_source = list;
		data_num = data_source.size();
		// Before the first layout, width and gap_x are 0, so the range computes as 0; onLayout
		// recomputes it from the list once the layout changes.
		offset_x_max = width - data_num * gap_x;
		invalidate();
	}


	protected OnScrollListener mScrollListener;

	public void setmScrollListener(OnScrollListener mScrollListener) {
		this.mScrollListener = mScrollListener;
	}

	public interface OnScrollListener {
		public void onScroll(int scrollX);
	}

}
