package com.lantavan.ttlive_client.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Uploads and downloads of chat media (pictures, voice) on the chat file server. Callbacks run on
 * a network thread; the server answers an upload with the stored file's address as plain text.
 */
public class TwitterRestClient {

	/** Where the file server serves the files it stored. */
	public static final String DOWN_LOAD_URL = "http://files.example:8080/download/";

	private static final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(20, TimeUnit.SECONDS)
			.readTimeout(60, TimeUnit.SECONDS)
			.build();

	public interface upLoadListener {
		void upLoadFinish(String url);

		void upLoadFail();
	}

	public interface upLoadImageListener {
		void upLoadProgress(int progress);

		void upLoadFinish(String url);

		void upLoadFail();
	}

	public interface downLoadRequestCallBack {
		void downLoadFinish();

		void downLoadFail();
	}

	/** Posts params and the files (file name to local path) as one multipart request. */
	public static void postFile(String url, Map<String, Object> params, Map<String, String> files,
			final upLoadListener listener) throws FileNotFoundException {
		Request request = new Request.Builder().url(url).post(multipart(params, files)).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				listener.upLoadFail();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					try {
						listener.upLoadFinish(response.body().string());
					} catch (IOException e) {
						onFailure(call, e);
					}
				} else {
					listener.upLoadFail();
				}
				response.close();
			}
		});
	}

	/** As postFile, reporting the percentage of the body sent while it uploads. */
	public static void postImageFile(String url, Map<String, Object> params, Map<String, String> files,
			final upLoadImageListener listener) throws FileNotFoundException {
		final RequestBody body = multipart(params, files);
		RequestBody counting = new RequestBody() {
			@Override
			public MediaType contentType() {
				return body.contentType();
			}

			@Override
			public long contentLength() throws IOException {
				return body.contentLength();
			}

			@Override
			public void writeTo(BufferedSink sink) throws IOException {
				final long total = contentLength();
				BufferedSink counted = Okio.buffer(new ForwardingSink(sink) {
					long written = 0;
					int last = -1;

					@Override
					public void write(Buffer source, long byteCount) throws IOException {
						super.write(source, byteCount);
						written += byteCount;
						int progress = total > 0 ? (int) (written * 100 / total) : 0;
						if (progress != last) {
							last = progress;
							listener.upLoadProgress(progress);
						}
					}
				});
				body.writeTo(counted);
				counted.flush();
			}
		};
		Request request = new Request.Builder().url(url).post(counting).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				listener.upLoadFail();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					try {
						listener.upLoadFinish(response.body().string());
					} catch (IOException e) {
						onFailure(call, e);
					}
				} else {
					listener.upLoadFail();
				}
				response.close();
			}
		});
	}

	/**
	 * Downloads the voice named by the last part of voiceName (a received voice's message) from the
	 * file server to sdcard/com.lantavan.ttlive_client.voice/voiceName.amr, where the chat plays it.
	 */
	public static void getFileFromServer(final String voiceName, final downLoadRequestCallBack callBack) {
		String name = voiceName.substring(voiceName.lastIndexOf('/') + 1);
		Request request = new Request.Builder().url(DOWN_LOAD_URL + name).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				callBack.downLoadFail();
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (!response.isSuccessful()) {
						callBack.downLoadFail();
						return;
					}
					File file = new File("sdcard/com.lantavan.ttlive_client.voice/" + voiceName + ".amr");
					// A name whose parent steps lead out of the voice folder is not written.
					if (!file.getCanonicalPath().startsWith(new File("sdcard/com.lantavan.ttlive_client.voice").getCanonicalPath() + File.separator)) {
						callBack.downLoadFail();
						return;
					}
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					InputStream in = response.body().byteStream();
					FileOutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
					}
					out.close();
					callBack.downLoadFinish();
				} catch (IOException e) {
					callBack.downLoadFail();
				} finally {
					response.close();
				}
			}
		});
	}

	private static RequestBody multipart(Map<String, Object> params, Map<String, String> files)
			throws FileNotFoundException {
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
		if (params != null) {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				builder.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
			}
		}
		if (files != null) {
			for (Map.Entry<String, String> e : files.entrySet()) {
				File f = new File(e.getValue());
				if (!f.exists()) {
					throw new FileNotFoundException(e.getValue());
				}
				builder.addFormDataPart("file", e.getKey(),
						RequestBody.create(MediaType.parse("application/octet-stream"), f));
			}
		}
		return builder.build();
	}
}
