// Stand-in for Minecraft.
package net.minecraft.resources;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.*;

public record ResourceLocation(String getNamespace, String getPath) {
	public static final StreamCodec<ByteBuf, ResourceLocation> STREAM_CODEC = ByteBufCodecs.STRING_UTF8.map(ResourceLocation::parse, ResourceLocation::toString);

	public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
		return new ResourceLocation(namespace, path);
	}

	/**
	 * This stub does not validate characters, while Minecraft throws on an invalid namespace or
	 * path.
	 */
	public static ResourceLocation parse(String location) {
		int split = location.indexOf(':');

		return split < 0 ? new ResourceLocation("minecraft", location) : new ResourceLocation(location.substring(0, split), location.substring(split + 1));
	}

	public ResourceLocation withPath(String path) {
		return new ResourceLocation(this.getNamespace, path);
	}

	public String toString() {
		return this.getNamespace + ":" + this.getPath;
	}
}
