/*
 * Works out when a fragment is really visible to the user from four signals: show and hide, the
 * pager user-visible hint, pause and resume, and the parent fragment's visibility. It turns
 * changes into onFirstVisible, onVisible and onInvisible, which subclasses override. Every signal
 * funnels into setVisibleToUser, which then tells visible BaseFragment children. Subclasses supply
 * getLayoutId and initView. The root view is inflated once and reused, and the first-visible flag
 * resets when the view is destroyed.
 */
package com.elnevik.lithiumbattery.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * 是否onCreateView已经执行完毕
     */
    protected boolean viewCreated = false;

    protected View rootView;

    /**
     * 是否第一次可见
     */
    private boolean firstLoad = true;

    /**
     * 记录是否对用户可见
     */
    private boolean visibleToUser = false;

    protected abstract int getLayoutId();

    protected abstract void initView(View root);

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected void onFirstVisible() {
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only BaseFragment children that are shown and have a true hint are told, so a hidden child
     * or an off-screen page keeps its own state.
     */
    private void dispatchVisibilityToChildren(boolean visible) {
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (!(child instanceof BaseFragment)) {
                continue;
            }
            BaseFragment baseChild = (BaseFragment) child;
            if (!baseChild.isHidden()
                    && baseChild.getUserVisibleHint()) {
                baseChild.setVisibleToUser(visible);
            }
        }
    }

    private boolean isParentInvisible() {
        Fragment parent = getParentFragment();
        if (parent instanceof BaseFragment) {
            return !(((BaseFragment) parent).visibleToUser);
        }
        // With no BaseFragment parent nothing blocks showing, so top-level fragments depend only
        // on their own signals.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated tree survives onDestroyView and is reused by the next onCreateView, but
        // initView still runs on every call.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        initView(rootView);
        viewCreated = true;
        // Covers a fragment that is already shown when its view is built; a pager page with a
        // false hint waits for setUserVisibleHint instead.
        if (!isHidden() && getUserVisibleHint()) {
            setVisibleToUser(true);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resetLoadState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setVisibleToUser(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated) {
            // The test is simply a change of value. Before the view exists the hint is ignored,
            // and onCreateView picks it up.
            if ((visibleToUser && !isVisibleToUser)
                    || (!visibleToUser && isVisibleToUser)) {
                setVisibleToUser(isVisibleToUser);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (visibleToUser && getUserVisibleHint()) {
            setVisibleToUser(false);
        }
    }

    /**
     * Example: a pager swipe calls setUserVisibleHint(true) after the view exists. This runs
     * onFirstVisible once, then onVisible, then the same for the visible children. A repeated true
     * returns at the equality check, and showing is refused while the parent is invisible.
     */
    void setVisibleToUser(boolean visible) {
        if (visible && isParentInvisible())
            return;

        if (visible == visibleToUser)
            return;

        visibleToUser = visible;
        if (visible) {
            if (firstLoad) {
                firstLoad = false;
                onFirstVisible();
            }
            onVisible();
            dispatchVisibilityToChildren(true);
        } else {
            onInvisible();
            dispatchVisibilityToChildren(false);
        }
    }

    private void resetLoadState() {
        viewCreated = false;
        firstLoad = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only restores visibility dropped in onPause after a first showing; the first showing
        // itself comes from onCreateView.
        if (!firstLoad
                && !isHidden()
                && !visibleToUser
                && getUserVisibleHint()) {
            setVisibleToUser(true);
        }
    }
}
