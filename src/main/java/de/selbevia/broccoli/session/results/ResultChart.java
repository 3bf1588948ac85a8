/*
 * Draws a ring chart of result counts as coloured arcs. setChartData turns the five counts into
 * sweep angles and invalidates the view. onDraw paints the correct, help, given-up and incorrect
 * arcs clockwise from the top, then fills what is left of the circle with the skipped colour, so
 * the skipped count only affects the total. onSizeChanged computes the oval bounds that onDraw
 * relies on.
 */
package de.selbevia.broccoli.session.results;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import de.selbevia.broccoli.R;

public class ResultChart extends View {
	
	/**
	 * Smallest sweep in degrees, before the gap is added, for any non-zero category, so tiny
	 * shares stay visible.
	 */
	private static final float MIN_SEGMENT_SIZE = 1;
	
	private Paint skippedPaint;
	private Paint correctPaint;
	private Paint helpPaint;
	private Paint givenUpPaint;
	private Paint incorrectPaint;
	
	private float correctSweepAngle = 0;
	private float helpSweepAngle = 0;
	private float givenUpSweepAngle = 0;
	private float incorrectSweepAngle = 0;
	/**
	 * Stays 0 until setChartData receives usable data, then takes the configured gap.
	 */
	private float gapSize = 0;
	
	private final float segmentWidth;
	private final float gapSizeSetting;
	
	private RectF bounds;
	
	public ResultChart(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.ResultChart, 0, 0);
		
		try {
			// Styled attributes are read by index, with defaults of 25 for the width and 0 for the
			// gap. recycle in finally releases the array even if a read fails. Both final fields
			// must be set before init uses segmentWidth.
			segmentWidth = typedArray.getFloat(1, 25);
			gapSizeSetting = typedArray.getFloat(0, 0);
		} finally {
			typedArray.recycle();
		}
		init();
	}
	
	private float getSweepAngleSize(int number, float factor) {
		float sweepAngle = number * factor;
		// Example: 1 correct answer out of 1000 with no gap gives 0.36 degrees, which is raised to
		// 1. Enlarged segments can push the sum past 360, leaving no skipped arc.
		if (sweepAngle < MIN_SEGMENT_SIZE + gapSize && number > 0) {
			sweepAngle = MIN_SEGMENT_SIZE + gapSize;
		}
		return sweepAngle;
	}
	
	private void init() {
		skippedPaint = new Paint();
		skippedPaint.setAntiAlias(true);
		skippedPaint.setStyle(Paint.Style.STROKE);
		skippedPaint.setStrokeWidth(segmentWidth);
		skippedPaint.setColor(getResources().getColor(R.color.color_result_skipped));
		correctPaint = new Paint();
		correctPaint.setAntiAlias(true);
		correctPaint.setStyle(Paint.Style.STROKE);
		correctPaint.setStrokeWidth(segmentWidth);
		correctPaint.setColor(getResources().getColor(R.color.color_result_correct));
		helpPaint = new Paint();
		helpPaint.setAntiAlias(true);
		helpPaint.setStyle(Paint.Style.STROKE);
		helpPaint.setStrokeWidth(segmentWidth);
		helpPaint.setColor(getResources().getColor(R.color.color_result_help));
		givenUpPaint = new Paint();
		givenUpPaint.setAntiAlias(true);
		givenUpPaint.setStyle(Paint.Style.STROKE);
		givenUpPaint.setStrokeWidth(segmentWidth);
		givenUpPaint.setColor(getResources().getColor(R.color.color_result_given_up));
		incorrectPaint = new Paint();
		incorrectPaint.setAntiAlias(true);
		incorrectPaint.setStyle(Paint.Style.STROKE);
		incorrectPaint.setStrokeWidth(segmentWidth);
		incorrectPaint.setColor(getResources().getColor(R.color.color_result_incorrect));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 270 degrees is the top of the circle, because Android measures angles clockwise from the
		// right.
		float startAngle = 270;
		
		// correct
		if (correctSweepAngle > 0) {
			// The full sweep advances startAngle, but the arc is drawn gapSize shorter, leaving
			// the gap after each segment.
			canvas.drawArc(bounds, startAngle, correctSweepAngle - gapSize, false, correctPaint);
			startAngle += correctSweepAngle;
		}
		
		// help
		if (helpSweepAngle > 0) {
			canvas.drawArc(bounds, startAngle, helpSweepAngle - gapSize, false, helpPaint);
			startAngle += helpSweepAngle;
		}
		
		// given up
		if (givenUpSweepAngle > 0) {
			canvas.drawArc(bounds, startAngle, givenUpSweepAngle - gapSize, false, givenUpPaint);
			startAngle += givenUpSweepAngle;
		}
		
		// incorrect
		if (incorrectSweepAngle > 0) {
			canvas.drawArc(bounds, startAngle, incorrectSweepAngle - gapSize, false, incorrectPaint);
			startAngle += incorrectSweepAngle;
		}
		
		// skipped: the remainder of the circle
		float sweepAngle = 360 - (startAngle - 270);
		if (sweepAngle > 0) {
			canvas.drawArc(bounds, startAngle, sweepAngle - gapSize, false, skippedPaint);
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// Insetting by the full stroke width keeps the stroke, which is centred on the oval,
		// inside the view with room to spare.
		float widthSum = getPaddingLeft() + getPaddingRight() + segmentWidth;
		float heightSum = getPaddingTop() + getPaddingBottom() + segmentWidth;
		
		// the oval is defined via bounds and not radius etc. so use this
		bounds = new RectF(widthSum, heightSum, w - widthSum, h - heightSum);
	}
	
	public void setChartData(int[] results) {
		if (results == null) {
			return;
		}
		
		int correct = results[0];
		int help = results[1];
		int givenUp = results[2];
		int wrong = results[3];
		int skipped = results[4];
		int totalQuestions = correct + help + givenUp + wrong + skipped;
		// Null data or a zero total leaves the previous angles in place and skips the redraw.
		if (totalQuestions <= 0) {
			return;
		}
		gapSize = gapSizeSetting;
		
		float factor = 360f / totalQuestions;
		correctSweepAngle = getSweepAngleSize(correct, factor);
		helpSweepAngle = getSweepAngleSize(help, factor);
		givenUpSweepAngle = getSweepAngleSize(givenUp, factor);
		incorrectSweepAngle = getSweepAngleSize(wrong, factor);
		invalidate();
	}
	
}
