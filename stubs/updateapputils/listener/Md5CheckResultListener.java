// Stand-in for UpdateAppUtils' listener.Md5CheckResultListener (library not served): told whether
// a downloaded apk's MD5 checked out. The stand-in downloads nothing, so it is never called.
package listener;

public interface Md5CheckResultListener {

    void onResult(boolean result);
}
