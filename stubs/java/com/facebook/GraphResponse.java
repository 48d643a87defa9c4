// Stand-in for com.facebook.GraphResponse (facebook-core): the answer to a Graph API request. See
// GraphRequest for what the stand-in answers.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    public String getRawResponse() {
        return jsonObject.toString();
    }
}
