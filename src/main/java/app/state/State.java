/*
 * Declares an empty final public class with no fields or methods.
 */
package app.state;

public final class State {
}
