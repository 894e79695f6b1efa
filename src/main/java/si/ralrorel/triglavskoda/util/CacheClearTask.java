/*
 * Deletes each given URI through FileUtils.deleteFile on a background thread, then drops its
 * Context reference once the work is done.
 */
package si.ralrorel.triglavskoda.util;

import android.content.Context;
import android.os.AsyncTask;

public class CacheClearTask extends AsyncTask<String, Void, Void> {

    private Context context;

    public CacheClearTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... uris) {
        if (uris.length > 0) {
            for (String uri : uris) {
                FileUtils.deleteFile(context, uri, true);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Clearing the field after completion means a finished task no longer keeps the Context
        // reachable, and an AsyncTask cannot run a second time anyway.
        context = null;
    }
}
