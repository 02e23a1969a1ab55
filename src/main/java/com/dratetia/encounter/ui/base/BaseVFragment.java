package com.dratetia.encounter.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the pages shown in view pagers: builds the page from getLayoutId() and loads its data
 * lazily, the first time the page is both created and visible to the user (lazyLoad(false)).
 * Subclasses call lazyLoad(true) themselves to reload.
 */
public abstract class BaseVFragment extends Fragment {

    public Context context;
    public View rootView;
    public Unbinder unbinder;

    /** The views exist (set after initView/initData, cleared in onDestroyView). */
    public boolean isPrepared;

    /** The first lazy load has run for the current views. */
    public boolean isLoaded;

    /** Set by subclasses when the data changed while the page was hidden. */
    public boolean needRefresh;

    /** Duration (ms) of the pull-down animation when a page refreshes itself. */
    public int refreshDuration = 1000;

    public abstract int getLayoutId();

    /** Finds and sets up the views, after they are bound. */
    public void initView() {
    }

    /** Fills the views from local state, right after initView. */
    public void initData() {
    }

    /** Last step of building the page, before the first load. */
    public void onAfterViews() {
    }

    /**
     * Loads the page: false for the first load (once the page is created and visible), true when
     * a subclass asks for a reload.
     */
    public void lazyLoad(boolean isRefresh) {
    }

    /** The page was loaded and is now hidden from the user. */
    public void onInvisible() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        initData();
        onAfterViews();
        isPrepared = true;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadIfVisible();
        } else if (isPrepared && isLoaded) {
            onInvisible();
        }
    }

    /** Runs the first load once the views exist and the page is visible. */
    public void loadIfVisible() {
        if (isPrepared && !isLoaded && getUserVisibleHint()) {
            isLoaded = true;
            lazyLoad(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        isLoaded = false;
        rootView = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
