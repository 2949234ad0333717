/*
 * Carries a list of booleans for ClientParticleHandling.handlePhysics to apply at spawn, written
 * as a VarInt count and then one byte per flag.
 */
package net.tslat.tme.internal.particle.property;

import it.unimi.dsi.fastutil.booleans.*;

import net.minecraft.network.codec.*;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.client.particle.*;

public record ParticlePhysicsProperty(BooleanList collidableList) implements ParticleProperty<ParticlePhysicsProperty> {
	/**
	 * This registration runs in the static initialiser, so "physics" decodes only after the class
	 * has been loaded.
	 */
	public static final Type<ParticlePhysicsProperty> TYPE = ParticleProperty.register(TMEConstants.id("physics"), StreamCodec.composite(
			ByteBufCodecs.collection(BooleanArrayList::new, ByteBufCodecs.BOOL), ParticlePhysicsProperty::collidableList,
			ParticlePhysicsProperty::new));

	@Override
	public Type<ParticlePhysicsProperty> type() {
		return TYPE;
	}

	@Override
	public ParticlePropertyApplicator<ParticlePhysicsProperty> applicator() {
		return ClientParticleHandling::handlePhysics;
	}
}
