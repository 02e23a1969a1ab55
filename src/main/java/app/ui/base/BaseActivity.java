/*
 * Base activity that ties each screen into shared lifecycle hooks. Every instance registers with
 * ActivityRegistry in onCreate and unregisters in onDestroy. Touches, pause and resume are
 * forwarded to Bugtags and MobclickAgent. While the activity is resumed, it subscribes to
 * connectivity changes on an io thread and delivers them on the main thread to the overridable
 * onNetworkStatusChange. showDialog, dismissDialog and setDialogProgress share one lazily created
 * progress dialog, and isUploading records which of showDialog or dismissDialog ran last.
 */
package app.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MotionEvent;

import app.util2.ActivityRegistry;

import com.bugtags.library.Bugtags;
import android.support.v7.app.AppCompatActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.umeng.analytics.MobclickAgent;

//任何Activity的基类
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showDialog call and reused afterwards; it is never reset to null, so
     * later calls show the same instance again.
     */
    public ProgressDialog progressDialog;
    public boolean isUploading;

    /**
     * Replaced on every onResume. The previous subscription was already disposed in onPause, so at
     * most one subscription is live at a time.
     */
    public Disposable networkDisposable;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRegistry.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ActivityRegistry.getInstance().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Bugtags.onPause(this);
        // Subclasses that return false here skip page start and end tracking, so no page named
        // after the simple class name is recorded for them.
        if (isPureActivity()) {
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        }
        MobclickAgent.onPause(this);
        safelyDispose(networkDisposable);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bugtags.onResume(this);
        if (isPureActivity()) {
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
        }
        MobclickAgent.onResume(this);
        networkDisposable = ReactiveNetwork
                .observeNetworkConnectivity(this.getApplicationContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNetworkStatusChange);
    }

    public boolean isPureActivity() {
        return true;
    }

    public void onNetworkStatusChange(Connectivity networkStatus) {

    }

    public void showDialog() {
        if (progressDialog == null) {
            // ProgressDialog.show already displays the new dialog. The isShowing check below only
            // matters for a dialog that was created earlier and has since been dismissed.
            progressDialog = ProgressDialog.show(this, null, "正在上传", false, false, null);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        isUploading = true;
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        isUploading = false;
    }

    public void setDialogProgress(int progress) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgress(progress);
        }
    }

    /**
     * Null and already-disposed entries are skipped, so calling this again after disposal does
     * nothing.
     */
    private void safelyDispose(Disposable... disposables) {
        for (Disposable subscription : disposables) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
    }
}
