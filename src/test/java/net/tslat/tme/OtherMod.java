package net.tslat.tme;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.tslat.tme.api.networking.NetworkingHandler;
import net.tslat.tme.api.networking.TMEModPacket;
import net.tslat.tme.internal.networking.PacketSender;

// Another mod that uses the networking API; the host constructs it with the project's own mods.
@Mod("othermod")
public final class OtherMod {
	public static final List<String> RECEIVED = new ArrayList<>();
	public static Handler network;

	public OtherMod(IEventBus modBus, ModContainer modContainer) {
		network = NetworkingHandler.registerNetworkingHandler("othermod", new Handler());
	}

	public static final class Handler extends NetworkingHandler {
		@Override
		public void registerPackets(PacketSender.Registrar registrar) {
			registrar.bidirectionalGameplay(Ping.TYPE, Ping.CODEC);
		}
	}

	public record Ping(String text) implements TMEModPacket {
		public static final Type<Ping> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("othermod", "ping"));
		public static final StreamCodec<io.netty.buffer.ByteBuf, Ping> CODEC = StreamCodec.composite(ByteBufCodecs.STRING_UTF8, Ping::text, Ping::new);

		@Override
		public Type<Ping> type() {
			return TYPE;
		}

		@Override
		public void receiveMessage(Player sender, Consumer<Runnable> workQueue) {
			workQueue.accept(() -> RECEIVED.add(this.text + " to " + sender.getScoreboardName()));
		}
	}
}
