/*
 * Combines the base, setting and purchase protocols into the one type the bridge's proxy is cast
 * to.
 */
package com.priberio.main.hybirdbridge.protocol;

public interface IAbilityProtocol extends AbilityProtocolManager.IBaseProtocol, AbilityProtocolManager.ISettingProtocol, AbilityProtocolManager.IPurchaseProtocol {

}
