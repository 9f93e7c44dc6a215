/*
 * Subclass that adds no behavior; the separate type only labels the watcher attached to the name
 * field.
 */
package com.lanrono.driver.activity;

/**
 * Watches the name field of RegisterLicenseInfo; like the ID number field, it updates the next
 * button.
 */
class NameWatcher extends LicenseCodeWatcher {

	NameWatcher(RegisterLicenseInfo activity) {
		super(activity);
	}
}
