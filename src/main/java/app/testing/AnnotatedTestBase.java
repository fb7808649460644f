/*
 * Empty abstract base; subclasses must supply Annotatable's annotation accessors.
 */
package app.testing;

import org.junit.runners.model.Annotatable;

public abstract class AnnotatedTestBase implements Annotatable {
}
