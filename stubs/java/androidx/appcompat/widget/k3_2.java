// Carried library code: AppCompat's one-method callback interface that ExtractorAppsListCallback implements.
package androidx.appcompat.widget;

public interface k3_2 {

    void n();
}
