/*
 * Concrete defaults built on a_2, with sizes given in dp or sp and converted to pixels, so the
 * inherited j() and k() yield 16dp and 24dp. m() is truncated to whole pixels before being widened
 * to float.
 */
package c.d.c.m;

import android.content.Context;

/**
 * @desc 기본 스타일 구현.
 */
public class b_2 extends a_2 {

    public b_2(Context context) {
        super(context);
    }

    @Override
    public int h() {
        return n(8);
    }

    @Override
    public int c() {
        return n(16);
    }

    @Override
    public int e() {
        return n(24);
    }

    @Override
    public float m() {
        return o(14);
    }

    @Override
    public int f() {
        return 0xEEFFFFFF;
    }

    @Override
    public int l() {
        return 0x88000000;
    }
}
