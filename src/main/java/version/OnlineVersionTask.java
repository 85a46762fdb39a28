/*
 * Fetches the store page for the package given as the first argument in the background. It hands
 * the result string to onResult on the UI thread, if a consumer is set. Callers tell the outcomes
 * apart only by value.
 */
package version;

import android.os.AsyncTask;

import com.lantator.appupdate.AppController;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.io.IOException;
import java.util.function.Consumer;

import app.model.AppStatus;

/**
 * Reads the version the store lists for one package. The answer is the version, the NotFoundApp
 * marker when the store has no page for the package, or "" when the store cannot be reached.
 */
public final class OnlineVersionTask extends AsyncTask<String, Void, String> {
    /** Given the answer on the UI thread, so a screen need not wait for it. */
    public Consumer<String> onResult;

    @Override
    protected String doInBackground(String... packageNames) {
        try {
            // HTTP errors are answers here (not listed), so they must not be thrown.
            Connection.Response response = Jsoup.connect(AppController.getStoreUrl() + packageNames[0]).timeout(30000).ignoreHttpErrors(true).execute();
            if (response.statusCode() != 200) {
                // Any status other than 200, such as 404 or 500, counts as not listed.
                return AppStatus.NotFoundApp.toString();
            }
            // The details page lists its facts in ".hAyfc .htlgb" cells; the eighth is the version.
            return response.parse().select(".hAyfc .htlgb").get(7).text();
        } catch (IOException e) {
            return "";
        }
    }

    @Override
    protected void onPostExecute(String version) {
        // With no consumer set, the result is dropped.
        if (onResult != null) {
            onResult.accept(version);
        }
    }
}
