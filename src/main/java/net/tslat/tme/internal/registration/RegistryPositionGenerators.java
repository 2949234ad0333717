/*
 * Forces eighteen position generator classes to initialize, five fixed-layout ones and then
 * thirteen random ones, by calling id() on each static TYPE and ignoring the result. A generator
 * left out of this list initializes only when other code first touches it.
 */
package net.tslat.tme.internal.registration;

import net.tslat.tme.api.object.positiongenerator.fixed.CustomPositionGenerator;
import net.tslat.tme.api.object.positiongenerator.fixed.InCirclePositionGenerator;
import net.tslat.tme.api.object.positiongenerator.fixed.InCylinderPositionGenerator;
import net.tslat.tme.api.object.positiongenerator.fixed.InLinePositionGenerator;
import net.tslat.tme.api.object.positiongenerator.fixed.InSpherePositionGenerator;
import net.tslat.tme.api.object.positiongenerator.random.RandomAtBoundsEdgePositionGenerator;
import net.tslat.tme.api.object.positiongenerator.random.RandomAtCircleEdgePositionGenerator;
import net.tslat.tme.api.object.positiongenerator.random.RandomAtSphereEdgePositionGenerator;
import net.tslat.tme.api.object.positiongenerator.random.RandomInBlockPositionGenerator;
import net.tslat.tme.api.object.positiongenerator.random.RandomInBoundsPositionGenerator;
import net.tslat.tme.api.object.positiongenerator.random.RandomInCylinderPositionGenerator;
import net.tslat.tme.api.object.positiongenerator.random.RandomInEntityPositionGenerator;
import net.tslat.tme.api.object.positiongenerator.random.RandomInLinePositionGenerator;
import net.tslat.tme.api.object.positiongenerator.random.RandomInRadiusPositionGenerator;
import net.tslat.tme.api.object.positiongenerator.random.RandomInSpherePositionGenerator;
import net.tslat.tme.api.object.positiongenerator.random.RandomOnBlockOutlinePositionGenerator;
import net.tslat.tme.api.object.positiongenerator.random.RandomOnBoundsOutlinePositionGenerator;
import net.tslat.tme.api.object.positiongenerator.random.RandomOnToroidPositionGenerator;

public final class RegistryPositionGenerators {
	/**
	 * A class initializes at most once per class loader, so repeated init calls run no further
	 * static initializers, though id() is still called again each time.
	 */
	public static void init() {
		// The five generators from the fixed package come first, in alphabetical order.
		CustomPositionGenerator.TYPE.id();
		InCirclePositionGenerator.TYPE.id();
		InCylinderPositionGenerator.TYPE.id();
		InLinePositionGenerator.TYPE.id();
		InSpherePositionGenerator.TYPE.id();
		// The random generators follow. The last three are not alphabetical, since the toroid
		// generator comes before the two outline generators, so reordering these lines changes
		// which class initializes first.
		RandomAtBoundsEdgePositionGenerator.TYPE.id();
		RandomAtCircleEdgePositionGenerator.TYPE.id();
		RandomAtSphereEdgePositionGenerator.TYPE.id();
		RandomInBlockPositionGenerator.TYPE.id();
		RandomInBoundsPositionGenerator.TYPE.id();
		RandomInCylinderPositionGenerator.TYPE.id();
		RandomInEntityPositionGenerator.TYPE.id();
		RandomInLinePositionGenerator.TYPE.id();
		RandomInRadiusPositionGenerator.TYPE.id();
		RandomInSpherePositionGenerator.TYPE.id();
		RandomOnToroidPositionGenerator.TYPE.id();
		RandomOnBlockOutlinePositionGenerator.TYPE.id();
		RandomOnBoundsOutlinePositionGenerator.TYPE.id();
	}
}
