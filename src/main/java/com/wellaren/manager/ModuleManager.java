/*
 * Holds the module list that AppSetup loads from the config and the module currently chosen; both
 * stay null until set.
 */
package com.wellaren.manager;

import com.wellaren.data.Module;

import java.util.List;

public final class ModuleManager {
	public List<Module> modules;
	public Module currentModule;

	public Module getCurrentModule() {
		return currentModule;
	}
}
