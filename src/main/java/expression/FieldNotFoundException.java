/*
 * Raised when an expression refers to a field id absent from the Calculator's field map.
 */
package expression;

//--------------------------------------------------------------------------------------------------------------------------------------------
class FieldNotFoundException extends Exception {
    FieldNotFoundException(String message) {
        super(message);
    }
}
