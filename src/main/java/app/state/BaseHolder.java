/*
 * Declares an empty, non-final public class with no members at all.
 */
package app.state;

public class BaseHolder {
}
