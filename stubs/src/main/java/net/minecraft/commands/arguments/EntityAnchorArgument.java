// Stand-in for Minecraft.
package net.minecraft.commands.arguments;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public class EntityAnchorArgument {
	public enum Anchor {
		/**
		 * Only FEET here; Minecraft also has EYES.
		 */
		FEET;

		public Vec3 apply(CommandSourceStack source) {
			return source.getPosition();
		}
	}
}
