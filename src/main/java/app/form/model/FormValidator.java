package app.form.model;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Decides whether a form instance is complete: every field that its structure (the template's
 * "fields") marks required holds a value in its values (a list of field_id and value), by the
 * same rule as FormData: null, "null" and blank text count as empty.
 */
public class FormValidator {
    @Nullable
    private final String structure;
    @Nullable
    private final String values;

    public FormValidator(@Nullable String structure, @Nullable String values) {
        this.structure = structure;
        this.values = values;
    }

    /**
     * False when a required field is empty, and when there is no structure or it cannot be read.
     */
    public boolean validateForm() {
        if (structure == null) {
            return false;
        }
        try {
            Map<Integer, String> valueById = new HashMap<>();
            if (values != null && !values.trim().isEmpty()) {
                JSONArray valueList = new JSONArray(values);
                for (int i = 0; i < valueList.length(); i++) {
                    JSONObject entry = valueList.getJSONObject(i);
                    if (entry.has("field_id")) {
                        valueById.put(entry.getInt("field_id"), entry.isNull("value") ? null : entry.getString("value"));
                    }
                }
            }
            JSONArray fields = new JSONObject(structure).getJSONArray("fields");
            for (int i = 0; i < fields.length(); i++) {
                JSONObject field = fields.getJSONObject(i);
                if (field.optBoolean("required", false) && isEmpty(valueById.get(field.getInt("field_id")))) {
                    return false;
                }
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    private static boolean isEmpty(@Nullable String value) {
        return value == null || value.equalsIgnoreCase("null") || value.trim().isEmpty();
    }
}
