/*
 * Abstract base that holds a Context: j() and k() hand back whatever the subclass's c() and e()
 * return, several methods return fixed defaults, and n() and o() convert dp and sp into pixel
 * counts.
 */
package c.d.c.m;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import c.d.c.d_2;

/**
 * @desc d_2의 공통 구현. Context만 있으면 동작하며 일부 값은 기본 값을 제공하고
 * 필요 시 오버라이드하면 된다.
 */
public abstract class a_2 implements d_2 {
    private final Context a;

    public a_2(Context context) {
        this.a = context;
    }

    @Override
    public int j() {
        return c();
    }

    @Override
    public int k() {
        return e();
    }

    @Override
    public int a() {
        return 0;
    }

    @Override
    public int b() {
        return 5;
    }

    @Override
    public int d() {
        return Gravity.CENTER;
    }

    @Override
    public int g() {
        return 0;
    }

    @Override
    public int i() {
        return 30;
    }

    /**
     * The int cast truncates the result: at density 1.5, 8.5dp gives 12.75, which is returned as
     * 12.
     */
    protected int n(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, a.getResources().getDisplayMetrics());
    }

    protected int o(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, a.getResources().getDisplayMetrics());
    }
}
