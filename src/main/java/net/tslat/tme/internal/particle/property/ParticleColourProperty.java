/*
 * Carries a list of ints for ClientParticleHandling.handleColour to apply as particles spawn, sent
 * as a VarInt count followed by four-byte ints.
 */
package net.tslat.tme.internal.particle.property;

import it.unimi.dsi.fastutil.ints.*;

import net.minecraft.network.codec.*;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.client.particle.*;

public record ParticleColourProperty(IntList colourList) implements ParticleProperty<ParticleColourProperty> {
	/**
	 * Registration under "colour" runs in this static initialiser, so that id only decodes after
	 * this class has loaded.
	 */
	public static final Type<ParticleColourProperty> TYPE = ParticleProperty.register(TMEConstants.id("colour"), StreamCodec.composite(
			ByteBufCodecs.collection(IntArrayList::new, ByteBufCodecs.INT), ParticleColourProperty::colourList,
			ParticleColourProperty::new));

	@Override
	public Type<ParticleColourProperty> type() {
		return TYPE;
	}

	@Override
	public ParticlePropertyApplicator<ParticleColourProperty> applicator() {
		return ClientParticleHandling::handleColour;
	}
}
