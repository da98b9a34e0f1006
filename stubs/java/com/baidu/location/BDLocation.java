/*
 * Stand-in for the Baidu location SDK's location (the SDK is not served): it wraps an Android
 * Location.
 */
package com.baidu.location;

import android.location.Location;

import java.text.SimpleDateFormat;

public class BDLocation {

	/** The SDK's code for a location from the device's own providers. */
	public static final int TypeGpsLocation = 61;
	/** The SDK's codes for a location from its network and offline lookups. */
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeOffLineLocation = 66;

	private final Location location;

	public BDLocation(Location location) {
		this.location = location;
	}

	public String getTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(location.getTime());
	}

	public int getLocType() {
		return TypeGpsLocation;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	public float getRadius() {
		return location.getAccuracy();
	}
}
