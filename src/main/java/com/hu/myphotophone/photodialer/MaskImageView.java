package com.hu.myphotophone.photodialer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows a picture cut to the shape of a mask: what the mask leaves transparent
 * is cut away.
 */
public class MaskImageView extends ImageView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mask;
    private boolean transformation;

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * Shows the image cut to the mask's shape, at the mask's size.
     */
    public void setMaskWithImage(Bitmap image, Bitmap mask) {
        this.mask = mask;
        Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Rect bounds = new Rect(0, 0, mask.getWidth(), mask.getHeight());
        canvas.drawBitmap(image, null, bounds, null);
        canvas.drawBitmap(mask, null, bounds, maskPaint);
        setImageBitmap(result);
    }

    /**
     * With true, whatever the view shows is cut to the last mask as it is drawn; with false it is
     * drawn as it is.
     */
    public void setTransformation(boolean transformation) {
        this.transformation = transformation;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!transformation || mask == null) {
            super.onDraw(canvas);
            return;
        }
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        canvas.drawBitmap(mask, null, new Rect(0, 0, getWidth(), getHeight()), maskPaint);
        canvas.restoreToCount(layer);
    }
}
