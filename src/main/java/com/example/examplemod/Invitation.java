/*
 * Records who invited a player, to which city, and when. The millisecond timestamp is set at
 * construction and is package-visible and writable; the expiry test backdates it by over five
 * minutes so the cleanup drops it.
 */
package com.example.examplemod;

import java.util.UUID;

public class Invitation {
	private final UUID inviterUUID;
	private final String cityName;
	long timestamp = System.currentTimeMillis();

	public Invitation(UUID inviterUUID, String cityName) {
		this.inviterUUID = inviterUUID;
		this.cityName = cityName;
	}

	public UUID getInviterUUID() {
		return inviterUUID;
	}

	public String getCityName() {
		return cityName;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
