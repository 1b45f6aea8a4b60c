/*
 * Draws one dot per page of a ViewPager's adapter in a centred horizontal row and keeps the dot
 * for the current page selected. setViewPager hooks the indicator to the pager as adapter-change
 * and page-change listener and builds the dots. onAttachedToWindow and onDetachedFromWindow
 * register and unregister a data-set observer on the adapter, tracked by isRegister, so the dots
 * are rebuilt when the page count changes. The dot list mIndicators and mCount are shared by the
 * builder and by onPageSelected, which indexes the list up to mCount.
 */
package com.jalbebex.android.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalbebex.android.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnAdapterChangeListener, ViewPager.OnPageChangeListener {
    //单个指示点的大小，这里，指示点必须为正方形
    private int mSize = 10;
    //指示点的间距
    private int mDotPadding = 10;

    /**
     * Page count the current dots were built for; the observer compares against it to decide
     * whether to rebuild.
     */
    private int mCount;
    private ViewPager mViewPager;
    private PagerAdapter mPageAdapter;
    private List<View> mIndicators;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Rebuilds the dots only when the adapter's count differs from mCount, so a notify that keeps
     * the same number of pages leaves the current selection untouched.
     */
    private DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (mPageAdapter == null) return;
            if (mCount == mPageAdapter.getCount()) return;
            setIndicators();
        }
    };

    private void init() {
        mIndicators = new ArrayList<>();
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }
        mViewPager = viewPager;
        mPageAdapter = mViewPager.getAdapter();
        // Removing before adding keeps repeated calls from registering this indicator twice as
        // adapter listener.
        mViewPager.removeOnAdapterChangeListener(this);
        mViewPager.addOnAdapterChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        if (mPageAdapter != null) setIndicators();


    }

    @Override
    public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        // Remembers whether the observer was on the old adapter, so it is moved to the new one
        // only in that case; otherwise onAttachedToWindow does the first registration.
        boolean wasRegistered = isRegister;
        if (isRegister && mPageAdapter != null) {
            isRegister = false;
            mPageAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mPageAdapter = newAdapter;
        if (mPageAdapter == null) return;
        if (wasRegistered) {
            isRegister = true;
            mPageAdapter.registerDataSetObserver(mDataSetObserver);
        }
        setIndicators();
    }

    /**
     * Reads the count first and leaves the existing dots in place when it is zero or less;
     * otherwise it discards all child views and dots and adds one per page, so mIndicators index i
     * matches page i.
     */
    private void setIndicators() {
        mCount = mPageAdapter.getCount();
        if (mCount <= 0) return;
        removeAllViews();
        mIndicators.clear();
        for (int i = 0; i < mCount; i++) {
            addIndicator(i);
        }
    }

    private void addIndicator(int position) {
        ImageView imageView = new ImageView(getContext());
        LayoutParams linearParams = new LayoutParams(mSize, mSize);
        linearParams.leftMargin = mDotPadding / 2;
        linearParams.rightMargin = mDotPadding / 2;
        imageView.setLayoutParams(linearParams);
        // The selector drawable takes its look from the selected state; only position 0 starts
        // selected, so after a rebuild the first dot is lit until the next onPageSelected.
        imageView.setBackground(getResources().getDrawable(R.drawable.dot_selector));
        imageView.setSelected(position == 0);
        mIndicators.add(imageView);
        addView(imageView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mViewPager != null && mViewPager.getAdapter() != null && !isRegister) {
            isRegister = true;
            mPageAdapter.registerDataSetObserver(mDataSetObserver);
        }
    }
    /**
     * True while mDataSetObserver is registered on mPageAdapter; attach, detach and adapter swaps
     * check it so the observer is neither added twice nor removed when it was never added.
     */
    boolean isRegister=false;
    @Override
    protected void onDetachedFromWindow() {
        if (mViewPager != null && mViewPager.getAdapter() != null && isRegister) {
            isRegister = false;
            mViewPager.getAdapter().unregisterDataSetObserver(mDataSetObserver);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selects the dot whose index equals the new page and clears the rest; for example, with 4
        // dots and position 2, only the third dot is selected.
        for (int i = 0; i < mCount; i++) {
            mIndicators.get(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

}
