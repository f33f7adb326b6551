/*
 * Holds the outcome of a relay-server assignment as plain string fields: a failure flag and
 * message, and the relay host, port, domain name and public IPv6 address. Each field has a getter
 * and setter, and toString joins all six into one line for logging.
 */
package com.v2.nhe.api.model;

import java.util.Locale;

public class AssignRelayIpResult
{
	String failflag;
	String failmsg;
	String publicIpV6; // 服务器公网IPV6地址
	String relayDomainName;
	String relayhost;  // 服务器IP
	String relayport;

	public String getFailflag() {
		return failflag;
	}

	public void setFailflag(String failflag) {
		this.failflag = failflag;
	}

	public String getFailmsg() {
		return failmsg;
	}

	public void setFailmsg(String failmsg) {
		this.failmsg = failmsg;
	}

	public String getPublicIpV6() {
		return publicIpV6;
	}

	public void setPublicIpV6(String publicIpV6) {
		this.publicIpV6 = publicIpV6;
	}

	public String getRelayDomainName() {
		return relayDomainName;
	}

	public void setRelayDomainName(String relayDomainName) {
		this.relayDomainName = relayDomainName;
	}

	public String getRelayhost() {
		return relayhost;
	}

	public void setRelayhost(String relayhost) {
		this.relayhost = relayhost;
	}

	public String getRelayport() {
		return relayport;
	}

	public void setRelayport(String relayport) {
		this.relayport = relayport;
	}

	@Override
	public String toString() {
		// Fields print in a different order from their declarations, and an unset field prints as
		// "null", so an unset port shows as relayport=null.
		return String.format(Locale.CHINA,"[failflag=%s, failmsg=%s, relayhost=%s, publicIpV6=%s, relayport=%s, relayDomainName=%s]",
				failflag, failmsg, relayhost, publicIpV6, relayport, relayDomainName);
	}
}
