// Stand-in for Minecraft.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class Vec3Argument implements ArgumentType<Coordinates> {
	public static final SimpleCommandExceptionType ERROR_NOT_COMPLETE = new SimpleCommandExceptionType(Component.literal("Incomplete (expected 3 coordinates)"));

	/**
	 * The centerCorrect flag is ignored, whereas Minecraft, when it is true, adds 0.5 to whole
	 * absolute x and z values.
	 */
	public static Vec3Argument vec3(boolean centerCorrect) {
		return new Vec3Argument();
	}

	public static Coordinates getCoordinates(CommandContext<CommandSourceStack> context, String name) {
		return context.getArgument(name, Coordinates.class);
	}

	public static Vec3 getVec3(CommandContext<CommandSourceStack> context, String name) {
		return getCoordinates(context, name).getPosition(context.getSource());
	}

	/**
	 * This reads no '^' local coordinates, unlike Minecraft.
	 */
	public Coordinates parse(StringReader reader) throws CommandSyntaxException {
		int start = reader.getCursor();
		double[] values = new double[3];
		boolean[] relative = new boolean[3];

		for (int i = 0; i < 3; i++) {
			if (i > 0) {
				if (!reader.canRead() || reader.peek() != ' ') {
					reader.setCursor(start);

					throw ERROR_NOT_COMPLETE.createWithContext(reader);
				}

				reader.skip();
			}

			relative[i] = reader.canRead() && reader.peek() == '~';

			if (relative[i])
				reader.skip();

			values[i] = relative[i] && (!reader.canRead() || reader.peek() == ' ') ? 0 : reader.readDouble();
		}

		return new WorldCoordinates(new Vec3(values[0], values[1], values[2]), relative[0], relative[1], relative[2]);
	}

	private record WorldCoordinates(Vec3 values, boolean relativeX, boolean relativeY, boolean relativeZ) implements Coordinates {
		public Vec3 getPosition(CommandSourceStack source) {
			Vec3 origin = source.getPosition();

			return new Vec3(this.relativeX ? origin.x + this.values.x : this.values.x, this.relativeY ? origin.y + this.values.y : this.values.y, this.relativeZ ? origin.z + this.values.z : this.values.z);
		}
	}
}
