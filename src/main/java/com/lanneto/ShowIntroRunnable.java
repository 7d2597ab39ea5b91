/*
 * Opens the activity's introduction dialog when run; onCreate posts it with a 2000 ms delay.
 */
package com.lanneto;

class ShowIntroRunnable implements Runnable {

	final MainActiivity	activity;

	ShowIntroRunnable(MainActiivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showIntroduction();
	}
}
