/*
 * Stand-in for com.bm.library.PhotoView (PhotoView library by bm-x): an ImageView whose enable()
 * turns on pinch zoom. Once enabled the image is drawn through an image matrix that starts fitted
 * to the view and is scaled about the pinch focus, between the fitted size and four times it.
 */
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private ScaleGestureDetector detector;
    private Matrix matrix;
    private float scale = 1f;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        if (detector == null) {
            matrix = new Matrix();
            detector = new ScaleGestureDetector(getContext(),
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector d) {
                            float target = Math.max(1f, Math.min(MAX_SCALE, scale * d.getScaleFactor()));
                            float factor = target / scale;
                            scale = target;
                            matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                            setImageMatrix(matrix);
                            return true;
                        }
                    });
            setScaleType(ScaleType.MATRIX);
        }
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called from ImageView's constructor too, before enable() can have run.
        if (detector != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (detector != null) {
            fitImage();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (detector == null) {
            return super.onTouchEvent(event);
        }
        // Keeps a pager around the view from taking a two-finger gesture.
        if (event.getPointerCount() > 1 && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        detector.onTouchEvent(event);
        return true;
    }

    /**
     * Centres the drawable in the view at the largest size that fits, as FIT_CENTER would.
     */
    private void fitImage() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        scale = 1f;
        setImageMatrix(matrix);
    }
}
