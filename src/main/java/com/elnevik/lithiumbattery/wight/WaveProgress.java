/*
 * Draws a round gauge: an outer ring, two filled sine waves clipped to an inner circle at the
 * height currentValue / maxValue, and the rounded percentage in the centre. setValue animates both
 * the value and the wave phase over 1.5 s, and onDraw recomputes everything from the padded size
 * each frame. The waves therefore roll while the level moves. Without an exact size, onMeasure
 * asks for a 200 dp square plus padding.
 */
package com.elnevik.lithiumbattery.wight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.elnevik.lithiumbattery.view.ViewUtils;

/**
 * Round gauge filled to value / maxValue with two sine waves clipped to the circle, and the
 * percentage written in the middle, for example "50%".
 */
public class WaveProgress extends View {

    /** 畫筆 */
    private final Paint ringPaint;
    private final Paint wavePaint;
    private final Paint textPaint;

    private final Path clipPath = new Path();
    private final Path wavePath = new Path();

    private int frontWaveColor = Color.parseColor("#68F9FE");
    private int backWaveColor = Color.parseColor("#9968F9FE");

    private float maxValue = 100f;
    private float currentValue;   //目前數值
    /**
     * setValue keeps this within [0, 2π), and the back wave is drawn at this phase plus π.
     */
    private float wavePhase;      //波浪相位，動畫時移動

    private ValueAnimator animator;

    public WaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ViewUtils.dpToPx(getContext(), 3));

        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(spToPx(32));
        // 深色陰影，文字在淺色波浪上也看得清楚
        textPaint.setShadowLayer(ViewUtils.dpToPx(getContext(), 3), 0, ViewUtils.dpToPx(getContext(), 1), Color.parseColor("#99000000"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w, h) / 2;
        if (radius <= 0)
            return;
        float cx = getPaddingLeft() + w / 2;
        float cy = getPaddingTop() + h / 2;

        // 外圈
        ringPaint.setColor(frontWaveColor);
        float stroke = ringPaint.getStrokeWidth();
        // The stroke is centred on the path, so radius - stroke/2 keeps the ring's outer edge on
        // the circle.
        canvas.drawCircle(cx, cy, radius - stroke / 2, ringPaint);

        // 內圓：波浪只畫在圓內
        float inner = radius - stroke - ViewUtils.dpToPx(getContext(), 3);
        // Clamped to 0..1; a maxValue of zero or below gives 0%, and no waves are drawn.
        float percent = maxValue > 0 ? Math.max(0f, Math.min(1f, currentValue / maxValue)) : 0f;
        if (percent > 0) {
            // save/restore limits the circular clip to the waves, so the percentage text drawn
            // afterwards is not clipped.
            canvas.save();
            clipPath.reset();
            clipPath.addCircle(cx, cy, inner, Path.Direction.CW);
            canvas.clipPath(clipPath);

            // Percent 0 puts the level at the inner circle's bottom, 0.5 at its centre and 1 at
            // its top.
            float levelY = cy + inner - 2 * inner * percent;
            // 接近空或滿時波幅變小，滿格時畫滿
            float amplitude = inner * 0.1f * Math.min(1f, Math.min(percent, 1 - percent) * 8);
            float waveLength = inner * 1.5f;
            // 後面的波（第二色），相位錯開
            drawWave(canvas, cx - inner, cx + inner, cy + inner, levelY, amplitude, waveLength,
                    wavePhase + (float) Math.PI, backWaveColor);
            // 前面的波（第一色）
            drawWave(canvas, cx - inner, cx + inner, cy + inner, levelY, amplitude, waveLength,
                    wavePhase, frontWaveColor);
            canvas.restore();
        }

        // 百分比文字
        String text = Math.round(percent * 100) + "%";
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }

    /**
     * 繪製一條正弦波並填滿其下方
     */
    private void drawWave(Canvas canvas, float left, float right, float bottom, float levelY,
                          float amplitude, float waveLength, float phase, int color) {
        wavePath.reset();
        wavePath.moveTo(left, bottom);
        // Samples every 2 dp (at least one pixel) and runs one step past the right edge so the
        // curve reaches it; the clip trims the overshoot.
        float step = Math.max(1f, ViewUtils.dpToPx(getContext(), 2));
        for (float x = left; x <= right + step; x += step) {
            float y = levelY + amplitude * (float) Math.sin(2 * Math.PI * (x - left) / waveLength + phase);
            wavePath.lineTo(x, y);
        }
        // Going down to the bottom and closing back to the start encloses the area under the curve
        // for filling.
        wavePath.lineTo(right + step, bottom);
        wavePath.close();
        wavePaint.setColor(color);
        canvas.drawPath(wavePath, wavePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content 時的預設大小 200dp
        int width = resolveSize(getPaddingLeft() + ViewUtils.dpToPx(getContext(), 200) + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(getPaddingTop() + ViewUtils.dpToPx(getContext(), 200) + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 設定波浪兩色
     *
     * @param frontColor 前面的波與外圈
     * @param backColor  後面的波
     */
    public void setWaveColors(int frontColor, int backColor) {
        frontWaveColor = frontColor;
        backWaveColor = backColor;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /**
     * 設定數值並以動畫從目前值移到目標值，波浪同時移動
     */
    public void setValue(float value) {
        // Every call cancels and restarts the animation, even for the value already shown.
        if (animator != null)
            animator.cancel();
        // Captured before the run starts, so a retarget begins from the value currently drawn.
        final float from = currentValue;
        final float startPhase = wavePhase;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            currentValue = from + (value - from) * fraction;
            // Over one run the phase moves by 4π, two full wave cycles; the remainder keeps it
            // below 2π.
            wavePhase = (startPhase + fraction * (float) Math.PI * 4) % (float) (Math.PI * 2);
            invalidate();
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(1500);
        animator.start();
    }

    protected int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, this.getResources().getDisplayMetrics());
    }
}
