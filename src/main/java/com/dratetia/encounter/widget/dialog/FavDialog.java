/*
 * Dialog fragment that lets the current user pick one relationship label for another user and
 * saves it to the server. newInstance packs the target id and the current label into arguments.
 * onCreate reads them, takes the operator id from preferences and folds any unknown label into
 * 不标记, and onViewCreated then marks the matching image. Tapping a label image changes favNote and
 * refreshes the selection, while either confirm image posts the label through editFavNote. On
 * success the listener and an EventBus FavNoteEvent receive the label and the dialog closes; on
 * empty or failed replies a toast shows and the dialog stays open.
 */
package com.dratetia.encounter.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.PrefUtils;
import app.util2.ToastUtils;

import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.event.Event;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 爱心提示框
 */
public class FavDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Selection images get their selected state only from updateFavNoteStatus, while the clickable
     * flag of ivFinish also serves as the guard against sending a second request.
     */
    public ImageView ivFinish;
    public ImageView ivSchool;
    public ImageView ivJuzhu;
    public ImageView ivWork;
    public ImageView ivRichang;
    public ImageView ivTrip;
    public ImageView ivNone;
    /**
     * Read from preferences in onCreate, and an empty string when no value is stored.
     */
    public String operatorId;//当前用户
    public String userId;//操作目标用户

    /**
     * Optional, and told the saved label only after the server accepts it.
     */
    public OnClickListener listener;

    /**
     * Currently chosen label. When arguments were given, after onCreate it is one of the five
     * fixed labels or 不标记; without arguments it stays null.
     */
    public String favNote;


    /**
     * Posts operatorId, userId and favNote as a form to the edit endpoint. The clickable flag on
     * ivFinish is cleared before the call and restored only on empty or failed replies, so another
     * tap on either confirm image while a request is pending returns early. On success the flag
     * stays cleared because the dialog is dismissed.
     */
    private void editFavNote() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        params.put("userId", userId);
        params.put("favNote", favNote);

        if (!ivFinish.isClickable()) {
            return;
        }
        ivFinish.setClickable(false);
        ApiClient.API.postFormWithContext(getContext(), "/rest/relation/1.0/editFav", params, BaseEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object response) {
                // Callers and EventBus subscribers both get the same label that was sent, and the
                // dialog closes only after both are told.
                if (listener != null) {
                    listener.onClick(favNote);
                }
                EventBus.getDefault().post(new Event.FavNoteEvent(userId,favNote));
                dismiss();
            }

            @Override
            public void onEmpty(String message) {
                ivFinish.setClickable(true);
                ToastUtils.showSimpleToast(getContext(), message);
            }

            @Override
            public void onFailed(int code, String message) {
                ivFinish.setClickable(true);
                ToastUtils.showSimpleToast(getContext(), message);
            }
        });
    }

    /**
     * Values travel as fragment arguments rather than fields so they are restored if the fragment
     * is recreated. favNote may be any string here; onCreate normalizes it.
     */
    public static FavDialog newInstance(String userId, String favNote) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("favNote", favNote);
        FavDialog dialog = new FavDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 更新当前显示状态
     */
    private void updateFavNoteStatus() {
        // At most one of the five label images can match, and ivNone is selected exactly when none
        // does, so one of the six images shows as chosen. Example: favNote 不标记 or null leaves all
        // five unselected and selects ivNone.
        ivSchool.setSelected("同学".equals(favNote));
        ivJuzhu.setSelected("邻居".equals(favNote));
        ivWork.setSelected("同事".equals(favNote));
        ivRichang.setSelected("同好".equals(favNote));
        ivTrip.setSelected("旅伴".equals(favNote));
        boolean settag = "同学".equals(favNote) || "邻居".equals(favNote) || "同事".equals(favNote)
                || "同好".equals(favNote) || "旅伴".equals(favNote);
        ivNone.setSelected(!settag);
    }

    /**
     * Both iv_confirm and iv_finish save, and the label images change only local state until then.
     * Tapping the image that is already selected is ignored, so favNote and the selection are
     * rewritten only on a real change.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_confirm:
                editFavNote();
                break;
            case R.id.iv_finish:
                editFavNote();
                break;
            case R.id.iv_school:
                if (!ivSchool.isSelected()) {
                    favNote = "同学";
                    updateFavNoteStatus();
                }
                break;
            case R.id.iv_juzhu:
                if (!ivJuzhu.isSelected()) {
                    favNote = "邻居";
                    updateFavNoteStatus();
                }
                break;
            case R.id.iv_work:
                if (!ivWork.isSelected()) {
                    favNote = "同事";
                    updateFavNoteStatus();
                }
                break;
            case R.id.iv_richang:
                if (!ivRichang.isSelected()) {
                    favNote = "同好";
                    updateFavNoteStatus();
                }

                break;
            case R.id.iv_trip:
                if (!ivTrip.isSelected()) {
                    favNote = "旅伴";
                    updateFavNoteStatus();
                }
                break;
            case R.id.iv_none:
                if (!ivNone.isSelected()) {
                    // 不标记 is not one of the five labels, so updateFavNoteStatus selects ivNone for
                    // it.
                    favNote = "不标记";
                    updateFavNoteStatus();
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        operatorId  = PrefUtils.getString("userId","");
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userId");
            favNote = bundle.getString("favNote");
            // Any other value, including null from a missing key, becomes 不标记, so the dialog opens
            // with ivNone selected.
            if(!"同学".equals(favNote)&&!"邻居".equals(favNote)&&!"同事".equals(favNote)&&!"同好".equals(favNote)&&!"旅伴".equals(favNote)){
                favNote = "不标记";
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fav, container);
        ImageView ivConfirm = (ImageView) view.findViewById(R.id.iv_confirm);
        ivFinish = (ImageView) view.findViewById(R.id.iv_finish);

        ivSchool = (ImageView) view.findViewById(R.id.iv_school);
        ivJuzhu = (ImageView) view.findViewById(R.id.iv_juzhu);
        ivWork = (ImageView) view.findViewById(R.id.iv_work);
        ivRichang = (ImageView) view.findViewById(R.id.iv_richang);
        ivTrip = (ImageView) view.findViewById(R.id.iv_trip);
        ivNone = (ImageView) view.findViewById(R.id.iv_none);

        ivConfirm.setOnClickListener(this);
        ivFinish.setOnClickListener(this);
        ivSchool.setOnClickListener(this);
        ivJuzhu.setOnClickListener(this);
        ivWork.setOnClickListener(this);
        ivRichang.setOnClickListener(this);
        ivTrip.setOnClickListener(this);
        ivNone.setOnClickListener(this);
        // getDialog is null when the fragment is not shown as a dialog. As a dialog, the back key
        // and outside touches are disabled, so it closes only after a successful save.
        if (getDialog() != null) {
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A ColorDrawable of 0 is fully transparent, so only the layout's own drawing shows. The
        // window then spans the full width, centered, with its height following the content.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView has bound the images and after onCreate normalized favNote, so
        // the first selection reflects the passed label.
        updateFavNoteStatus();

    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {

        void onClick(String favNote);
    }

}
