package VideoHandle;

/**
 * Stand-in for EpMedia's OnEditorListener: how an edit ended, and its progress.
 */
public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
