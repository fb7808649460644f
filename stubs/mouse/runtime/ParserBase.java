// Stand-in for the Mouse PEG runtime (mouse.runtime), which no registry serves. Written from the
// calls of expression.ExpressionParser and expression.Calculator.
package mouse.runtime;

import java.util.ArrayList;

/**
 * Base of a recursive-descent PEG parser. Each rule opens a phrase with begin and closes it with
 * accept (the phrase becomes one element of its parent's rhs), acceptInner (its elements are
 * appended to the parent's rhs), or reject/rejectInner (input position restored, nothing kept).
 * Each matched terminal is one rhs element.
 */
public class ParserBase {
    protected SemanticsBase sem;
    Source source;
    Phrase current;
    private int pos;
    private int endpos;
    private int farthest;

    /** A matched or open piece of the input, with the value a semantic action put on it. */
    public class Phrase {
        final int start;
        int end = -1;
        final ArrayList<Phrase> rhs = new ArrayList<>();
        final Phrase parent;
        private Object value;

        Phrase(int start, Phrase parent) {
            this.start = start;
            this.parent = parent;
        }

        public void put(Object value) {
            this.value = value;
        }

        public Object get() {
            return value;
        }

        /** Matched text; for the open phrase, the text matched so far. */
        public String text() {
            return source.at(start, end < 0 ? pos : end);
        }
    }

    protected void init(Source src) {
        source = src;
        pos = 0;
        farthest = 0;
        endpos = src.end();
        current = new Phrase(0, null);
    }

    protected void closeParser(boolean ok) {
        if (!ok) {
            System.err.println("Parse failed near position " + farthest + " of \""
                    + source.at(0, endpos) + "\"");
        }
        current = null;
    }

    protected void begin(String name) {
        current = new Phrase(pos, current);
    }

    protected boolean accept() {
        Phrase p = close();
        current.rhs.add(p);
        return true;
    }

    protected boolean acceptInner() {
        Phrase p = close();
        current.rhs.addAll(p.rhs);
        return true;
    }

    protected boolean reject() {
        Phrase p = current;
        current = p.parent;
        pos = p.start;
        return false;
    }

    protected boolean rejectInner() {
        return reject();
    }

    protected boolean next(char c) {
        if (pos < endpos && source.at(pos) == c) return consume(1);
        return fail();
    }

    protected boolean next(String s) {
        int n = s.length();
        if (pos + n <= endpos && source.at(pos, pos + n).equals(s)) return consume(n);
        return fail();
    }

    protected boolean nextIn(String chars) {
        if (pos < endpos && chars.indexOf(source.at(pos)) >= 0) return consume(1);
        return fail();
    }

    protected boolean nextIn(char from, char to) {
        if (pos < endpos && source.at(pos) >= from && source.at(pos) <= to) return consume(1);
        return fail();
    }

    protected boolean nextNot(char c) {
        if (pos < endpos && source.at(pos) != c) return consume(1);
        return fail();
    }

    private Phrase close() {
        Phrase p = current;
        p.end = pos;
        current = p.parent;
        return p;
    }

    private boolean consume(int n) {
        Phrase terminal = new Phrase(pos, current);
        pos += n;
        terminal.end = pos;
        current.rhs.add(terminal);
        return true;
    }

    private boolean fail() {
        farthest = Math.max(farthest, pos);
        return false;
    }
}
