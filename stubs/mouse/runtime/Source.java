// Stand-in for the Mouse PEG runtime (mouse.runtime), which no registry serves. Written from the
// calls of expression.ExpressionParser and expression.Calculator.
package mouse.runtime;

/** The text a parser reads. */
public interface Source {
    /** Position just after the last character. */
    int end();

    /** Character at position p. */
    char at(int p);

    /** Text from position p up to, not including, q. */
    String at(int p, int q);
}
