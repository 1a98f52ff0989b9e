/*
 * Shared base for the app's screens. In onCreate it drops the title bar, sets up ImmersionBar to
 * fit system windows with the cblueDark status bar, and stores itself as context. In onStop it
 * hides the soft keyboard. Subclasses list view ids in setClickListeners to send their clicks to
 * onClick. They open other screens with navigateTo or navigateToWithExtras, and both rely on the
 * context set in onCreate.
 */
package com.elnevik.lithiumbattery.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import com.elnevik.lithiumbattery.R;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context context = null;
    protected ImmersionBar immersionBar;

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        View view = getWindow().peekDecorView();
        // peekDecorView returns null before the window's decor exists, and then there is no
        // keyboard to hide, so the call is skipped.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setClickListeners(@IdRes int... ids) {
        for (int id : ids) {
            // Each id must resolve in the current content view; findViewById returns null
            // otherwise and this call throws a NullPointerException.
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void navigateTo(Class<?> cls) {
        navigateToWithExtras(cls, null);
    }

    public void navigateToWithExtras(Class<?> cls, Bundle extras) {
        Intent intent = new Intent();
        // Call only after onCreate has run, because context stays null until then and setClass
        // needs a real context.
        intent.setClass(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(c.d.a.d_2.a(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content view is set. So it runs ahead
        // of super.onCreate and before subclasses call setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.cblueDark);
        immersionBar.init();

        context = this;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        hideKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
