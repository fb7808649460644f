package app.form.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One section of the role (or view) a form is shown in, as FormData builds it: its fields in
 * order, whether one of them is in conflict, and whether a required one is still empty.
 */
public class FormSection implements Serializable {
    public int sectionId;
    public String title;
    public String description;
    public ArrayList<FormField> fields;
    public boolean hasConflict;
    public boolean hasRequiredEmpty;
    /** Set once the user has changed a field of the section. */
    public boolean modified;

    public int getId() {
        return sectionId;
    }

    public String getName() {
        return title;
    }

    public boolean getHasError() {
        return hasConflict;
    }

    public boolean isMandatory() {
        return hasRequiredEmpty;
    }

    /**
     * True when every field of the section holds a value.
     */
    public boolean isCompleted() {
        if (fields == null || fields.isEmpty()) {
            return false;
        }
        for (FormField field : fields) {
            String value = field.getValue();
            if (value == null || value.trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
