/*
 * Drives ZoomImageView from raw touch events. Each event goes first to the scale detector; then
 * the current matrix translation is read, and the action decides between tap, swipe, pan and zoom
 * bookkeeping. A short touch fires the view's click. A move that ends at minimum zoom asks
 * MediaDetailTwoActivity for the previous or next media, and moves while zoomed pan the image
 * within the scroll limits. Every event ends by applying the matrix and consuming the event.
 */
package com.valtatix.mydiary;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class ZoomTouchListener implements View.OnTouchListener {
    final ZoomImageView zoomView;

    ZoomTouchListener(ZoomImageView zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs before the switch so that onScaleBegin can set ZOOM mode and onScale can change the
        // matrix before this event's translation is read.
        zoomView.scaleDetector.onTouchEvent(event);

        zoomView.matrix.getValues(zoomView.matrixValues);
        float x = zoomView.matrixValues[Matrix.MTRANS_X];
        float y = zoomView.matrixValues[Matrix.MTRANS_Y];

        PointF currentTouch = new PointF(event.getX(),event.getY());

        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                //swipe gesture
                switch (zoomView.rotationDegree)
                {
                    case 0:
                        zoomView.touchDownCoord = (int) event.getX();
                        break;

                    case 90:
                        zoomView.touchDownCoord = (int) event.getY();
                        break;

                    case 180:
                        zoomView.touchDownCoord = (int) event.getX();
                        break;

                    case 270:
                        zoomView.touchDownCoord = (int) event.getY();
                        break;

                    default:
                        zoomView.touchDownCoord = (int) event.getX();
                        break;
                }

                zoomView.lastTouch.set(event.getX(), event.getY());
                zoomView.startTouch.set(zoomView.lastTouch);
                // A touch starts as a drag, but a drag pans only once the image is zoomed in, as
                // checked under ACTION_MOVE.
                zoomView.touchMode = ZoomImageView.DRAG;
                break;

            case MotionEvent.ACTION_UP:
                zoomView.touchMode = ZoomImageView.NONE;
                int xDiff = (int) Math.abs(currentTouch.x - zoomView.startTouch.x);
                int yDiff = (int) Math.abs(currentTouch.y - zoomView.startTouch.y);

                // A move under 3 pixels on both axes counts as a tap and fires the view's click
                // listener, and is no swipe.
                if (xDiff < 3 && yDiff < 3)
                {
                    zoomView.swipePending = false;
                    // This listener consumes every event, so the view's own click handling never
                    // sees the touch and the click must be fired here.
                    zoomView.performClick();
                }

                // swipe to the next or previous media when not zoomed in
                if (zoomView.zoomScale == zoomView.minZoom && zoomView.swipePending) {
                    zoomView.swipePending = false;
                    // Direction depends on rotation. At 0, going down at x 500 and up at x 200
                    // shows the previous media; at 90, a smaller end y shows the next. 180 and 270
                    // reverse the mapping of 0 and 90, and any other value maps a smaller end x to
                    // the next media.
                    switch(zoomView.rotationDegree)
                    {
                        case 0:
                            if (event.getX() < zoomView.touchDownCoord) {
                                zoomView.parentFlipper.showPreviousMedia();
                            } else {
                                zoomView.parentFlipper.showNextMedia();
                            }
                            break;

                        case 90:
                            if (event.getY() < zoomView.touchDownCoord) {
                                zoomView.parentFlipper.showNextMedia();
                            } else {
                                zoomView.parentFlipper.showPreviousMedia();
                            }
                            break;

                        case 180:
                            if (event.getX() > zoomView.touchDownCoord)   {
                                zoomView.parentFlipper.showPreviousMedia();
                            } else {
                                zoomView.parentFlipper.showNextMedia();
                            }
                            break;

                        case 270:
                            if (event.getY() > zoomView.touchDownCoord) {
                                zoomView.parentFlipper.showNextMedia();
                            } else {
                                zoomView.parentFlipper.showPreviousMedia();
                            }
                            break;

                        default:
                            if (event.getX() < zoomView.touchDownCoord) {
                                zoomView.parentFlipper.showNextMedia();
                            } else {
                                zoomView.parentFlipper.showPreviousMedia();
                            }
                            break;
                    }

                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of several fingers cancels the swipe and sets NONE, so the remaining
                // finger does not pan until a new pinch or touch-down sets the mode again.
                zoomView.swipePending = false;
                zoomView.touchMode = ZoomImageView.NONE;
                break;

            case MotionEvent.ACTION_MOVE:
                zoomView.swipePending = true;
                // Pans during a pinch, or during a one-finger drag once the zoom is above minZoom;
                // at minZoom a drag only marks a pending swipe.
                if (zoomView.touchMode == ZoomImageView.ZOOM || (zoomView.touchMode == ZoomImageView.DRAG && zoomView.zoomScale > zoomView.minZoom)) {
                    float deltaX = currentTouch.x - zoomView.lastTouch.x;
                    float deltaY = currentTouch.y- zoomView.lastTouch.y;
                    float scaleWidth = Math.round(zoomView.scaledContentWidth * zoomView.zoomScale);
                    float scaleHeight = Math.round(zoomView.scaledContentHeight * zoomView.zoomScale);
                    // Limits the step so each translation stays between minus its maxScroll and 0.
                    // For example, with y at -100 and deltaY 150, y + deltaY is 50, so deltaY
                    // becomes 100 and the top edge lands at 0. An axis whose zoomed content is
                    // narrower than the view does not move.
                    if (scaleWidth < zoomView.viewWidth) {
                        deltaX = 0;
                        if (y + deltaY > 0)
                            deltaY = -y;
                        else if (y + deltaY < -zoomView.maxScrollY)
                            deltaY = -(y + zoomView.maxScrollY);
                    }
                    else if (scaleHeight < zoomView.viewHeight) {
                        deltaY = 0;
                        if (x + deltaX > 0)
                            deltaX = -x;
                        else if (x + deltaX < -zoomView.maxScrollX)
                            deltaX = -(x + zoomView.maxScrollX);
                    }
                    else {
                        if (x + deltaX > 0)
                            deltaX = -x;
                        else if (x + deltaX < -zoomView.maxScrollX)
                            deltaX = -(x + zoomView.maxScrollX);

                        if (y + deltaY > 0)
                            deltaY = -y;
                        else if (y + deltaY < -zoomView.maxScrollY)
                            deltaY = -(y + zoomView.maxScrollY);
                    }

                    // Move the image

                    zoomView.matrix.postTranslate(deltaX, deltaY);
                    // Updated only while panning, so the next step is measured from the position
                    // last applied.
                    zoomView.lastTouch.set(currentTouch.x, currentTouch.y);
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // getX and getY give the first pointer's position, which becomes the new pan
                // reference while the pinch starts and the swipe is cancelled.
                zoomView.lastTouch.set(event.getX(), event.getY());
                zoomView.startTouch.set(zoomView.lastTouch);
                zoomView.touchMode = ZoomImageView.ZOOM;
                zoomView.swipePending = false;
                break;
        }
        zoomView.setImageMatrix(zoomView.matrix);

        // Force a redraw
        zoomView.invalidate();

        // Returning true consumes every event, so the rest of the gesture keeps coming to this
        // listener.
        return true;
    }
}
