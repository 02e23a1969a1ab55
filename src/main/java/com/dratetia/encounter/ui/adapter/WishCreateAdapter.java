/*
 * Binds a three-type Wish list: type 0 is a wish card, type 1 a header with a progress icon and
 * today's date, and type 2 a footer with nothing bound. Clicks on iv_add in cards and on iv_submit
 * in the header go to the adapter's item-child click listener, so the host handles them. The
 * constructor's context is used only to load the card photo.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.CollectionUtils;
import app.util2.DateUtils;
import app.common.util.image.ImageLoaderHolder;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.Wish;
import com.dratetia.encounter.widget.showalltextview.ShowAllTextView;

import java.util.Date;
import java.util.List;

public class WishCreateAdapter extends BaseMultiItemQuickAdapter<Wish, BaseViewHolder> {

    public Context context;

    public WishCreateAdapter(List<Wish> data, Context context) {
        super(data);
        addItemType(0, R.layout.def_wish_create_item);
        addItemType(1, R.layout.def_wish_create_head);
        addItemType(2, R.layout.def_wish_create_footer);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, Wish item) {

        final int type = helper.getItemViewType();
        switch (type) {
            case 0:
                TextView title = helper.getView(R.id.tv_text);
                ShowAllTextView content = helper.getView(R.id.tv_content);
                ImageView photo = helper.getView(R.id.iv_photo);
                TextView commentCount = helper.getView(R.id.tv_comment_count);
                ImageView addBtn = helper.getView(R.id.iv_add);
                View addSuccess = helper.getView(R.id.ll_add_success);
                TextView addSuccessTime = helper.getView(R.id.tv_add_success_time);


                // createTime is formatted with DateUtils.dateFormat.
                helper.setText(R.id.tv_time, DateUtils.formatTimestamp(item.createTime, DateUtils.dateFormat));


                // commentNum is a string; when it is null or empty the count is hidden, otherwise
                // it is formatted into the wishcount string.
                if (!TextUtils.isEmpty(item.commentNum)) {
                    commentCount.setVisibility(View.VISIBLE);
                    commentCount.setText(mContext.getString(R.string.wishcount, item.commentNum));
                } else {
                    commentCount.setVisibility(View.GONE);
                }

                // The title label and the content are shown or hidden together, depending only on
                // whether content exists.
                if (!TextUtils.isEmpty(item.content)) {
                    title.setVisibility(View.VISIBLE);
                    content.setVisibility(View.VISIBLE);
                    content.setMaxShowLines(4);
                    content.setMyText(item.content);
                } else {
                    title.setVisibility(View.GONE);
                    content.setVisibility(View.GONE);
                }

                if (!CollectionUtils.isEmpty(item.images)) {
                    photo.setVisibility(View.VISIBLE);
                    ImageLoaderHolder.getInstance().loadDefault(context, photo, item.images.get(0).url);
                } else {
                    photo.setVisibility(View.GONE);
                }

                // A non-empty completeTime marks the wish as done: the add button is hidden and
                // the success panel shows that time in shortDateTimeFormat. Otherwise the add
                // button is shown and made clickable again, which a recycled row needs.
                if (!TextUtils.isEmpty(item.completeTime)) {
                    addBtn.setVisibility(View.GONE);
                    addSuccess.setVisibility(View.VISIBLE);

                    addSuccessTime.setText(DateUtils.formatTimestamp(item.completeTime, DateUtils.shortDateTimeFormat));
                } else {
                    addSuccess.setVisibility(View.GONE);
                    addBtn.setVisibility(View.VISIBLE);
                    addBtn.setClickable(true);
                }
                // Registered in both cases; while the button is GONE it receives no clicks.
                helper.addOnClickListener(R.id.iv_add);


                break;
            case 1:
                ImageView statusIcon = helper.getView(R.id.statusIcon);
                View view1 = helper.getView(R.id.view);
                TextView time = helper.getView(R.id.tv_date);

                int unCompleteCount = item.unCompleteCount;
                // Counts 1 to 5 pick unadded1 to unadded5; any other value, including 0, a
                // negative number or more than 5, shows added. For example, 3 gives unadded3 and 0
                // or 7 gives added.
                if (unCompleteCount == 5) {
                    statusIcon.setImageResource(R.drawable.unadded5);
                } else if (unCompleteCount == 4) {
                    statusIcon.setImageResource(R.drawable.unadded4);
                } else if (unCompleteCount == 3) {
                    statusIcon.setImageResource(R.drawable.unadded3);
                } else if (unCompleteCount == 2) {
                    statusIcon.setImageResource(R.drawable.unadded2);
                } else if (unCompleteCount == 1) {
                    statusIcon.setImageResource(R.drawable.unadded1);
                } else {
                    statusIcon.setImageResource(R.drawable.added);
                }
                // At exactly 5 the date view is hidden; otherwise it shows today's date from the
                // device clock at bind time, formatted with dateWeekFormat, not a date from the
                // item.
                if (item.unCompleteCount == 5) {
                    view1.setVisibility(View.GONE);
                } else {
                    view1.setVisibility(View.VISIBLE);
                    time.setText(DateUtils.dateWeekFormat.format(new Date()));
                }
                helper.addOnClickListener(R.id.iv_submit);
                break;
            case 2:
                // Footer rows need no binding.
                break;

        }


    }
}
