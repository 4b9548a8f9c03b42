/*
 * Draws the scanning overlay over the camera preview. Every draw darkens the area outside the
 * framing rectangle. Once a result bitmap is set, that bitmap fills the frame; otherwise a border
 * is drawn, plus dots for candidate points collected from the decoder. Points arrive through
 * addPossibleResultPoint, are drawn large on the next draw and small on the draw after that. While
 * no result is shown, the view schedules its own redraw every 80 ms.
 */
package com.melmeno.android.decodeqrreader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.melmeno.android.decodeqrreader.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

import jp.co.ixvano.docomo_WiFi.preinstall.R;
import jp.co.ixvano.docomo_WiFi.preinstall.ResultPoint;
import jp.co.ixvano.docomo_WiFi.preinstall.StateException2;

public final class ViewfinderView extends View {
	private static final long ANIMATION_DELAY = 80L;
	/**
	 * Alpha 160 out of 255 is used for the result bitmap and for fresh points; older points use
	 * half of it, 80.
	 */
	private static final int MASK_ALPHA = 160;
	/**
	 * Upper limit on buffered points; past it the oldest ones are trimmed in
	 * addPossibleResultPoint.
	 */
	private static final int MAX_RESULT_POINTS = 20;
	private static final int[] EMPTY_ARRAY;
	static{
		int[] e;
		try {
			e = new int[] { };
		} catch (StateException2 e1) {
			e = null;
		}
		EMPTY_ARRAY = e;
	}
	private final Paint paint;
	private final int maskColor;
	private final int resultColor;
	private final int frameColor;
	private final int laserColor;
	private final int possibleResultColor;
	private Bitmap resultBitmap;
	private int laserPosition;
	/**
	 * Written from the decoding thread and swapped out by onDraw, so each access to a given list
	 * takes a lock on that list object.
	 */
	private List<ResultPoint> possibleResultPoints;
	private List<ResultPoint> lastPossibleResultPoints;
	

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.paint = new Paint();
		Resources resources = getResources();	
		this.maskColor = resources.getColor(R.color.viewfinder_mask);
		this.resultColor = resources.getColor(R.color.result_view);
		this.frameColor = resources.getColor(R.color.viewfinder_frame);
		this.laserColor = resources.getColor(R.color.viewfinder_laser);
		this.possibleResultColor = resources.getColor(R.color.possible_result_points);
		this.laserPosition = 0;
		this.possibleResultPoints = new ArrayList<ResultPoint>(5);
		this.lastPossibleResultPoints = null;
		
	}
	@Override
	public void onDraw(Canvas canvas) {
		
		Rect frame = CameraManager.get().getFramingRect();
		// Without a framing rectangle there is nothing to align the overlay to, so nothing is
		// drawn.
		if (frame == null) {
			return;
		}
		
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		
		// Four bands cover the area above, left of, right of and below the frame. The +1 offsets
		// keep frame.right and frame.bottom inside the frame: with frame.right at 300, the right
		// band starts at x = 301.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
				paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null) {
			paint.setAlpha(MASK_ALPHA);
			canvas.drawBitmap(resultBitmap, null, frame, paint);
		} else {
			paint.setColor(frameColor);
			// A border 2 pixels thick, drawn just inside the frame edges.
			canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
			canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
			canvas.drawRect(frame.right - 1, frame.top, frame.right + 1,
					frame.bottom - 1, paint);
			canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1,
					frame.bottom + 1, paint);
			
			
			Rect previewFrame = CameraManager.get().getFramingRectInPreview();
			// Points are in preview coordinates, and the scales map them onto the frame on screen.
			// For example, a 400 px frame over a 200 px preview crop gives a scale of 2, so a
			// point at x = 10 is drawn at frame.left + 20.
			float scaleX = frame.width() / (float) previewFrame.width();
			float scaleY = frame.height() / (float) previewFrame.height();

			List<ResultPoint> currentPossible = this.possibleResultPoints;
			List<ResultPoint> currentLast = this.lastPossibleResultPoints;
			// With no new points the previous batch is dropped, so any point stays on screen for
			// at most two draws.
			if (currentPossible.isEmpty()) {
				this.lastPossibleResultPoints = null;
			} else {
				// Swaps in a new list so points added during this draw go to the next draw, and
				// keeps the current batch to draw faded next time.
				this.possibleResultPoints = new ArrayList<ResultPoint>(5);
				this.lastPossibleResultPoints = currentPossible;
				paint.setAlpha(MASK_ALPHA);
				paint.setColor(possibleResultColor);
				synchronized (currentPossible) {
					for (ResultPoint point : currentPossible) {
						canvas.drawCircle(frame.left + (int) (point.getX() * scaleX),
	                            frame.top + (int) (point.getY() * scaleY),
								6.0f, paint);
					}
				}
			}
			if (currentLast != null) {
				paint.setAlpha(MASK_ALPHA / 2);
				paint.setColor(possibleResultColor);
				synchronized (currentLast) {
					for (ResultPoint point : currentLast) {
						canvas.drawCircle(frame.left + (int) (point.getX() * scaleX),
	                            frame.top + (int) (point.getY() * scaleY),
								3.0f, paint);
					}
				}
			}

			// Redraws only the frame area after 80 ms, and only in scanning mode.
			postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top,
					frame.right, frame.bottom);

		}
	}

	public void clearResultBitmap() {
		try {
			resultBitmap = null;
			invalidate();
		} catch (StateException2 e) {
		}
	}

	/**
	 * Setting a bitmap switches onDraw to result mode, which schedules no further periodic
	 * redraws; clearResultBitmap returns the view to scanning mode.
	 */
	public void setResultBitmap(Bitmap barcode) {
		try {
			resultBitmap = barcode;
			invalidate();
		} catch (StateException2 e) {		
		}
	}

	public void addPossibleResultPoint(ResultPoint point) {
		List<ResultPoint> points = this.possibleResultPoints;
		synchronized (points) {
			points.add(point);
			int size = points.size();
			// For example, with 21 points, 21 - 10 = 11 of the oldest are removed, leaving the
			// newest 10.
			if (size > MAX_RESULT_POINTS) {
				// Drop the oldest points, keeping the newest half
				size -= MAX_RESULT_POINTS / 2;
				points.subList(0, size).clear();
			}
		}
	}

}
