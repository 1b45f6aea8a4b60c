/*
 * Swipe-to-reveal row for a RecyclerView: a horizontal scroller whose single LinearLayout child
 * holds a content view, sized to the screen width minus a spacing, followed by a menu view a fifth
 * of the screen wide. On release the row snaps fully open or closed. The enclosing
 * BaseDeleteAdapter, found by walking up the view tree, is told which row is open and which is
 * being dragged, and each new press asks it to close the open row first.
 */
package com.jalbebex.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.refresh.BaseDeleteAdapter;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.log.LogUtil;

public class RvSlideLayout extends HorizontalScrollView {
    private boolean once = true;

    private static final float radio = 0.2f;// 屏幕百分之二十
    private boolean isOpen;
    private int mSpacing = 0;
    private final int mScreenWidth;
    private final int mMenuWidth;

    public RvSlideLayout(Context context, AttributeSet attr) {
        super(context, attr);
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.RvSlideLayout);
         // Styleable index 0 is the spacing taken off the content width; it defaults to 0, so the
         // content then fills the whole screen width.
         mSpacing = (int) typedArray.getDimension(0, 0);
         mScreenWidth = ScreenUtil.getScreenWidth(context);
         // With a 1080 px screen the menu is 216 px wide.
         mMenuWidth =  (int) (mScreenWidth * radio);
         setOverScrollMode(OVER_SCROLL_NEVER);
         setHorizontalScrollBarEnabled(false);
    }

    public void closeMenu() {
        this.smoothScrollTo(0, 0);
        isOpen = false;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Climbs parents until a RecyclerView is reached, so this view must sit below a RecyclerView
     * whose adapter is a BaseDeleteAdapter, or the casts throw. Each helper below repeats this
     * walk on every call.
     */
    private BaseDeleteAdapter getAdapter(){
        View view =  this;
        do {
            view = (View) view.getParent();
        }while (!(view instanceof  RecyclerView));

        BaseDeleteAdapter deleteAdapter =(BaseDeleteAdapter) ((RecyclerView) view).getAdapter();
        return deleteAdapter;
    }

    private void onOpenMenu(){
        getAdapter().holdOpenMenu( this);
        isOpen = true;
    }
    public void closeOpenMenu(){
        isOpen = false;
        getAdapter().closeOpenMenu();
    }
    public  RvSlideLayout getScrollingMenu(){
        return getAdapter().getScrollingMenu();
    }
    public  void setScrollingMenu(RvSlideLayout slideLayout){
         getAdapter().setScrollingMenu(slideLayout);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Widths are written into the children's layout params only on the first measure pass and
        // reused after that. The child must be a LinearLayout with the content at index 0 and the
        // menu at index 1.
        if (once) {
            LinearLayout linearLayout = (LinearLayout) getChildAt(0);
            linearLayout.getChildAt(0).getLayoutParams().width = mScreenWidth - mSpacing;
            linearLayout.getChildAt(1).getLayoutParams().width = mMenuWidth;
            once = false;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Time of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    long downTime=0;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime=System.currentTimeMillis();
                // Any press first closes whichever menu the adapter holds open, then marks this
                // row as the one being dragged.
                closeOpenMenu();
                setScrollingMenu(this);
                LogUtil.d("down:"+ev.getX());
                break;
            case MotionEvent.ACTION_UP:
                setScrollingMenu(null);
                int iscrollX = getScrollX();
                long upTime=System.currentTimeMillis();
                LogUtil.d("up:"+ev.getX());
                // A release within 100 ms that left the row unscrolled counts as a tap and is
                // turned into a click.
                if (upTime-downTime<=100&&iscrollX==0){
                    closeOpenMenu();
                    performClick();
                    return true;
                }
                if (iscrollX == 0) {
                    return true;
                }
                // 当前scrollX大于宽度的一半则执行destX到菜单完整显示的动画
                if (Math.abs(iscrollX) > mMenuWidth / 2) {
                    // With a 216 px menu, a release at scrollX 150 passes 108 and snaps open; a
                    // release at 80 snaps back closed.
                    smoothScrollTo(mMenuWidth, 0);
                    onOpenMenu();
                    return true;
                }else {
                    closeMenu();
                    return true;
                }

        }
        // Moves and other actions go to HorizontalScrollView, which does the actual drag
        // scrolling.
        return super.onTouchEvent(ev);
    }
}
