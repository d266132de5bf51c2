// Stand-in for the host framework's address of a configuration item (component, sub-component, item).
package com.ibm.tscc.rtss.config;

public class ComponentInfo {

	private final String component;
	private final String subComponent;
	private String itemName;

	public ComponentInfo(String component, String subComponent) {
		this.component = component;
		this.subComponent = subComponent;
	}

	public String getComponent() {
		return component;
	}

	public String getSubComponent() {
		return subComponent;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
}
