// Stand-in for Minecraft.
package net.minecraft.server.network;

public interface ConfigurationTask {
	record Type(String id) {}
}
