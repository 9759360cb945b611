// Stand-in for the tab indicator library MagicIndicator (net.lucode.hackware.magicindicator, not served by any registry).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** The line under the selected tab (none is drawn here). */
public interface IPagerIndicator {
}
