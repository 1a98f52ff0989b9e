/*
 * Static view helpers: dp-to-pixel conversion, resolving a wanted size against a MeasureSpec, and
 * in-place array reversal.
 */
package com.elnevik.lithiumbattery.view;

import android.content.Context;
import android.view.View;

public class ViewUtils {
    /**
     * 描述：dp转换为px
     * @param context 上下文
     * @param value dp值
     */
    public static int dpToPx(Context context, float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero: at density 2.0, 1.3 dp gives 2.6 + 0.5 = 3.1, cast to 3, and
        // -1.3 dp gives -3.1, cast to -3.
        return (int) (value * scale + (value >= 0 ? 0.5f : -0.5f)); // add 0.5f to round before converting to int
    }
    /**
     * 描述：重写计算onMeasure
     */
    public static int resolveSize(int measureSpec, int size) {
        int result;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize =  View.MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case View.MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case View.MeasureSpec.AT_MOST:
                // The wanted size is capped by the parent's limit, e.g. size 300 with a limit of
                // 200 gives 200.
                result = Math.min(size, specSize);
                break;
            case View.MeasureSpec.UNSPECIFIED:
            default:
                result = size;
        }
        return result;
    }

    /**
     * 描述：数组反转
     * @param arrayToReverse 待反转的数组
     */
    public static <T> T[] reverseArray(T[] arrayToReverse) {
        if (arrayToReverse == null) {
            return null;
        }
        int length = arrayToReverse.length;
        // Swaps pairs from both ends toward the middle, e.g. length 5 swaps indices 0 and 4, then
        // 1 and 3, leaving 2 in place.
        for (int i = 0; i < length / 2; i++) {
            T temp = arrayToReverse[i];
            arrayToReverse[i] = arrayToReverse[length - i - 1];
            arrayToReverse[length - i - 1] = temp;
        }
        // The same array is returned, now reversed in place.
        return arrayToReverse;
    }
}
