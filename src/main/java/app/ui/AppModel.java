/*
 * Serializable holder of an app's label, version name, package name and source path, all fixed at
 * construction.
 */
package app.ui;

import java.io.Serializable;

public final class AppModel implements Serializable {
    public final String label, versionName, packageName, sourcePath;

    public AppModel(String label, String versionName, String packageName, String sourcePath) {
        super();
        this.label = label;
        this.versionName = versionName;
        this.packageName = packageName;
        this.sourcePath = sourcePath;
    }
}
