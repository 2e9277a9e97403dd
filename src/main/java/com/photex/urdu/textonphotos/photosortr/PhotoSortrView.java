package com.photex.urdu.textonphotos.photosortr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jalbedor.write.urdu.text.onphotos.free.androidapp.Main_Activity;
import com.jalbedor.write.urdu.text.onphotos.free.androidapp.Utility;

import java.util.ArrayList;

/**
 * The objects on the photo, texts and stickers. They are drawn in list order, the last on top,
 * each at its place, size and angle. One finger drags the object under it, two fingers scale and
 * rotate it, and a tap on an object asks for the move/delete dialog.
 */
public class PhotoSortrView extends View {

    /**
     * Told when an object is tapped.
     */
    public interface onShowDialog {
        void onDialogAlert(Img img);
    }

    /**
     * One object on the photo. Its bitmap is centred on (centerX, centerY), scaled by scale and
     * turned by angle degrees.
     */
    public static class Img {
        Bitmap bitmap;
        private final int type;
        public int counter;
        public Main_Activity.TextViewClass tvclass;
        float centerX, centerY, scale = 1, angle;

        Img(Bitmap bitmap, int type, int counter, Main_Activity.TextViewClass tvclass) {
            this.bitmap = bitmap;
            this.type = type;
            this.counter = counter;
            this.tvclass = tvclass;
        }

        /**
         * 3 for text, 2 for stickers.
         */
        public int getType() {
            return type;
        }

        /**
         * Whether the point lies on the bitmap as it is placed, scaled and turned.
         */
        boolean contains(float x, float y) {
            double a = Math.toRadians(-angle);
            float dx = x - centerX, dy = y - centerY;
            double localX = (dx * Math.cos(a) - dy * Math.sin(a)) / scale;
            double localY = (dx * Math.sin(a) + dy * Math.cos(a)) / scale;
            return Math.abs(localX) <= bitmap.getWidth() / 2f && Math.abs(localY) <= bitmap.getHeight() / 2f;
        }
    }

    final ArrayList<Img> images = new ArrayList<>();
    /**
     * The object last touched; null when the touch hit none, and after it is deleted.
     */
    public Img im;
    private onShowDialog listener;
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private float startDistance, startFingerAngle, startScale, startAngle;
    private boolean moved;

    public PhotoSortrView(Context context) {
        this(context, null);
    }

    public PhotoSortrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setonShowDialog(onShowDialog listener) {
        this.listener = listener;
    }

    /**
     * A text (type 3) replaces, in place, the bitmap and style of the text object whose counter
     * is Utility.IMG2, when there is one. Otherwise the bitmap becomes a new object, centred and
     * on top.
     */
    public void loadImages(Context context, Bitmap bitmap, int type, String text, int counter,
                           Main_Activity.TextViewClass tvclass) {
        if (type == 3) {
            for (Img img : images) {
                if (img.getType() == 3 && img.counter == Utility.IMG2) {
                    img.bitmap = bitmap;
                    img.tvclass = tvclass;
                    invalidate();
                    return;
                }
            }
        }
        Img img = new Img(bitmap, type, counter, tvclass);
        img.centerX = getWidth() / 2f;
        img.centerY = getHeight() / 2f;
        images.add(img);
        invalidate();
    }

    public void deletObject(Img img) {
        images.remove(img);
        if (im == img) {
            im = null;
        }
        invalidate();
    }

    public void objectMoveToFront(Img img) {
        if (images.remove(img)) {
            images.add(img);
        }
        invalidate();
    }

    /**
     * Objects added before the view had a size are centred once it has one.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldw == 0 && oldh == 0) {
            for (Img img : images) {
                img.centerX = w / 2f;
                img.centerY = h / 2f;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Img img : images) {
            canvas.save();
            canvas.translate(img.centerX, img.centerY);
            canvas.rotate(img.angle);
            canvas.scale(img.scale, img.scale);
            canvas.drawBitmap(img.bitmap, -img.bitmap.getWidth() / 2f, -img.bitmap.getHeight() / 2f, null);
            canvas.restore();
        }
    }

    private Img pick(float x, float y) {
        for (int i = images.size() - 1; i >= 0; i--) {
            if (images.get(i).contains(x, y)) {
                return images.get(i);
            }
        }
        return null;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float fingerAngle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                im = pick(event.getX(), event.getY());
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (im != null && event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    startFingerAngle = fingerAngle(event);
                    startScale = im.scale;
                    startAngle = im.angle;
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (im == null) {
                    break;
                }
                if (event.getPointerCount() >= 2) {
                    if (startDistance > 0) {
                        im.scale = startScale * distance(event) / startDistance;
                    }
                    im.angle = startAngle + fingerAngle(event) - startFingerAngle;
                } else {
                    if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                        moved = true;
                    }
                    if (moved) {
                        im.centerX += event.getX() - lastX;
                        im.centerY += event.getY() - lastY;
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays drags on from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
            case MotionEvent.ACTION_UP:
                if (im != null && !moved && listener != null) {
                    listener.onDialogAlert(im);
                }
                break;
        }
        return true;
    }
}
