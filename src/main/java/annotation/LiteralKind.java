/*
 * Declares ten constants: NULL, seven value types, ALL and PRIMITIVE.
 */
package annotation;

public enum LiteralKind {
    NULL,
    INT,
    LONG,
    FLOAT,
    DOUBLE,
    BOOLEAN,
    CHAR,
    STRING,
    ALL,
    PRIMITIVE
}
