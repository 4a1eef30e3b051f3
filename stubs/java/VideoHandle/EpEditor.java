package VideoHandle;

/**
 * Stand-in for EpMedia's EpEditor, which runs ffmpeg. There is no ffmpeg here, so every edit
 * fails: onFailure is called from a worker thread, as an edit's outcome would be.
 */
public class EpEditor {

    public enum Format {
        MP3
    }

    public static void music(String videoin, String audioin, String output, float videoVolume, float audioVolume,
                             OnEditorListener listener) {
        fail(listener);
    }

    public static void demuxer(String videoin, String out, Format format, OnEditorListener listener) {
        fail(listener);
    }

    private static void fail(OnEditorListener listener) {
        new Thread(listener::onFailure, "EpEditor").start();
    }
}
