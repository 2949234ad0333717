// Stand-in for Minecraft.
package net.minecraft.sounds;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation getLocation) {
	/**
	 * This stub writes only the location, while Minecraft also writes an optional fixed range.
	 */
	public static final StreamCodec<ByteBuf, SoundEvent> DIRECT_STREAM_CODEC = ResourceLocation.STREAM_CODEC.map(SoundEvent::createVariableRangeEvent, SoundEvent::getLocation);

	public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
		return new SoundEvent(location);
	}

	public float getRange(float volume) {
		return volume > 1 ? 16 * volume : 16;
	}
}
