/*
 * Collects reusable StreamCodec definitions and factories that write values to network byte
 * buffers and read them back. Constants cover fixed shapes such as vectors, boxes, optionals and
 * value providers. The static methods build codecs out of other codecs: pairs, triples, lists,
 * maps, weak references, predicate-chosen branches, and composites of seven, eight, eleven, twelve
 * or thirteen fields. Each codec here reads fields in exactly the order its encode wrote them.
 * Both ends of a connection must therefore build the same codec with the same arguments.
 */
package net.tslat.tme.api.util;

import com.mojang.datafixers.util.Function11;
import com.mojang.datafixers.util.Function12;
import com.mojang.datafixers.util.Function13;
import com.mojang.datafixers.util.Function7;
import com.mojang.datafixers.util.Function8;
import com.mojang.datafixers.util.Pair;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Predicate;

import net.minecraft.core.NonNullList;
import net.minecraft.core.Registry;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.util.valueproviders.FloatProvider;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.apache.commons.lang3.function.TriFunction;
import org.apache.commons.lang3.mutable.MutableFloat;
import org.apache.commons.lang3.tuple.Triple;
import org.jetbrains.annotations.Nullable;

/**
 * Utility class for {@link StreamCodec} instances
 */
@SuppressWarnings({"unchecked", "unused"})
public final class StreamCodecUtil {
	// Delegates to the buffer's own Vec3 methods, so the wire form is whatever FriendlyByteBuf
	// uses for vectors.
	public static final StreamCodec<FriendlyByteBuf, Vec3> VEC3 = new StreamCodec<>() {
		@Override
		public Vec3 decode(FriendlyByteBuf buffer) {
			return buffer.readVec3();
		}

		@Override
		public void encode(FriendlyByteBuf buffer, Vec3 vec3) {
			buffer.writeVec3(vec3);
		}
	};
	// Sends a box as six doubles, 48 bytes in all, with the three minimum coordinates before the
	// three maximums. The read order in decode lines up with the AABB constructor's parameters.
	public static final StreamCodec<FriendlyByteBuf, AABB> AABB = new StreamCodec<>() {
		@Override
		public AABB decode(FriendlyByteBuf buffer) {
			return new AABB(buffer.readDouble(), buffer.readDouble(), buffer.readDouble(),
					buffer.readDouble(), buffer.readDouble(), buffer.readDouble());
		}

		@Override
		public void encode(FriendlyByteBuf buffer, AABB bounds) {
			// Decode consumes min X, Y, Z and then max X, Y, Z. Reordering these writes without
			// changing decode would swap axes or corners.
			buffer.writeDouble(bounds.minX);
			buffer.writeDouble(bounds.minY);
			buffer.writeDouble(bounds.minZ);
			buffer.writeDouble(bounds.maxX);
			buffer.writeDouble(bounds.maxY);
			buffer.writeDouble(bounds.maxZ);
		}
	};
	// Writes a presence boolean and only then the double, so an empty value costs one byte and a
	// present one costs nine.
	public static final StreamCodec<FriendlyByteBuf, OptionalDouble> OPTIONALDOUBLE = new StreamCodec<>() {
		@Override
		public void encode(FriendlyByteBuf buffer, OptionalDouble optional) {
			buffer.writeBoolean(optional.isPresent());

			if (optional.isPresent())
				buffer.writeDouble(optional.getAsDouble());
		}

		@Override
		public OptionalDouble decode(FriendlyByteBuf buffer) {
			// The flag must be read first, because it decides whether the next eight bytes belong
			// to this value or to the following field.
			return buffer.readBoolean() ? OptionalDouble.of(buffer.readDouble()) : OptionalDouble.empty();
		}
	};
	// Uses the same layout as the double variant but with a fixed four-byte int, not a VarInt, so
	// a present value always takes five bytes.
	public static final StreamCodec<FriendlyByteBuf, OptionalInt> OPTIONALINT = new StreamCodec<>() {
		@Override
		public void encode(FriendlyByteBuf buffer, OptionalInt optional) {
			buffer.writeBoolean(optional.isPresent());

			if (optional.isPresent())
				buffer.writeInt(optional.getAsInt());
		}

		@Override
		public OptionalInt decode(FriendlyByteBuf buffer) {
			return buffer.readBoolean() ? OptionalInt.of(buffer.readInt()) : OptionalInt.empty();
		}
	};
	// Works on a plain ByteBuf, so it can be combined with codecs that need no Minecraft buffer.
	// It sends the float as four bytes.
	public static final StreamCodec<ByteBuf, MutableFloat> MUTABLE_FLOAT = new StreamCodec<>() {
		@Override
		public void encode(ByteBuf buffer, MutableFloat value) {
			buffer.writeFloat(value.floatValue());
		}

		@Override
		public MutableFloat decode(ByteBuf buffer) {
			// Each decode builds a fresh MutableFloat, so two decoded values never share one
			// instance.
			return new MutableFloat(buffer.readFloat());
		}
	};

