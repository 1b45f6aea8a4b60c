/*
 * Serves a fixed list of prebuilt page Views to a ViewPager, and each View doubles as its own page
 * key. Calling notifyDataSetChanged arms a countdown. During that countdown, the pager's next
 * getItemPosition checks report each current page as gone, so the pager drops the pages and
 * instantiates them again.
 */
package com.jalbebex.android.ui.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;
    private int mChildCount = 0;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so instantiateItem is not reached for it.
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // mChildCount is set to the page count by notifyDataSetChanged, and each call spends one.
        // With 3 pages, the first 3 lookups return POSITION_NONE and later ones fall back to the
        // default answer.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
