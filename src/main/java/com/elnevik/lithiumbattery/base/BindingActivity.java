/*
 * Creates the subclass's ViewBinding before the base onCreate, then sets its root as the content
 * view, so binding is ready after super.onCreate.
 */
package com.elnevik.lithiumbattery.base;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

public abstract class BindingActivity<B extends ViewBinding> extends BaseActivity {

    protected B binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = createBinding();
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
    }

    public abstract B createBinding();

}
