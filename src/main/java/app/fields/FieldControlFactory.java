/*
 * Maps a field type string to a storage base type and to the view that edits it. Matching is
 * case-insensitive, and unknown types fall back to plain string handling in both maps.
 * getControlView builds the matching field view and returns only its root view, with visibility
 * already applied.
 */
package app.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.form.model.FormField;

@SuppressWarnings("ALL")
public abstract class FieldControlFactory {
  // Maps a field type to the base type used for storing its value.
  @NonNull public static String getBaseType(@NonNull String fieldType) {
    // Two steps: typeCode turns the name into a code, and the switch groups codes. For example,
    // "multicheckbox" gives 7 and so "array", "date" gives 13 and so "integer", and "text" gives
    // 4, which reaches the default "string".
    switch (typeCode(fieldType)) {
      case 7:
      case 8:
      case 12:
        return "array";
      case 9:
      case 10:
      case 11:
        return "bool";
      case 15:
      case 17:
        return "file";
      case 16:
        return "signature";
      case 1:
      case 5:
      case 6:
      case 13:
      case 14:
        return "integer";
      case 2:
        return "decimal";
      case 3:
      default:
        return "string";
    }
  }

  // Unknown types are treated as plain strings.
  private static int typeCode(@NonNull String fieldType) {
    // Several names share a code: "select" and "selectstring" both give 5, and "multiselect" and
    // "multicheckbox" both give 7. A null type throws here.
    if (fieldType.equalsIgnoreCase("integer")) {
      return 1;
    } else if (fieldType.equalsIgnoreCase("decimal")) {
      return 2;
    } else if (fieldType.equalsIgnoreCase("string")) {
      return 3;
    } else if (fieldType.equalsIgnoreCase("text")) {
      return 4;
    } else if (fieldType.equalsIgnoreCase("selectstring")) {
      return 5;
    } else if (fieldType.equalsIgnoreCase("select")) {
      return 5;
    } else if (fieldType.equalsIgnoreCase("multiselect")) {
      return 7;
    } else if (fieldType.equalsIgnoreCase("multicheckbox")) {
      return 7;
    } else if (fieldType.equalsIgnoreCase("bool")) {
      return 9;
    } else if (fieldType.equalsIgnoreCase("radio")) {
      return 6;
    } else if (fieldType.equalsIgnoreCase("checkbox")) {
      return 10;
    } else if (fieldType.equalsIgnoreCase("yesno")) {
      return 11;
    } else if (fieldType.equalsIgnoreCase("date")) {
      return 13;
    } else if (fieldType.equalsIgnoreCase("time")) {
      return 14;
    } else if (fieldType.equalsIgnoreCase("barcode")) {
      return 12;
    } else if (fieldType.equalsIgnoreCase("photo")) {
      return 15;
    } else {
      // Any name not matched above, including the empty string, gets code 3.
      return fieldType.equalsIgnoreCase("signature") ? 16 : 3;
    }
  }

  /**
   * Callers must run on API 23 or later.
   */
  @RequiresApi(api = 23)
  public static View getControlView(
    FormField field, Context context, @NonNull LayoutInflater inflater) {
    // A null type throws at the first comparison. The check order matches typeCode.
    String type = field.getType();
    if (type.equalsIgnoreCase("integer")) {
      return new IntegerFieldView(field, context, inflater).get_inflatedView();
    } else if (type.equalsIgnoreCase("decimal")) {
      return new DecimalFieldView(field, context, inflater).get_inflatedView();
    } else if (type.equalsIgnoreCase("string")) {
      return new TextInputField(field, context, inflater).get_inflatedView();
    } else if (type.equalsIgnoreCase("text")) {
      return new EditTextField(field, context, inflater).get_inflatedView();
    } else if (type.equalsIgnoreCase("selectstring")) {
      return new CompactSpinnerField(field, context, inflater).get_inflatedView();
    } else if (type.equalsIgnoreCase("select")) {
      return new SpinnerField(field, context, inflater).get_inflatedView();
    } else if (type.equalsIgnoreCase("multiselect")) {
      return new MultiSpinnerField(field, context, inflater).get_inflatedView();
    } else if (type.equalsIgnoreCase("multicheckbox")) {
      return new CheckBoxListField(field, context, inflater).get_inflatedView();
    } else if (type.equalsIgnoreCase("bool")) {
      return new ToggleField(field, context, inflater).get_inflatedView();
    } else if (type.equalsIgnoreCase("radio")) {
      return new RadioGroupField(field, context, inflater).get_inflatedView();
    } else if (type.equalsIgnoreCase("checkbox")) {
      return new CheckBoxFieldView(field, context, inflater).get_inflatedView();
    } else if (type.equalsIgnoreCase("yesno")) {
      return new YesNoFieldView(field, context, inflater).get_inflatedView();
    } else if (type.equalsIgnoreCase("date")) {
      return new DateFieldView(field, context, inflater).get_inflatedView();
    } else if (type.equalsIgnoreCase("time")) {
      return new TimeField(field, context, inflater).get_inflatedView();
    } else if (type.equalsIgnoreCase("barcode")) {
      return new BarcodeField(field, context, inflater).get_inflatedView();
    } else if (type.equalsIgnoreCase("photo")) {
      // Photo fields are edited through an action button view.
      return new ActionButtonField(field, context, inflater).get_inflatedView();
    } else {
      return type.equalsIgnoreCase("signature")
        ? new SignatureField(field, context, inflater).get_inflatedView()
        : new TextInputField(field, context, inflater).get_inflatedView();
    }
  }
}
