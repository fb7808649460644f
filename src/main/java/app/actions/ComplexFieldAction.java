package app.actions;

/**
 * An action that a complex form field (acknowledgement, photos, serials) asks its host screen to
 * run; FieldViewButtonCallback.executeAction receives it with the action code and the field.
 */
public interface ComplexFieldAction {
}
