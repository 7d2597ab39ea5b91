/*
 * Draws the image as a circle. onDraw asks getBitmap for a bitmap, maps it through shaderMatrix so
 * its shorter side spans the inner circle's diameter, paints that circle with a BitmapShader and
 * then strokes the ring. getBitmap uses a BitmapDrawable's bitmap directly and renders any other
 * drawable into shownBitmap, which is kept until getDrawable returns a different instance.
 */
package com.lanneto.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * ImageView that shows its image center-cropped into a circle, with a ring of borderWidth around
 * it.
 */
public class CircleImageView extends ImageView {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private int borderWidth;

    private Drawable shownDrawable;
    private Bitmap shownBitmap;

    /**
     * The ring starts white, and borderWidth stays 0 until setBorderWidth is called, so no ring is
     * drawn before then.
     */
    public CircleImageView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        // The stroke is centered on its path, so onDraw moves the ring's radius in by half this
        // width.
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float outerRadius = Math.min(width, height) / 2f;
        // Example: a 200x100 view without padding and with borderWidth 10 gives center (100, 50),
        // outerRadius 50 and innerRadius 40.
        float innerRadius = outerRadius - borderWidth;

        // Scales the shorter side of the bitmap to the inner circle and centers it.
        float scale = innerRadius * 2 / Math.min(bitmap.getWidth(), bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        // For a 400x300 bitmap in that view, scale is 80 / 300, about 0.267, so the bitmap becomes
        // about 107x80 and is shifted to (46.7, 10), filling y from 10 to 90, the circle's full
        // height.
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        canvas.drawCircle(cx, cy, innerRadius, bitmapPaint);

        if (borderWidth > 0) {
            // With outerRadius 50 and width 10, the stroke runs at radius 45 and covers 40 to 50,
            // meeting the image's edge.
            canvas.drawCircle(cx, cy, outerRadius - borderWidth / 2f, borderPaint);
        }
    }

    /**
     * The drawable as a bitmap; a drawable that is not a BitmapDrawable is drawn into one, once.
     */
    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // The drawable is rendered again only when its instance changes, so a change inside the
        // same drawable keeps the old bitmap.
        if (drawable != shownDrawable) {
            // A drawable without an intrinsic size, such as a ColorDrawable, takes the view's
            // size; before layout that size is 0 and no bitmap is returned.
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
            if (w <= 0 || h <= 0) {
                return null;
            }
            shownBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shownBitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            shownDrawable = drawable;
        }
        return shownBitmap;
    }
}
