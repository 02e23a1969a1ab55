package app.base.common.util.pinyin;

import android.os.Build;

import java.text.Collator;
import java.util.Locale;

/**
 * Pinyin of Chinese names, for sorting users and picking their A-Z section. From API 29 the
 * system's Han-Latin transliteration gives the full pinyin ("张三" -> "zhangsan"); before that, or
 * if it fails, each Chinese character becomes its pinyin initial, found by its place among the
 * first characters of each initial in Chinese (pinyin) collation order. Other characters are kept.
 */
public class PinyinHelper {

    public static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    public static final String FIRST_CHARS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";

    public static PinyinHelper instance;

    public final Collator collator = Collator.getInstance(Locale.CHINA);

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    public String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                return android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII")
                        .transliterate(text).replace(" ", "");
            } catch (RuntimeException e) {
                // fall back to initials
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(isHan(c) ? initialOf(c) : c);
        }
        return sb.toString();
    }

    public static boolean isHan(char c) {
        return c >= '\u4e00' && c <= '\u9fa5';
    }

    public char initialOf(char c) {
        String s = String.valueOf(c);
        char initial = INITIALS.charAt(0);
        for (int i = 0; i < FIRST_CHARS.length(); i++) {
            if (collator.compare(s, String.valueOf(FIRST_CHARS.charAt(i))) >= 0) {
                initial = INITIALS.charAt(i);
            } else {
                break;
            }
        }
        return initial;
    }
}
