/*
 * Carries a server reply's status code, ETag and body; toString prints all three and replaces a
 * null string with fixed placeholder text.
 */
package app.form.model;

import androidx.annotation.NonNull;

public class ServerResponse {
    public int code;
    public String etag;
    public String body;

    private String orNullText(String str) {
        return str == null ? "i am null" : str;
    }

    @NonNull
    @Override
    public String toString() {
        return "(Server Response String:" + orNullText(this.body) + " , " +
                "Response ETAG:" + orNullText(this.etag) + "  , " +
                "Response Code:" + this.code + ")";
    }

}
