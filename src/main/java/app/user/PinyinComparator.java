/*
 * Sorts users so that those whose section is "#" come after all others; users in the same group
 * compare by their pinyin strings.
 */
package app.user;

import com.dratetia.encounter.data.remote.entity.User;

import java.util.Comparator;

/**
 * 根据拼音来比较两个user的大小
 *
 */
public class PinyinComparator implements Comparator<User> {

    public static PinyinComparator instance;

    public static PinyinComparator getInstance() {
        if (instance == null)
            instance = new PinyinComparator();
        return instance;
    }


    @Override
    public int compare(User o1, User o2) {
        //section为"#"的排在最后，其余按拼音排序
        if (!o1.getSection().equals("#") && o2.getSection().equals("#")) {
            return -1;
        } else if (o1.getSection().equals("#") && !o2.getSection().equals("#")) {
            return 1;
        } else {
            // Reached when both or neither section is "#"; for example, pinyin "li" sorts before
            // "wang".
            return o1.getPinyin().compareTo(o2.getPinyin());
        }
    }
}
