/*
 * Carries a list of floats for ClientParticleHandling.handleGravity to apply at spawn, written as
 * a VarInt count and then four bytes per float.
 */
package net.tslat.tme.internal.particle.property;

import it.unimi.dsi.fastutil.floats.*;

import net.minecraft.network.codec.*;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.client.particle.*;

public record ParticleGravityProperty(FloatList gravityList) implements ParticleProperty<ParticleGravityProperty> {
	/**
	 * Registering happens as this class initialises, so incoming "gravity" properties need the
	 * class loaded before they arrive.
	 */
	public static final Type<ParticleGravityProperty> TYPE = ParticleProperty.register(TMEConstants.id("gravity"), StreamCodec.composite(
			ByteBufCodecs.collection(FloatArrayList::new, ByteBufCodecs.FLOAT), ParticleGravityProperty::gravityList,
			ParticleGravityProperty::new));

	@Override
	public Type<ParticleGravityProperty> type() {
		return TYPE;
	}

	@Override
	public ParticlePropertyApplicator<ParticleGravityProperty> applicator() {
		return ClientParticleHandling::handleGravity;
	}
}
