// Stand-in for Luban 1.1 (top.zibin.luban.OnCompressListener): hears the start and the result of
// Luban.Builder.launch(), on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
