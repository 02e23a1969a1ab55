/*
 * Base fragment that reports page start and end to the Umeng analytics agent under the concrete
 * subclass's simple name, and watches network connectivity only while resumed. onResume starts the
 * page and subscribes on the io scheduler, delivering each connectivity change on the main thread
 * to onEventReceived; onPause ends the page and disposes that subscription. Subclasses react to
 * network changes by overriding onEventReceived.
 */
package com.dratetia.encounter.ui.base;

import android.support.v4.app.Fragment;

import android.os.Bundle;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseDFragment extends Fragment {
    public Disposable subscription;

    /**
     * Skips null and already disposed entries, so onPause is harmless even if no subscription was
     * ever made.
     */
    public final void disposeAll(Disposable... subscriptions) {
        for (Disposable subscription : subscriptions) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        disposeAll(subscription);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        //订阅网络连接状态
        subscription = ReactiveNetwork.observeNetworkConnectivity(getContext()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(this::onEventReceived);
    }

    /**
     * Default does nothing; called on the main thread for each connectivity change while resumed.
     */
    public void onEventReceived(Connectivity rxEvent) {

    }

}
