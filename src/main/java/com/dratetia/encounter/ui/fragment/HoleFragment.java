package com.dratetia.encounter.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.PrefUtils;
import app.util2.ToastUtils;
import app.util2.UiUtils;

import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.TreeAbleEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.HoleAttendActivity;
import com.dratetia.encounter.ui.activity.HoleCreateActivity;
import com.dratetia.encounter.ui.activity.HoleGetActivity;
import com.dratetia.encounter.ui.activity.HoleGiveActivity;
import com.dratetia.encounter.ui.activity.HoleMsgsListActivity;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.dialog.TreeAbleDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 洞主页, MainActivity tab 2: the tab form of HoleActivity. Give a hole (iv_give), fish one from the
 * relation circle (iv_fish), my holes (tv_create), the holes I took part in (tv_link) and the hole
 * messages pushed to me (tv_msgs, HoleMsgsListActivity). As a tab it has no close button and stays
 * open on "go_homepage".
 */
public class HoleFragment extends BaseVFragment {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.fl_top)
    public FrameLayout flTop;
    @BindView(R.id.iv_fish)
    public ImageView ivFish; //钓
    public String userId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hole;
    }

    @Override
    public void initView() {
        userId = PrefUtils.getString("userId", "");
        // MainActivity draws its tabs under the translucent status bar.
        flTop.setPadding(flTop.getPaddingLeft(), flTop.getPaddingTop() + UiUtils.getStatusBarHeight(getContext()),
                flTop.getPaddingRight(), flTop.getPaddingBottom());
        tvTitle.setText(R.string.holes);
    }

    @OnClick({R.id.tv_create, R.id.tv_link, R.id.iv_give, R.id.iv_fish, R.id.tv_msgs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_link:
                startActivity(new Intent(getContext(), HoleAttendActivity.class));
                break;
            case R.id.tv_create:
                startActivity(new Intent(getContext(), HoleCreateActivity.class));
                break;
            case R.id.iv_give:
                startGive();
                break;
            case R.id.iv_fish:
                checkTreeAbleStatus();
                break;
            case R.id.tv_msgs:
                startActivity(new Intent(getContext(), HoleMsgsListActivity.class));
                break;
        }
    }

    public void startGive() {
        startActivity(new Intent(getContext(), HoleGiveActivity.class));
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
        }
    }

    /**
     * 检查钓洞状态: as HoleActivity, a user whose circle is big enough but who has no hole of his own
     * is asked to give one first; everyone else goes fishing.
     */
    public final void checkTreeAbleStatus() {
        ivFish.setClickable(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        ApiClient.API.postFormWithContext(getContext(), "/rest/hole/1.0/treeAbleStatus", params,
                TreeAbleEntity.class, new ResultCallback2() {
                    @Override
                    public void onResult(Object obj) {
                        if (ivFish == null) return;
                        ivFish.setClickable(true);
                        TreeAbleEntity result = (TreeAbleEntity) obj;
                        if ("1".equals(result.enoughRelation) && !"1".equals(result.haveTree)) {
                            TreeAbleDialog.showDialog(getContext(), getString(R.string.i_wanna_know),
                                    getString(R.string.hole_holes_not_enough_error_1), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == 0) {
                                                startGive();
                                            }
                                        }
                                    });
                        } else {
                            startActivity(new Intent(getContext(), HoleGetActivity.class));
                            if (getActivity() != null) {
                                getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
                            }
                            EventBus.getDefault().post(new Event.MessageEvent("start_activity_get_hole"));
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils.showSimpleToast(getContext(), msg);
                        if (ivFish != null) ivFish.setClickable(true);
                    }

                    @Override
                    public void onEmpty(String msg) {
                        ToastUtils.showSimpleToast(getContext(), msg);
                        if (ivFish != null) ivFish.setClickable(true);
                    }
                });
    }
}