	// Both provider codecs reuse the providers' data Codec through a registry-aware bridge. They
	// therefore need a RegistryFriendlyByteBuf and send whatever form that Codec produces, not a
	// fixed byte layout.
	public static final StreamCodec<RegistryFriendlyByteBuf, FloatProvider> FLOAT_PROVIDER = ByteBufCodecs.fromCodecWithRegistries(FloatProvider.CODEC);
	public static final StreamCodec<RegistryFriendlyByteBuf, IntProvider> INT_PROVIDER = ByteBufCodecs.fromCodecWithRegistries(IntProvider.CODEC);

	// Relies on FriendlyByteBuf's enum methods, which send the constant's ordinal as a VarInt.
	// Reordering or inserting constants changes what a given number decodes to, so both sides need
	// the same enum.
	public static <B extends FriendlyByteBuf, V extends Enum<V>> StreamCodec<B, V> enumCodec(Class<V> enumClass) {
		return new StreamCodec<B, V>() {
			@Override
			public V decode(B buffer) {
				return buffer.readEnum(enumClass);
			}

			@Override
			public void encode(B buffer, V value) {
				buffer.writeEnum(value);
			}
		};
	}

	// Works like INT_PROVIDER but through a codec built for the given inclusive bounds. A provider
	// whose range falls outside minInclusive to maxInclusive is rejected by that codec.
	public static StreamCodec<RegistryFriendlyByteBuf, IntProvider> intProvider(int minInclusive, int maxInclusive) {
		return ByteBufCodecs.fromCodecWithRegistries(IntProvider.codec(minInclusive, maxInclusive));
	}

	// Float counterpart of intProvider, with the same bound check applied by FloatProvider.codec.
	public static StreamCodec<RegistryFriendlyByteBuf, FloatProvider> floatProvider(float minInclusive, float maxInclusive) {
		return ByteBufCodecs.fromCodecWithRegistries(FloatProvider.codec(minInclusive, maxInclusive));
	}

	// Writes the left value and then the right one with no header or length, so the pair costs
	// exactly what its two codecs cost.
	public static <L, R, B extends ByteBuf> StreamCodec<B, Pair<L, R>> pair(StreamCodec<? super B, L> leftCodec, StreamCodec<? super B, R> rightCodec) {
		return new StreamCodec<>() {
			@Override
			public Pair<L, R> decode(B buffer) {
				// Java evaluates arguments left to right, so the left codec reads first, which
				// matches encode.
				return Pair.of(leftCodec.decode(buffer), rightCodec.decode(buffer));
			}

			@Override
			public void encode(B buffer, Pair<L, R> pair) {
				leftCodec.encode(buffer, pair.getFirst());
				rightCodec.encode(buffer, pair.getSecond());
			}
		};
	}

	// Variant for fastutil pairs. The factory rebuilds the concrete pair type from the two decoded
	// halves, so callers get back their own Pair implementation.
	public static <L, R, P extends it.unimi.dsi.fastutil.Pair<L, R>, B extends ByteBuf> StreamCodec<B, P> pair(BiFunction<L, R, P> factory, StreamCodec<? super B, L> leftCodec, StreamCodec<? super B, R> rightCodec) {
		return new StreamCodec<>() {
			@Override
			public P decode(B buffer) {
				return factory.apply(leftCodec.decode(buffer), rightCodec.decode(buffer));
			}

			@Override
			public void encode(B buffer, P pair) {
				leftCodec.encode(buffer, pair.left());
				rightCodec.encode(buffer, pair.right());
			}
		};
	}

