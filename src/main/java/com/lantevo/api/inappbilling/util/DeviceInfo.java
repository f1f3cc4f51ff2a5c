/*
 * Mutable holder for eight string fields describing a device and its connection, read and written
 * through plain getters and setters with no checks, so each field stays null until it is set.
 */
package com.lantevo.api.inappbilling.util;

public class DeviceInfo {

	private String imsi;
	private String mobileIp;
	private String imei;
	private String model;
	private String osversion;
	private String net;
	private String phoneNumber;
	private String iccid;
	
	public String getImsi() {
		return this.imsi;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public String getMobileIp() {
		return mobileIp;
	}
	public void setMobileIp(String mobileIp) {
		this.mobileIp = mobileIp;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getOsversion() {
		return osversion;
	}
	public void setOsversion(String osversion) {
		this.osversion = osversion;
	}
	public String getNet() {
		return net;
	}
	public void setNet(String net) {
		this.net = net;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	
	public String getIccid() {
		return iccid;
	}
	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	@Override
	public String toString() {
		// The text form lists six fields and leaves out imsi and iccid, so those two values never
		// appear in the string this returns.
		return "DeviceInfo [mobileIp=" + mobileIp + ", imei=" + imei
				+ ", model=" + model + ", osversion=" + osversion + ", net="
				+ net + ", phoneNumber=" + phoneNumber + "]";
	}
	
	

}
