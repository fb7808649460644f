/*
 * Declares six callback methods: dependency evaluation and modify notification for a form field,
 * two focus calls, and executeAction overloaded for a ComplexFieldAction or a FieldViewBase.
 */
package com.elnotor.formbay2.controls;

import android.view.View;

import app.fields.FieldViewBase;

import app.actions.ComplexFieldAction;

import app.form.model.FormField;

public interface FieldViewButtonCallback {

    void dependencyEvaluation(FormField formField);

    void fieldModifyNotification(FormField formField);

    void changeFocus();

    void  inFocus(View ctrl);

    void executeAction(int actionId, FormField formField, ComplexFieldAction action);
    void executeAction(int actionId, FormField formField, FieldViewBase fieldView);
}
