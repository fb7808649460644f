/*
 * Reports duration assertions as disabled, since the getter returns a constant false; also holds
 * four ThreadLocal slots.
 */
package assertions;

public abstract class DurationAssertions {

  private static final boolean durationAssertionsEnabled = false;

  private static final ThreadLocal[] threadLocals =
      new ThreadLocal[] {
        new ThreadLocal<>(),
        new ThreadLocal<>(),
        new ThreadLocal<>(),
        new ThreadLocal<>()
      };

  public static final boolean getDurationAssertionsEnabled() {
    return durationAssertionsEnabled;
  }
}
