/*
 * Carries a list of floats that ClientParticleHandling.handleDrag applies as particles spawn, sent
 * as a VarInt count followed by four-byte floats.
 */
package net.tslat.tme.internal.particle.property;

import it.unimi.dsi.fastutil.floats.*;

import net.minecraft.network.codec.*;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.client.particle.*;

public record ParticleDragProperty(FloatList dragList) implements ParticleProperty<ParticleDragProperty> {
	/**
	 * The type enters the shared registry only when this static field initialises, so "drag"
	 * cannot be decoded before the class loads.
	 */
	public static final Type<ParticleDragProperty> TYPE = ParticleProperty.register(TMEConstants.id("drag"), StreamCodec.composite(
			ByteBufCodecs.collection(FloatArrayList::new, ByteBufCodecs.FLOAT), ParticleDragProperty::dragList,
			ParticleDragProperty::new));

	@Override
	public Type<ParticleDragProperty> type() {
		return TYPE;
	}

	@Override
	public ParticlePropertyApplicator<ParticleDragProperty> applicator() {
		return ClientParticleHandling::handleDrag;
	}
}
