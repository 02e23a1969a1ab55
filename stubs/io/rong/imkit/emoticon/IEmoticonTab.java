// Stand-in for the Rong IM SDK's io.rong.imkit.emoticon.IEmoticonTab (not the vendor's code): a tab
// of the emoticon board an extension module offers (the stand-in offers none).
package io.rong.imkit.emoticon;

public interface IEmoticonTab {
}
