// Stand-in for Pgyer's update SDK.
package com.pgyersdk.javabean;

import org.json.JSONObject;

public class AppBean {
    private final JSONObject record;

    public AppBean(JSONObject record) {
        this.record = record;
    }

    public String getReleaseNote() {
        return record.optString("releaseNote");
    }

    public String getDownloadURL() {
        return record.optString("downloadURL");
    }
}
