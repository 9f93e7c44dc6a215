/*
 * While owner.isActive holds, redraws the owner's walking route and reposts itself on caseHandler
 * every 10000 ms. Once isActive is false, it removes its own pending posts and stops.
 */
package com.lanrono.driver.activity;

class RefreshTask implements Runnable {
	final GetCaseSuccess owner;

	RefreshTask(GetCaseSuccess getCaseSuccess) {
		owner = getCaseSuccess;
	}

	@Override
	public void run() {
		if (owner.isActive) {
			owner.drawWalkingRoute();
			owner.caseHandler.postDelayed(this, 10000);
		} else {
			owner.caseHandler.removeCallbacks(this);
		}
	}
	
}
