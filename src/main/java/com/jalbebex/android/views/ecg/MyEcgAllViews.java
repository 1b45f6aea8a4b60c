/*
 * Renders an entire ECG recording at once as stacked rows, with each sample one pixel to the right
 * of the last. When a row reaches the view width, that row is stroked and drawing continues on the
 * next row down. setData swaps in the list and requests a redraw. The trace's placement depends
 * only on the width from onLayout, mHeight and the sample values.
 */
package com.jalbebex.android.views.ecg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.jalbebex.android.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MyEcgAllViews extends View {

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
	private static float x_changed;
	private float offset_x_max;
	private float rect_width;
	private float rect_gap_x;
	private static float OFFSET_HEART_VALUE = 4096;
	private static int offsetBS = 1;
	public List<Float> data_source = new ArrayList<Float>();
	private int dataNum_per_grid = 30;
	private int rect_high = 80;

	private static float startX;
	 private float multiple_for_rect_width;
	private final int offset = 1;

	private int mHeight = 50;

	public MyEcgAllViews(Context context) {
		super(context);
	}

	public MyEcgAllViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this two-argument constructor, the one used for XML inflation, calls init and so
		// creates the paint.
		init();
	}

	public MyEcgAllViews(Context context, AttributeSet attrs, int defStyleAttr) {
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
			gap_grid = 30;
			width = getWidth();
			height = getHeight();
			grid_hori = (int) (height / gap_grid);
			grid_ver = (int) (width / gap_grid);
			gap_x = gap_grid / (float)dataNum_per_grid;
			data_num = data_source.size();
			x_change = 0;
			x_changed = 0;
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
		x_changed = x_changed + x_change;
		if (x_changed > xori) {
			x_changed = xori;
		} else if (x_changed < offset_x_max) {
			x_changed = offset_x_max;
		}
		float x = 0;
		// 每行宽度用尽后换到下一行继续绘制
		int Row = -3;
		for (int i = 0; i < data_source.size(); i++) {

			// The last sample goes at the current x without advancing, and the open path is
			// stroked, so a trace that ends mid-row is still drawn. An empty list draws nothing.
			if (i == data_source.size() - 1) {
				path.lineTo(x, Row
						* ScreenUtil.dp2px(mHeight) - ScreenUtil.dp2px(15f) +  + data_source.get(i)/ OFFSET_HEART_VALUE * ScreenUtil.dp2px(400f));

				canvas.drawPath(path, mPaint01);
			} else {
				x += 1;
				if (x < width) {
					path.lineTo(x, Row
							* ScreenUtil.dp2px(mHeight) -ScreenUtil.dp2px(15f) +  data_source.get(i)/ OFFSET_HEART_VALUE * ScreenUtil.dp2px(400f));

				} else {
					// When the width is reached, the finished row is stroked and Row moves down
					// one. A new path then begins at x = 0 with the current sample, which is
					// placed there rather than at the width.
					canvas.drawPath(path, mPaint01);

					Row = Row + 1;
					path = new Path();
					  path.lineTo(0, Row
							* ScreenUtil.dp2px(mHeight) -ScreenUtil.dp2px(15f) + data_source.get(i)/ OFFSET_HEART_VALUE * ScreenUtil.dp2px(400f));
					x = 0;
				}

			}
		}
	}
	
	public void setData(List<Float> list){
		data_source = list;
		invalidate();
	}


}
