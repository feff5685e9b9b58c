package app.listeners;

import android.os.Bundle;

/**
 * Saves and restores state through a Bundle.
 */
public interface StateHandler {
	/**
	 * Saves state
	 * @param bundle Bundle
	 */
	void saveState(Bundle bundle);
	
	/**
	 * Restores state
	 * @param bundle Bundle
	 */
	void restoreState(Bundle bundle);
}
