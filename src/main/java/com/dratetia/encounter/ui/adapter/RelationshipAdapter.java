/*
 * Lists users with avatar, name and signature, and in some list modes an add button that sends a
 * follow request. listMode chooses the mode: 0 and 1 always hide the button, and any other value
 * shows it unless the friendship state is already "1" or "3". A press disables the button and
 * sends a request through sendFriendOperation. When the request succeeds, the callback updates the
 * user's friendship field and hides the button if the view still belongs to that user. The view
 * tag set at bind time is what lets the callback check this after rows are recycled.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.MemberPostApi;
import app.net.api.ResultCallback2;
import app.util2.PrefUtils;
import app.util2.ToastUtils;
import app.common.util.image.ImageLoaderHolder;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.User;

import java.util.HashMap;
import java.util.List;

public class RelationshipAdapter extends BaseQuickAdapter<User, BaseViewHolder> {

    /**
     * Read on every bind, so a change only takes effect on rows bound after it, for example after
     * notifyDataSetChanged.
     */
    public int listMode = 0;
    public Context context;


    public RelationshipAdapter(List<User> models, RequestManager glideRequestManager, Context context) {
        super(R.layout.item_relationship, models);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, final User item) {
        ImageView ivIcon = helper.getView(R.id.iv_head);
        TextView tvLabel = helper.getView(R.id.tv_label);
        TextView tvUserName = helper.getView(R.id.tv_name);
        ImageView ivAdd = helper.getView(R.id.iv_add); // 加好友
        // Tags the button with the user it is bound to, so an async callback can tell whether the
        // recycled view still shows the same user.
        ivAdd.setTag(R.id.iv_add, item);

        // 加载头像
        ImageLoaderHolder.getInstance().loadCircle(context, ivIcon, item.thumbUrl);

        // 用户姓名
        helper.setText(R.id.tv_user_name, item.userName);

        helper.setText(R.id.tv_description, item.signature);
        // 隐藏标签
        tvLabel.setVisibility(View.GONE);
        tvUserName.setVisibility(View.GONE);

        switch (listMode) {
            case 0:
                ivAdd.setVisibility(View.GONE);
                break;
            case 1:
                ivAdd.setVisibility(View.GONE);
                break;
            default:
                // Friendship "1" or "3" makes the button INVISIBLE, so it still holds its space;
                // any other value shows it with a click handler.
                if ("1".equals(item.friendship) || "3".equals(item.friendship)) {
                    ivAdd.setVisibility(View.INVISIBLE);
                } else {
                    ivAdd.setVisibility(View.VISIBLE);
                    ivAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Disabling the button before the request blocks repeat taps. The
                            // callback turns it back on.
                            ivAdd.setClickable(false);
                            sendFriendOperation(ivAdd, item, "1");
                        }
                    });
                }
                break;
        }


    }

    /**
     * Builds the request from the logged-in user id saved in preferences, the target user id and
     * the operation code, then handles the three outcomes: result, empty and failure.
     */
    public final void sendFriendOperation(final ImageView view, final User item, final String operation) {
        HashMap<String, String> args = new HashMap<>();
        String userId = PrefUtils.getString("userId", "");
        args.put("operatorId", userId);
        args.put("userId", item.userId);
        args.put("operateState", operation);

        ((MemberPostApi) null).setInteresting(mContext, args, new ResultCallback2() {
            @Override
            public void onResult(Object o) {

                // Friendship "2" becomes "3", and every other value becomes "1". Either way, the
                // next bind keeps the add button invisible.
                if ("2".equals(item.friendship)) {
                    item.friendship = "3";
                } else {
                    item.friendship = "1";
                }
                // The button is re-enabled and hidden only if its tag is still this exact user
                // object; if the row was recycled to another user, the view is left alone.
                if (view.getTag(R.id.iv_add) == item) {
                    view.setClickable(true);
                    view.setVisibility(View.INVISIBLE);
                }

                // The follow-success toast only appears for operation "1".
                if ("1".equals(operation)) {
                    ToastUtils.showToast(mContext, R.string.follow_success);
                }
            }

            @Override
            public void onEmpty(String s) {
                ToastUtils.showSimpleToast(mContext.getApplicationContext(), s);
                view.setClickable(true);
            }

            @Override
            public void onFailed(int code, String s) {
                ToastUtils.showSimpleToast(mContext.getApplicationContext(), s);
                view.setClickable(true);
            }
        });

    }

}
