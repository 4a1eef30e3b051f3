/*
 * Downloads a video through Retrofit into the public Movies directory and reports on it through
 * DownloadListener. download names the target from the URL's last path segment plus ".mp4", stops
 * if that file exists, and enqueues a streaming GET. writeResponseBodyToDisk writes the body on a
 * new thread, calling onStart, then onProgress, then onFinish or onFail. saveVideo ties these
 * callbacks to a DownloadDialog and posts every UI change to the activity's UI thread. scanFile
 * then asks the media scanner to index the finished file.
 */
package com.lantavan.ttmv_client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class DownloadTool {
    public static void download(final String urlStr, final Context context, final DownloadListener downloadListener) {
        // Retrofit.Builder requires a base URL; the @Url argument on OtherApi supplies the path
        // for each call.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://downloads.example/").build();
        OtherApi downLoadApi = retrofit.create(OtherApi.class);

        String url = urlStr;
        // Removing the base prefix leaves a path that is relative to the base URL. A URL with
        // another host is passed unchanged, and @Url accepts absolute URLs too.
        if (url.contains("http://downloads.example/")) {
            url = url.replace("http://downloads.example/", "");
        }
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
        // The name is the text after the last '/', plus ".mp4": "a/b/clip" gives "clip.mp4". With
        // no '/', lastIndexOf returns -1 and the whole string is used.
        String fileName = url.substring(url.lastIndexOf("/") + 1) + ".mp4";
        final File file = new File(filePath, fileName);

        // An existing file only produces a toast and a return. No listener method is called, so no
        // dialog is shown.
        if (file.exists()) {
            Toast.makeText(context, "文件已存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Call<ResponseBody> call = downLoadApi.downloadFile(url);

        // enqueue runs the request asynchronously, and writing the body is handed to
        // writeResponseBodyToDisk's own thread rather than done in this callback.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // unsuccessful responses carry no body
                if (response.body() == null) {
                    downloadListener.onFail();
                    return;
                }
                writeResponseBodyToDisk(response.body(), file, downloadListener);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                downloadListener.onFail();
            }
        });

    }

    private static void writeResponseBodyToDisk(final ResponseBody body, final File inputFile, final DownloadListener downloadListener) {

        // A plain thread keeps network reads and disk writes off the callback thread. Every
        // listener call below comes from this thread, so listeners must switch to the UI thread
        // themselves, as saveVideo does.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    downloadListener.onStart();
                    if (inputFile.exists()) {
                        inputFile.delete();
                    }


                    // Chunk size of 4 KB; each pass writes one chunk and then reports progress.
                    byte[] fileReader = new byte[4096];

                    // OkHttp returns -1 here when the length is unknown.
                    long fileSize = body.contentLength();
                    long fileSizeDownloaded = 0;
                    InputStream inputStream = null;
                    OutputStream outputStream = null;

                    try {
                        inputStream = body.byteStream();
                        outputStream = new FileOutputStream(inputFile);


                        while (true) {
                            int read = inputStream.read(fileReader);

                            if (read == -1) {
                                break;
                            }

                            outputStream.write(fileReader, 0, read);

                            fileSizeDownloaded += read;

                            // The percent is worked out from the byte counts: 1024 of 4096 bytes
                            // gives 25. An unknown length reports no progress.
                            if (fileSize > 0) {
                                int progress = (int) (fileSizeDownloaded * 100 / fileSize);
                                Logger.e(progress + "%");

                                // Called for every chunk, so the same percent can be reported many
                                // times in a row.
                                downloadListener.onProgress(progress);
                            }
                        }

                        outputStream.flush();
                        // Only reached at end of stream; a read or write IOException reports
                        // onFail instead, and the partly written file is removed.
                        downloadListener.onFinish(inputFile);

                    } catch (IOException e) {
                        e.printStackTrace();
                        inputFile.delete();
                        downloadListener.onFail();
                    } finally {
                        // The streams are closed on both paths. An IOException from close goes to
                        // the outer catch, which reports onFail.
                        if (inputStream != null) {
                            inputStream.close();
                        }

                        if (outputStream != null) {
                            outputStream.close();
                        }
                    }
                } catch (IOException e) {
                    downloadListener.onFail();
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * Progress values run from 0 to 100. onFail can arrive without onStart when the request fails
     * or the response has no body.
     */
    public interface DownloadListener{
        void onStart();
        void onProgress(int progress);
        void onFinish(File file);
        void onFail();
    }

    /**
     * 下载视频
     */
    public static void saveVideo(String url, final Activity context) {
        // A null or empty url returns before any dialog is created.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Logger.e(url+"__xxx_");

        // The dialog is built here but only shown in onStart. If the file exists or the request
        // fails before writing starts, it never appears.
        final DownloadDialog alertDialog = new DownloadDialog(context);
        // A ColorDrawable with no color set is transparent, and it replaces the window's default
        // dialog background.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.setCanceledOnTouchOutside(false);

        download(url, context, new DownloadListener() {
            @Override
            public void onStart() {
                if (context == null) {
                    return;
                }
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The isShowing check means repeated onStart calls do not show the dialog
                        // twice.
                        if (alertDialog != null && !alertDialog.isShowing()) {
                            alertDialog.show();
                        }
                    }
                });
                Logger.e("开始下载");
            }

            @Override
            public void onProgress(final int progress) {
                if (context == null) {
                    return;
                }

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (alertDialog != null) {
                            // Turns the percent back into a fraction: 25 becomes 0.25, which the
                            // dialog's AnimTextView shows as 25.
                            alertDialog.setProgress(progress / 100f);
                        }
                    }
                });
                Logger.e("progress" + progress / 100f);
            }

            @Override
            public void onFinish(final File file) {
                if (context == null) {
                    return;
                }
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dismiss, the toast and the media scan all run only if the dialog is
                        // showing.
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                            Toast.makeText(context, "已下载到/Movies目录", Toast.LENGTH_SHORT).show();
                            scanFile(context, file);
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                if (context == null) {
                    return;
                }

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure reported before onStart finds the dialog not showing, so no
                        // failure toast appears.
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }

    private static void scanFile(Context context, File file) {
        // Broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI asks the media scanner to
        // add the saved video to the media store.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        android.net.Uri uri = Uri.fromFile(file);
        scanIntent.setData(uri);
        context.sendBroadcast(scanIntent);
    }
    interface OtherApi {
        @Streaming
        @GET
        Call<ResponseBody> downloadFile(@Url String url);
    }
}
