/*
 * Lists the known settings, of which there is one.
 */
package app.model;

/**
 * Names of the settings; the name of the constant is the preference key.
 */
public enum SettingKey {
    AutoAppUpdate
}
