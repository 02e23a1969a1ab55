/*
 * An edit text that rewrites the editor info sent to the soft keyboard so that most action keys
 * become Done and the enter key performs the action.
 */
package com.dratetia.encounter.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class ActionEditText extends AppCompatEditText {


    public ActionEditText(Context context) {
        super(context);
    }

    public ActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //actionId=0x00000006  完成
    //actionId=0x00000005  下一步
    //actionId=0x00000007  上一步
    //actionId=0x00000002  跳转
    //actionId=0x00000003  搜索
    //actionId=0x00000004  发送
    //actionId=0x00000000  未定义
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // The low byte of imeOptions is the action field. The test matches any action sharing a
        // bit with Done (6): go 2, search 3, send 4, next 5, done 6 and previous 7 all pass, while
        // unspecified 0 and none 1 do not. XOR with the extracted byte clears exactly that field
        // before Done is OR-ed in.
        int imeActions = outAttrs.imeOptions&0xff;
        if ((imeActions&EditorInfo.IME_ACTION_DONE) != 0) {
            //完全去掉原本的动作
            outAttrs.imeOptions ^= imeActions;
            //添加我们需要的动作
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
        }
        // Clearing this flag lets the enter key trigger the action even where the field would
        // otherwise insert a newline.
        if ((outAttrs.imeOptions&EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }

        return connection;
    }


}
