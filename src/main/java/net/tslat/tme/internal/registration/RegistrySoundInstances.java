/*
 * Forces BuildableMovingSoundInstance to initialize by calling id() on its TYPE.
 */
package net.tslat.tme.internal.registration;

import net.tslat.tme.internal.sound.BuildableMovingSoundInstance;

public final class RegistrySoundInstances {
	public static void init() {
		BuildableMovingSoundInstance.TYPE.id();
	}
}
