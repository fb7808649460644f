package app.form.model;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Merges the values kept on the device with newer values from the server (both lists of field_id
 * and value). A field that only one side holds, or that both hold alike, merges; a "source" field
 * of the structure takes the server's value, as FormData does. Any other field whose values differ
 * is a conflict that the user must resolve.
 */
public class ConflictResolver {
    @Nullable
    private String resultant;

    /**
     * True when the two lists merge; resultant then holds the merged list.
     */
    public boolean resolveConflcits(@Nullable String localValues, @Nullable String serverValues, @Nullable String structure)
            throws JSONException {
        resultant = null;
        Map<Integer, JSONObject> merged = byFieldId(localValues);
        Map<Integer, JSONObject> server = byFieldId(serverValues);
        Set<Integer> sourceFields = sourceFieldIds(structure);
        for (Map.Entry<Integer, JSONObject> entry : server.entrySet()) {
            JSONObject local = merged.get(entry.getKey());
            if (local == null || sourceFields.contains(entry.getKey())) {
                merged.put(entry.getKey(), entry.getValue());
            } else if (!sameValue(local, entry.getValue())) {
                return false;
            }
        }
        JSONArray result = new JSONArray();
        for (JSONObject value : merged.values()) {
            result.put(value);
        }
        resultant = result.toString();
        return true;
    }

    @Nullable
    public String getResultant() {
        return resultant;
    }

    private static Map<Integer, JSONObject> byFieldId(@Nullable String values) throws JSONException {
        Map<Integer, JSONObject> map = new LinkedHashMap<>();
        if (values != null && !values.trim().isEmpty()) {
            JSONArray list = new JSONArray(values);
            for (int i = 0; i < list.length(); i++) {
                JSONObject entry = list.getJSONObject(i);
                if (entry.has("field_id")) {
                    map.put(entry.getInt("field_id"), entry);
                }
            }
        }
        return map;
    }

    private static Set<Integer> sourceFieldIds(@Nullable String structure) throws JSONException {
        Set<Integer> ids = new HashSet<>();
        if (structure != null) {
            JSONArray fields = new JSONObject(structure).optJSONArray("fields");
            for (int i = 0; fields != null && i < fields.length(); i++) {
                JSONObject field = fields.getJSONObject(i);
                if (!field.isNull("source") && field.has("source")) {
                    ids.add(field.getInt("field_id"));
                }
            }
        }
        return ids;
    }

    private static boolean sameValue(JSONObject a, JSONObject b) {
        String first = a.isNull("value") ? "" : a.optString("value").trim();
        String second = b.isNull("value") ? "" : b.optString("value").trim();
        return first.equalsIgnoreCase(second);
    }
}
