/*
 * Runs Tools.deserializeObject for a key on a background thread and hands the result to the
 * callback on the main thread: a non-null object goes to onResponse and null goes to onFail.
 */
package com.pelsarel.app.utils.commons.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.pelsarel.app.utils.commons.callbacks.DeserializeCallback;
import com.pelsarel.app.utils.commons.utils.Tools;

/** Reads an object that Tools.serializarObjeto stored under a key, off the main thread. */
public class DeserializeAsync extends AsyncTask<Void, Void, Object> {

    private final Context context;
    private final String key;
    private final DeserializeCallback callback;

    public DeserializeAsync(Context context, String key, DeserializeCallback callback) {
        // Holds the application context, so the task keeps no reference to the Activity that
        // started it.
        this.context = context.getApplicationContext();
        this.key = key;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        return Tools.deserializeObject(context, key);
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result != null) {
            callback.onResponse(result);
        } else {
            // The error text is "no " followed by the key, e.g. "no profile".
            callback.onFail("no " + key);
        }
    }
}
