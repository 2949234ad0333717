/*
 * Carries a list of vectors for ClientParticleHandling.handleVelocity to apply at spawn, sent as a
 * VarInt count with each vector written by StreamCodecUtil.VEC3.
 */
package net.tslat.tme.internal.particle.property;

import java.util.List;

import net.minecraft.network.codec.*;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.util.StreamCodecUtil;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.client.particle.*;

public record ParticleVelocityProperty(List<Vec3> velocityList) implements ParticleProperty<ParticleVelocityProperty> {
	/**
	 * The "velocity" id becomes decodable only once this static field has run its registration.
	 */
	public static final Type<ParticleVelocityProperty> TYPE = ParticleProperty.register(TMEConstants.id("velocity"), StreamCodec.composite(
			StreamCodecUtil.VEC3.apply(ByteBufCodecs.list()), ParticleVelocityProperty::velocityList,
			ParticleVelocityProperty::new));

	@Override
	public Type<ParticleVelocityProperty> type() {
		return TYPE;
	}

	@Override
	public ParticlePropertyApplicator<ParticleVelocityProperty> applicator() {
		return ClientParticleHandling::handleVelocity;
	}
}
