// Stand-in host: does NeoForge's and Minecraft's part in starting and running this project's mods, and no more.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.netty.buffer.ByteBuf;

import java.io.*;
import java.net.URL;
import java.nio.file.*;
import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.commands.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.server.network.ConfigurationTask;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

// One server level with one player, and one client that shows it. Started once per JVM.
public final class Host {
	private static Host current;
	public final MinecraftServer server = new MinecraftServer();
	public final ServerLevel level = this.server.createLevel();
	public final ServerPlayer player = new ServerPlayer(this.level, "Dev");
	public final Minecraft client = new Minecraft();
	public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
	public final Map<ResourceLocation, PayloadRegistrar.Registration<?>> payloads = new HashMap<>();
	public final List<Object> mods = new ArrayList<>();
	public final List<String> messages = new ArrayList<>();

	public static synchronized Host current() {
		if (current == null) {
			current = new Host();
			current.start();
		}

		return current;
	}

	// Constructs every @Mod class in the class folders (a mod's common entry first), then fires the start-up events
	private void start() {
		this.player.setPos(0, 64, 0);
		this.level.addFreshEntity(this.player);
		this.player.connection = payload -> deliver(payload, true);
		this.player.chat = message -> this.messages.add(message.getString());
		this.client.level = new ClientLevel(this.level);
		this.client.gameRenderer.getMainCamera().setup(this.player);
		ServerLifecycleHooks.currentServer = this.server;

		try {
			List<Class<?>> modClasses = new ArrayList<>();

			for (URL root : Collections.list(Host.class.getClassLoader().getResources(""))) {
				if (!root.getProtocol().equals("file"))
					continue;

				Path rootPath = Path.of(root.toURI());

				for (Path file : Files.walk(rootPath).filter(path -> path.toString().endsWith(".class")).toList()) {
					String name = rootPath.relativize(file).toString().replace('/', '.');
					Class<?> clazz = Class.forName(name.substring(0, name.length() - 6), false, Host.class.getClassLoader());

					if (clazz.isAnnotationPresent(Mod.class))
						modClasses.add(clazz);
				}
			}

			modClasses.sort(Comparator.comparing(clazz -> clazz.getAnnotation(Mod.class).dist().length == 1));

			for (Class<?> modClass : modClasses) {
				ModList.get().add(new ModContainer(modClass.getAnnotation(Mod.class).value(), BusBuilder.builder().build()));
			}

			for (Class<?> modClass : modClasses) {
				ModContainer mod = ModList.get().getModContainerById(modClass.getAnnotation(Mod.class).value()).orElseThrow();

				this.mods.add(modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(mod.getEventBus(), mod));
			}
		}
		catch (Exception ex) {
			throw new IllegalStateException("Failed to load the mods", ex);
		}

		for (ModContainer mod : ModList.get().getMods()) {
			// Posts one RegisterEvent per mod bus, where NeoForge posts one for each registry.
			mod.getEventBus().post(new RegisterEvent());
			mod.getEventBus().post(new RegisterPayloadHandlersEvent(this.payloads));
		}

		// Passes ALL, so commands for both kinds of server register; a real server passes
		// DEDICATED or INTEGRATED.
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(this.commands, Commands.CommandSelection.ALL, new CommandBuildContext() {}));
	}

	// Each tick is a server tick, then a client tick
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this.server));
			this.level.tick();
			NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
			this.client.level.tick();
			this.client.particleEngine.tick();
			this.client.getSoundManager().tick();
			NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
		}
	}

	public void stopServer() {
		NeoForge.EVENT_BUS.post(new ServerStoppingEvent());
	}

	public void logOut() {
		NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
	}

	// Runs a command as the player, and returns the messages it sent back
	public List<String> command(String command) {
		int start = this.messages.size();

		try {
			this.commands.execute(command.substring(1), this.player.createCommandSourceStack());
		}
		catch (CommandSyntaxException ex) {
			this.messages.add(ex.getMessage());
		}

		return List.copyOf(this.messages.subList(start, this.messages.size()));
	}

	public void sendToServer(CustomPacketPayload payload) {
		deliver(payload, false);
	}

	// Encodes the payload, decodes it and hands it to the other side's handler. Both sides run on this thread.
	private <T extends CustomPacketPayload> void deliver(T payload, boolean toClient) {
		PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>)this.payloads.get(payload.type().id());
		StreamCodec<ByteBuf, T> codec = (StreamCodec<ByteBuf, T>)registration.codec();
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();

		codec.encode(buffer, payload);
		registration.handler().handle(codec.decode(buffer), new IPayloadContext() {
			public Player player() {
				return Host.this.player;
			}

			// Runs the task at once; NeoForge queues it onto the main thread.
			public void enqueueWork(Runnable task) {
				task.run();
			}

			public void reply(CustomPacketPayload reply) {
				deliver(reply, !toClient);
			}

			// Both do nothing here; NeoForge ends the configuration task or drops the connection.
			public void finishCurrentTask(ConfigurationTask.Type type) {}

			public void disconnect(Component reason) {}
		});
	}

	public List<Particle> particles() {
		return this.client.particleEngine.particles.values().stream().flatMap(Collection::stream).toList();
	}

	public String describeClient() {
		StringBuilder out = new StringBuilder(particles().size() + " particles\n");

		for (Particle particle : particles()) {
			out.append(String.format(Locale.ROOT, "  %s at (%.2f, %.2f, %.2f) colour (%.2f, %.2f, %.2f, %.2f) age %d/%d%n", particle.getClass().getSimpleName(), particle.x, particle.y, particle.z, particle.rCol, particle.gCol, particle.bCol, particle.alpha, particle.age, particle.getLifetime()));
		}

		out.append(this.client.getSoundManager().playing.size()).append(" sounds\n");

		for (SoundInstance sound : this.client.getSoundManager().playing) {
			out.append(String.format(Locale.ROOT, "  %s at (%.2f, %.2f, %.2f) volume %.2f pitch %.2f%n", sound.getLocation(), sound.getX(), sound.getY(), sound.getZ(), sound.getVolume(), sound.getPitch()));
		}

		return out.toString();
	}

	// Reads lines: "/..." runs a command as the player, "tick N" advances N ticks, "show" prints what the client shows
	public static void main(String[] args) throws IOException {
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));

		for (String line; (line = input.readLine()) != null; ) {
			System.out.println("> " + line);

			if (line.startsWith("/"))
				current().command(line).forEach(System.out::println);
			else if (line.startsWith("tick "))
				current().tick(Integer.parseInt(line.substring(5)));
			else if (line.equals("show"))
				System.out.print(current().describeClient());
		}
	}
}
