/*
 * Draws a green rounded bar that fills the view from the bottom up in proportion to a percentage,
 * and animates changes to it. onMeasure caches the resolved size in width and height, and onDraw
 * builds the bar from them. setPercentValue drives percentValue through a ValueAnimator that
 * redraws on every frame.
 */
package com.elnevik.lithiumbattery.wight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class Battery extends View {
    /** 畫筆 */
    private Paint paint;

    /** 寬度高度 */
    private float width, height;

    /** 百分比值 */
    private float percentValue = 0f;

    public Battery(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 設定抗鋸齒
        paint.setAntiAlias(true);
        // 設定填充色
        paint.setColor(Color.GREEN);
        //設定填充方式
        paint.setStyle(Paint.Style.FILL);

        RectF rectF = new RectF();
        rectF.left = 0f;
        // 根據百分比算出top的位置
        rectF.top = height - (height * percentValue / 100);
        rectF.right = width;
        rectF.bottom = height;

        // 圓角電量矩形
        canvas.drawRoundRect(rectF, 18f, 18f, paint);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //容器支援最大寬高
        int contentWidth = getMeasuredWidth();
        int contentHeight = getMeasuredHeight();

        //傳入的值最大寬高
        int measureWidth = View.resolveSize(contentWidth, widthMeasureSpec);
        int measureHeight = View.resolveSize(contentHeight, heightMeasureSpec);

        width = measureWidth;
        height = measureHeight;

        setMeasuredDimension(measureWidth,measureHeight);

    }

    /**
     * 設定百分比
     * @param value 百分比
     */
    public void setPercentValue(float value) {
        // 設定動畫
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(percentValue,value);
        valueAnimator.addUpdateListener(animation -> {
            float currentValue = (float) animation.getAnimatedValue();
            percentValue = Math.round(currentValue *100) / 100f;
            invalidate();
        });
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(1500);
        valueAnimator.start();
    }


}
