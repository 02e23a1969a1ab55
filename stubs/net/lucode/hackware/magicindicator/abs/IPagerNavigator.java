// Stand-in for MagicIndicator 1.6 (net.lucode.hackware.magicindicator.abs.IPagerNavigator), written
// from the app's callers: the view a MagicIndicator hosts, fed with the ViewPager's page events.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
