/*
 * Request body naming the market and app, turned into JSON by the shared @Expose-only Gson.
 */
package com.bramerel.commsdk.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushRequest {
	/**
	 * 标签名，用此字段标记是哪款软件
	 */
	@Expose
	@SerializedName(value = "MarketID")
	private String marketID;
	@Expose
	@SerializedName(value = "AppName")
	private String appName;

	public String getMarketID() {
		return marketID;
	}

	public void setMarketID(String marketID) {
		this.marketID = marketID;
	}
	
	public String getAppName() {
		return appName;
	}
	
	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * The fields map to the keys "MarketID" and "AppName", for example
	 * {"MarketID":"m","AppName":"a"}; with Gson's default settings, a null field is left out.
	 */
	public String toJson() {
		return JSONUtils.toJson(this);
	}
}
