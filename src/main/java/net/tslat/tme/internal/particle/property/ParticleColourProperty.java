package net.tslat.tme.internal.particle.property;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.client.particle.ClientParticleHandling;
import net.tslat.tme.internal.client.particle.ParticlePropertyApplicator;

/**
 * The colour of each particle, as ARGB
 */
public record ParticleColourProperty(IntList colourList) implements ParticleProperty<ParticleColourProperty> {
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
