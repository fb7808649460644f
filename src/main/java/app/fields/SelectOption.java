/*
 * Parses a field's options JSON into a list of name and id pairs for spinner binding, always led
 * by a "Select Any" entry with id -1.
 */
package app.fields;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectOption {
    public String name;
    public int id;

    @NonNull
    public static List<SelectOption> OptionDataList(String jsonString) {
        List<SelectOption> retval = new ArrayList<>();
        SelectOption defaltSelect = new SelectOption();
        defaltSelect.name = "Select Any";
        defaltSelect.id = -1;
        // The placeholder sits at position 0, so spinner positions index this list directly.
        retval.add(defaltSelect);
        try {
            // Convert the JSON string to a JSONArray
            JSONArray jsonArray = new JSONArray(jsonString);

            // Iterate over the JSONArray and build an option for each entry
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                int id = jsonObject.getInt("option_id");
                SelectOption o = new SelectOption();
                o.name = name;
                o.id = id;
                retval.add(o);
            }
        } catch (Exception ex) {
            // On malformed input the entries added before the error are kept, so the list holds at
            // least the placeholder.
            ex.printStackTrace();
        }
        return retval;
    }
}
