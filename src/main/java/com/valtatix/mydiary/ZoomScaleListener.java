/*
 * Handles pinch gestures for ZoomImageView by scaling its shared matrix. It keeps the zoom level
 * between minZoom and maxZoom and, while shrinking, pulls the image back so its edges stay within
 * the scroll limits.
 */
package com.valtatix.mydiary;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;

class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final ZoomImageView zoomView;

    ZoomScaleListener(ZoomImageView zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        float origScale = zoomView.zoomScale;
        zoomView.zoomScale *= scaleFactor;
        // Clamps the zoom and works out the relative factor that reaches the limit exactly. At 3.5
        // with a factor of 1.25 the zoom would be 4.375, so it becomes 4 and the factor becomes 4
        // / 3.5, about 1.14.
        if (zoomView.zoomScale > zoomView.maxZoom) {
            zoomView.zoomScale = zoomView.maxZoom;
            scaleFactor = zoomView.maxZoom / origScale;
        }
        else if (zoomView.zoomScale < zoomView.minZoom) {
            zoomView.zoomScale = zoomView.minZoom;
            scaleFactor = zoomView.minZoom / origScale;
        }

        // The scroll limits follow the new zoom, as the zoomed content size minus the view size.
        zoomView.maxScrollX = zoomView.viewWidth * zoomView.zoomScale - zoomView.viewWidth - (2 * zoomView.offsetX * zoomView.zoomScale);
        zoomView.maxScrollY =zoomView.viewHeight * zoomView.zoomScale - zoomView.viewHeight - (2 * zoomView.offsetY * zoomView.zoomScale);

        // While the content is no larger than the view in either dimension, scaling pivots on the
        // view centre to keep it centred; otherwise it pivots on the fingers' focus point.
        if ((zoomView.scaledContentWidth * zoomView.zoomScale) <= zoomView.viewWidth || (zoomView.scaledContentHeight * zoomView.zoomScale) <= zoomView.viewHeight)
            zoomView.matrix.postScale(scaleFactor, scaleFactor, zoomView.viewWidth / 2, zoomView.viewHeight / 2);
        else
            zoomView.matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());


        zoomView.matrix.getValues(zoomView.matrixValues);
        float x = zoomView.matrixValues[Matrix.MTRANS_X];
        float y = zoomView.matrixValues[Matrix.MTRANS_Y];

        // Translations are corrected only while shrinking, keeping each corrected axis between
        // minus its maxScroll and 0. When the zoomed width still fits the view, only the vertical
        // position is corrected; otherwise only the horizontal one.
        if (scaleFactor < 1) {
            if ((zoomView.scaledContentWidth * zoomView.zoomScale) <= zoomView.viewWidth || (zoomView.scaledContentHeight * zoomView.zoomScale) <= zoomView.viewHeight) {
                int scaleWidth = Math.round(zoomView.scaledContentWidth * zoomView.zoomScale);
                if (scaleWidth < zoomView.viewWidth) {
                    if (y < -zoomView.maxScrollY)
                        zoomView.matrix.postTranslate(0, -(y + zoomView.maxScrollY));
                    else if (y > 0)
                        zoomView.matrix.postTranslate(0, -y);
                }
                else {
                    if (x < -zoomView.maxScrollX)
                        zoomView.matrix.postTranslate(-(x + zoomView.maxScrollX), 0);
                    else if (x > 0)
                        zoomView.matrix.postTranslate(-x, 0);
                }
            }
            else {
                if (x < -zoomView.maxScrollX)
                    zoomView.matrix.postTranslate(-(x + zoomView.maxScrollX), 0);
                else if (x > 0)
                    zoomView.matrix.postTranslate(-x, 0);

                if (y < -zoomView.maxScrollY)
                    zoomView.matrix.postTranslate(0, -(y + zoomView.maxScrollY));
                else if (y > 0)
                    zoomView.matrix.postTranslate(0, -y);
            }
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Marks the gesture as a zoom so that ZoomTouchListener pans during it; returning true
        // lets the detector go on with the gesture.
        zoomView.touchMode = ZoomImageView.ZOOM;
        return true;
    }

}
