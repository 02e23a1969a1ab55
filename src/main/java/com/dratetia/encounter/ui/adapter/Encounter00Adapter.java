/*
 * Colours a status picture cell's background: blue for the row at adapter position 1 and the
 * color_ef resource for every other row.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.Status;

@Deprecated
public class Encounter00Adapter extends BaseQuickAdapter<Status,BaseViewHolder>{


    public Context context;

    @Override
    public void convert(BaseViewHolder helper, Status item) {

        ImageView iivPic = (ImageView)helper.getView(R.id.iiv_pic);
        // getAdapterPosition counts header rows too, so position 1 is the second row of the whole
        // list, headers included.
        iivPic.setBackgroundColor(context.getResources().getColor(helper.getAdapterPosition()==1? com.dratetia.wheeldatepicker.R.color.blue:R.color.color_ef));
    }

    protected Encounter00Adapter() {
        super(0);
    }
}
