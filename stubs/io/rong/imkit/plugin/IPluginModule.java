// Stand-in for the Rong IM SDK's io.rong.imkit.plugin.IPluginModule (not the vendor's code): an
// entry of the input bar's "+" board that an extension module offers.
package io.rong.imkit.plugin;

public interface IPluginModule {
}
