/*
 * Shows a list of profession names and marks the one that equals selectedProfession with selected
 * text and a visible check icon.
 */
package com.dratetia.encounter.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.R;

import java.util.List;

public class ProfessionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public String selectedProfession;

    public ProfessionAdapter(List<String> data, String profession) {
        super(R.layout.item_profession, data);
        selectedProfession = profession;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView nameTv = helper.getView(R.id.tv_name);
        nameTv.setText(item);
        // Selection is a string match against the field read at bind time, so changing
        // selectedProfession only shows once rows are rebound. A null selectedProfession leaves
        // every row unselected.
        boolean selected = item.equals(selectedProfession);
        nameTv.setSelected(selected);
        helper.setVisible(R.id.iv_selected, selected);
    }
}
