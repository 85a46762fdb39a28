/*
 * Carries the ArrayList<String> type so Gson can rebuild the saved list.
 */
package com.lantator.appupdate;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken extends TypeToken<ArrayList<String>> {
    public StringListTypeToken() {}
}
