/*
 * Shows report reasons as a multi-select list and keeps the chosen reasons in a set keyed by their
 * text. Toggling a row flips its membership in the set and redraws that row, and the selection can
 * then be read back as a JSON array of strings.
 */
package com.dratetia.encounter.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dratetia.encounter.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Reasons are keyed by their text, so two rows with identical text share one selected state.
     */
    public HashSet<String> selectedItems = new HashSet<>();

    public ReportAdapter(List<String> data) {
        super(R.layout.item_report, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView nameTv = helper.getView(R.id.tv_reason);
        ImageView ivSelected = helper.getView(R.id.iv_check);
        nameTv.setText(item);
        boolean selected = selectedItems.contains(item);
        nameTv.setSelected(selected);
        ivSelected.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Adds or removes the reason at this position, then rebinds only that row so its text state
     * and check icon update.
     */
    public void toggleSelection(int position) {
        String element = getItem(position);

        if (selectedItems.contains(element)) {
            selectedItems.remove(element);
        } else {
            selectedItems.add(element);
        }

        notifyItemChanged(position);
    }

    /**
     * Returns a JSON array of the selected reasons, for example ["Spam","Abuse"], or [] when none
     * are selected. The order comes from HashSet iteration, not from the list order.
     */
    public String getSelectedItemsJson() {
        ArrayList<String> list = new ArrayList<>(selectedItems);
        Gson gson = new Gson();
        String json = gson.toJson(list);
        return json;
    }
}
