/*
 * Shows the hole home screen. The close icon ends it, three entries open the attend, create and
 * give screens, and the fish icon first asks the server whether the user may take a hole. For that
 * check, a user who has enough relations but no tree gets a dialog that can lead to the give
 * screen. Every other answer opens the get screen and broadcasts a start message. The activity
 * listens on EventBus from onCreate to onDestroy and finishes itself when it receives the
 * "go_homepage" message.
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

import app.ui.base.ToolbarActivity;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.ToastUtils;
import app.util2.PrefUtils;
import com.jaeger.library.StatusBarUtil;

import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.TreeAbleEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.widget.dialog.TreeAbleDialog;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 洞主页
 */
public class HoleActivity extends ToolbarActivity {

  @BindView(R.id.iv_close) public ImageView ivClose;
  @BindView(R.id.tv_title) public TextView tvTitle;
  @BindView(R.id.fl_top) public FrameLayout flTop;

  @BindView(R.id.iv_fish) public ImageView ivFish; //钓
  public String userId;

  @Override public void initViews() {
    // Read once here and sent as operatorId in the status check. An empty string is used when no
    // id is stored.
    userId = PrefUtils.getString("userId", "");
    ivClose.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    tvTitle.setText(R.string.holes);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // register here is paired with unregister in onDestroy. In this class register runs before
    // super.onCreate.
    EventBus.getDefault().register(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * EventBus回调方法
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(Event.MessageEvent event) {
    // A switch on a String throws NullPointerException if getMessage() returns null. Any message
    // other than "go_homepage" is ignored.
    switch (event.getMessage()) {
      case "go_homepage":
        finish();
    }
  }

  @OnClick({ R.id.tv_create, R.id.tv_link, R.id.iv_give, R.id.iv_fish }) public void onViewClicked(
      View view) {
    switch (view.getId()) {
      case R.id.tv_link:
        startActivity(new Intent(getApplicationContext(), HoleAttendActivity.class));
        break;
      case R.id.tv_create:
        startActivity(new Intent(getApplicationContext(), HoleCreateActivity.class));
        break;
      case R.id.iv_give:
        startActivity(new Intent(getApplicationContext(), HoleGiveActivity.class));
        // The give screen slides in from the bottom, and 0 gives the current screen no exit
        // animation.
        overridePendingTransition(R.anim.slide_in_bottom, 0);
        break;
      case R.id.iv_fish:
        checkTreeAbleStatus();
        break;
    }
  }

  /**
   * 检查钓洞状态
   */
  public final void checkTreeAbleStatus() {
    // The icon stays disabled while the request is in flight, so repeated taps send only one
    // check. Each of the three callbacks enables it again.
    ivFish.setClickable(false);
    HashMap<String, String> params = new HashMap<>();
    params.put("operatorId", userId);
    ApiClient.API.postFormWithActivity(this, "/rest/hole/1.0/treeAbleStatus", params,
        TreeAbleEntity.class, new ResultCallback2() {
          @Override public void onResult(Object obj) {
            ivFish.setClickable(true);
            TreeAbleEntity result = (TreeAbleEntity) obj;
            // Example: enoughRelation "1" with haveTree "0" shows the dialog. enoughRelation "0",
            // or haveTree "1", goes to the get screen instead.
            if ("1".equals(result.enoughRelation) && !"1".equals(result.haveTree)) {
              TreeAbleDialog.showDialog(HoleActivity.this, getString(R.string.i_wanna_know),
                  getString(R.string.hole_holes_not_enough_error_1), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                      // Only button index 0 opens the give screen. Other indexes do nothing here.
                      if (which == 0) {
                        startActivity(new Intent(getApplicationContext(), HoleGiveActivity.class));
                        overridePendingTransition(R.anim.slide_in_bottom, 0);
                      }
                    }
                  });
            } else {
              startActivity(new Intent(getApplicationContext(), HoleGetActivity.class));
              overridePendingTransition(R.anim.slide_in_bottom, 0);
              // Other EventBus subscribers learn through this message that the get screen was
              // opened.
              EventBus.getDefault().post(new Event.MessageEvent("start_activity_get_hole"));
            }
          }

          @Override public void onFailed(int code, String msg) {
            // Failure and empty answers both show the server's message and allow another try.
            ToastUtils.showSimpleToast(getApplicationContext(), msg);
            ivFish.setClickable(true);
          }

          @Override public void onEmpty(String msg) {
            ToastUtils.showSimpleToast(getApplicationContext(), msg);
            ivFish.setClickable(true);
          }
        });
  }

  @Override
  public void setStatusBar() {
    // Alpha 0 makes the status bar fully transparent over flTop, so the top area shows behind it.
    StatusBarUtil.setTranslucentForImageView(this, 0, flTop);
  }

  @Override
  public int attachLayoutRes() {
    return R.layout.activity_hole;
  }

  @Override
  public void initInjector() {

  }

  @Override
  public void updateViews(boolean isRefresh) {

  }
}
