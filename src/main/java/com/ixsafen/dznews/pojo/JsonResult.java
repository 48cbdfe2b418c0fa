/*
 * Gson fills the private fields by reflection, with no setters or constructor needed, and a
 * missing success field stays false.
 */
package com.ixsafen.dznews.pojo;

/**
 * A data API answer: {"success":..,"msg":..,"data":..}; data comes back as a List or a Map.
 */
public class JsonResult {
	private boolean success;
	private String msg;
	private Object data;

	public boolean isSuccess() {
		return success;
	}

	public boolean notSuccess() {
		return !success;
	}

	public String getMsg() {
		return msg;
	}

	public Object getData() {
		return data;
	}
}
