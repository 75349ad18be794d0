package app.zennovo.rasp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback that receives a JSON object.
 */
public interface JsonHandler {
    
    void handle(JSONObject jsonObject) throws JSONException;
    
}
