/*
 * initView wraps the inflated root in a ViewBinding via createBinding. The binding is cleared in
 * onDestroyView, so it is valid only while the view exists.
 */
package com.elnevik.lithiumbattery.base;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public abstract class BindingFragment<B extends ViewBinding> extends BaseFragment {

    protected B binding;

    public abstract B createBinding(View root);

    @Override
    protected void initView(View root) {
        binding = createBinding(root);
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

}
