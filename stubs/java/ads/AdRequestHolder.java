// Plain stand-in for the ad SDK's request holder whose ad URL LoadAppsTask builds in its default mode.
package ads;

import android.content.Context;
import android.webkit.WebView;

import androidx.appcompat.widget.x_2;

import com.google.android.gms.internal.ads.xb;

import java.util.concurrent.Future;

public class AdRequestHolder {
    public xb signals;
    public Future signalsFuture;
    public x_2 params;
    public Context context;
    public WebView webView;
    public String adUnitId;

    public String getAdUnitId() {
        return adUnitId;
    }
}