	// Writes left, middle and right in that order. Decode passes the three reads to the factory as
	// arguments, and their left-to-right evaluation keeps the same order.
	public static <A, B, C, T extends Triple<A, B, C>, BUF extends ByteBuf> StreamCodec<BUF, T> triple(TriFunction<A, B, C, T> factory, StreamCodec<? super BUF, A> leftCodec, StreamCodec<? super BUF, B> middleCodec, StreamCodec<? super BUF, C> rightCodec) {
		return new StreamCodec<>() {
			@Override
			public void encode(BUF buffer, T triple) {
				leftCodec.encode(buffer, triple.getLeft());
				middleCodec.encode(buffer, triple.getMiddle());
				rightCodec.encode(buffer, triple.getRight());
			}
			@Override
			public T decode(BUF buffer) {
				return factory.apply(leftCodec.decode(buffer), middleCodec.decode(buffer), rightCodec.decode(buffer));
			}
		};
	}
	
	// Only the tag's location goes on the wire, and decode supplies the registry from registryKey.
	// Encode does not check which registry the given tag belongs to, so both sides must use the
	// same registryKey.
	public static <T> StreamCodec<RegistryFriendlyByteBuf, TagKey<T>> tagKey(ResourceKey<? extends Registry<T>> registryKey) {
		return new StreamCodec<>() {
			@Override
			public TagKey<T> decode(RegistryFriendlyByteBuf buffer) {
				return TagKey.create(registryKey, buffer.readResourceLocation());
			}
			
			@Override
			public void encode(RegistryFriendlyByteBuf buffer, TagKey<T> tagKey) {
				buffer.writeResourceLocation(tagKey.location());
			}
		};
	}
	
	// Sends a VarInt count followed by each element in list order. defaultValue only sizes the
	// result, because every slot it fills is overwritten by a decoded element before the list is
	// returned.
	public static <T, B extends FriendlyByteBuf> StreamCodec<B, NonNullList<T>> nonNullList(StreamCodec<B, T> elementCodec, T defaultValue) {
		return new StreamCodec<>() {
			@Override
			public NonNullList<T> decode(B buffer) {
				int size = buffer.readVarInt();

				// Malformed data can make a VarInt decode to a negative number. Rejecting it here
				// keeps the loops and withSize from ever seeing an invalid size.
				if (size < 0)
					throw new DecoderException("Invalid list size: " + size);

				// Initial capacity is capped at 65536, so a count of 1000000 reserves only 65536
				// slots up front. The list grows as elements are actually read, and a buffer that
				// runs short fails partway through the loop.
				List<T> elements = new ArrayList<>(Math.min(size, 65536));

				for (int i = 0; i < size; i++) {
					elements.add(elementCodec.decode(buffer));
				}

				// The NonNullList is created only after every element has decoded, then filled by
				// index. With a count of 3 it starts as three copies of defaultValue and ends
				// holding the three decoded elements.
				NonNullList<T> list = NonNullList.withSize(size, defaultValue);

				for (int i = 0; i < size; i++) {
					list.set(i, elements.get(i));
				}
				
				return list;
			}
			
			@Override
			public void encode(B buffer, NonNullList<T> list) {
				// The count comes from list.size(), and decode relies on it alone to know how many
				// element reads follow.
				buffer.writeVarInt(list.size());
				
				for (T element : list) {
					elementCodec.encode(buffer, element);
				}
			}
		};
	}
	
