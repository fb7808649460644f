package app.form.model;

import android.util.SparseArray;

/**
 * Form fields, or their values, by field id.
 */
public class FieldSparseArray<E> extends SparseArray<E> {
}
