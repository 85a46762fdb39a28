/*
 * Holds the single marker the online version check can return.
 */
package app.model;

/**
 * The online check answers with this constant's name when the store does not list the app.
 */
public enum AppStatus {
    NotFoundApp
}
