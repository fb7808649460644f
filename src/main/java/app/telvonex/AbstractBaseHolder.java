package app.telvonex;

/**
 * Abstract subclass of ApiRequest that adds no members of its own.
 */
public abstract class AbstractBaseHolder extends ApiRequest {
}
