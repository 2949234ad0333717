/*
 * Carries a list of floats for ClientParticleHandling.handleRoll to apply as particles spawn, sent
 * as a VarInt count and four-byte floats.
 */
package net.tslat.tme.internal.particle.property;

import it.unimi.dsi.fastutil.floats.*;

import net.minecraft.network.codec.*;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.client.particle.*;

public record ParticleRollProperty(FloatList rollList) implements ParticleProperty<ParticleRollProperty> {
	/**
	 * The "roll" type joins the shared registry only when this class initialises, which must
	 * precede decoding it.
	 */
	public static final Type<ParticleRollProperty> TYPE = ParticleProperty.register(TMEConstants.id("roll"), StreamCodec.composite(
			ByteBufCodecs.collection(FloatArrayList::new, ByteBufCodecs.FLOAT), ParticleRollProperty::rollList,
			ParticleRollProperty::new));

	@Override
	public Type<ParticleRollProperty> type() {
		return TYPE;
	}

	@Override
	public ParticlePropertyApplicator<ParticleRollProperty> applicator() {
		return ClientParticleHandling::handleRoll;
	}
}
