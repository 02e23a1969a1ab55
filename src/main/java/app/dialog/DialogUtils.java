/*
 * Builds and immediately shows three kinds of dialog: a plain AlertDialog with positive and
 * negative buttons, an action sheet listing choices with an optional cancel row, and a centered
 * list of choices. Each sheet method follows the same steps. It inflates its layout with no parent
 * and finds its views by the ids in IdRes. It sets that view as the dialog content, fills a
 * ListView through an ArrayAdapter subclass over the given array, then shows the dialog and
 * returns it. Every method calls show() before returning, so each must run on the UI thread with a
 * context that can host a window.
 */
package app.dialog;

import android.support.v7.app.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.res.IdRes;
import app.res.LayoutRes;
import app.widget.ActionSheetDialog;
import app.widget.CenterSheetDialog;

/**
 * 弹出各种样式的对话框
 */
public class DialogUtils {

    /**
     * Shorthand that passes false for hideX, so the dialog cannot be cancelled with the back key
     * and closes only through its buttons.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String msg, String positive, DialogInterface.OnClickListener listener,
                                                         String negative, DialogInterface.OnClickListener onCancel) {
        return showAlertDialog(context, title, msg, false, positive, listener, negative, onCancel);
    }

    /**
     * @param context  上下文
     * @param title    标题
     * @param msg      消息
     * @return 返回构建好的对话框
     */
    public static AlertDialog showAlertDialog(Context context, String title, String msg, boolean hideX,
                                                         String positive, DialogInterface.OnClickListener listener, String negative,
                                                         DialogInterface.OnClickListener onCancel) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // hideX goes straight to setCancelable. True lets the back key cancel the dialog without
        // calling either button listener; false keeps it open until a button is pressed.
        builder.setCancelable(hideX);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(positive, listener);
        builder.setNegativeButton(negative, onCancel);

