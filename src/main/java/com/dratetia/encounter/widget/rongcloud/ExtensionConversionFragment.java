/*
 * Extends the stock conversation fragment so callers can reach its input extension panel and show,
 * hide, enable or disable it. The panel is found by the rc_extension id after the view is built.
 * The visibility and enable setters do nothing until onCreateView has found the panel.
 */
package com.dratetia.encounter.widget.rongcloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.sticker.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;

public class ExtensionConversionFragment extends ConversationFragment {
    public RongExtension mRongExtension;
    public RongExtension getRongExtensionEnable(){
        return mRongExtension;
    }
    public void setRongExtensionVisibility(int visibility){
        if (mRongExtension!=null){
            mRongExtension.setVisibility(visibility);
        }
    }
    public void setRongExtensionEnable(boolean enable){
        if (mRongExtension!=null){
            setEnabledAll(mRongExtension,enable);
        }
    }
    /**
     * Walks the view tree depth first: the view itself, then every child of every nested
     * ViewGroup. Disabling the panel therefore disables each button and field inside it.
     * Focusability follows the same flag, so disabled children cannot take focus.
     */
    public static void setEnabledAll(View view, boolean enable) {
        view.setEnabled(enable);
        view.setFocusable(enable);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View mChildView=viewGroup.getChildAt(i);
                setEnabledAll(mChildView, enable);
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if(v!=null){
            mRongExtension=v.findViewById(R.id.rc_extension);
        }
        return v;
    }
}
