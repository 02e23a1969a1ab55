/*
 * Shows custom toasts built from app layouts. Three small wrappers, SimpleToast, TextToast and
 * IconToast, each inflate a layout with a tvToast text view, wrap it in a Toast and expose
 * setGravity and show. The static helpers pick a wrapper and a position: centred, below the title
 * bar, or below the title bar plus the map search box. TextToast and IconToast also set the
 * platform toast window animation through reflection before showing.
 */
package app.util2;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetia.encounter.R;

import java.lang.reflect.Field;

/**
 * Toast弹窗
 */

public class ToastUtils {
    /**
     * 显示普通的toast
     */
    public static void showToast(Context context, int resId) {
        // Resolves resId with the context's resources; an unknown id throws
        // Resources.NotFoundException.
        String content = context.getResources().getString(resId);
        showSimpleToast(context, content);
    }

    /**
     * toast悬浮在标题栏底部
     */
    public static void showTextToast(Context context, String content) {
        TextToast textToast = TextToast.create(context, content, Toast.LENGTH_SHORT);
        UiUtils.getStatusBarHeight(context);
        // The y offset from the top equals the title bar height in pixels.
        int titleHeight = context.getResources().getDimensionPixelSize(R.dimen.titleBarHeight);
        textToast.setGravity(Gravity.TOP | Gravity.CLIP_HORIZONTAL, 0, titleHeight);
        textToast.show();
    }

    /**
     * toast悬浮在搜索框底部
     */
    public static void showOffsetToast(Context context, String content) {
        TextToast textToast = TextToast.create(context, content, Toast.LENGTH_SHORT);
        UiUtils.getStatusBarHeight(context);
        int titleHeight = context.getResources().getDimensionPixelSize(R.dimen.titleBarHeight);
        int mapHotAreaSearchBoxHeight = context.getResources().getDimensionPixelSize(R.dimen.mapHotAreaSearchBoxHeight);
        // The offset stacks both heights, e.g. a 48 px title bar and a 40 px search box place the
        // toast 88 px down.
        textToast.setGravity(Gravity.TOP | Gravity.CLIP_HORIZONTAL, 0, titleHeight + mapHotAreaSearchBoxHeight);
        textToast.show();
    }

    /**
     * 显示简单的toast
     */
    public static void showSimpleToast(Context context, String content) {
        SimpleToast simpleToast = SimpleToast.create(context, content, Toast.LENGTH_SHORT);
        // Centred with no offset, in place of the system's default toast position.
        simpleToast.setGravity(Gravity.CENTER, 0, 0);
        simpleToast.show();
    }


    /**
     * 显示标记为“已屏蔽” 的toast
     */
    public static void showBlockedToast(Context context) {
        // Fixed text with the blocked icon, placed at the same offset as showOffsetToast.
        IconToast iconToast = IconToast.create(context, "已屏蔽", R.drawable.icon_blocked, Toast.LENGTH_SHORT);
        UiUtils.getStatusBarHeight(context);
        int titleHeight = context.getResources().getDimensionPixelSize(R.dimen.titleBarHeight);
        int mapHotAreaSearchBoxHeight = context.getResources().getDimensionPixelSize(R.dimen.mapHotAreaSearchBoxHeight);
        iconToast.setGravity(Gravity.TOP | Gravity.CLIP_HORIZONTAL, 0, titleHeight + mapHotAreaSearchBoxHeight);
        iconToast.show();
    }

    /**
     * 通过反射设置toast的窗口动画
     */
    public static void setToastAnimation(Toast toast, int windowAnimations) {
        // Reads Toast's private mTN field, then that object's mParams WindowManager.LayoutParams,
        // and sets windowAnimations on them directly.
        try {
            Field mTN = toast.getClass().getDeclaredField("mTN");
            mTN.setAccessible(true);
            Object object = mTN.get(toast);
            Field mParams = object.getClass().getDeclaredField("mParams");
            mParams.setAccessible(true);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams.get(object);
            params.windowAnimations = windowAnimations;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Centred-style toast built on view_custom_toast; create is a plain factory over the
     * constructor.
     */
    public static class SimpleToast {
        public Toast toast;

        public SimpleToast(Context context, CharSequence text, int duration) {
            LayoutInflater inflate = LayoutInflater.from(context);
            // Inflated with no parent because the Toast owns the view, so layout params from the
            // layout's root are not applied.
            View v = inflate.inflate(R.layout.view_custom_toast, null);
            TextView tv = v.findViewById(R.id.tvToast);
            tv.setText(text);

            toast = new Toast(context);
            toast.setDuration(duration);
            toast.setView(v);
        }

        public static SimpleToast create(Context context, CharSequence content, int duration) {
            return new SimpleToast(context, content, duration);
        }

        public void show() {
            // toast is a public field, so the null check covers a caller clearing it.
            if (toast != null) {
                toast.show();
            }
        }

        public void setGravity(int gravity, int xOffset, int yOffset) {
            if (toast != null) {
                toast.setGravity(gravity, xOffset, yOffset);
            }
        }
    }

    /**
     * Same shape as SimpleToast, but it uses view_text_toast and resets the animation in show.
     */
    public static class TextToast {
        public Toast toast;

        public TextToast(Context context, CharSequence text, int duration) {
            LayoutInflater inflate = LayoutInflater.from(context);
            View v = inflate.inflate(R.layout.view_text_toast, null);
            TextView tv = v.findViewById(R.id.tvToast);
            tv.setText(text);

            toast = new Toast(context);
            toast.setDuration(duration);
            toast.setView(v);
        }

        public static TextToast create(Context context, CharSequence content, int duration) {
            return new TextToast(context, content, duration);
        }

        public void show() {
            if (toast != null) {
                // Reapplied on every show, just before the Toast is displayed.
                setToastAnimation(toast, android.R.style.Animation_Toast);
                toast.show();
            }
        }

        public void setGravity(int gravity, int xOffset, int yOffset) {
            if (toast != null) {
                toast.setGravity(gravity, xOffset, yOffset);
            }
        }
    }

    /**
     * Like TextToast, plus a start-side icon taken from a drawable resource id.
     */
    public static class IconToast {
        public Toast toast;

        public IconToast(Context context, CharSequence text, int icon, int duration) {
            LayoutInflater inflate = LayoutInflater.from(context);
            View v = inflate.inflate(R.layout.view_icon_toast, null);
            TextView tv = v.findViewById(R.id.tvToast);
            tv.setText(text);
            // The relative variant puts the icon at the start, which is the right edge in
            // right-to-left layouts; the other slots pass 0 for no drawable.
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);

            toast = new Toast(context);
            toast.setDuration(duration);
            toast.setView(v);
        }

        public static IconToast create(Context context, CharSequence content, int icon, int duration) {
            return new IconToast(context, content, icon, duration);
        }

        public void show() {
            if (toast != null) {
                setToastAnimation(toast, android.R.style.Animation_Toast);
                toast.show();
            }
        }

        public void setGravity(int gravity, int xOffset, int yOffset) {
            if (toast != null) {
                toast.setGravity(gravity, xOffset, yOffset);
            }
        }
    }
}