	// Sends a presence flag, then the referent if it is still reachable at encode time.
	public static <T, B extends ByteBuf> StreamCodec<B, WeakReference<@Nullable T>> weakReference(StreamCodec<B, T> objectCodec) {
		return new StreamCodec<>() {
			@Override
			public WeakReference<T> decode(B buffer) {
				// A false flag yields a WeakReference holding null rather than null itself, so
				// callers always get a reference object back.
				return new WeakReference<>(buffer.readBoolean() ? objectCodec.decode(buffer) : null);
			}
			
			@Override
			public void encode(B buffer, WeakReference<T> ref) {
				// Reading the referent once into a local keeps it strongly held between the null
				// check and the encode, so it cannot be cleared in between.
				T value = ref.get();
				buffer.writeBoolean(value != null);
				
				if (value != null) {
					objectCodec.encode(buffer, value);
				}
			}
		};
	}
	
	
	// Returns an operation that wraps an element codec into a map codec. Only values are written,
	// and decode recomputes each key with keyExtractor. A key in the sent map that differs from
	// keyExtractor of its value is therefore not kept.
	public static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec.CodecOperation<B, V, M> dispatchedMap(IntFunction<M> mapFactory, Function<V, K> keyExtractor) {
		return elementCodec -> new StreamCodec<>() {
			@Override
			public void encode(B buffer, M map) {
				// The count goes through writeCount with Integer.MAX_VALUE as the limit, so any
				// size a map can report passes.
				ByteBufCodecs.writeCount(buffer, map.size(), Integer.MAX_VALUE);
				map.values().forEach(value -> elementCodec.encode(buffer, value));
			}
			
			@Override
			public M decode(B buffer) {
				int elementCount = ByteBufCodecs.readCount(buffer, Integer.MAX_VALUE);
				// mapFactory receives the count capped at 65536 as its size hint. A count of 0
				// gives a hint of 0 and an empty map, while a count of 200000 gives a hint of
				// 65536.
				M map = mapFactory.apply(Math.min(elementCount, 65536));
				
				for (int i = 0; i < elementCount; i++) {
					V element = elementCodec.decode(buffer);
					// When two decoded values yield the same key, put keeps the later one, so the
					// result can hold fewer entries than elementCount.
					map.put(keyExtractor.apply(element), element);
				}
				
				return map;
			}
		};
	}
	
	// Chooses between two codecs for each value, with a leading boolean recording which one wrote
	// the rest. Decode never calls the predicate and follows the flag alone.
	public static <B extends ByteBuf, T> StreamCodec<B, T> alternative(Predicate<T> predicate, StreamCodec<? super B, T> codec1, StreamCodec<? super B, T> codec2) {
		return new StreamCodec<>() {
			@Override
			public T decode(B buffer) {
				// The branch taken here must match the predicate result at encode time. Otherwise
				// the remaining bytes are read with the wrong codec.
				return ByteBufCodecs.BOOL.decode(buffer) ? codec1.decode(buffer) : codec2.decode(buffer);
			}
			
			@Override
			public void encode(B buffer, T value) {
				// True means codec1. The flag is written before the value so decode can pick a
				// codec before reading any payload.
				if (predicate.test(value)) {
					ByteBufCodecs.BOOL.encode(buffer, true);
					codec1.encode(buffer, value);
				}
				else {
					ByteBufCodecs.BOOL.encode(buffer, false);
					codec2.encode(buffer, value);
				}
			}
		};
	}
	
	// Three-way form. The predicates are tested in order and the first match wins, and codec3
	// takes every value that matches neither. The choice goes on the wire as a two-byte short
	// index of 0, 1 or 2.
	public static <B extends ByteBuf, T> StreamCodec<B, T> alternative(Predicate<T> predicate, StreamCodec<? super B, T> codec1, Predicate<T> predicate2, StreamCodec<? super B, T> codec2, StreamCodec<? super B, T> codec3) {
		return new StreamCodec<>() {
			@Override
			public T decode(B buffer) {
				// The index is read as a short to match the writeShort calls in encode, so it
				// always occupies two bytes.
				short index = buffer.readShort();

				return switch (index) {
					case 0 -> codec1.decode(buffer);
					case 1 -> codec2.decode(buffer);
					case 2 -> codec3.decode(buffer);
					// Any other index, such as a 3 written by the four-way form, throws instead of
					// reading with an arbitrary codec.
					default -> throw new IllegalStateException("Unexpected value: " + index);
				};
			}
			
			@Override
			public void encode(B buffer, T value) {
				if (predicate.test(value)) {
					buffer.writeShort(0);
					codec1.encode(buffer, value);
				}
				else if (predicate2.test(value)) {
					buffer.writeShort(1);
					codec2.encode(buffer, value);
				}
				else {
					buffer.writeShort(2);
					codec3.encode(buffer, value);
				}
			}
		};
	}
	
