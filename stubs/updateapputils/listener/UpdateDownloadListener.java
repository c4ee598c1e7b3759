// Stand-in for UpdateAppUtils' listener.UpdateDownloadListener (library not served): the progress
// of the apk download. The stand-in downloads nothing: a tap on its update button reports onError.
package listener;

import org.jetbrains.annotations.NotNull;

public interface UpdateDownloadListener {

    void onStart();

    void onDownload(int progress);

    void onFinish();

    void onError(@NotNull Throwable e);
}