        // show() creates the dialog and displays it in one call, so the returned AlertDialog is
        // already on screen and the caller can dismiss it directly.
        return builder.show();
    }

    /**
     * 显示一个ActionSheet对话框。
     *
     * @param context  上下文
     * @param title    标题
     * @param contents 内容
     * @param listener 回调函数，which表示当前点击的第几项
     * @param hideX    是否显示取消按钮
     * @return 返回构建好的对话框
     */
    public static ActionSheetDialog showActionSheet(Context context, String title, final CharSequence[] contents,
                                                    final int textColor,
                                                    final DialogInterface.OnClickListener listener, boolean hideX) {

        // Created first so the click listeners below can capture it as a final local and dismiss
        // it.
        final ActionSheetDialog dialog = new ActionSheetDialog(context);

        // Inflated with a null parent, so layout parameters on the root of dialog_action_sheet are
        // not applied. The layout must contain the title and cancel TextViews and the ListView
        // looked up next, or the casts and calls below fail.
        View root = LayoutInflater.from(context).inflate(LayoutRes.dialog_action_sheet, null);

        TextView tvTitle = (TextView) root.findViewById(IdRes.title);
        ListView listView = (ListView) root.findViewById(IdRes.listView);
        TextView tvCancel = (TextView) root.findViewById(IdRes.cancel_action);


        dialog.setContentView(root);

        // A null or empty title hides the title row completely instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        // The cancel row is visible only when hideX is true.
        tvCancel.setVisibility(hideX ? View.VISIBLE : View.GONE);

        // Tapping cancel only dismisses the sheet. The listener is not called, so no index is
        // reported for it.
        tvCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ArrayAdapter<CharSequence> arr = new ArrayAdapter<CharSequence>(context, LayoutRes.item_dialog,
                IdRes.item, contents) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // The cast needs the root of item_dialog to be a TextView. ArrayAdapter returns
                // the whole row view and uses IdRes.item only to find where to put the text.
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setText(contents[position]);
                // Both -1 and 0 mean keep the layout's text color. -1 is also the int for opaque
                // white (0xFFFFFFFF), so white cannot be applied through this parameter.
                if (textColor != -1 && textColor != 0)
                    v.setTextColor(textColor);

                return v;
            }
        };

        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(arr);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // With a null listener a row tap does nothing and the sheet stays open. Otherwise
                // the sheet is dismissed before the callback runs, and which equals the row
                // position: tapping the third row passes 2.
                if (listener != null) {
                    dialog.dismiss();
                    listener.onClick(dialog, position);
                }

            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 显示一个ActionSheet对话框。
     *
     * @param context  上下文
     * @param title    标题
     * @param contents 内容
     * @param listener 回调函数，which表示当前点击的第几项
     * @param hideX    是否显示取消按钮
     * @return 返回构建好的对话框
     */
    public static ActionSheetDialog showActionSheet(Context context, String title, final CharSequence[] contents,
                                                    final int[] colors,
                                                    final DialogInterface.OnClickListener listener, boolean hideX) {

        // Same flow as the single-color overload, but colors must have at least contents.length
        // entries, because getView reads colors[position] for every row. colors[0] also colors the
        // cancel row, so the first row and cancel always share a color.
        final ActionSheetDialog dialog = new ActionSheetDialog(context);

        View root = LayoutInflater.from(context).inflate(LayoutRes.dialog_action_sheet, null);

        TextView tvTitle = (TextView) root.findViewById(IdRes.title);
        ListView listView = (ListView) root.findViewById(IdRes.listView);
        TextView tvCancel = (TextView) root.findViewById(IdRes.cancel_action);


        dialog.setContentView(root);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        // Entries in colors are color resource ids, not color ints. colors[0] is resolved even
        // when the cancel action is hidden; an entry of -1 or 0 keeps the default color.
        if (colors[0] != -1 && colors[0] != 0)
            tvCancel.setTextColor(context.getResources().getColor(colors[0]));
        tvCancel.setVisibility(hideX ? View.VISIBLE : View.GONE);

        tvCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ArrayAdapter<CharSequence> arr = new ArrayAdapter<CharSequence>(context, LayoutRes.item_dialog,
                IdRes.item, contents) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setText(contents[position]);
                // With three contents, colors of {0, r1, r2} leaves the first row and cancel in
                // the default color and colors rows two and three from resources r1 and r2.
                if(colors[position] != -1 && colors[position] != 0)
                    v.setTextColor(context.getResources().getColor(colors[position]));

                return v;
            }
        };

        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(arr);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (listener != null) {
                    dialog.dismiss();
                    listener.onClick(dialog, position);
                }

            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 显示一个居中选项的Dialog
     */
    public static Dialog showCenterSheet(Context context, String title, final CharSequence[] contents,
                                         final DialogInterface.OnClickListener listener) {
        // Unlike the action sheet, there is no cancel row, and rows get left alignment and a left
        // inset instead of a color.
        final Dialog dialog = new CenterSheetDialog(context);

        // Inflated without a parent like the action sheet. dialog_center_sheet must contain
        // tv_title, v_divider and listView, the last a ListView and the first a TextView.
        View root = LayoutInflater.from(context).inflate(LayoutRes.dialog_center_sheet, null);

        TextView tvTitle = (TextView) root.findViewById(IdRes.tv_title);
        View vDivider = root.findViewById(IdRes.v_divider);
        ListView listView = (ListView) root.findViewById(IdRes.listView);

        dialog.setContentView(root);

        // A null or empty title hides the divider as well, so no divider shows without a title.
        if (TextUtils.isEmpty(title)) {
            vDivider.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);

        } else {
            vDivider.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        // Computed once per dialog, outside getView, so every row reuses the same value instead of
        // calling dpToPx on each bind.
        final int padding = app.util2.UiUtils.dpToPx(context, 25.0F);


        ArrayAdapter<CharSequence> arr = new ArrayAdapter<CharSequence>(context, LayoutRes.item_dialog,
                IdRes.item, contents) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setText(contents[position]);
                v.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // Only the left padding is set; the top, right and bottom padding from item_dialog
                // are replaced with 0.
                v.setPadding(padding, 0, 0, 0);
                return v;
            }
        };
        listView.setAdapter(arr);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Same contract as the action sheet: no effect with a null listener, otherwise
                // dismiss first and then report the row index.
                if (listener != null) {
                    dialog.dismiss();
                    listener.onClick(dialog, position);
                }

            }
        });
        dialog.show();

        return dialog;
    }


}
