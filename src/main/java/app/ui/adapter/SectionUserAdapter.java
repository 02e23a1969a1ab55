/*
 * Binds users to rows through CommonAdapter, drawing a section header above a row only when its
 * section differs from the row before. Data not grouped by section therefore shows the same header
 * more than once.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.image.ImageLoaderHolder;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import com.bumptech.glide.RequestManager;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.User;

import java.util.ArrayList;

public class SectionUserAdapter extends CommonAdapter<User> {

    public SectionUserAdapter(Context context, RequestManager requestManager, ArrayList<User> data) {
        super(context, R.layout.item_section_user, data);
    }

    @Override
    public void convert(ViewHolder holder, User user, int i) {
        TextView sectionText = (TextView) holder.getView(R.id.tv_section);
        ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar);
        TextView name = (TextView) holder.getView(R.id.tv_name);

        // The section header is shown only on the first user of each section
        if (i == 0) {
            sectionText.setVisibility(View.VISIBLE);
            sectionText.setText(user.section);
        } else {
            User u = getItem(i - 1);
            // For sections A, A, B, rows 0 and 2 show a header and row 1 hides it; a null section
            // on the current user throws here.
            if (user.section.equals(u.section)) {
                sectionText.setVisibility(View.GONE);
            } else {
                sectionText.setVisibility(View.VISIBLE);
                sectionText.setText(user.section);
            }
        }
        // The avatar goes through the ImageLoaderHolder singleton's circular loader, with thumbUrl
        // as the source.
        ImageLoaderHolder.getInstance().loadCircle(mContext, avatar, user.thumbUrl);
        name.setText(user.userName);
    }
}
