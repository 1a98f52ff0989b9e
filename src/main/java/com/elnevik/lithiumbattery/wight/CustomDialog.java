/*
 * Builds a dialog with no title bar whose whole content is one caller-supplied view. Each time it
 * is shown, it is sized to 85% of the screen width, with its height wrapping the content. Callers
 * must go through Builder.with(...).build() because the constructor is private. The builder's one
 * cancelable flag drives both back-key and outside-touch dismissal.
 */
package com.elnevik.lithiumbattery.wight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 無標題的對話框，內容就是傳入的 view，寬度為螢幕寬的 85%。
 * A title-less dialog whose content is the given view; cancelable by default.
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Context context, View contentView) {
        super(context);
        // 無標題，必須在 setContentView 之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, so the width is recomputed from the current display metrics;
        // for example, 1080 px wide gives (int) 918.0 = 918 px.
        Window window = getWindow();
        if (window == null)
            return;
        // 透明背景，由內容 view 自己畫外觀
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setLayout((int) (screenWidth * 0.85f), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 建造者
     */
    public static class Builder {
        private final Context context;
        private final View contentView;
        private boolean cancelable = true;

        private Builder(Context context, View contentView) {
            this.context = context;
            this.contentView = contentView;
        }

        public static Builder with(Context context, View contentView) {
            return new Builder(context, contentView);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomDialog build() {
            CustomDialog dialog = new CustomDialog(context, contentView);
            // One flag covers both cases: false keeps the dialog open on back press and on taps
            // outside it.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }
}
