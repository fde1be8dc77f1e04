/*
 * Enumerates the refresh stages of a pull-to-refresh view, each tied to an int code that fromValue
 * maps back to its state, with unknown codes giving RESET.
 */
package cn.ralvonex.travel.pulltorefresh;

public enum RefreshState {

	RESET(0x0),
	
	PULL_TO_REFRESH(0x1),
	
	RELEASE_TO_REFRESH(0x2),
	
	REFRESHING(0x8),
	
	MANUAL_REFRESHING(0x9),

	OVERSCROLLING(0x10);

	private int value;

	private RefreshState(int value) {
		this.value = value;
	}

	int getValue() {
		return this.value;
	}

	static RefreshState fromValue(int value) {
		for (RefreshState errorState : RefreshState.values()) {
			if (value == errorState.getValue()) {
				return errorState;
			}
		}

		// If not, return default
		return RESET;
	}

}
