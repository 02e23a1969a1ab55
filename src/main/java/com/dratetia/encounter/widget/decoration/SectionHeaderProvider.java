package com.dratetia.encounter.widget.decoration;

import android.view.View;

/**
 * SectionHeaderProvider
 * 分组头部接口，需要与SectionHeaderItemDecoration配合使用；
 */

public interface SectionHeaderProvider {
    /**
     * 是否与上一项属于同一分组，true：不绘制Header，false：绘制Header；
     *
     * @see SectionHeaderItemDecoration#sectionHeight
     */
    boolean sameAsLast(int position);

    /**
     * Header上边距
     */
    int getSectionHeaderMarginTop(int position);

    /**
     * Header视图
     */
    View getSectionHeaderView(int position);

    /**
     * 是否悬浮
     */
    boolean isSticky();
}
