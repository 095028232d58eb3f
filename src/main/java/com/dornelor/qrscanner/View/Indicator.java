/*
 * Draws one filled bar in a strip split into equal slots, one per ViewPager page, and places the
 * bar in the slot of the selected page. setViewPager reads the page count and the current item,
 * then registers pageChangeListener. That listener's onPageSelected updates currentIndex, passes
 * the position to an optional PageSelectedListener and redraws. onMeasure stores the size that
 * draw divides, so a layout pass must come before a useful draw.
 */
package com.dornelor.qrscanner.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class Indicator extends View{

    /**
     * Zero until setViewPager runs, and draw skips the bar while it stays zero, which also avoids
     * dividing by zero.
     */
    public int pageCount = 0;
    public int currentIndex = 0;
    /**
     * Set in onMeasure from the spec sizes and read by draw for the segment span and the bar
     * height.
     */
    public int width;
    public int height;
    public Paint paint = null;
    public PageSelectedListener listener = null;

    public interface PageSelectedListener{
        void onPageSelected(int position);
    }

    public Indicator(Context context) {
        super(context);
        initPaint();
    }

    public Indicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public Indicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Every constructor calls this, and the null check keeps a second call from replacing the
     * paint.
     */
    public final void initPaint(){
        if (paint == null){
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#deffffff"));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (pageCount == 0){
            return;
        }
        // Highlight the segment of the current page; the width is split evenly between pages.
        int segmentWidth = width / pageCount;
        // Integer division drops the remainder: width 1000 with 3 pages gives segmentWidth 333, so
        // the last segment ends at 999.
        int startX = currentIndex * segmentWidth;
        canvas.drawRect(
                startX,0,
                startX + segmentWidth, height,
                paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec size whatever its mode, so with wrap_content the view fills all the space
        // the parent offers.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width,height);
    }

    public void setListener(PageSelectedListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager viewPager){
        if (viewPager == null){
            throw new IllegalArgumentException("ViewPager can not be null !!!");
        }
        // The count is read only here, and currentIndex sets the highlight before any page change
        // arrives.
        pageCount = viewPager.getAdapter().getCount();
        currentIndex = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(pageChangeListener);
        invalidate();
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Stored before the callback and invalidate, so both the listener and the next draw
            // see the new page.
            currentIndex = position;
            if (listener != null){
                listener.onPageSelected(position);
            }
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
