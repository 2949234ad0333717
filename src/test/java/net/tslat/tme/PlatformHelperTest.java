package net.tslat.tme;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.entity.PartEntity;
import net.neoforged.neoforge.event.entity.EntityMobGriefingEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.level.ExplosionKnockbackEvent;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.platform.PlatformHelper;

import standin.Host;

import static org.junit.jupiter.api.Assertions.*;

class PlatformHelperTest {
	private static class Dragon extends Entity {
		private PartEntity<?>[] parts;

		Dragon(Level level) {
			super(level);
		}

		@Override
		public boolean isMultipartEntity() {
			return true;
		}

		@Override
		public PartEntity<?>[] getParts() {
			return this.parts;
		}

		@Override
		public boolean canRiderInteract() {
			return true;
		}
	}

	@Test
	void hooksAnswerThroughNeoForge() {
		final Host host = Host.current();
		final PlatformHelper platform = TMEConstants.PLATFORM;
		final RandomSource random = RandomSource.create(3);
		final Dragon dragon = new Dragon(host.level);
		final PartEntity<Dragon> head = new PartEntity<>(dragon);
		final PartEntity<Dragon> tail = new PartEntity<>(dragon);
		final Explosion cancelled = new Explosion();
		final Explosion allowed = new Explosion();
		final BlockPos pos = new BlockPos(3, 60, 3);
		final BlockState stone = Blocks.STONE.defaultBlockState();
		final List<Entity> damaged = new ArrayList<>(List.of(dragon, host.player));

		head.setPos(20, 66, 22);
		tail.setPos(20, 64, 17);
		dragon.parts = new PartEntity<?>[] {head, tail};
		List.of(dragon, head, tail).forEach(host.level::addFreshEntity);
		host.level.setBlock(pos, stone, 3);
		NeoForge.EVENT_BUS.addListener(EntityMobGriefingEvent.class, ev -> ev.setCanGrief(ev.getEntity() != dragon));
		NeoForge.EVENT_BUS.addListener(ExplosionEvent.Start.class, ev -> ev.setCanceled(ev.getExplosion() == cancelled));
		NeoForge.EVENT_BUS.addListener(ExplosionKnockbackEvent.class, ev -> ev.setKnockbackVelocity(ev.getKnockbackVelocity().scale(ev.getExplosion() == cancelled ? 2 : 1)));
		NeoForge.EVENT_BUS.addListener(ExplosionEvent.Detonate.class, ev -> ev.getAffectedEntities().remove(dragon));

		assertSame(host.server, platform.getServer());
		assertEquals(Set.of(head.getBoundingBox(), tail.getBoundingBox()), IntStream.range(0, 50).mapToObj(i -> platform.getRandomEntityBoundingBox(dragon, random)).collect(Collectors.toSet()));
		assertEquals(host.player.getBoundingBox(), platform.getRandomEntityBoundingBox(host.player, RandomSource.create()));
		assertTrue(platform.getPartEntities(host.level).containsAll(List.of(head, tail)));
		assertSame(dragon, platform.getPartEntityOwner(tail));
		assertSame(host.player, platform.getPartEntityOwner(host.player));
		assertArrayEquals(new Entity[] {head, tail}, platform.getPartEntities(dragon));
		assertEquals(0, platform.getPartEntities(host.player).length);

		assertFalse(platform.canMobGrief(host.level, dragon));
		assertTrue(platform.canMobGrief(host.level, null));
		assertFalse(platform.checkExplosion(host.level, cancelled));
		assertTrue(platform.checkExplosion(host.level, allowed));
		assertEquals(new Vec3(2, 0, 0), platform.getExplosionKnockback(host.level, cancelled, dragon, new Vec3(1, 0, 0)));
		platform.onExplosionDetonate(host.level, allowed, damaged, 4);
		assertEquals(List.of(host.player), damaged);
		assertTrue(platform.canDropFromExplosion(host.level, stone, pos, allowed));
		assertFalse(platform.canDropFromExplosion(host.level, Blocks.AIR.defaultBlockState(), pos, allowed));
		platform.onBlockExploded(host.level, stone, pos, allowed);
		assertSame(Blocks.AIR.defaultBlockState(), host.level.getBlockState(pos));
		assertTrue(platform.canRiderInteractWithVehicle(host.player, dragon));
		assertFalse(platform.canRiderInteractWithVehicle(dragon, host.player));

		List.of(dragon, head, tail).forEach(Entity::discard);
	}
}
