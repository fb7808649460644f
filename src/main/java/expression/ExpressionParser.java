package expression;

import android.util.SparseArray;

import app.form.model.FormField;

import mouse.runtime.ParserBase;
import mouse.runtime.Source;

/**
 * Recursive-descent parser over ParserBase whose rules call Calculator as they match, so values
 * are computed during parsing. A failure inside Calculator does not fail the parse; it only sets
 * valid to false.
 */
public class ExpressionParser extends ParserBase {
    private final Calculator semantics;
    private boolean valid = true;

    // The rules not, product, sum, compare and expr return false when they match
    // and true when they fail; their callers test them accordingly.
    private boolean parseNot() {
        begin("not");
        // Negation binds to a single value: in !$1 and $2 only $1 is negated.
        if (parseNegation()) {
            semantics.logicalNot();
        } else if (parseValue()) {
            semantics.echoFirst();
        } else {
            return !reject();
        }
        return !accept();
    }

    private boolean parseNegation() {
        begin("");
        if (!next('!')) return rejectInner();
        skipSpaces();
        if (!parseValue()) return rejectInner();
        return acceptInner();
    }

    private boolean parseNullLiteral() {
        begin("nullexp");
        if (!next("null")) return reject();
        semantics.nullValue();
        return accept();
    }

    private boolean parsePrimary() {
        begin("primary");
        // Order matters: decimal is tried before integer. Otherwise 1.5 would match as 1, and the
        // rest would be read as the concat operator followed by 5.
        if (!parseBool() && !parseNullLiteral() && !parseDecimal() && !parseInteger() &&
                !parseFunction() && !parseField() && !parseFieldRef() && !parseString()) {
            return reject();
        }
        semantics.echoFirstValue();
        return accept();
    }

    private boolean parseProduct() {
        begin("product");
        if (parseNot()) {
            return !reject();
        }
        skipSpaces();
        // Zero or more operators. The whole chain is matched first and then evaluated once by
        // evalComparisons.
        while (parseProductOp()) {
        }

        try {
            semantics.evalComparisons();
        } catch (InvalidFieldTypeException e) {
            valid = false;
            e.printStackTrace();
        }

        return !accept();
    }

    private boolean parseProductOp() {
        begin("");
        if (parseMultiply()) {
            return acceptInner();
        }
        if (parseDivide()) {
            return acceptInner();
        }
        if (parseModulo()) {
            return acceptInner();
        }
        return rejectInner();
    }

    private boolean parseMultiply() {
        begin("");
        if (!next('*')) return rejectInner();
        skipSpaces();
        if (parseNot()) return rejectInner();
        return acceptInner();
    }

    private boolean parseDivide() {
        begin("");
        if (!next('/')) return rejectInner();
        skipSpaces();
        if (parseNot()) return rejectInner();
        return acceptInner();
    }

    private boolean parseModulo() {
        begin("");
        // % after an operand is modulo, while % plus digits at operand position is a field
        // reference, so $1%2 is $1 modulo 2.
        if (!next('%')) return rejectInner();
        skipSpaces();
        if (parseNot()) return rejectInner();
        return acceptInner();
    }

    private void skipSpaces() {
        begin("sp");
        // Only space, tab and newline count as whitespace; a carriage return is not skipped.
        while (nextIn(" \t\n")) {
        }
        accept();
    }

    private boolean parseStart() {
        begin("start");
        skipSpaces();
        if (parseExpr()) return reject();
        skipSpaces();
        // The expression must take the whole text: any character left over fails the parse.
        if (nextIn('\u0000', '\uffff')) return reject();
        semantics.setResult();
        return accept();
    }

    private boolean parseString() {
        begin("string");
        // Strings have no escape sequences: a string cannot contain its own quote character, and
        // an unclosed string fails to match. Double- and single-quoted strings reach different
        // Calculator actions.
        if (parseDoubleQuoted()) {
            semantics.toStringLiteral();
            return accept();
        }
        if (parseSingleQuoted()) {
            semantics.toStringValue();
            return accept();
        }
        return reject();
    }

    private boolean parseDoubleQuoted() {
        begin("");
        if (!next('"')) return rejectInner();
        while (nextNot('"')) {
        }
        if (!next('"')) return rejectInner();
        return acceptInner();
    }

    private boolean parseSingleQuoted() {
        begin("");
        if (!next('\'')) return rejectInner();
        while (nextNot('\'')) {
        }
        if (!next('\'')) return rejectInner();
        return acceptInner();
    }

    private boolean parseSum() {
        begin("sum");
        if (parseProduct()) {
            return !reject();
        }
        skipSpaces();
        while (parseSumOp()) {
        }

        try {
            semantics.evalOperators();
        } catch (InvalidFieldTypeException e) {
            valid = false;
            e.printStackTrace();
        }

        return !accept();
    }