	// Four-way form with the same rules: three predicates tried in order, codec4 as the fallback,
	// and a short index from 0 to 3.
	public static <B extends ByteBuf, T> StreamCodec<B, T> alternative(Predicate<T> predicate, StreamCodec<? super B, T> codec1, Predicate<T> predicate2, StreamCodec<? super B, T> codec2, Predicate<T> predicate3, StreamCodec<? super B, T> codec3, StreamCodec<? super B, T> codec4) {
		return new StreamCodec<>() {
			@Override
			public T decode(B buffer) {
				short index = buffer.readShort();

				return switch (index) {
					case 0 -> codec1.decode(buffer);
					case 1 -> codec2.decode(buffer);
					case 2 -> codec3.decode(buffer);
					case 3 -> codec4.decode(buffer);
					// Indexes outside 0 to 3 throw IllegalStateException before any payload is
					// read.
					default -> throw new IllegalStateException("Unexpected value: " + index);
				};
			}
			
			@Override
			public void encode(B buffer, T value) {
				if (predicate.test(value)) {
					buffer.writeShort(0);
					codec1.encode(buffer, value);
				}
				else if (predicate2.test(value)) {
					buffer.writeShort(1);
					codec2.encode(buffer, value);
				}
				else if (predicate3.test(value)) {
					buffer.writeShort(2);
					codec3.encode(buffer, value);
				}
				else {
					buffer.writeShort(3);
					codec4.encode(buffer, value);
				}
			}
		};
	}

	// Composite of seven fields. Encode writes each getter's value with its codec in parameter
	// order, and decode reads the values back in that order and hands them to the factory. The
	// codec and getter at each position must match the factory parameter at that position.
	public static <B, O, T1, T2, T3, T4, T5, T6, T7> StreamCodec<B, O> composite(
			StreamCodec<? super B, T1> codec1, Function<O, T1> getter1,
			StreamCodec<? super B, T2> codec2, Function<O, T2> getter2,
			StreamCodec<? super B, T3> codec3, Function<O, T3> getter3,
			StreamCodec<? super B, T4> codec4, Function<O, T4> getter4,
			StreamCodec<? super B, T5> codec5, Function<O, T5> getter5,
			StreamCodec<? super B, T6> codec6, Function<O, T6> getter6,
			StreamCodec<? super B, T7> codec7, Function<O, T7> getter7,
			Function7<T1, T2, T3, T4, T5, T6, T7, O> factory) {
		return new StreamCodec<>() {
			@Override
			public O decode(B buffer) {
				// Each read goes into its own local so the order is explicit. The factory runs
				// only after all seven values have decoded.
				T1 v1 = codec1.decode(buffer);
				T2 v2 = codec2.decode(buffer);
				T3 v3 = codec3.decode(buffer);
				T4 v4 = codec4.decode(buffer);
				T5 v5 = codec5.decode(buffer);
				T6 v6 = codec6.decode(buffer);
				T7 v7 = codec7.decode(buffer);

				return factory.apply(v1, v2, v3, v4, v5, v6, v7);
			}

			@Override
			public void encode(B buffer, O output) {
				codec1.encode(buffer, getter1.apply(output));
				codec2.encode(buffer, getter2.apply(output));
				codec3.encode(buffer, getter3.apply(output));
				codec4.encode(buffer, getter4.apply(output));
				codec5.encode(buffer, getter5.apply(output));
				codec6.encode(buffer, getter6.apply(output));
				codec7.encode(buffer, getter7.apply(output));
			}
		};
	}

	// Eight-field version with the same ordering rule: field n is always encoded and decoded n-th.
	public static <B, O, T1, T2, T3, T4, T5, T6, T7, T8> StreamCodec<B, O> composite(
			StreamCodec<? super B, T1> codec1, Function<O, T1> getter1,
			StreamCodec<? super B, T2> codec2, Function<O, T2> getter2,
			StreamCodec<? super B, T3> codec3, Function<O, T3> getter3,
			StreamCodec<? super B, T4> codec4, Function<O, T4> getter4,
			StreamCodec<? super B, T5> codec5, Function<O, T5> getter5,
			StreamCodec<? super B, T6> codec6, Function<O, T6> getter6,
			StreamCodec<? super B, T7> codec7, Function<O, T7> getter7,
			StreamCodec<? super B, T8> codec8, Function<O, T8> getter8,
			Function8<T1, T2, T3, T4, T5, T6, T7, T8, O> factory) {
		return new StreamCodec<>() {
			@Override
			public O decode(B buffer) {
				T1 v1 = codec1.decode(buffer);
				T2 v2 = codec2.decode(buffer);
				T3 v3 = codec3.decode(buffer);
				T4 v4 = codec4.decode(buffer);
				T5 v5 = codec5.decode(buffer);
				T6 v6 = codec6.decode(buffer);
				T7 v7 = codec7.decode(buffer);
				T8 v8 = codec8.decode(buffer);

				return factory.apply(v1, v2, v3, v4, v5, v6, v7, v8);
			}

			@Override
			public void encode(B buffer, O output) {
				codec1.encode(buffer, getter1.apply(output));
				codec2.encode(buffer, getter2.apply(output));
				codec3.encode(buffer, getter3.apply(output));
				codec4.encode(buffer, getter4.apply(output));
				codec5.encode(buffer, getter5.apply(output));
				codec6.encode(buffer, getter6.apply(output));
				codec7.encode(buffer, getter7.apply(output));
				codec8.encode(buffer, getter8.apply(output));
			}
		};
	}

