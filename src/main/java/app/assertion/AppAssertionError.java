/*
 * Abstract AssertionError subtype that the app's assertion errors extend; it adds nothing.
 */
package app.assertion;

public abstract class AppAssertionError extends AssertionError {
}
