package com.obnozo.utilities;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.Collections;
import java.util.List;

/**
 * The device's last known location. strProvider names a location provider; "" means any enabled
 * one, the most recent fix winning.
 */
public class GpsLocation {

	Context mContext;
	String strProvider;

	public GpsLocation(Context context, String strProvider) {
		this.mContext = context;
		this.strProvider = strProvider;
	}

	/** The last known location, or null when there is none or location access is not granted. */
	public Location getLocation() {
		LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		List<String> arrProviders = strProvider.equals("") ? lm.getProviders(true) : Collections.singletonList(strProvider);
		Location location = null;
		try {
			for (String provider : arrProviders) {
				Location last = lm.getLastKnownLocation(provider);
				if (last != null && (location == null || last.getTime() > location.getTime())) {
					location = last;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return location;
	}
}
