// Stand-in for the GalsaNia camera SDK's com.galsania.avlib.ctrl.AsyncTaskUtils (the SDK is not served here):
// written from its caller com.galsania.net.BaseHttpsCtrl, it runs one NetEntity request for real over HTTP
// (com.galsania.net.HttpUtils) on the given executor and hands the filled entity to the listeners on the main thread.
package com.galsania.avlib.ctrl;

import android.os.AsyncTask;

import com.galsania.net.HttpUtils;
import com.galsania.net.NetEntity;
import com.galsania.net.NetResultType;
import com.galsania.net.OnNetReturnListener;
import com.galsania.util.JsonUtils;
import com.galsania.util.Logger;

import org.json.JSONException;

import java.io.IOException;

public class AsyncTaskUtils extends AsyncTask<NetEntity, Void, NetEntity> {
    private final OnNetReturnListener[] listeners;

    public AsyncTaskUtils(OnNetReturnListener... listeners) {
        this.listeners = listeners;
    }

    @Override
    protected NetEntity doInBackground(NetEntity... entities) {
        NetEntity entity = entities[0];
        try {
            String reply = HttpUtils.request(entity.getRequestMethod(), entity.getUrl(), entity.getRequestHead(),
                    entity.getRequestParameter(), null, null);
            entity.setResultMap(JsonUtils.jsonToMap(reply));
            entity.setNetResultType(NetResultType.NET_CONNECT_SUCCESS);
        } catch (IOException | JSONException e) {
            Logger.e(entity.getUrl() + ": " + e);
            entity.setNetResultType(NetResultType.NET_CONNECT_FAIL);
        }
        return entity;
    }

    @Override
    protected void onPostExecute(NetEntity entity) {
        if (listeners == null) {
            return;
        }
        for (OnNetReturnListener listener : listeners) {
            if (listener != null) {
                listener.onDataReturn(entity);
            }
        }
    }
}
