/*
 * Gives each holder one State, created with the holder.
 */
package app.state;

public final class StateHolder extends BaseHolder {

	/**
	 * Final, so this reference is never reassigned.
	 */
	public final State state = new State();

}
