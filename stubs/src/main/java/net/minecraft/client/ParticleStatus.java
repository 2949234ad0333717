// Stand-in for Minecraft.
package net.minecraft.client;

public enum ParticleStatus {
	ALL,
	DECREASED,
	MINIMAL
}
