/*
 * Wish hub screen. The close icon finishes it, three icons open the create, attend and give wish
 * screens, and the get icon first asks the server whether the user may get a wish tree. initViews
 * reads the user id from preferences, and that request sends it as operatorId. The activity stays
 * registered on EventBus for its whole lifetime and closes itself when a go_homepage message
 * arrives. Its top frame is set up under a translucent status bar.
 */
package com.dratetia.encounter.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.PrefUtils;
import app.util2.ToastUtils;

import com.dratetia.encounter.data.remote.entity.TreeAbleEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.widget.dialog.TreeAbleDialog;

import io.rong.imkit.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.jaeger.library.StatusBarUtil;

public class WishActivity extends ToolbarActivity {
    /**
     * Read from the userId preference; it is an empty string when none is stored and is sent that
     * way.
     */
    public String userId;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.fl_top)
    public FrameLayout flTop;
    @BindView(R.id.iv_get)
    public ImageView ivGet;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_wish;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        userId = PrefUtils.getString("userId", "");
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(R.string.title_wish);
    }

    @Override
    public void updateViews(boolean isBusy) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so go_homepage is
        // handled for as long as the activity exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        // Messages other than go_homepage are ignored.
        switch (message) {
            case "go_homepage":
                finish();
                break;
        }
    }

    @Override
    public void setStatusBar() {
        // Alpha 0 gives a fully transparent status bar; flTop is the view passed to be adjusted
        // beneath it.
        StatusBarUtil.setTranslucentForImageView(this, 0, flTop);
    }

    @OnClick({R.id.iv_create, R.id.iv_attend, R.id.iv_give, R.id.iv_get})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_get:
                checkTreeAbleStatus();
                break;
            case R.id.iv_create:
                startActivity(new Intent(getApplicationContext(), WishCreateActivity.class));
                break;
            case R.id.iv_attend:
                startActivity(new Intent(getApplicationContext(), WishAttendActivity.class));
                break;
            case R.id.iv_give:
                startActivity(new Intent(getApplicationContext(), WishGiveActivity.class));
                // The give screen slides in from the bottom, and this screen has no exit
                // animation.
                overridePendingTransition(com.dratetia.wheeldatepicker.R.anim.slide_in_bottom, 0);
                break;
        }
    }

    public final void checkTreeAbleStatus() {
        // Made unclickable while the request runs so repeated taps send no duplicates; every
        // callback makes it clickable again.
        ivGet.setClickable(false);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("operatorId", userId);
        ApiClient.API.postFormWithActivity(WishActivity.this, "/rest/wish/1.0/treeAbleStatus", parameters, TreeAbleEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String msg) {
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
                ivGet.setClickable(true);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
                ivGet.setClickable(true);
            }

            @Override
            public void onResult(Object object) {
                ivGet.setClickable(true);
                TreeAbleEntity entity = (TreeAbleEntity) object;
                // The dialog appears only when enoughRelation is "1" and haveTree is not "1". For
                // example, "1" with haveTree null shows it, while an enoughRelation of "0" opens
                // the get screen directly.
                if ("1".equals(entity.enoughRelation) && !"1".equals(entity.haveTree)) {
                    TreeAbleDialog.showDialog(WishActivity.this, getString(R.string.text_wish_2), getString(R.string.text_wish),
                            new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only a which of 0 leads on to the give screen; any other
                                    // value does nothing here.
                                    if (which == 0)
                                    {
                                        Intent intent = new Intent(getApplicationContext(), WishGiveActivity.class);
                                        startActivity(intent);
                                        overridePendingTransition(com.dratetia.wheeldatepicker.R.anim.slide_in_bottom, 0);
                                    }
                                }
                            });
                } else {
                    Intent intent = new Intent(getApplicationContext(), WishGetActivity.class);
                    startActivity(intent);
                    overridePendingTransition(com.dratetia.wheeldatepicker.R.anim.slide_in_bottom, 0);
                    // Tells EventBus subscribers that the get screen was opened.
                    EventBus.getDefault().post(new Event.MessageEvent("start_activity_get_wish"));
                }
            }
        });
    }
}
