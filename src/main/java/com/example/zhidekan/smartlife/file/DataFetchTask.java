/*
 * Runs one HTTP request described by a TaskEvent off the main thread. It fills the same event with
 * the raw reply, its parsed map and a success or failure type. onPostExecute then passes that
 * event to the listeners given to the constructor.
 */
package com.example.zhidekan.smartlife.file;

import android.os.AsyncTask;

import com.example.zhidekan.smartlife.model.ImageUploadFile;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.galsania.net.HttpUtils;
import com.galsania.net.NetResultType;
import com.galsania.util.JsonUtils;
import com.galsania.util.Logger;

import org.json.JSONException;

import java.io.IOException;

/**
 * 在线程池里发出 TaskEvent 描述的 HTTP 请求，把返回的 JSON 转成 Map 填回 TaskEvent，
 * 再在主线程按顺序交给各监听器（为 null 的跳过）。
 */
public class DataFetchTask extends AsyncTask<TaskEvent, Void, TaskEvent> {

    /**
     * 请求返回（主线程）。
     */
    public interface OnDataReturnListener {
        void onDateReturn(TaskEvent event);
    }

    /**
     * 列表请求附带的回调，与列表自身的监听器一起收到返回。
     */
    public interface RequestCallback extends OnDataReturnListener {
    }

    /**
     * 请求返回后接着执行的动作。
     */
    public interface Action extends OnDataReturnListener {
    }

    private final OnDataReturnListener[] listeners;

    public DataFetchTask(OnDataReturnListener... listeners) {
        this.listeners = listeners;
    }

    @Override
    protected TaskEvent doInBackground(TaskEvent... events) {
        // Only the first event is used, so execute must be given at least one.
        TaskEvent event = events[0];
        ImageUploadFile file = event.getUploadFile();
        try {
            String reply = HttpUtils.request(event.getRequestMethod(), event.getUrl(), event.getRequestHead(),
                    event.getRequestParameter(), file != null ? file.getFileName() : null, file != null ? file.getData() : null);
            event.setResultString(reply);
            // If parsing throws JSONException, resultString is already set, but the type becomes
            // NET_CONNECT_FAIL and the map is left unset.
            event.setResultMap(JsonUtils.jsonToMap(reply));
            event.setNetResultType(NetResultType.NET_CONNECT_SUCCESS);
        } catch (IOException | JSONException e) {
            Logger.e(event.getUrl() + ": " + e);
            event.setNetResultType(NetResultType.NET_CONNECT_FAIL);
        }
        return event;
    }

    @Override
    protected void onPostExecute(TaskEvent event) {
        if (listeners == null) {
            return;
        }
        for (OnDataReturnListener listener : listeners) {
            if (listener != null) {
                listener.onDateReturn(event);
            }
        }
    }
}
