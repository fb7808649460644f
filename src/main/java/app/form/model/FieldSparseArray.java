package app.form.model;

import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Form fields, or their values, by field id. Serializable with the form: SparseArray keeps its
 * entries where serialization does not see them, so they are written and read here.
 */
public class FieldSparseArray<E> extends SparseArray<E> implements Serializable {
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeInt(size());
        for (int i = 0; i < size(); i++) {
            out.writeInt(keyAt(i));
            out.writeObject(valueAt(i));
        }
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        for (int i = in.readInt(); i > 0; i--) {
            put(in.readInt(), (E) in.readObject());
        }
    }
}