	// Eleven-field version. Reordering any codec and getter pair changes the wire layout, so both
	// sides must change together.
	public static <B, O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> StreamCodec<B, O> composite(
			StreamCodec<? super B, T1> codec1, Function<O, T1> getter1,
			StreamCodec<? super B, T2> codec2, Function<O, T2> getter2,
			StreamCodec<? super B, T3> codec3, Function<O, T3> getter3,
			StreamCodec<? super B, T4> codec4, Function<O, T4> getter4,
			StreamCodec<? super B, T5> codec5, Function<O, T5> getter5,
			StreamCodec<? super B, T6> codec6, Function<O, T6> getter6,
			StreamCodec<? super B, T7> codec7, Function<O, T7> getter7,
			StreamCodec<? super B, T8> codec8, Function<O, T8> getter8,
			StreamCodec<? super B, T9> codec9, Function<O, T9> getter9,
			StreamCodec<? super B, T10> codec10, Function<O, T10> getter10,
			StreamCodec<? super B, T11> codec11, Function<O, T11> getter11,
			Function11<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, O> factory) {
		return new StreamCodec<>() {
			@Override
			public O decode(B buffer) {
				T1 v1 = codec1.decode(buffer);
				T2 v2 = codec2.decode(buffer);
				T3 v3 = codec3.decode(buffer);
				T4 v4 = codec4.decode(buffer);
				T5 v5 = codec5.decode(buffer);
				T6 v6 = codec6.decode(buffer);
				T7 v7 = codec7.decode(buffer);
				T8 v8 = codec8.decode(buffer);
				T9 v9 = codec9.decode(buffer);
				T10 v10 = codec10.decode(buffer);
				T11 v11 = codec11.decode(buffer);

				return factory.apply(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11);
			}

			@Override
			public void encode(B buffer, O output) {
				codec1.encode(buffer, getter1.apply(output));
				codec2.encode(buffer, getter2.apply(output));
				codec3.encode(buffer, getter3.apply(output));
				codec4.encode(buffer, getter4.apply(output));
				codec5.encode(buffer, getter5.apply(output));
				codec6.encode(buffer, getter6.apply(output));
				codec7.encode(buffer, getter7.apply(output));
				codec8.encode(buffer, getter8.apply(output));
				codec9.encode(buffer, getter9.apply(output));
				codec10.encode(buffer, getter10.apply(output));
				codec11.encode(buffer, getter11.apply(output));
			}
		};
	}

