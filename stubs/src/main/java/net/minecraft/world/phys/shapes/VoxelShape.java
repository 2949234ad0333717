// Stand-in for Minecraft.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
	private final List<AABB> boxes;

	VoxelShape(List<AABB> boxes) {
		this.boxes = boxes;
	}

	public boolean isEmpty() {
		return this.boxes.isEmpty();
	}

	/**
	 * Emits all twelve edges of every box and repeats shared ones; Minecraft merges edges across
	 * the shape's boxes.
	 */
	public void forAllEdges(Shapes.DoubleLineConsumer consumer) {
		for (AABB box : this.boxes) {
			double[] xs = {box.minX, box.maxX};
			double[] ys = {box.minY, box.maxY};
			double[] zs = {box.minZ, box.maxZ};

			for (int a = 0; a < 2; a++) {
				for (int b = 0; b < 2; b++) {
					consumer.consume(box.minX, ys[a], zs[b], box.maxX, ys[a], zs[b]);
					consumer.consume(xs[a], box.minY, zs[b], xs[a], box.maxY, zs[b]);
					consumer.consume(xs[a], ys[b], box.minZ, xs[a], ys[b], box.maxZ);
				}
			}
		}
	}
}
