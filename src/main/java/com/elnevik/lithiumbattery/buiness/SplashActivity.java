/*
 * Shows a full-screen splash for three seconds, then opens HomeMainActivity and closes itself. The
 * system bars are hidden through immersionBar, and an AlphaAnimation on the splash view serves
 * only as the timer whose end callback triggers navigation.
 */
package com.elnevik.lithiumbattery.buiness;

import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.gyf.immersionbar.BarHide;

import com.elnevik.lithiumbattery.HomeMainActivity;
import com.elnevik.lithiumbattery.base.BindingActivity;
import com.elnevik.lithiumbattery.binding.SplashBinding;

/**
 * 启动页
 */
public class SplashActivity extends BindingActivity<SplashBinding> {

    @Override
    public SplashBinding createBinding() {
        return SplashBinding.inflate(getLayoutInflater());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //把状态栏、标题栏都隐藏了
        immersionBar.reset()
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();

        // Both alpha values are 1.0, so the view never changes; the animation only delivers
        // onAnimationEnd after its duration.
        AlphaAnimation animation = new AlphaAnimation(1.0F, 1.0F);
        animation.setDuration(3000L); // 3秒
        binding.splash.startAnimation(animation);
        // The listener is attached right after startAnimation; the animation runs on later frames,
        // so its end callback is still delivered.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                navigateTo(HomeMainActivity.class);
                // finish removes the splash, so Back from the home screen does not return to it.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
