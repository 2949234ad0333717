/*
 * Carries a list of floats for ClientParticleHandling.handleScale to apply as particles spawn,
 * sent as a VarInt count followed by four-byte floats.
 */
package net.tslat.tme.internal.particle.property;

import it.unimi.dsi.fastutil.floats.*;

import net.minecraft.network.codec.*;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.client.particle.*;

public record ParticleScaleProperty(FloatList scaleList) implements ParticleProperty<ParticleScaleProperty> {
	/**
	 * Registration under "scale" happens in this static initialiser, so the class must load before
	 * that id can be read.
	 */
	public static final Type<ParticleScaleProperty> TYPE = ParticleProperty.register(TMEConstants.id("scale"), StreamCodec.composite(
			ByteBufCodecs.collection(FloatArrayList::new, ByteBufCodecs.FLOAT), ParticleScaleProperty::scaleList,
			ParticleScaleProperty::new));

	@Override
	public Type<ParticleScaleProperty> type() {
		return TYPE;
	}

	@Override
	public ParticlePropertyApplicator<ParticleScaleProperty> applicator() {
		return ClientParticleHandling::handleScale;
	}
}
