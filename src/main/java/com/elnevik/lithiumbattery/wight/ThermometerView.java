/*
 * Draws a thermometer whose fill level and colour follow a Celsius value, with ticks every 10
 * degrees and labels every 20. setValueAndStartAnim animates currentValue to a new target over one
 * second and redraws each frame. onDraw lays out the text, bulb, tube and scale from the padded
 * size alone. Without an exact size, onMeasure asks for 100 by 200 dp plus padding.
 */
package com.elnevik.lithiumbattery.wight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.elnevik.lithiumbattery.view.ViewUtils;

import java.util.Locale;

/**
 * Thermometer: a tube with a bulb, filled from -20 to 80 °C (values outside are clamped for the
 * drawing only), with the value written above it, for example "25.0℃".
 */
public class ThermometerView extends View {

    private static final float MIN_VALUE = -20f;
    private static final float MAX_VALUE = 80f;

    private static final int frameColor = Color.parseColor("#53C5F0");
    private static final int coldColor = Color.parseColor("#53C5F0");
    private static final int normalColor = Color.parseColor("#4CD964");
    private static final int hotColor = Color.parseColor("#FF5A4F");

    /** 畫筆 */
    private final Paint framePaint;
    private final Paint fillPaint;
    private final Paint tickPaint;
    private final Paint textPaint;

    private final RectF tubeRect = new RectF();
    private final Path framePath = new Path();
    private final Path bulbPath = new Path();

    private float targetValue;   //終點數值
    private float currentValue;  //目前數值

    private ValueAnimator animator;

    public ThermometerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(ViewUtils.dpToPx(getContext(), 2));
        framePaint.setColor(frameColor);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStrokeWidth(ViewUtils.dpToPx(getContext(), 1));
        tickPaint.setTextSize(spToPx(10));
        tickPaint.setColor(Color.WHITE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(spToPx(18));
        textPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float w = getWidth() - left - getPaddingRight();
        float h = getHeight() - top - getPaddingBottom();
        if (w <= 0 || h <= 0)
            return;

        // 數值文字在最上方
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        // Locale.US keeps a dot as the decimal mark (25.0℃) whatever the device locale. A baseline
        // of top - fm.top puts the text's top on the top padding.
        canvas.drawText(String.format(Locale.US, "%.1f℃", currentValue),
                left + w / 2, top - fm.top, textPaint);

        // 溫度計尺寸：球半徑、管寬
        float stroke = framePaint.getStrokeWidth();
        // The bulb radius is a sixth of the width but at most 16 dp. At the default 100 dp width,
        // 100/6 ≈ 16.7 dp, so the cap applies, and the tube is then as wide as the radius.
        float bulbRadius = Math.min(w / 6, ViewUtils.dpToPx(getContext(), 16));
        float halfTube = bulbRadius / 2;
        float cx = left + w / 2;
        // The bulb centre is lifted by the stroke width so the bulb outline is not cut off at the
        // bottom edge.
        float bulbCy = top + h - bulbRadius - stroke;
        tubeRect.set(cx - halfTube, top + textHeight + ViewUtils.dpToPx(getContext(), 6), cx + halfTube, bulbCy);

        // 刻度範圍：管頂(80) 到 球上方(-20)
        float scaleTop = tubeRect.top + halfTube;
        // The 4 dp gap keeps MIN_VALUE above the bulb; when there is no room for a scale, only the
        // value text is drawn.
        float scaleBottom = bulbCy - bulbRadius - ViewUtils.dpToPx(getContext(), 4);
        if (scaleBottom <= scaleTop)
            return;

        // 填充顏色依溫度
        fillPaint.setColor(currentValue < 0 ? coldColor : currentValue < 45 ? normalColor : hotColor);
        float clamped = Math.max(MIN_VALUE, Math.min(MAX_VALUE, currentValue));
        // Linear map of the clamped value onto the scale. For example, with scaleTop 100,
        // scaleBottom 300 and 30 ℃: (30 + 20) / 100 × 200 = 100, so levelY = 200.
        float levelY = scaleBottom - (clamped - MIN_VALUE) / (MAX_VALUE - MIN_VALUE) * (scaleBottom - scaleTop);
        // Keeps the fill one and a half strokes inside the outline. The rectangle runs down to the
        // bulb centre so it overlaps the bulb and leaves no seam.
        float inset = stroke * 1.5f;
        canvas.drawCircle(cx, bulbCy, bulbRadius - inset, fillPaint);
        canvas.drawRect(cx - halfTube + inset, levelY, cx + halfTube - inset, bulbCy, fillPaint);

        // 外框：管 + 球 合成一個輪廓
        framePath.reset();
        framePath.addRoundRect(tubeRect, halfTube, halfTube, Path.Direction.CW);
        bulbPath.reset();
        bulbPath.addCircle(cx, bulbCy, bulbRadius, Path.Direction.CW);
        // The union merges tube and bulb into one outline, so no stroke crosses the joint where
        // they overlap.
        framePath.op(bulbPath, Path.Op.UNION);
        canvas.drawPath(framePath, framePaint);

        // 刻度，每 10 度一條，每 20 度寫文字
        Paint.FontMetrics tfm = tickPaint.getFontMetrics();
        // 空間不夠時只畫刻度，不寫文字
        boolean showLabels = (scaleBottom - scaleTop) / 5 > tfm.descent - tfm.ascent;
        for (int t = (int) MIN_VALUE; t <= MAX_VALUE; t += 10) {
            float y = scaleBottom - (t - MIN_VALUE) / (MAX_VALUE - MIN_VALUE) * (scaleBottom - scaleTop);
            // Java's remainder is 0 for -20, so -20, 0, 20, 40, 60 and 80 get long labelled ticks
            // and the rest get short ones.
            boolean major = t % 20 == 0;
            float len = major ? ViewUtils.dpToPx(getContext(), 8) : ViewUtils.dpToPx(getContext(), 5);
            canvas.drawLine(cx + halfTube + ViewUtils.dpToPx(getContext(), 3), y, cx + halfTube + ViewUtils.dpToPx(getContext(), 3) + len, y, tickPaint);
            if (major && showLabels) {
                canvas.drawText(String.valueOf(t), cx + halfTube + ViewUtils.dpToPx(getContext(), 14),
                        y - (tfm.ascent + tfm.descent) / 2, tickPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content 時的預設大小 100dp x 200dp
        int width = resolveSize(getPaddingLeft() + ViewUtils.dpToPx(getContext(), 100) + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(getPaddingTop() + ViewUtils.dpToPx(getContext(), 200) + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 設定溫度並以動畫從目前值移到目標值
     *
     * @param value 攝氏溫度
     */
    public void setValueAndStartAnim(float value) {
        // Repeating the current target does nothing once an animation exists. Before the first
        // call the target is 0 and there is no animator, so a first value of 0 still goes through.
        if (value == targetValue && animator != null)
            return;
        targetValue = value;
        if (animator != null)
            animator.cancel();

        // Starts from currentValue, which mid-animation is the last drawn value, so a retarget
        // continues from the shown fill instead of jumping.
        animator = ValueAnimator.ofFloat(currentValue, targetValue);
        animator.addUpdateListener(animation -> {
            //取小數點後一位
            currentValue = Math.round((float) animation.getAnimatedValue() * 10) / 10f;
            //繪製畫面
            invalidate();
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(1000);
        animator.start();
    }

    protected int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, this.getResources().getDisplayMetrics());
    }
}
