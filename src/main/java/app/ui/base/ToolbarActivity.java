/*
 * Toolbar activity base that fixes the setup order for subclasses. After BaseActivity
 * registration, onCreate inflates attachLayoutRes, binds views with ButterKnife, then calls
 * initInjector, colours the status bar, and calls initViews and updateViews(false). Views are
 * therefore bound before any subclass hook runs. All initToolBar overloads end in the
 * four-argument form, and the home item finishes the activity.
 */
package app.ui.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.dratetia.wheeldatepicker.R;
import android.support.v7.app.ActionBar;
import com.jaeger.library.StatusBarUtil;

//带有ToolBar的基类活动，定义了ToolBar初始化的方式，以及状态栏恢复的方法。
public abstract class ToolbarActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(attachLayoutRes());
        // Binding must come after setContentView, because the views it looks up only exist once
        // the layout is inflated.
        ButterKnife.bind(this);
        initInjector();
        setStatusBar();
        initViews();
        updateViews(false);
    }

    public abstract int attachLayoutRes();

    public abstract void initViews();

    public abstract void initInjector();

    public abstract void updateViews(boolean isRefresh);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));
    }

    public void initToolBar(Toolbar toolbar, boolean showHome, boolean showTitle, String title) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHome);
            actionBar.setHomeAsUpIndicator(R.drawable.iv_back_bg);
            actionBar.setDisplayShowTitleEnabled(showTitle);

            // When showTitle is false, the stored title is left as it is. Trace of initToolBar(t):
            // it calls (t, false, "") and then (t, false, true, ""), which shows an empty title.
            // initToolBar(t, showHome) instead hides the title altogether.
            if (showTitle) {
                actionBar.setTitle(title);
            }
        }

    }

    public void initToolBar(Toolbar toolbar, boolean showHome, String title) {
        initToolBar(toolbar, showHome, true, title);
    }

    public void initToolBar(Toolbar toolbar, boolean showHome, int titleResId) {
        // titleResId must be a valid string resource; getString resolves it before delegating.
        initToolBar(toolbar, showHome, getString(titleResId));
    }

    public void initToolBar(Toolbar toolbar, boolean showHome) {
        initToolBar(toolbar, showHome, false, "");
    }

    public void initToolBar(Toolbar toolbar) {
        initToolBar(toolbar, false, "");
    }

}
