/*
 * Keeps its two fields only for toString.
 */
package org.xinhua.analytics.analytics;

/** Stand-in for the analytics service's user action record. */
public class BeHaviorInfo {
	private String operateObjID;
	private String operateType;

	public void setOperateObjID(String operateObjID) {
		this.operateObjID = operateObjID;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	@Override
	public String toString() {
		return "type " + operateType + " object " + operateObjID;
	}
}