    private boolean parseSumOp() {
        begin("");
        if (parseAdd()) {
            return acceptInner();
        }
        if (parseSubtract()) {
            return acceptInner();
        }
        if (parseConcat()) {
            return acceptInner();
        }
        return rejectInner();
    }

    private boolean parseAdd() {
        begin("");
        if (!next('+')) return rejectInner();
        skipSpaces();
        if (parseProduct()) return rejectInner();
        return acceptInner();
    }

    private boolean parseSubtract() {
        begin("");
        if (!next('-')) return rejectInner();
        skipSpaces();
        if (parseProduct()) return rejectInner();
        return acceptInner();
    }

    private boolean parseConcat() {
        begin("");
        if (!next('.')) return rejectInner();
        skipSpaces();
        if (parseProduct()) return rejectInner();
        return acceptInner();
    }

    private boolean parseValue() {
        begin("value");
        if (parseOperand()) {
            semantics.echoFirstArg();
            return accept();
        }
        // Group is tried before conditional. Both start with '(', and a group fails on reaching
        // '?', after which the input is read again as a conditional. Conditionals always need
        // their parentheses.
        if (parseGroup()) {
            semantics.echoThird();
            return accept();
        }
        if (parseConditional()) {
            try {
                semantics.conditional();
            } catch (InvalidFieldTypeException e) {
                valid = false;
                e.printStackTrace();
            }
            return accept();
        }
        return reject();
    }

    private boolean parseOperand() {
        begin("");
        if (!parsePrimary()) return rejectInner();
        skipSpaces();
        return acceptInner();
    }

    private boolean parseGroup() {
        begin("");
        if (!next('(')) return rejectInner();
        skipSpaces();
        if (parseExpr()) return rejectInner();
        skipSpaces();
        if (!next(')')) return rejectInner();
        skipSpaces();
        return acceptInner();
    }

    private boolean parseConditional() {
        begin("");
        if (!next('(')) return rejectInner();
        skipSpaces();
        if (parseExpr()) return rejectInner();
        skipSpaces();
        if (!next('?')) return rejectInner();
        skipSpaces();
        if (parseExpr()) return rejectInner();
        skipSpaces();
        if (!next(':')) return rejectInner();
        skipSpaces();
        if (parseExpr()) return rejectInner();
        skipSpaces();
        if (!next(')')) return rejectInner();
        skipSpaces();
        return acceptInner();
    }

    private boolean parseName() {
        begin("Name");
        // Names are lowercase ASCII letters only, so a function name with capitals or digits does
        // not match.
        if (!nextIn('a', 'z')) return reject();
        while (nextIn('a', 'z')) {
        }
        return accept();
    }

    private void parseArgList() {
        begin("arglist");
        if (parseExpr()) {
            reject();
            return;
        }
        skipSpaces();
        while (parseArgument()) {
        }
        semantics.toList();
        accept();
    }

    private boolean parseArgument() {
        begin("");
        if (!next(',')) return rejectInner();
        skipSpaces();
        if (parseExpr()) return rejectInner();
        return acceptInner();
    }

    private boolean parseBool() {
        begin("bool");
        if (!next("true") && !next("false")) return reject();
        semantics.toBool();
        return accept();
    }

    private boolean parseComparison() {
        begin("compare");
        if (parseSum()) {
            return !reject();
        }
        skipSpaces();
        // Comparison operators can repeat, so $1 < $2 < $3 forms one chain handed to calcChain.
        while (parseComparisonOp()) {
        }

        try {
            semantics.calcChain();
        } catch (InvalidFieldTypeException e) {
            valid = false;
            e.printStackTrace();
        }

        return !accept();
    }

    private boolean parseComparisonOp() {
        begin("");
        // '>' is tried before '>='. On '>=' it matches the '>', fails at '=', backtracks, and '>='
        // is tried next. The same holds for '<' and '<='.
        if (parseGreater()) {
            return acceptInner();
        }
        if (parseGreaterEqual()) {
            return acceptInner();
        }
        if (parseLess()) {
            return acceptInner();
        }
        if (parseLessEqual()) {
            return acceptInner();
        }
        if (parseEqual()) {
            return acceptInner();
        }
        if (parseNotEqual()) {
            return acceptInner();
        }
        return rejectInner();
    }

    private boolean parseGreater() {
        begin("");
        if (!next('>')) return rejectInner();
        skipSpaces();
        if (parseSum()) return rejectInner();
        return acceptInner();
    }

    private boolean parseGreaterEqual() {
        begin("");
        if (!next(">=")) return rejectInner();
        skipSpaces();
        if (parseSum()) return rejectInner();
        return acceptInner();
    }

    private boolean parseLess() {
        begin("");
        if (!next('<')) return rejectInner();
        skipSpaces();
        if (parseSum()) return rejectInner();
        return acceptInner();
    }

