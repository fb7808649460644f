/*
 * Holds one device's details for JSON conversion with Gson, using the names set in SerializedName.
 * Every field except buildNumber is set once in the constructor; buildNumber starts as null and is
 * the only value a setter can change.
 */
package com.elnotor.formbay.models;

import com.google.gson.annotations.SerializedName;

public class LoggedInDeviceModel
{
	@SerializedName("device_id")
	private final String deviceId;

	/**
	 * Filled from the constructor's updatedAt argument and written as "updated_on".
	 */
	@SerializedName("updated_on")
	private final long lastUpdatedTime;

	@SerializedName("app_version")
	private final String appVersion;

	@SerializedName("device_model")
	private final String deviceModel;

	@SerializedName("build_number")
	private String buildNumber = null;

	/**
	 * The device name is written under JSON "model", while deviceModel uses "device_model".
	 */
	@SerializedName("model")
	private final String deviceName;

	public LoggedInDeviceModel(String deviceName, String deviceModel, String appVersion, long updatedAt, String deviceId)
	{
		this.deviceName = deviceName;
		this.deviceModel = deviceModel;
		this.appVersion = appVersion;
		this.lastUpdatedTime = updatedAt;
		this.deviceId = deviceId;
	}

	public String getAppVersion()
	{
		return appVersion;
	}

	public String getBuildNumber()
	{
		return buildNumber;
	}
	public void setBuildNumber(String buildNumber){
		this.buildNumber=buildNumber;
	}

	public String getDeviceId()
	{
		return deviceId;
	}

	public String getDeviceModel()
	{
		return deviceModel;
	}

	public String getDeviceName()
	{
		return deviceName;
	}

	public long getLastUpdatedTime()
	{
		return lastUpdatedTime;
	}

}
