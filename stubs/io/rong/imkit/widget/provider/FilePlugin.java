// Stand-in for the Rong IM SDK's io.rong.imkit.widget.provider.FilePlugin (not the vendor's code): the
// "send a file" entry the default extension module offers.
package io.rong.imkit.widget.provider;

import io.rong.imkit.plugin.IPluginModule;

public class FilePlugin implements IPluginModule {
}
