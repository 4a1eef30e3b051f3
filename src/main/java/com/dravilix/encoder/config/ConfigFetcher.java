/*
 * Polls a remote configuration service for the stream being pushed and turns each JSON reply into
 * StreamOptions for a ConfigListener. setStreamUrl builds the query URL from the stream name, the
 * host and a device key, then starts queryTask on timerHandler. Each run reschedules itself and
 * hands the HTTP GET to a cached thread pool. queryCallback passes replies to parseConfig, which
 * updates the shared config object, the poll interval and the server timestamp, then posts a
 * message to ConfigHandler so listener calls run on the thread that built the fetcher. stopQuery
 * halts the timer, drops queued messages and resets the counters.
 */
package com.dravilix.encoder.config;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dravilix.encoder.entity.StreamOptions;
import com.dravilix.encoder.utils.HttpRequester;
import com.dravilix.encoder.utils.Log;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher {
    /**
     * Delivered on the handler thread. In onSuccess, timeSpace is the server's poll interval in
     * seconds. In onFailed, reCallTime is -1 for HTTP or transport failures, 0 for malformed
     * replies, and the server interval when the result code is 2.
     */
    public interface ConfigListener {

        /**
         * 数据来自本地
         */
        public void onLocal(StreamOptions options);

        /**
         * 请求成功 :回调
         */
        public void onSuccess(StreamOptions options, int timeSpace);

        /**
         * 请求失败 :回调
         */
        public void onFailed(int error, int reCallTime);
    }

    private final String logTag = "Yfe_Config";
    private final Context context;

    private final String baseUrl = "http://cfg.push.example:8500/";

    private final String queryBaseUrl = baseUrl + "query?";
    private final String configName = "YfConfig";

    private final String keyStreamName = "KEY_STREAM_NAME";
    private final String keyHardwareEncode = "HARDWARE_ENCODE";
    private final String keyEnableUdp = "ENABLE_UDP";
    private final String keyEnableHttpdns = "ENABLE_HTTPDNS";
    private final String keyCodeRate = "CODE_RATE";
    private final String keyFrameRate = "FRAME_RATE";
    private final String keyApply = "APPLY";
    private final String keyStableCachePercent = "STABLE_CACHE_PERCENT";
    private final String keyUnstableTime = "UNSTABLE_TIME";
    private final String keyIncreaseBitrate = "INCREASE_BITRATE";
    private final String keyDecreaseBitratePercent = "DECREASE_BITRATE_PERCENT";

    /**
     * Created with the fetcher, so it binds to the constructing thread's looper, and every
     * listener callback is delivered there.
     */
    private ConfigHandler handler = new ConfigHandler();
    private ConfigListener listener;

    private String queryUrl;

    /**
     * Seconds between polls; it starts at 30 and is replaced by next_tm from each reply that
     * carries it.
     */
    private int intervalSec = 30;
    /**
     * Set by each timer run and cleared by stopQuery; replies that arrive while it is false are
     * discarded.
     */
    private boolean querying;
    /**
     * Built once as "<telephony id>_<mac>" and sent as the id query parameter.
     */
    private final String deviceId;
    /**
     * The no-argument Handler binds to the constructing thread's looper, so that thread must have
     * one.
     */
    private Handler timerHandler;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Counts timer runs since the last stopQuery; from the second run on, the URL's timestamp is
     * refreshed.
     */
    private int queryCount;
    private String streamName = "";
    /**
     * Written on the HTTP callback path and read by pool threads, hence volatile; stopQuery resets
     * it to 0.
     */
    private volatile long timestamp;
    String client;
    private String streamUrl;
    private final int timeoutMs = 2000;

    private Runnable queryTask = new Runnable() {
        @Override
        public void run() {
            querying = true;
            // Rescheduling before the request uses the interval known now, so a new next_tm takes
            // effect one run later. Example: with interval 30 and a reply saying 60, the next run
            // comes 30 s later and the one after that 60 s after it.
            timerHandler.postDelayed(this, intervalSec * 1000);
            queryCount++;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    String url;
                    // queryUrl is shared with setStreamUrl, so it is rewritten and read under the
                    // fetcher's lock.
                    synchronized (ConfigFetcher.this) {
                        if (queryCount > 1) {
                            // timestamp is the last query parameter, so cutting after the final
                            // '=' keeps everything up to "timestamp=" and appends the latest
                            // server value, e.g. "...&timestamp=0" becomes "...&timestamp=5120"
                            // after a reply carrying 5120.
                            queryUrl = queryUrl.substring(0, queryUrl.lastIndexOf("=") + 1) + timestamp;
                        }
                        url = queryUrl;
                    }
                    // Runs on a pool thread so the timer thread never waits on the network.
                    HttpRequester.get(url, queryCallback);
                }
            });
        }
    };

    private HttpRequester.HttpCallback queryCallback = new HttpRequester.HttpCallback() {
        @Override
        public void onSuccess(String data) {
            Log.d(logTag, "onSuccess: "+data);
            if (!querying) {
                return;
            }
            parseConfig(data);
        }

        @Override
        public void onFailed(int code) {
            Log.d(logTag, "onFailed: "+code);
            postMessage(EVENT_ON_FAILED, code, -1, null);
        }

        @Override
        public void onError(Exception ex) {
            Log.d(logTag, "onError");
            // A transport error has no status code, so both the error and the retry hint are
            // reported as -1.
            postMessage(EVENT_ON_FAILED, -1, -1, null);
        }
    };

    private void startQuerying() {
        // Removing any pending run first keeps a single poll chain when setStreamUrl is called
        // again; the new chain fires at once.
        timerHandler.removeCallbacks(queryTask);
        timerHandler.postDelayed(queryTask, 0);
    }

    private void stopTimer() {
        timerHandler.removeCallbacks(queryTask);
        // Also drops result messages not yet delivered, so the listener hears nothing more after a
        // stop.
        handler.removeCallbacksAndMessages(null);
    }

    private static final int EVENT_ON_SUCCESS = 0;
    private static final int EVENT_ON_FAILED = 1;
    private static final int EVENT_ON_LOCAL = 2;
    StreamOptions config = new StreamOptions();

    /**
     * onSuccess always receives the same config instance, which later replies keep mutating in
     * place.
     */
    private class ConfigHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (listener == null) {
                return;
            }
            switch (msg.what) {
            case EVENT_ON_SUCCESS:
                listener.onSuccess(config, msg.arg2);
                break;
            case EVENT_ON_FAILED:
                listener.onFailed(msg.arg1, msg.arg2);
                break;
            case EVENT_ON_LOCAL:
                listener.onLocal(config);
                break;
            default:
                break;
            }
        }
    }

    public ConfigFetcher(Context context, ConfigListener cl) {
        this.context = context;

        deviceId = buildDeviceKey(context);
        listener = cl;
        timerHandler = new Handler();
    }

    private String buildDeviceKey(Context context) {
        String tm = null;
        // Kept as the MAC part when no wlan0 interface reports an address on API 23 and later.
        String macAddress = "02:00:00:00:00:00";
        try {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception leaves an empty id. A null returned here is written as "null" by
            // String.format below.
            tm = tel.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            tm = "";
        }
        Log.d(logTag, "imei : " + tm);
        // On API 23 and later the address is read from the network interfaces; older releases ask
        // WifiInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    NetworkInterface iF = interfaces.nextElement();
                    byte[] addr = iF.getHardwareAddress();
                    if (addr == null || addr.length == 0) {
                        continue;
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte b : addr) {
                        // Each byte becomes two uppercase hex digits and a colon, e.g. bytes
                        // 0x1A,0x2B give "1A:2B:". The trailing colon is then removed, leaving
                        // "1A:2B".
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    String mac = buf.toString();
                    if (iF.getName().equals("wlan0")) {
                        macAddress = mac;
                        Log.d("---mac", "interfaceName=" + iF.getName() + ", mac=" + mac);
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                // A null result replaces the default and appears as "null" in the key.
                macAddress = info.getMacAddress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.d(logTag, "macAddress : " + macAddress);
        return String.format("%s_%s", tm, macAddress);
    }

    public void setStreamUrl(String sUrl) {
        // Null or empty URLs are ignored, leaving any running poll untouched.
        if (TextUtils.isEmpty(sUrl)) {
            return;
        }
        streamUrl = sUrl;
        streamName = sUrl;
        if (streamName.contains("?")) {
            int index = streamName.indexOf("?");
            streamName = streamName.substring(0, index);
        }
        Log.d(logTag, "mStream:" + streamName);

        // For that same URL, client is "push.host".
        client = parseHost(sUrl);
        Log.d(logTag, "mClient:" + client);
        synchronized (this) {
            // timestamp must stay the last parameter because queryTask rewrites everything after
            // the final '='. It is 0 here unless a reply has arrived since the last stopQuery.
            queryUrl = String.format("%sstream=%s&client=%s&id=%s&timestamp=%s", queryBaseUrl, streamName, client,
                    deviceId, timestamp);
        }
        startQuerying();
    }

    private String parseHost(String url) {
        if(url==null||"".equals(url.trim())){
            return "";
        }
        // Matches the run of letters, digits, dots and hyphens right after "://" that is followed
        // by '/'. A host with a port such as "h:1935/", or a URL with no path, yields "".
        Pattern pattern = Pattern.compile("(?<=://)[a-zA-Z\\.\\-0-9]+(?=/)");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }

    public void stopQuery() {
        Log.d(logTag, "stopQueryConfig");
        // Cleared first so that a reply still in flight is ignored by queryCallback.
        querying = false;
        stopTimer();
        // With the count at 0, the next start's first run sends the URL exactly as setStreamUrl
        // built it.
        timestamp = 0;
        queryCount = 0;
        Log.d(logTag, "mQueryCount-->" + queryCount);
    }

    /**
     * Reads result, next_tm and timestamp in that order. A missing key posts a failure with retry
     * 0 and keeps the values read before it, and processing then continues with whatever result
     * was read. Non-JSON text leaves result at 0, so only that failure is posted.
     */
    private void parseConfig(String json) {
        JSONObject jo = null;
        int result = 0;
        try {
            jo = new JSONObject(json);
            result = jo.getInt("result");
            intervalSec = jo.getInt("next_tm");
            timestamp = jo.getLong("timestamp");
        } catch (JSONException e) {
            e.printStackTrace();
            postMessage(EVENT_ON_FAILED, -1, 0, null);
        }

        // Each body field is read on its own, so an absent key only logs and leaves the previous
        // value in config.
        if (result == 1) {// 合法
            JSONObject body = null;
            try {
                body = jo.getJSONObject("body");
            } catch (JSONException e) {
                e.printStackTrace();
                postMessage(EVENT_ON_FAILED, -1, 0, null);
                return;
            }

            try {
                config.setHardwareEncode(body.getInt("code") == 1);
            } catch (JSONException e) {
                Log.w(logTag, "no value of code");
            }

            try {
                config.setUdpEnabled(body.getInt("udp") == 1);
            } catch (JSONException e) {
                Log.w(logTag, "no value of udp");
            }

            try {
                config.setHttpDnsEnabled(body.getInt("httpdns") == 1);
            } catch (JSONException e) {
                Log.w(logTag, "no value of httpdns");
            }

            try {
                config.setCodeRate(body.getInt("code_rate"));
            } catch (JSONException e) {
                Log.w(logTag, "no value of code_rate");
            }

            try {
                config.setFrameRate(body.getInt("frame_rate"));
            } catch (JSONException e) {
                Log.w(logTag, "no value of frame_rate");
            }

            try {
                config.setForceStop(body.getInt("apply") == 1);
            } catch (JSONException e) {
                Log.w(logTag, "no value of apply");
            }

            JSONObject sub = null;
            try {
                // adaptive_bitrate is optional; when it is absent, the margins already in config
                // stay as they are.
                sub = body.getJSONObject("adaptive_bitrate");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (sub != null) {
                // A fresh Margins replaces the old one, so sub-keys missing from this reply are
                // not carried over from earlier replies.
                StreamOptions.Margins margins = config.new Margins();
                try {
                    margins.setStableCachePercent(sub.getInt("stable_cache_percent"));
                } catch (JSONException e) {
                    Log.w(logTag, "no value of stable_cache_percent");
                }

                try {
                    margins.setUnstableTime(sub.getInt("unstable_time"));
                } catch (JSONException e) {
                    Log.w(logTag, "no value of unstable_time");
                }

                try {
                    margins.setIncreaseBitrate(sub.getInt("increase_bitrate"));
                } catch (JSONException e) {
                    Log.w(logTag, "no value of increase_bitrate");
                }

                try {
                    margins.setDecreaseBitratePercent(sub.getInt("decrease_bitrate_percent"));
                } catch (JSONException e) {
                    Log.w(logTag, "no value of decrease_bitrate_percent");
                }

                config.setMargins(margins);

            }

            if (listener != null) {
                Log.d(logTag, "mQueryCount--->" + queryCount);
                Log.d(logTag, "postEvent ON_SUCCESS");
                // arg2 carries the interval that the listener receives as timeSpace.
                postMessage(EVENT_ON_SUCCESS, result, intervalSec, null);
            }

        } else if (result == 2) {
            Log.d(logTag, "query config: " + result);
            // Code 2 becomes a failure whose retry hint is the server interval.
            postMessage(EVENT_ON_FAILED, result, intervalSec, null);
        } else if (result == 304) {
            // No callback is posted for 304, and config keeps its values.
            Log.d(logTag, "FilterConfig is not updated!");
        }
    }

    private void postMessage(int what, int arg1, int arg2, Object obj) {
        if (handler != null) {
            // Messages are delivered on ConfigHandler's looper thread in the order they were
            // posted.
            Message msg = handler.obtainMessage(what, arg1, arg2, obj);
            handler.sendMessage(msg);
        }
    }
}