	// Twelve-field version, with the same layout rule and the getters called once each per encode.
	public static <B, O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12> StreamCodec<B, O> composite(
			StreamCodec<? super B, T1> codec1, Function<O, T1> getter1,
			StreamCodec<? super B, T2> codec2, Function<O, T2> getter2,
			StreamCodec<? super B, T3> codec3, Function<O, T3> getter3,
			StreamCodec<? super B, T4> codec4, Function<O, T4> getter4,
			StreamCodec<? super B, T5> codec5, Function<O, T5> getter5,
			StreamCodec<? super B, T6> codec6, Function<O, T6> getter6,
			StreamCodec<? super B, T7> codec7, Function<O, T7> getter7,
			StreamCodec<? super B, T8> codec8, Function<O, T8> getter8,
			StreamCodec<? super B, T9> codec9, Function<O, T9> getter9,
			StreamCodec<? super B, T10> codec10, Function<O, T10> getter10,
			StreamCodec<? super B, T11> codec11, Function<O, T11> getter11,
			StreamCodec<? super B, T12> codec12, Function<O, T12> getter12,
			Function12<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, O> factory) {
		return new StreamCodec<>() {
			@Override
			public O decode(B buffer) {
				T1 v1 = codec1.decode(buffer);
				T2 v2 = codec2.decode(buffer);
				T3 v3 = codec3.decode(buffer);
				T4 v4 = codec4.decode(buffer);
				T5 v5 = codec5.decode(buffer);
				T6 v6 = codec6.decode(buffer);
				T7 v7 = codec7.decode(buffer);
				T8 v8 = codec8.decode(buffer);
				T9 v9 = codec9.decode(buffer);
				T10 v10 = codec10.decode(buffer);
				T11 v11 = codec11.decode(buffer);
				T12 v12 = codec12.decode(buffer);

				return factory.apply(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12);
			}

			@Override
			public void encode(B buffer, O output) {
				codec1.encode(buffer, getter1.apply(output));
				codec2.encode(buffer, getter2.apply(output));
				codec3.encode(buffer, getter3.apply(output));
				codec4.encode(buffer, getter4.apply(output));
				codec5.encode(buffer, getter5.apply(output));
				codec6.encode(buffer, getter6.apply(output));
				codec7.encode(buffer, getter7.apply(output));
				codec8.encode(buffer, getter8.apply(output));
				codec9.encode(buffer, getter9.apply(output));
				codec10.encode(buffer, getter10.apply(output));
				codec11.encode(buffer, getter11.apply(output));
				codec12.encode(buffer, getter12.apply(output));
			}
		};
	}

	// Thirteen-field version. Each getter is called once per encode, in order from codec1 to
	// codec13.
	public static <B, O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> StreamCodec<B, O> composite(
			StreamCodec<? super B, T1> codec1, Function<O, T1> getter1,
			StreamCodec<? super B, T2> codec2, Function<O, T2> getter2,
			StreamCodec<? super B, T3> codec3, Function<O, T3> getter3,
			StreamCodec<? super B, T4> codec4, Function<O, T4> getter4,
			StreamCodec<? super B, T5> codec5, Function<O, T5> getter5,
			StreamCodec<? super B, T6> codec6, Function<O, T6> getter6,
			StreamCodec<? super B, T7> codec7, Function<O, T7> getter7,
			StreamCodec<? super B, T8> codec8, Function<O, T8> getter8,
			StreamCodec<? super B, T9> codec9, Function<O, T9> getter9,
			StreamCodec<? super B, T10> codec10, Function<O, T10> getter10,
			StreamCodec<? super B, T11> codec11, Function<O, T11> getter11,
			StreamCodec<? super B, T12> codec12, Function<O, T12> getter12,
			StreamCodec<? super B, T13> codec13, Function<O, T13> getter13,
			Function13<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, O> factory) {
		return new StreamCodec<>() {
			@Override
			public O decode(B buffer) {
				T1 v1 = codec1.decode(buffer);
				T2 v2 = codec2.decode(buffer);
				T3 v3 = codec3.decode(buffer);
				T4 v4 = codec4.decode(buffer);
				T5 v5 = codec5.decode(buffer);
				T6 v6 = codec6.decode(buffer);
				T7 v7 = codec7.decode(buffer);
				T8 v8 = codec8.decode(buffer);
				T9 v9 = codec9.decode(buffer);
				T10 v10 = codec10.decode(buffer);
				T11 v11 = codec11.decode(buffer);
				T12 v12 = codec12.decode(buffer);
				T13 v13 = codec13.decode(buffer);

				// If any earlier decode throws, the factory is never called and no partly built
				// object is returned.
				return factory.apply(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13);
			}

			@Override
			public void encode(B buffer, O output) {
				codec1.encode(buffer, getter1.apply(output));
				codec2.encode(buffer, getter2.apply(output));
				codec3.encode(buffer, getter3.apply(output));
				codec4.encode(buffer, getter4.apply(output));
				codec5.encode(buffer, getter5.apply(output));
				codec6.encode(buffer, getter6.apply(output));
				codec7.encode(buffer, getter7.apply(output));
				codec8.encode(buffer, getter8.apply(output));
				codec9.encode(buffer, getter9.apply(output));
				codec10.encode(buffer, getter10.apply(output));
				codec11.encode(buffer, getter11.apply(output));
				codec12.encode(buffer, getter12.apply(output));
				codec13.encode(buffer, getter13.apply(output));
			}
		};
	}
}
