/*
 * Carries a list of ints for ClientParticleHandling.handleLifespan to apply at spawn, each written
 * as a VarInt, so 20 takes one byte and a negative value five.
 */
package net.tslat.tme.internal.particle.property;

import it.unimi.dsi.fastutil.ints.*;

import net.minecraft.network.codec.*;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.client.particle.*;

public record ParticleLifespanProperty(IntList lifespanList) implements ParticleProperty<ParticleLifespanProperty> {
	/**
	 * The "lifespan" id is only known to the shared registry once this static initialiser has run.
	 */
	public static final Type<ParticleLifespanProperty> TYPE = ParticleProperty.register(TMEConstants.id("lifespan"), StreamCodec.composite(
			ByteBufCodecs.collection(IntArrayList::new, ByteBufCodecs.VAR_INT), ParticleLifespanProperty::lifespanList,
			ParticleLifespanProperty::new));

	@Override
	public Type<ParticleLifespanProperty> type() {
		return TYPE;
	}

	@Override
	public ParticlePropertyApplicator<ParticleLifespanProperty> applicator() {
		return ClientParticleHandling::handleLifespan;
	}
}
