// Stand-in for the Mouse PEG runtime (mouse.runtime), which no registry serves. Written from the
// calls of expression.ExpressionParser and expression.Calculator.
package mouse.runtime;

/**
 * Base of semantic actions. An action runs while its rule is the parser's current phrase: lhs()
 * is that phrase, rhs(i) the i-th phrase it has matched so far.
 */
public class SemanticsBase {
    /** The parser whose current phrase the actions read. */
    public ParserBase parser;

    /** Called by the parser's user before each parse. */
    public void init() {
    }

    protected ParserBase.Phrase lhs() {
        return parser.current;
    }

    protected ParserBase.Phrase rhs(int i) {
        return parser.current.rhs.get(i);
    }

    protected int rhsSize() {
        return parser.current.rhs.size();
    }

    /** Text covered by rhs(i) up to, not including, rhs(j). */
    protected String rhsText(int i, int j) {
        if (i >= j) return "";
        return parser.source.at(rhs(i).start, rhs(j - 1).end);
    }
}
