/*
 * Draws a gauge: a 270-degree ring from 135 to 405 degrees, 61 ticks labelled every fifth from 0
 * to 60, a text label, the value with a V suffix, and a pointer. The constructor reads attributes
 * and then builds the paints, and onMeasure sizes the view and derives radius and arcRect. onDraw
 * calls drawRing, drawTicks, drawLabels and drawPointer in that order without saving or restoring
 * between them, so each starts from the translation and rotation the previous one left.
 * setCompleteDegree animates currentDegree toward a clamped target.
 */
package com.elnevik.lithiumbattery.wight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.elnevik.lithiumbattery.R;

public class ClockView extends View {

    private static final int defaultColor = Color.parseColor("#9953C5F0");
    private static final int secondaryColor = Color.parseColor("#9953C5F0");

    private int mainColor = Color.parseColor("#53C5F0");

    private int textSize;
    private int strokeWidth;
    private int radius;

    private Paint arcPaint;
    private Paint tickPaint;
    private Paint textPaint;
    private Paint.FontMetrics fontMetrics;

    private String label;
    private int labelTextSize;
    private int valueTextSize;

    private Path pointerPath;

    private int animationDuration;

    private int arcRadius;
    private RectF arcRect;

    /**
     * Both values are on the 0 to 60 scale, not in degrees. drawPointer converts the value to an
     * angle at 4.5 degrees per unit.
     */
    private float targetDegree;   //終點數值
    private float currentDegree;  //目前數值

    public ClockView(Context context, AttributeSet attrs) {
        //預設使用defStyleAttr()
        this(context, attrs, 0);
    }

