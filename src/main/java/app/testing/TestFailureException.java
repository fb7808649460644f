/*
 * Abstract checked exception with no members; only concrete subclasses can be thrown.
 */
package app.testing;

public abstract class TestFailureException extends Exception {
}
