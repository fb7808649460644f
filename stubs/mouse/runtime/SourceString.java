// Stand-in for the Mouse PEG runtime (mouse.runtime), which no registry serves. Written from the
// calls of expression.ExpressionParser and com.elnotor.formbay.BaseControlView.
package mouse.runtime;

/** A Source over a String. */
public class SourceString implements Source {
    private final String text;

    public SourceString(String text) {
        this.text = text;
    }

    @Override
    public int end() {
        return text.length();
    }

    @Override
    public char at(int p) {
        return text.charAt(p);
    }

    @Override
    public String at(int p, int q) {
        return text.substring(p, q);
    }
}