    public ClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
        initPaints();
    }

    /**
     * 繪製圓弧
     *
     * @param canvas 畫布
     */
    private void drawRing(Canvas canvas) {
        // 平移到中心點
        canvas.translate(getPaddingLeft() + radius, getPaddingTop() + radius);

        arcPaint.setColor(mainColor);

        // Arcs of 54, 162 and 54 degrees starting at 135, 189 and 351 join into one sweep from 135
        // to 405. The seams fall at the angles of ticks 12 and 48, since 54 / 4.5 = 12 and 216 /
        // 4.5 = 48.
        canvas.drawArc(arcRect, 135, 54, false, arcPaint);
        canvas.drawArc(arcRect, 189, 162, false, arcPaint);
        canvas.drawArc(arcRect, 351, 54, false, arcPaint);
    }

    /**
     * 繪製指針
     *
     * @param canvas 畫布
     */
    private void drawPointer(Canvas canvas) {
        // 根據目前角度旋轉畫布
        canvas.rotate((int) (currentDegree * 4.5f + 135) - 2);


        // 繪製指針的path
        pointerPath.reset();
        // The canvas arrives here rotated 135 + 61 × 4.5 - 47.7 = 361.8 degrees, effectively 1.8.
        // The -2 in the rotation above offsets that, so value 0 points at 1.8 + 133 = 134.8
        // degrees and 60 at 1.8 + 403 = 404.8, both next to the arc ends. The int cast moves the
        // pointer in whole degrees.
        pointerPath.moveTo(radius - strokeWidth - dipToPx(12), 0);
        pointerPath.lineTo(0, -dipToPx(5));
        pointerPath.lineTo(-12, 0);
        pointerPath.lineTo(0, dipToPx(5));
        pointerPath.close();
        // The kite-shaped path is filled with textPaint, so it takes the white color that
        // drawLabels set just before.
        canvas.drawPath(pointerPath, textPaint);
    }

    /**
     * 繪製刻度
     *
     * @param canvas 畫布
     */
    private void drawTicks(Canvas canvas) {
        // 平移到弧開始的角度
        canvas.rotate(135);

        // 61 ticks spaced 4.5 degrees span 60 intervals, or 270 degrees, matching the ring. i % 5
        // == 0 picks the 13 labelled ticks 0, 5 … 60, which reach 10dp inward instead of 5dp. The
        // loop leaves a further 274.5 degrees of rotation for the later steps.
        for (int i = 0; i < 61; i++) {
            // The color is reset each pass because drawTickLabel switches tickPaint to white.
            tickPaint.setColor(mainColor);
            // 繪製刻度線
            if (i % 5 == 0) {
                tickPaint.setStrokeWidth(6.0f);
                canvas.drawLine(radius, 0, radius - strokeWidth - dipToPx(10), 0, tickPaint);
                // 繪製刻度文字
                drawTickLabel(canvas, i);

            } else {
                tickPaint.setStrokeWidth(3.0f);

                canvas.drawLine(radius, 0, radius - strokeWidth - dipToPx(5), 0, tickPaint);
            }
            canvas.rotate( 4.5f);
        }
    }

    /**
     * 繪製刻度文字
     *
     * @param canvas 畫布
     * @param value  文字
     */
    private void drawTickLabel(Canvas canvas, int value) {
        canvas.save();
        // 移動到要繪製的位置
        canvas.translate((int) (radius - strokeWidth - dipToPx(10) - tickPaint.measureText(String.valueOf(value)) / 2.f), 0);
        // 旋轉畫布
        canvas.rotate(225 - 4.5f * value);
        // The rotation above cancels the tick's own angle: tick v sits at 135 + 4.5v degrees, and
        // adding 225 - 4.5v makes 360, so every label is upright. For example, v = 20 sits at 225
        // and is turned a further 135.
        tickPaint.setColor(Color.WHITE);
        // 將繪製起點平移到文字垂直居中的位置
        int startY = (int) (0.f + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        // 繪製文字
        canvas.drawText(String.valueOf(value), 0, startY, tickPaint);

        canvas.restore();
    }

    /**
     * 繪製標籤
     *
     * @param canvas 畫布
     */
    private void drawLabels(Canvas canvas) {
        // The canvas enters at 135 + 274.5 = 409.5, that is 49.5 degrees. Rotating by -47.7 leaves
        // 1.8, nearly level, so the label sits radius / 4 above the center and the value below it.
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(labelTextSize);
        canvas.rotate(-47.7f);
        canvas.drawText(label, 0, -radius / 4, textPaint);

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(valueTextSize);
        // 繪製圓弧內的文字
        String currentText = String.format("%.2f",currentDegree) + "V";
        // String.format uses the default locale, which may write a decimal comma. The replacement
        // keeps the point, so "12,50V" becomes "12.50V".
        currentText = currentText.replace(",", ".");

        // The value is drawn radius * 2 / 3 plus a fixed 100 pixels below the center, and that
        // offset is not scaled by density.
        canvas.drawText(currentText, 0, radius * 2 / 3 + 100, textPaint);
    }


    /**
     * Converts dp to pixels with the current density, truncating: at density 2.75, 5dp gives 13
     * pixels.
     */
    protected int dipToPx(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, this.getResources().getDisplayMetrics());
    }

    protected int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, this.getResources().getDisplayMetrics());
    }


    /**
     * 初始畫筆
     */
    private void initPaints() {
        // init arc paint
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);

        // init tick paint
        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setTextSize(textSize);
        tickPaint.setTextAlign(Paint.Align.CENTER);
        // The metrics are taken after the tick text size is set, and drawTickLabel uses them to
        // centre each label vertically on its tick.
        fontMetrics = tickPaint.getFontMetrics();

        // init text paint
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);


        pointerPath = new Path();

    }

    /**
     * 讀自定義屬性
     *
     * @param context Any app or activity instance
     * @param attrs   自定義屬性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Several reads have their results discarded.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClockView);


        mainColor = typedArray.getColor(R.styleable.ClockView_clockMainColor, defaultColor);
        typedArray.getColor(R.styleable.ClockView_clockSecondaryColor, secondaryColor);
        typedArray.getColor(R.styleable.ClockView_clockWarningColor, Color.RED);


        textSize = (int) typedArray.getDimension(R.styleable.ClockView_clockTextSize, spToPx(11));
        strokeWidth = (int) typedArray.getDimension(R.styleable.ClockView_clockStrokeWidth, dipToPx(8));
        // radius here is only the preferred size used by onMeasure when a spec is not EXACTLY.
        // onMeasure then replaces it with half the smaller inner dimension.
        radius = (int) typedArray.getDimension(R.styleable.ClockView_clockRadius, dipToPx(128));

        // An absent label becomes an empty string, so drawLabels always has text to draw.
        label = typedArray.getString(R.styleable.ClockView_clockLabelText);
        if (label == null)
            label = "";
        labelTextSize = (int) typedArray.getDimension(R.styleable.ClockView_clockLabelTextSize, dipToPx(16));

        typedArray.getColor(R.styleable.ClockView_clockTextColor,Color.WHITE);
        valueTextSize = (int) typedArray.getDimension(R.styleable.ClockView_clockValueTextSize, dipToPx(24));

        //預設1000
        animationDuration = typedArray.getInt(R.styleable.ClockView_clockAnimDuration, 1000);
        typedArray.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //繪製圓弧
        drawRing(canvas);
        //繪製刻度
        drawTicks(canvas);
        //繪製標籤
        drawLabels(canvas);
        //繪製指針
        drawPointer(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);


        int width;
        int height;

        // EXACTLY takes the given size. AT_MOST takes padding plus the diameter, capped at the
        // given size, and UNSPECIFIED takes padding plus the diameter as is. Example: radius 352,
        // no padding and AT_MOST 600 give 600.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            //模式是精確模式，或者手機已經給我們了 高 寬
            width = widthSpecSize;
        } else {
            width = getPaddingLeft() + radius * 2 + getPaddingRight();
            if (widthSpecMode == MeasureSpec.AT_MOST) {
                //模式是wrap_content
                //只要小於等於最大值即可
                width = Math.min(width, widthSpecSize);
            }


        }

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            //模式是精確模式，或者手機已經給我們了 高 寬
            height = heightSpecSize;
        } else {
            height = getPaddingTop() + radius * 2 + getPaddingBottom();
            if (heightSpecMode == MeasureSpec.AT_MOST) {
                //模式是wrap_content
                //只要小於等於最大值即可
                height = Math.min(height, heightSpecSize);
            }

        }

        setMeasuredDimension(width,height);

        // radius is recomputed from the measured size; for example, 600 × 800 with no padding
        // gives 300. A later measure pass starts from this value instead of the attribute.
        // arcRadius then pulls the stroke's center line in by half its width, and arcRect must
        // exist before the first onDraw.
        radius = Math.min(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom()
        ) / 2;

        // 弧半徑 總半徑減去圓弧寬
        arcRadius = radius - strokeWidth / 2;

        // 設定圓弧外接矩形的大小
        arcRect = new RectF(-arcRadius, -arcRadius, arcRadius, arcRadius);


    }

    /**
     * A request equal to targetDegree returns without animating. Other requests are clamped into 0
     * to 60; for example, 75 becomes 60 and -3 becomes 0.
     */
    public void setCompleteDegree(float completeDegrees) {
        // 目的相同，則不變
        if (completeDegrees == targetDegree)
            return;

        // 設定目標角度上下限
        if (completeDegrees >= 60)
            completeDegrees = 60;
        if (completeDegrees <= 0)
            completeDegrees = 0;

        targetDegree = completeDegrees;

        // 設定動畫
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(currentDegree, targetDegree);
        // Each animation starts from currentDegree, so a call during a running animation continues
        // from the pointer's present position. Every frame rounds to two decimals; for example,
        // 12.346 becomes 1235 / 100f = 12.35.
        valueAnimator.addUpdateListener(animation -> {
            float currentValue = (float) animation.getAnimatedValue();
            //取小數點後兩位
            currentDegree = Math.round(currentValue*100) / 100f;

            //繪製畫面
            invalidate();

        });
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Uses clockAnimDuration, which falls back to 1000 ms when the attribute is unset.
        valueAnimator.setDuration(animationDuration);
        valueAnimator.start();
    }
}
