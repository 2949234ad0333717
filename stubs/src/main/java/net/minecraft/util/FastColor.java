// Stand-in for Minecraft.
package net.minecraft.util;

public final class FastColor {
	public static final class ARGB32 {
		public static int alpha(int colour) {
			return colour >>> 24;
		}

		public static int red(int colour) {
			return colour >> 16 & 0xFF;
		}

		public static int green(int colour) {
			return colour >> 8 & 0xFF;
		}

		public static int blue(int colour) {
			return colour & 0xFF;
		}

		public static int color(int alpha, int red, int green, int blue) {
			return alpha << 24 | red << 16 | green << 8 | blue;
		}

		public static int colorFromFloat(float alpha, float red, float green, float blue) {
			return color(Math.round(alpha * 255), Math.round(red * 255), Math.round(green * 255), Math.round(blue * 255));
		}

		public static int lerp(float delta, int from, int to) {
			// Rounds each channel where Minecraft floors it: delta 0.5 from 0 to 1 gives 1 here,
			// but 0 there.
			return color(Math.round(Mth.lerp(delta, alpha(from), alpha(to))), Math.round(Mth.lerp(delta, red(from), red(to))), Math.round(Mth.lerp(delta, green(from), green(to))), Math.round(Mth.lerp(delta, blue(from), blue(to))));
		}
	}
}
