/*
 * Raised when a referenced field lacks a base type for calculation.
 */
package expression;

class InvalidFieldTypeException extends Exception {
    InvalidFieldTypeException(String message) {
        super(message);
    }
}
