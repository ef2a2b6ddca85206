/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.module;

import java.io.Serializable;

public class Plugin implements Serializable {
	private static final long serialVersionUID = 1L;

	protected ModuleManager sensorManager = new ModuleManager();
	protected ModuleManager counterManager = new ModuleManager();

	private String pluginName;
	private transient ICoreModule coreReference;

	public Plugin() {
	}

	/** The swf and image names are the host user interface's; this stand-in keeps none of them. */
	public Plugin(String name, String description, String swf, String localeSwf, String image, String smallImage,
			ICoreModule coreReference) {
		this.pluginName = name;
		this.coreReference = coreReference;
	}

	public String getPluginName() {
		return pluginName;
	}

	public ICoreModule getCoreReference() {
		return coreReference;
	}

	public ModuleManager getSensorManager() {
		return sensorManager;
	}

	public ModuleManager getCounterManager() {
		return counterManager;
	}
}
