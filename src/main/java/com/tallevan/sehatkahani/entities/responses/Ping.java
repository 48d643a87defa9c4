/*
 * Models a ping reply that Gson fills from JSON: the Android app version (read from the
 * "AndroidappVersion" key), a force-update flag, a splash code and URL, and a nested settings
 * object whose banner timestamp is read through the outer class.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.google.gson.annotations.SerializedName;

public final class Ping
{
	@SerializedName("AndroidappVersion")
	private String androidAppVersion;
	private SettingsUpdate appSettingsUpdate;

	private boolean forceUpdateAndroid;
	private long splashCode;
	private String splashUrl;

	/**
	 * Reads through appSettingsUpdate, so that object must come in the JSON or be set via
	 * setAppSettingsUpdate before this call, or else the call throws NullPointerException.
	 */
	public String getBannerUpdatedTimeStamp() {
		return appSettingsUpdate.getBannerUpdate();
	}

	public String getAndroidAppVersion() {
		return androidAppVersion;
	}

	public long getSplashCode() {
		return splashCode;
	}

	public String getSplashUrl() {
		return splashUrl;
	}

	public boolean isForceUpdateAndroid() {
		return forceUpdateAndroid;
	}

	public void setAndroidAppVersion(String androidAppVersion) {
		this.androidAppVersion = androidAppVersion;
	}

	public void setAppSettingsUpdate(SettingsUpdate appSettingsUpdate) {
		this.appSettingsUpdate = appSettingsUpdate;
	}

	public void setForceUpdateAndroid(boolean forceUpdateAndroid) {
		this.forceUpdateAndroid = forceUpdateAndroid;
	}

	public void setSplashCode(long splashCode) {
		this.splashCode = splashCode;
	}

	public void setSplashUrl(String splashUrl) {
		this.splashUrl = splashUrl;
	}

	final static class SettingsUpdate {
		private final String bannerUpdate;

		SettingsUpdate(String bannerUpdate) {
			this.bannerUpdate = bannerUpdate;
		}

		public String getBannerUpdate() {
			return bannerUpdate;
		}
	}
}
