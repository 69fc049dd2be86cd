/*
 * Setters that change only colours or centring just redraw, while setRadius also asks for a new
 * layout because the measured height depends on the radius. The current dot changes only in
 * onPageSelected, so it jumps when a page is selected rather than following a drag. With no pager,
 * no adapter or a count of 0, nothing is drawn.
 */
package com.obnozo.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, the current page's dot filled. It follows the pager
 * given to setViewPager.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	ViewPager mViewPager;
	int intCurrentPage;
	float fRadius = 3f;
	boolean boolCentered;
	Paint paintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paintStroke.setStyle(Paint.Style.STROKE);
	}

	public void setCentered(boolean centered) {
		boolCentered = centered;
		invalidate();
	}

	public void setFillColor(int color) {
		paintFill.setColor(color);
		invalidate();
	}

	public void setPageColor(int color) {
		paintPage.setColor(color);
		invalidate();
	}

	public void setStrokeColor(int color) {
		paintStroke.setColor(color);
		invalidate();
	}

	public void setStrokeWidth(float width) {
		paintStroke.setStrokeWidth(width);
		invalidate();
	}

	public void setRadius(float radius) {
		fRadius = radius;
		requestLayout();
		invalidate();
	}

	public void setViewPager(ViewPager pager) {
		if (mViewPager != null) {
			// Detaches from the previous pager so that pager no longer moves these dots.
			mViewPager.removeOnPageChangeListener(this);
		}
		mViewPager = pager;
		mViewPager.addOnPageChangeListener(this);
		intCurrentPage = pager.getCurrentItem();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height leaves room for one dot and its stroke, plus padding and one pixel: radius 3
		// with stroke 1 gives (int)(6 + 1) + 1 = 8 before padding.
		int height = (int) (2 * fRadius + paintStroke.getStrokeWidth()) + getPaddingTop() + getPaddingBottom() + 1;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return;
		}
		int count = mViewPager.getAdapter().getCount();
		float spacing = 3 * fRadius;
		// Dot centres are 3 radii apart, leaving a gap of one radius. When centred, the row is
		// symmetric about the middle and ignores padding: width 100, 5 dots and radius 3 give
		// spacing 9 and centres from 32 to 68.
		float x = boolCentered ? (getWidth() - (count - 1) * spacing) / 2 : getPaddingLeft() + fRadius;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++, x += spacing) {
			// Each dot is filled first, with the current page's paint or the page paint, and then
			// outlined on top with the stroke paint.
			canvas.drawCircle(x, y, fRadius, i == intCurrentPage ? paintFill : paintPage);
			canvas.drawCircle(x, y, fRadius, paintStroke);
		}
	}

	@Override
	public void onPageSelected(int position) {
		intCurrentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
