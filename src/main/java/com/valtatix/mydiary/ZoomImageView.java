/*
 * An image view that fits its bitmap into the view and centres it. ZoomScaleListener and
 * ZoomTouchListener then pinch-zoom, pan and swipe it by editing the shared matrix and the bounds
 * fields kept here. onMeasure sets the fit scale, the centring offsets and the scroll limits that
 * both listeners clamp against. setImageBitmap must run before measuring so that the bitmap size
 * is known.
 */
package com.valtatix.mydiary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {
    Matrix matrix = new Matrix();
    float[] matrixValues;
    Context context;
    ScaleGestureDetector scaleDetector;
    /**
     * Holds NONE, DRAG or ZOOM; the listeners set it, and it decides whether a move pans the
     * image.
     */
    int touchMode = NONE;
    MediaDetailTwoActivity parentFlipper;
    PointF lastTouch = new PointF();
    PointF startTouch = new PointF();

    int rotationDegree;
    int touchDownCoord;
    private float bitmapWidth, bitmapHeight;
    float offsetX, offsetY;
    float minZoom = 1.0f, maxZoom = 4.0f;
    float zoomScale = 1.0f;
    float viewWidth, viewHeight;
    float scaledContentWidth, scaledContentHeight;
    float maxScrollX, maxScrollY;
    /**
     * Any move sets this, and a tap or a second finger clears it; a swipe to other media fires
     * only while it is set.
     */
    boolean swipePending = false;

    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;

    public ZoomImageView(Context context) {
        super(context);
        super.setClickable(true);
        this.context = context;
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
        matrix.setTranslate(1.0f, 1.0f);
        matrixValues = new float[9];
        setImageMatrix(matrix);
        setScaleType(ImageView.ScaleType.MATRIX);
        setOnTouchListener(new ZoomTouchListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        // fit the bitmap into the view and center it
        float scale = Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
        // Every measure resets the zoom level and the matrix, so any zoom or pan is discarded.
        zoomScale = 1.0f;
        offsetY = viewHeight - bitmapHeight * scale;
        offsetX = viewWidth - scale * bitmapWidth;
        offsetY /= 2.0f;
        offsetX /= 2.0f;
        matrix.postTranslate(offsetX, offsetY);

        scaledContentWidth = viewWidth - offsetX * 2.0f;
        scaledContentHeight = viewHeight - offsetY * 2.0f;
        // viewWidth minus twice offsetX is the fitted width, so this equals the zoomed content
        // width minus the view width: how far the horizontal translation may go below zero.
        maxScrollX = viewWidth * zoomScale - viewWidth - offsetX * 2.0f * zoomScale;
        maxScrollY = viewHeight * zoomScale - viewHeight - offsetY * 2.0f * zoomScale;
        setImageMatrix(matrix);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setParentFlipper(MediaDetailTwoActivity parentFlipper) {
        this.parentFlipper = parentFlipper;
    }

    public void setRotationDegree(int rotationDegree) {
        this.rotationDegree = rotationDegree;
    }
}
