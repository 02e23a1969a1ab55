// Stand-in for MagicIndicator 1.6 (...commonnavigator.abs.IPagerTitleView): one tab title.
// onEnter/onLeave report how far (0..1) the pager is moving onto or away from this tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
