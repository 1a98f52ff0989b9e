/*
 * Base dialog fragment that docks its window to the bottom of the screen at full width. Subclasses
 * supply the layout id and bind views in initView, and may override the hooks for outside-touch
 * cancel, dim amount, tag and height. onCreate applies the bottom-dialog style, onCreateView
 * configures the dialog and inflates the layout, and onStart sets the dim, size and gravity of the
 * dialog's window.
 */
package bottomdialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 类描述：底部弹窗
 */
public abstract class BottomDialogFragment extends androidx.fragment.app.DialogFragment {
    /*是否点击边缘消失*/
    public boolean isCanceledOnTouchOutside(){
        return true;
    }
    /*弹窗后背景透明度*/
    public float getDimAmount(){
        return 0.2f;
    }
    /*标签名*/
    public String getDialogTag(){
        return "base_bottom_dialog";
    }
    /*底部弹窗高度,值-1时为wrap_content，否则为设置的高度值*/
    public int getDialogHeight(){
        // Heights are in pixels, e.g. returning 600 gives a 600 px window, while 0 or -1 gives
        // wrap content.
        return -1;
    }

    /*子类设置弹窗的ui布局*/
    public abstract  int getLayoutId();
    //子类设置初始化弹窗中的View
    public abstract void initView(View view);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无标题样式
        setStyle(STYLE_NO_TITLE, DialogStyles.BottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before the view is returned, because window features
        // must be requested before the dialog's content is set.
        requireDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        requireDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        // attachToRoot is false because the DialogFragment adds the returned view to the dialog
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = this.requireDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        // The dialog spans the full width.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Any height of zero or below, not only -1, gives WRAP_CONTENT.
        params.height = getDialogHeight() > 0
                ? getDialogHeight() : WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        // The changed attributes only take effect once they are set back on the window.
        window.setAttributes(params);
    }
}