    private boolean parseLessEqual() {
        begin("");
        if (!next("<=")) return rejectInner();
        skipSpaces();
        if (parseSum()) return rejectInner();
        return acceptInner();
    }

    private boolean parseEqual() {
        begin("");
        if (!next("==")) return rejectInner();
        skipSpaces();
        if (parseSum()) return rejectInner();
        return acceptInner();
    }

    private boolean parseNotEqual() {
        begin("");
        if (!next("!=")) return rejectInner();
        skipSpaces();
        if (parseSum()) return rejectInner();
        return acceptInner();
    }

    private boolean parseDecimal() {
        begin("decimal");
        parseSign();
        // Digits are required on both sides of the point, so 5. and .5 are not decimals; the sign
        // is optional.
        if (!nextIn('0', '9')) return reject();
        while (nextIn('0', '9')) {
        }
        if (!next('.')) return reject();
        if (!nextIn('0', '9')) return reject();
        while (nextIn('0', '9')) {
        }
        semantics.toDecimal();
        return accept();
    }

    /**
     * Top rule of the grammar. Precedence from loosest to tightest: and/or/xor, comparisons, + -
     * and ., * / and %, then ! on a single value.
     */
    private boolean parseExpr() {
        begin("expr");
        if (parseComparison()) {
            return !reject();
        }
        skipSpaces();
        while (parseLogicalOp()) {
        }

        try {
            semantics.evalLogic();
        } catch (InvalidFieldTypeException e) {
            valid = false;
            e.printStackTrace();
        }

        return !accept();
    }

    private boolean parseLogicalOp() {
        begin("");
        if (parseAnd()) {
            return acceptInner();
        }
        if (parseOr()) {
            return acceptInner();
        }
        if (parseXor()) {
            return acceptInner();
        }
        return rejectInner();
    }

    private boolean parseAnd() {
        begin("");
        if (!next("and")) return rejectInner();
        skipSpaces();
        if (parseComparison()) return rejectInner();
        return acceptInner();
    }

    private boolean parseOr() {
        begin("");
        if (!next("or")) return rejectInner();
        skipSpaces();
        if (parseComparison()) return rejectInner();
        return acceptInner();
    }

    private boolean parseXor() {
        begin("");
        if (!next("xor")) return rejectInner();
        skipSpaces();
        if (parseComparison()) return rejectInner();
        return acceptInner();
    }

    private boolean parseField() {
        begin("field");
        // $ followed by digits reads a field's value, and % followed by digits reads its text. A
        // lookup failure clears valid instead of failing the match.
        if (!next('$')) return reject();
        if (!nextIn('0', '9')) return reject();
        while (nextIn('0', '9')) {
        }

        try {
            semantics.getFieldValue();
        } catch (FieldNotFoundException | InvalidFieldTypeException e) {
            valid = false;
            e.printStackTrace();
        }

        return accept();
    }

    private boolean parseFunction() {
        begin("function");
        if (!parseName()) return reject();
        if (!next('(')) return reject();
        skipSpaces();
        // The argument list may fail to match, so f() is accepted; in that case toList is not
        // called.
        parseArgList();
        skipSpaces();
        if (!next(')')) return reject();

        try {
            semantics.aggregate();
        } catch (Exception e) {
            valid = false;
            e.printStackTrace();
        }

        return accept();
    }


    private boolean parseFieldRef() {
        begin("fvalue");
        if (!next('%')) return reject();
        if (!nextIn('0', '9')) return reject();
        while (nextIn('0', '9')) {
        }

        try {
            semantics.getFieldText();
        } catch (FieldNotFoundException | InvalidFieldTypeException e) {
            valid = false;
            e.printStackTrace();
        }

        return accept();
    }

    private boolean parseInteger() {
        begin("integer");
        parseSign();
        if (!nextIn('0', '9')) return reject();
        while (nextIn('0', '9')) {
        }
        semantics.toInteger();
        return accept();
    }

    private void parseSign() {
        begin("");
        // The sign is optional: with none, the inner rule is rejected and the number is read
        // unsigned. So 2 * -3 reads -3 as one literal, while in 2-3 the minus follows an operand
        // and is subtraction.
        if (next('+')) {
            acceptInner();
        } else if (next('-')) {
            acceptInner();
        } else {
            rejectInner();
        }
    }

    public ExpressionParser(SparseArray<FormField> fieldTree) {
        this.semantics = new Calculator(fieldTree);
        semantics.parser = this;
        this.sem = semantics;
    }

    public boolean parse(Source input) {
        super.init(input);
        semantics.init();
        // True means the text matched; evaluation errors are recorded only in valid.
        boolean isParsed = parseStart();
        closeParser(isParsed);
        return isParsed;
    }

    public Calculator semantics() {
        return semantics;
    }
}
