/*
 * Defines six protocol buffer message types that share one shape: a nested head (HeadReq on
 * DeviceNotifyReq, DeviceProxyReq and ServerProxyCmd, HeadRsp on the other three), an int type or
 * code, and on all but DeviceNotifyRsp a data payload. Each message is immutable and has a
 * Builder; the builder records presence per field in bitField0_, and build() refuses to return a
 * message whose required fields are not all present. Parsing goes through each class's PARSER into
 * a private constructor that reads tags in a loop and keeps unrecognised fields in an
 * UnknownFieldSet. The static block at the end builds the file descriptor on top of IMCommon's
 * descriptor and fills the per-message descriptor and accessor-table statics that the reflection
 * methods read. Serialization calls getSerializedSize before writing, so sizes are memoized before
 * any field is written.
 */
package com.v2.nhe.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings({ "all", "unchecked" })
public final class ServerCommon {
	// Root file descriptor, assigned inside the assigner callback of the static block at the end
	// of the class; getDescriptor returns it, and every per-message descriptor below is looked up
	// from it.
	private static Descriptors.FileDescriptor				descriptor;
	// Descriptor for DeviceNotifyReq, taken from message index 4 of the built file; both the
	// message and its Builder return it from getDescriptor and getDescriptorForType.
	private static Descriptors.Descriptor					internal_static_com_v2_nhe_proto_DeviceNotifyReq_descriptor;

	// Reflection accessor table for DeviceNotifyReq over the property names Head, Type and Data;
	// internalGetFieldAccessorTable finishes its setup on each call through
	// ensureFieldAccessorsInitialized.
	private static GeneratedMessage.FieldAccessorTable		internal_static_com_v2_nhe_proto_DeviceNotifyReq_fieldAccessorTable;
	// Descriptor for DeviceNotifyRsp, taken from message index 5 of the built file.
	private static Descriptors.Descriptor					internal_static_com_v2_nhe_proto_DeviceNotifyRsp_descriptor;

	// Accessor table for DeviceNotifyRsp; it lists only Head and Code because this message has no
	// data field.
	private static GeneratedMessage.FieldAccessorTable		internal_static_com_v2_nhe_proto_DeviceNotifyRsp_fieldAccessorTable;
	// Descriptor for DeviceProxyReq, taken from message index 0 of the built file.
	private static Descriptors.Descriptor					internal_static_com_v2_nhe_proto_DeviceProxyReq_descriptor;

	// Accessor table for DeviceProxyReq over Head, Type and Data.
	private static GeneratedMessage.FieldAccessorTable		internal_static_com_v2_nhe_proto_DeviceProxyReq_fieldAccessorTable;
	// Descriptor for DeviceProxyRsp, taken from message index 1 of the built file.
	private static Descriptors.Descriptor					internal_static_com_v2_nhe_proto_DeviceProxyRsp_descriptor;

	// Accessor table for DeviceProxyRsp over Head, Code and Data.
	private static GeneratedMessage.FieldAccessorTable		internal_static_com_v2_nhe_proto_DeviceProxyRsp_fieldAccessorTable;
	// Descriptor for ServerProxyAck at message index 3; its accessor table on the next line covers
	// Head, Code and Data.
	private static Descriptors.Descriptor					internal_static_com_v2_nhe_proto_ServerProxyAck_descriptor;
	private static GeneratedMessage.FieldAccessorTable		internal_static_com_v2_nhe_proto_ServerProxyAck_fieldAccessorTable;
	// Descriptor for ServerProxyCmd, taken from message index 2 of the built file.
	private static Descriptors.Descriptor					internal_static_com_v2_nhe_proto_ServerProxyCmd_descriptor;

	// Accessor table for ServerProxyCmd over Head, Type and Data.
	private static GeneratedMessage.FieldAccessorTable		internal_static_com_v2_nhe_proto_ServerProxyCmd_fieldAccessorTable;
	// The outer class only holds the nested types and the shared static descriptor state, so its
	// constructor is private and nothing here creates an instance.
	private ServerCommon() {

	}

	// Read-only view implemented by both DeviceNotifyReq and its Builder, so callers can inspect a
	// finished message or a builder in progress the same way; the has-methods report the presence
	// bits, not whether a value differs from its default.
	public interface DeviceNotifyReqOrBuilder extends
			// @@protoc_insertion_point(interface_extends:com.v2.nhe.proto.DeviceNotifyReq)
			MessageOrBuilder {

		/**
		 * Returns data as text; getDataBytes returns the same value as UTF-8 bytes, and the
		 * implementations cache whichever form was converted last.
		 */
		String getData();

		ByteString getDataBytes();

		/**
		 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
		 */
		IMCommon.HeadReq getHead();

		/**
		 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
		 */
		IMCommon.HeadReqOrBuilder getHeadOrBuilder();

		/**
		 * <code>required uint32 type = 2;</code>
		 */
		int getType();

		/**
		 * <code>optional string data = 3;</code>
		 */
		boolean hasData();

		/**
		 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
		 */
		boolean hasHead();

		/**
		 * <code>required uint32 type = 2;</code>
		 */
		boolean hasType();
	}

	/**
	 * Protobuf type {@code com.v2.nhe.proto.DeviceNotifyReq}
	 */
	public static final class DeviceNotifyReq extends GeneratedMessage implements
			// @@protoc_insertion_point(message_implements:com.v2.nhe.proto.DeviceNotifyReq)
			DeviceNotifyReqOrBuilder {

		/**
		 * Mutable builder for DeviceNotifyReq. Head, type and data live in builder fields, and
		 * their presence lives in bitField0_ until buildPartial copies both into a new message.
		 * Head is held either directly in head_ or, after getHeadFieldBuilder runs, inside
		 * headBuilder_; only one of the two holders is in use at any time.
		 */
		public static final class Builder extends GeneratedMessage.Builder<
				Builder> implements
				// @@protoc_insertion_point(builder_implements:com.v2.nhe.proto.DeviceNotifyReq)
				DeviceNotifyReqOrBuilder {

			/**
			 * Same descriptor the message class returns; reading it triggers the outer class's
			 * static block if that has not yet run.
			 */
			public static final Descriptors.Descriptor getDescriptor() {
				return ServerCommon.internal_static_com_v2_nhe_proto_DeviceNotifyReq_descriptor;
			}

			/**
			 * Presence bits: 0x1 for head, 0x2 for type, 0x4 for data. For example, after setHead
			 * and setType the value is 0x3, so hasData is false and data is left out of the built
			 * message's output.
			 */
			private int												bitField0_;
			/**
			 * Stays 0 until setType or a merge writes it; the value is only meaningful while bit
			 * 0x2 is set.
			 */
			private int												type_;

			/**
			 * Holds either a String or a ByteString; getData and getDataBytes convert between the
			 * two and store the converted form back here.
			 */
			private Object											data_	= 		"";
			/**
			 * Stays null until getHeadFieldBuilder creates it; from then on every head read and
			 * write goes through it and head_ is null.
			 */
			private SingleFieldBuilder<IMCommon.HeadReq, IMCommon.HeadReq.Builder, IMCommon.HeadReqOrBuilder>	headBuilder_;

			/**
			 * Starts as the HeadReq default instance, so getHead never returns null before a
			 * nested builder takes over.
			 */
			private IMCommon.HeadReq								head_	= 		IMCommon.HeadReq.getDefaultInstance();

			// Construct using
			// com.v2.nhe.proto.ServerCommon.DeviceNotifyReq.newBuilder()
			private Builder() {
				// Only when GeneratedMessage.alwaysUseFieldBuilders is set does this create the
				// nested head builder up front; otherwise it is created lazily.
				maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent) {
				// Registers the enclosing builder, so onChanged calls here can reach the parent
				// when this builder is nested inside another message builder.
				super(parent);
				maybeForceBuilderInitialization();
			}

			/**
			 * Sole factory used by newBuilder and clone; the constructors stay private.
			 */
			private static Builder create() {
				return new Builder();
			}

			@Override
			public DeviceNotifyReq build() {
				// Builds first and validates afterwards: if head or type is missing, or the head
				// reports itself uninitialized, an uninitialized-message exception is thrown and
				// the partial result is discarded.
				DeviceNotifyReq result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			@Override
			public DeviceNotifyReq buildPartial() {
				// The message constructor copies this builder's unknown fields; the loop below
				// then copies field values and rebuilds the presence mask.
				DeviceNotifyReq result = new DeviceNotifyReq(this);
				int from_bitField0_ = bitField0_;
				// The output mask starts at zero and gains only the bits found set in the builder,
				// so bits other than 0x1, 0x2 and 0x4 never carry over.
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 0x00000001) == 0x00000001) {
					to_bitField0_ |= 0x00000001;
				}
				// A live nested builder is built here, so later edits to that nested builder do
				// not change the message returned now.
				if (headBuilder_ == null) {
					result.head_ = head_;
				} else {
					result.head_ = headBuilder_.build();
				}
				if ((from_bitField0_ & 0x00000002) == 0x00000002) {
					to_bitField0_ |= 0x00000002;
				}
				// The value is copied even when bit 0x2 is clear, so an unset type reaches the
				// message as 0 with hasType false.
				result.type_ = type_;
				if ((from_bitField0_ & 0x00000004) == 0x00000004) {
					to_bitField0_ |= 0x00000004;
				}
				// Data is handed over in whatever form it has, String or ByteString; the message's
				// getters handle both.
				result.data_ = data_;
				result.bitField0_ = to_bitField0_;
				// Tells the base builder that a message was produced from the current state.
				onBuilt();
				return result;
			}

			@Override
			public Builder clear() {
				// The base clear resets the unknown fields; the lines below reset each declared
				// field together with its presence bit.
				super.clear();
				// Head is reset in whichever holder is active, so an existing nested builder stays
				// attached but empty.
				if (headBuilder_ == null) {
					head_ = IMCommon.HeadReq.getDefaultInstance();
				} else {
					headBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x00000001);
				type_ = 0;
				bitField0_ = (bitField0_ & ~0x00000002);
				data_ = 		"";
				bitField0_ = (bitField0_ & ~0x00000004);
				return this;
			}

			/**
			 * Copies the default instance's data value and clears bit 0x4, so a later build leaves
			 * data out of the output.
			 */
			public Builder clearData() {
				bitField0_ = (bitField0_ & ~0x00000004);
				data_ = getDefaultInstance().getData();
				onChanged();
				return this;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
			 */
			public Builder clearHead() {
				// When a nested builder exists it is cleared in place, not replaced, so references
				// that callers hold from getHeadBuilder still point at the live head.
				if (headBuilder_ == null) {
					head_ = IMCommon.HeadReq.getDefaultInstance();
					onChanged();
				} else {
					headBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x00000001);
				return this;
			}

			/**
			 * <code>required uint32 type = 2;</code>
			 */
			public Builder clearType() {
				// Sets type back to 0 and drops bit 0x2; build will then fail until setType is
				// called again.
				bitField0_ = (bitField0_ & ~0x00000002);
				type_ = 0;
				onChanged();
				return this;
			}

			@Override
			public Builder clone() {
				// Copies through buildPartial, not build, so cloning a builder that still lacks
				// required fields does not throw.
				return create().mergeFrom(buildPartial());
			}

			/**
			 * Decodes a stored ByteString with toStringUtf8 and caches the result unconditionally,
			 * so every later call returns the cached String.
			 */
			@Override
			public String getData() {
				Object ref = data_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					data_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			@Override
			public ByteString getDataBytes() {
				// Encodes a stored String to UTF-8 once and caches the ByteString, so repeated
				// calls reuse the same bytes.
				Object ref = data_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					data_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			@Override
			public DeviceNotifyReq getDefaultInstanceForType() {
				return DeviceNotifyReq.getDefaultInstance();
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return ServerCommon.internal_static_com_v2_nhe_proto_DeviceNotifyReq_descriptor;
			}

			/**
			 * Returns the head from whichever holder is active; with a nested builder this is the
			 * builder's current message.
			 */
			@Override
			public IMCommon.HeadReq getHead() {
				return headBuilder_ == null ? head_ : headBuilder_
						.getMessage();
			}

			/**
			 * Marks head as present before returning the nested builder, so merely asking for it
			 * makes hasHead true even if nothing is edited. Calling it moves head storage
			 * permanently into headBuilder_.
			 */
			public IMCommon.HeadReq.Builder getHeadBuilder() {
				bitField0_ |= 0x00000001;
				onChanged();
				return getHeadFieldBuilder().getBuilder();
			}

			/**
			 * Returns a view without building, which avoids the cost of getHead when a nested
			 * builder is in use.
			 */
			@Override
			public IMCommon.HeadReqOrBuilder getHeadOrBuilder() {
				return headBuilder_ != null ? headBuilder_
						.getMessageOrBuilder() : head_;
			}

			@Override
			public int getType() {
				return type_;
			}

			/**
			 * The three has-methods below only test bits in bitField0_; a field explicitly set to
			 * its default value still reports present.
			 */
			@Override
			public boolean hasData() {
				return (bitField0_ & 0x00000004) == 0x00000004;
			}

			@Override
			public boolean hasHead() {
				return (bitField0_ & 0x00000001) == 0x00000001;
			}

			@Override
			public boolean hasType() {
				return (bitField0_ & 0x00000002) == 0x00000002;
			}

			/**
			 * Hands the reflection layer the DeviceNotifyReq table and makes sure its accessors
			 * are bound to this class pair before use.
			 */
			@Override
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return ServerCommon.internal_static_com_v2_nhe_proto_DeviceNotifyReq_fieldAccessorTable
						.ensureFieldAccessorsInitialized(
								DeviceNotifyReq.class, Builder.class);
			}

			/**
			 * Called from both constructors, so the alwaysUseFieldBuilders setting takes effect
			 * for top-level and nested builders alike.
			 */
			private void maybeForceBuilderInitialization() {
				if (GeneratedMessage.alwaysUseFieldBuilders) {
					getHeadFieldBuilder();
				}
			}

			@Override
			public final boolean isInitialized() {
				if (!hasHead()) {
					return false;
				}
				if (!hasType()) {
					return false;
				}
				if (!getHead().isInitialized()) {
					return false;
				}
				return true;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) {
				// Parses into a separate message first, then merges it in. If parsing fails part
				// way, the finally block still merges the fields read before the error, so the
				// builder keeps them and the exception is still thrown. For example, a stream
				// holding a full head and then a cut-off varint leaves head merged here.
				try {
					DeviceNotifyReq parsedMessage = null;
					try {
						parsedMessage = DeviceNotifyReq.PARSER.parsePartialFrom(
								input, extensionRegistry);
					} catch (InvalidProtocolBufferException e) {
						// The exception carries the partly built message, set by the parsing
						// constructor through setUnfinishedMessage.
						parsedMessage = (DeviceNotifyReq) e.getUnfinishedMessage();
						throw e;
					} finally {
						if (parsedMessage != null) {
							mergeFrom(parsedMessage);
						}
					}
				} catch (Throwable thrown) {
					// Lets the checked parse exception leave through a method signature that
					// declares none.
					throw sneakyThrow(thrown);
				}
				return this;
			}

			@Override
			public Builder mergeFrom(Message other) {
				// A DeviceNotifyReq takes the typed, field-by-field path; any other message goes
				// to the reflective merge in the base class.
				if (other instanceof DeviceNotifyReq) {
					return mergeFrom((DeviceNotifyReq) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(DeviceNotifyReq other) {
				// Merging the shared default instance would add nothing, so it returns early by
				// identity comparison.
				if (other == DeviceNotifyReq.getDefaultInstance()) {
					return this;
				}
				// Head merges field by field, while type and data overwrite; unknown fields are
				// appended last.
				if (other.hasHead()) {
					mergeHead(other.getHead());
				}
				if (other.hasType()) {
					setType(other.getType());
				}
				if (other.hasData()) {
					// Data is copied in its raw stored form, String or ByteString, so no
					// conversion happens during the merge.
					bitField0_ |= 0x00000004;
					data_ = other.data_;
					onChanged();
				}
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
			 */
			public Builder mergeHead(IMCommon.HeadReq value) {
				// With no nested builder: if a non-default head is already present, the incoming
				// head is merged into a copy of it; otherwise the incoming value is stored as is.
				// For example, on a fresh builder the default-instance test makes head_ simply
				// become value.
				if (headBuilder_ == null) {
					if (((bitField0_ & 0x00000001) == 0x00000001)
							&& head_ != IMCommon.HeadReq.getDefaultInstance()) {
						head_ = IMCommon.HeadReq.newBuilder(head_)
								.mergeFrom(value).buildPartial();
					} else {
						head_ = value;
					}
					onChanged();
				} else {
					headBuilder_.mergeFrom(value);
				}
				bitField0_ |= 0x00000001;
				return this;
			}

			/**
			 * <code>optional string data = 3;</code>
			 */
			public Builder setData(String value) {
				// Null is rejected here, before the presence bit changes, so a failed call leaves
				// the builder untouched.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000004;
				data_ = value;
				onChanged();
				return this;
			}

			/**
			 * Stores the bytes without any UTF-8 check; they are decoded only when getData is
			 * called.
			 */
			public Builder setDataBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000004;
				data_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
			 */
			public Builder setHead(IMCommon.HeadReq.Builder builderForValue) {
				if (headBuilder_ == null) {
					// Calls build on the supplied builder, so an incomplete head builder throws
					// here, and the stored head does not follow later edits to that builder.
					head_ = builderForValue.build();
					onChanged();
				} else {
					headBuilder_.setMessage(builderForValue.build());
				}
				bitField0_ |= 0x00000001;
				return this;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
			 */
			public Builder setHead(IMCommon.HeadReq value) {
				if (headBuilder_ == null) {
					// The null check covers only the direct path; when a nested builder exists the
					// value goes straight to setMessage.
					if (value == null) {
						throw new NullPointerException();
					}
					head_ = value;
					onChanged();
				} else {
					headBuilder_.setMessage(value);
				}
				bitField0_ |= 0x00000001;
				return this;
			}

			/**
			 * <code>required uint32 type = 2;</code>
			 */
			public Builder setType(int value) {
				// Any int is accepted. The value is written as uint32, so setType(-1) costs five
				// varint bytes on the wire and reads back as -1.
				bitField0_ |= 0x00000002;
				type_ = value;
				onChanged();
				return this;
			}

			/**
			 * On first use moves the current head into a new SingleFieldBuilder tied to this
			 * builder's parent and clean state, then nulls head_ so only one holder is used from
			 * then on.
			 */
			private SingleFieldBuilder<IMCommon.HeadReq, IMCommon.HeadReq.Builder, IMCommon.HeadReqOrBuilder> getHeadFieldBuilder() {
				if (headBuilder_ == null) {
					headBuilder_ = new SingleFieldBuilder<IMCommon.HeadReq, IMCommon.HeadReq.Builder, IMCommon.HeadReqOrBuilder>(
							head_, getParentForChildren(), isClean());
					head_ = null;
				}
				return headBuilder_;
			}
		}
		private static final long			serialVersionUID			=  0L;
		/**
		 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
		 */
		public static final int			HEAD_FIELD_NUMBER			=  1;
		/**
		 * <code>required uint32 type = 2;</code>
		 */
		public static final int			TYPE_FIELD_NUMBER			=  2;

		/**
		 * <code>optional string data = 3;</code>
		 */
		public static final int			DATA_FIELD_NUMBER			=  3;

		/**
		 * parsePartialFrom only runs the parsing constructor; the parseFrom helpers inherited from
		 * AbstractParser also check isInitialized and throw when required fields are missing.
		 */
		public static Parser<DeviceNotifyReq>	PARSER						= new AbstractParser<DeviceNotifyReq>() {
																				@Override
																				public DeviceNotifyReq parsePartialFrom(
																						CodedInputStream input,
																						ExtensionRegistryLite extensionRegistry) {
																					return new DeviceNotifyReq(input, extensionRegistry);
																				}
																			};
		/**
		 * Built with the noInit constructor, which leaves all fields unset; the static block on
		 * the next lines then fills in defaults.
		 */
		private static final DeviceNotifyReq	defaultInstance				= new DeviceNotifyReq(true);

		static {
			// Must run after defaultInstance is assigned, which the textual order of the static
			// members guarantees.
			defaultInstance.initFields();
		}

		/**
		 * Shared empty instance: no presence bits set, head set to HeadReq's default instance and
		 * type 0; mergeFrom uses it for an identity shortcut.
		 */
		public static DeviceNotifyReq getDefaultInstance() {
			return defaultInstance;
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return ServerCommon.internal_static_com_v2_nhe_proto_DeviceNotifyReq_descriptor;
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		/**
		 * Merges the prototype into an empty builder; passing the default instance returns an
		 * empty builder because of mergeFrom's identity shortcut.
		 */
		public static Builder newBuilder(
				DeviceNotifyReq prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		/**
		 * Reads a varint length prefix before the message; the library returns null when the
		 * stream is already at its end.
		 */
		public static DeviceNotifyReq parseDelimitedFrom(
				InputStream input) throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static DeviceNotifyReq parseDelimitedFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		/**
		 * The parseFrom overloads below all delegate to PARSER and differ only in input source and
		 * optional extension registry.
		 */
		public static DeviceNotifyReq parseFrom(
				byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static DeviceNotifyReq parseFrom(
				byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static DeviceNotifyReq parseFrom(
				ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static DeviceNotifyReq parseFrom(
				ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static DeviceNotifyReq parseFrom(
				CodedInputStream input) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static DeviceNotifyReq parseFrom(
				CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static DeviceNotifyReq parseFrom(
				InputStream input) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static DeviceNotifyReq parseFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}
		/**
		 * Cache for isInitialized: -1 means not yet computed, 0 false, 1 true. Caching is valid
		 * because the fields do not change after construction.
		 */
		private byte						memoizedIsInitialized	=	-1;
		/**
		 * Cached byte size, -1 until getSerializedSize first runs.
		 */
		private int							memoizedSerializedSize	=	-1;

		/**
		 * Uses the same bit layout as the builder: 0x1 head, 0x2 type, 0x4 data.
		 */
		private int							bitField0_;

		private int							type_;

		/**
		 * Starts as a ByteString when parsed and may later be replaced by its decoded String
		 * through getData.
		 */
		private Object						data_;

		private IMCommon.HeadReq					head_;

		/**
		 * Holds fields the parser did not recognise, so they are written back out unchanged by
		 * writeTo.
		 */
		private final UnknownFieldSet		unknownFields;
		private DeviceNotifyReq(
				Builder builder) {
			// The base constructor receives the builder, and its unknown fields become this
			// message's unknown fields.
			super(builder);
			unknownFields = builder.getUnknownFields();
		}
		private DeviceNotifyReq(
				boolean noInit) {
			// Used only for the default instance; only unknownFields is set here, and the other
			// fields wait for initFields.
			unknownFields = UnknownFieldSet.getDefaultInstance();
		}
		private DeviceNotifyReq(
				CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
			try {
				// Defaults are set first so any field missing from the input still has a value.
				initFields();
				UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
				try {
					boolean done = false;
					while (!done) {
						// readTag returns 0 at the end of the input, which case 0 handles by
						// ending the loop.
						int tag = input.readTag();
						switch (tag) {
						case 0:
							done = true;
							break;
						default:
							// Tags that match no case are stored in unknownFields; a false result
							// from parseUnknownField ends the loop. The default label standing
							// before the cases does not change which case matches.
							if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
								done = true;
							}
							break;
						// Tag 10 is field 1 with wire type 2 (1 shifted left by 3, plus 2). If
						// head appears more than once, each later copy is merged into the one
						// before it.
						case 10: {
							IMCommon.HeadReq.Builder subBuilder = null;
							if (((bitField0_ & 0x00000001) == 0x00000001)) {
								subBuilder = head_.toBuilder();
							}
							head_ = input.readMessage(IMCommon.HeadReq.PARSER,
									extensionRegistry);
							if (subBuilder != null) {
								subBuilder.mergeFrom(head_);
								head_ = subBuilder.buildPartial();
							}
							bitField0_ |= 0x00000001;
							break;
						}
						case 16: {
							// Tag 16 is field 2 with wire type 0, a varint read as an unsigned
							// 32-bit value.
							bitField0_ |= 0x00000002;
							type_ = input.readUInt32();
							break;
						}
						case 26: {
							// Tag 26 is field 3 with wire type 2; the bytes are stored raw and
							// only decoded when getData is called.
							bitField0_ |= 0x00000004;
							data_ = input.readBytes();
							break;
						}
						}
					}
				} catch (InvalidProtocolBufferException e) {
					// Attaches this partly parsed message so Builder.mergeFrom can merge whatever
					// was read.
					throw e.setUnfinishedMessage(this);
				} catch (IOException e) {
					// Other I/O failures are wrapped into the protobuf exception type, keeping the
					// partial message attached.
					throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
				} finally {
					// Runs on success and on failure, so the unfinished message attached to an
					// exception still has its unknown fields built.
					this.unknownFields = unknownFields.build();
					makeExtensionsImmutable();
				}
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
		}

		@Override
		public DeviceNotifyReq getDefaultInstanceForType() {
			return defaultInstance;
		}

		@Override
		public String getData() {
			// A String is returned as is. Bytes are decoded each time, but the String is cached
			// only when the bytes are valid UTF-8; invalid bytes stay stored so getDataBytes and
			// writeTo keep the original bytes.
			Object ref = data_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					data_ = s;
				}
				return s;
			}
		}
		/**
		 * <code>optional string data = 3;</code>
		 */
		public ByteString getDataBytes() {
			// Encodes and caches a String, so serialization reuses the same ByteString instead of
			// encoding again.
			Object ref = data_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				data_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		@Override
		public Parser<DeviceNotifyReq> getParserForType() {
			return PARSER;
		}

		/**
		 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
		 */
		@Override
		public IMCommon.HeadReq getHead() {
			// Never null: initFields and the builder both start from HeadReq's default instance.
			return head_;
		}

		/**
		 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
		 */
		@Override
		public IMCommon.HeadReqOrBuilder getHeadOrBuilder() {
			return head_;
		}
		@Override
		public int getSerializedSize() {
			// Returns the cached size when present. Otherwise adds up the size of each present
			// field plus the unknown fields. For example, with only type 5 present: tag 1 byte
			// plus varint 1 byte, so 2.
			int size = memoizedSerializedSize;
			if (size != -1) {
				return size;
			}

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeMessageSize(1, head_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeUInt32Size(2, type_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				// Goes through getDataBytes, so a String value is encoded once here and the cached
				// bytes are reused by writeTo.
				size += CodedOutputStream.computeBytesSize(3,
						getDataBytes());
			}
			// Unknown fields count toward the size because writeTo writes them back.
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		/**
		 * <code>required uint32 type = 2;</code>
		 */
		@Override
		public int getType() {
			return type_;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return unknownFields;
		}
		@Override
		public boolean hasData() {
			return (bitField0_ & 0x00000004) == 0x00000004;
		}

		/**
		 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
		 */
		@Override
		public boolean hasHead() {
			return (bitField0_ & 0x00000001) == 0x00000001;
		}

		/**
		 * <code>required uint32 type = 2;</code>
		 */
		@Override
		public boolean hasType() {
			return (bitField0_ & 0x00000002) == 0x00000002;
		}

		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return ServerCommon.internal_static_com_v2_nhe_proto_DeviceNotifyReq_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							DeviceNotifyReq.class, Builder.class);
		}

		private void initFields() {
			// Defaults for a message with nothing set; the parsing constructor and the
			// default-instance block both rely on it.
			head_ = IMCommon.HeadReq.getDefaultInstance();
			type_ = 0;
			data_ = 		"";
		}
		@Override
		public final boolean isInitialized() {
			// The cached result covers the whole recursive check, including the nested head's own
			// required fields.
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) {
				return isInitialized == 1;
			}

			if (!hasHead()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasType()) {
				memoizedIsInitialized = 0;
				return false;
			}
			// Checked last and recursively: head must itself report initialized.
			if (!getHead().isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public Builder newBuilderForType() {
			// Unlike newBuilder, this one is created with a parent builder, for use when this
			// message is nested inside another builder.
			return newBuilder();
		}

		@Override
		protected Builder newBuilderForType(
				BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		@Override
		protected Object writeReplace() throws java.io.ObjectStreamException {
			return super.writeReplace();
		}

		@Override
		public Builder toBuilder() {
			// Returns a new builder holding a copy of this message's fields, so edits to it never
			// change this message.
			return newBuilder(this);
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			// Called first so the nested head's size is memoized before writeMessage needs it for
			// the length prefix. Fields go out in number order 1, 2, 3, then unknown fields.
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeMessage(1, head_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeUInt32(2, type_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeBytes(3, getDataBytes());
			}
			getUnknownFields().writeTo(output);
		}

		// Rethrows a checked exception without declaring it.
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			throw (T) thrown;
		}

	}	

	// Read view for DeviceNotifyRsp and its builder: a HeadRsp head plus an int code, both
	// required, with no data field.
	public interface DeviceNotifyRspOrBuilder extends
			// @@protoc_insertion_point(interface_extends:com.v2.nhe.proto.DeviceNotifyRsp)
			MessageOrBuilder {

		/**
		 * <code>required int32 code = 2;</code>
		 */
		int getCode();

		/**
		 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
		 */
		IMCommon.HeadRsp getHead();

		/**
		 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
		 */
		IMCommon.HeadRspOrBuilder getHeadOrBuilder();

		/**
		 * <code>required int32 code = 2;</code>
		 */
		boolean hasCode();

		/**
		 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
		 */
		boolean hasHead();
	}

	/**
	 * Protobuf type {@code com.v2.nhe.proto.DeviceNotifyRsp}
	 */
	public static final class DeviceNotifyRsp extends GeneratedMessage implements
			// @@protoc_insertion_point(message_implements:com.v2.nhe.proto.DeviceNotifyRsp)
			DeviceNotifyRspOrBuilder {

		/**
		 * Builder for DeviceNotifyRsp. Presence bits are 0x1 for head and 0x2 for code, and head
		 * storage moves from head_ to headBuilder_ once a nested builder is requested.
		 */
		public static final class Builder extends GeneratedMessage.Builder<
				Builder> implements
				// @@protoc_insertion_point(builder_implements:com.v2.nhe.proto.DeviceNotifyRsp)
				DeviceNotifyRspOrBuilder {

			public static final Descriptors.Descriptor getDescriptor() {
				return ServerCommon.internal_static_com_v2_nhe_proto_DeviceNotifyRsp_descriptor;
			}

			/**
			 * Only two bits are used: 0x1 head, 0x2 code.
			 */
			private int												bitField0_;

			/**
			 * Defaults to 0; meaningful only while bit 0x2 is set.
			 */
			private int												code_;
			/**
			 * Stays null until getHeadFieldBuilder; after that it owns the head and head_ is null.
			 */
			private SingleFieldBuilder<IMCommon.HeadRsp, IMCommon.HeadRsp.Builder, IMCommon.HeadRspOrBuilder>	headBuilder_;
			/**
			 * Initial head is HeadRsp's default instance, so reads before any set still return a
			 * value.
			 */
			private IMCommon.HeadRsp								head_	=	IMCommon.HeadRsp.getDefaultInstance();
			// Construct using
			// com.v2.nhe.proto.ServerCommon.DeviceNotifyRsp.newBuilder()
			private Builder() {
				// Builds the nested head builder eagerly only under
				// GeneratedMessage.alwaysUseFieldBuilders.
				maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent) {
				// Registers a parent so changes here notify an enclosing builder.
				super(parent);
				maybeForceBuilderInitialization();
			}

			private static Builder create() {
				return new Builder();
			}

			@Override
			public DeviceNotifyRsp build() {
				// Throws if head or code is missing or head is incomplete; buildPartial is the
				// path that does not validate.
				DeviceNotifyRsp result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			@Override
			public DeviceNotifyRsp buildPartial() {
				// The new message takes the builder's unknown fields; fields and presence bits are
				// copied below.
				DeviceNotifyRsp result = new DeviceNotifyRsp(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 0x00000001) == 0x00000001) {
					to_bitField0_ |= 0x00000001;
				}
				if (headBuilder_ == null) {
					result.head_ = head_;
				} else {
					// Builds a live nested builder now, so the message is separated from later
					// edits to it.
					result.head_ = headBuilder_.build();
				}
				if ((from_bitField0_ & 0x00000002) == 0x00000002) {
					to_bitField0_ |= 0x00000002;
				}
				// Copied even when unset, so an absent code arrives as 0 with hasCode false.
				result.code_ = code_;
				result.bitField0_ = to_bitField0_;
				// Tells the base builder a message was produced from the current state.
				onBuilt();
				return result;
			}

			@Override
			public Builder clear() {
				// Resets unknown fields through the base class, then head and code together with
				// their bits.
				super.clear();
				if (headBuilder_ == null) {
					head_ = IMCommon.HeadRsp.getDefaultInstance();
				} else {
					headBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x00000001);
				code_ = 0;
				bitField0_ = (bitField0_ & ~0x00000002);
				return this;
			}

			/**
			 * <code>required int32 code = 2;</code>
			 */
			public Builder clearCode() {
				// After this, build fails until setCode runs again, because code is required.
				bitField0_ = (bitField0_ & ~0x00000002);
				code_ = 0;
				onChanged();
				return this;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
			 */
			public Builder clearHead() {
				// A nested builder is cleared in place so outstanding references from
				// getHeadBuilder remain attached.
				if (headBuilder_ == null) {
					head_ = IMCommon.HeadRsp.getDefaultInstance();
					onChanged();
				} else {
					headBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x00000001);
				return this;
			}

			@Override
			public Builder clone() {
				// Snapshots through buildPartial, so cloning an incomplete builder does not throw.
				return create().mergeFrom(buildPartial());
			}

			/**
			 * <code>required int32 code = 2;</code>
			 */
			@Override
			public int getCode() {
				return code_;
			}

			@Override
			public DeviceNotifyRsp getDefaultInstanceForType() {
				return DeviceNotifyRsp.getDefaultInstance();
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return ServerCommon.internal_static_com_v2_nhe_proto_DeviceNotifyRsp_descriptor;
			}

			@Override
			public IMCommon.HeadRsp getHead() {
				// Reads from whichever head holder is active.
				return headBuilder_ == null ? head_ : headBuilder_
						.getMessage();
			}

			public IMCommon.HeadRsp.Builder getHeadBuilder() {
				// Sets the head bit immediately, so hasHead turns true just from calling this.
				bitField0_ |= 0x00000001;
				onChanged();
				return getHeadFieldBuilder().getBuilder();
			}

			@Override
			public IMCommon.HeadRspOrBuilder getHeadOrBuilder() {
				// Returns a view without building the nested head.
				return headBuilder_ != null ? headBuilder_
						.getMessageOrBuilder() : head_;
			}

			/**
			 * <code>required int32 code = 2;</code>
			 */
			@Override
			public boolean hasCode() {
				// Presence comes from the bit, not from comparing code with 0.
				return (bitField0_ & 0x00000002) == 0x00000002;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
			 */
			@Override
			public boolean hasHead() {
				return (bitField0_ & 0x00000001) == 0x00000001;
			}

			@Override
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				// Binds the DeviceNotifyRsp accessor table to this class pair on first use and
				// returns it.
				return ServerCommon.internal_static_com_v2_nhe_proto_DeviceNotifyRsp_fieldAccessorTable
						.ensureFieldAccessorsInitialized(
								DeviceNotifyRsp.class, Builder.class);
			}

			private void maybeForceBuilderInitialization() {
				// Applies alwaysUseFieldBuilders for both constructors.
				if (GeneratedMessage.alwaysUseFieldBuilders) {
					getHeadFieldBuilder();
				}
			}

			@Override
			public final boolean isInitialized() {
				// Recomputed on every call since builder state can change; the nested head is
				// checked last.
				if (!hasHead()) {
					return false;
				}
				if (!hasCode()) {
					return false;
				}
				if (!getHead().isInitialized()) {
					return false;
				}
				return true;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) {
				// Fields parsed before an error are merged in the finally block, and the parse
				// exception still propagates.
				try {
					DeviceNotifyRsp parsedMessage = null;
					try {
						parsedMessage = DeviceNotifyRsp.PARSER.parsePartialFrom(
								input, extensionRegistry);
					} catch (InvalidProtocolBufferException e) {
						parsedMessage = (DeviceNotifyRsp) e
								.getUnfinishedMessage();
						throw e;
					} finally {
						if (parsedMessage != null) {
							mergeFrom(parsedMessage);
						}
					}
				} catch (Throwable thrown) {
					// Rethrows the parse exception even though this method declares none.
					throw sneakyThrow(thrown);
				}
				return this;
			}

			@Override
			public Builder mergeFrom(Message other) {
				// Typed merge for DeviceNotifyRsp, reflective base merge for any other message.
				if (other instanceof DeviceNotifyRsp) {
					return mergeFrom((DeviceNotifyRsp) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(DeviceNotifyRsp other) {
				// Identity check against the default instance skips a merge that would change
				// nothing.
				if (other == DeviceNotifyRsp.getDefaultInstance()) {
					return this;
				}
				// Head merges, code overwrites, and unknown fields are appended.
				if (other.hasHead()) {
					mergeHead(other.getHead());
				}
				if (other.hasCode()) {
					setCode(other.getCode());
				}
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
			 */
			public Builder mergeHead(IMCommon.HeadRsp value) {
				// Merges into a copy of a present, non-default head, and otherwise simply stores
				// value; with a nested builder the merge happens inside it.
				if (headBuilder_ == null) {
					if (((bitField0_ & 0x00000001) == 0x00000001)
							&& head_ != IMCommon.HeadRsp
									.getDefaultInstance()) {
						head_ = IMCommon.HeadRsp.newBuilder(head_)
								.mergeFrom(value).buildPartial();
					} else {
						head_ = value;
					}
					onChanged();
				} else {
					headBuilder_.mergeFrom(value);
				}
				bitField0_ |= 0x00000001;
				return this;
			}

			/**
			 * <code>required int32 code = 2;</code>
			 */
			public Builder setCode(int value) {
				// Written as int32, so negatives are sign-extended: setCode(-1) takes ten varint
				// bytes plus one tag byte.
				bitField0_ |= 0x00000002;
				code_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
			 */
			public Builder setHead(IMCommon.HeadRsp.Builder builderForValue) {
				if (headBuilder_ == null) {
					// Builds the given builder at once; an incomplete head builder throws here.
					head_ = builderForValue.build();
					onChanged();
				} else {
					headBuilder_.setMessage(builderForValue.build());
				}
				bitField0_ |= 0x00000001;
				return this;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
			 */
			public Builder setHead(IMCommon.HeadRsp value) {
				if (headBuilder_ == null) {
					// Null is rejected only on the direct path; with a nested builder the value
					// goes to setMessage.
					if (value == null) {
						throw new NullPointerException();
					}
					head_ = value;
					onChanged();
				} else {
					headBuilder_.setMessage(value);
				}
				bitField0_ |= 0x00000001;
				return this;
			}

			/**
			 * Creates the nested builder from the current head on first call and then nulls head_.
			 */
			private SingleFieldBuilder<IMCommon.HeadRsp, IMCommon.HeadRsp.Builder, IMCommon.HeadRspOrBuilder> getHeadFieldBuilder() {
				if (headBuilder_ == null) {
					headBuilder_ = new SingleFieldBuilder<IMCommon.HeadRsp, IMCommon.HeadRsp.Builder, IMCommon.HeadRspOrBuilder>(
							head_, getParentForChildren(), isClean());
					head_ = null;
				}
				return headBuilder_;
			}
		}

		private static final long			serialVersionUID			=  0L;
		/**
		 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
		 */
		public static final int			HEAD_FIELD_NUMBER			=  1;
		/**
		 * <code>required int32 code = 2;</code>
		 */
		public static final int			CODE_FIELD_NUMBER			=  2;
		/**
		 * Runs the parsing constructor without the required-field check; the inherited parseFrom
		 * methods add that check.
		 */
		public static Parser<DeviceNotifyRsp>	PARSER						= new AbstractParser<DeviceNotifyRsp>() {

																				@Override
																				public DeviceNotifyRsp parsePartialFrom(
																						CodedInputStream input,
																						ExtensionRegistryLite extensionRegistry) {
																					return new DeviceNotifyRsp(input, extensionRegistry);
																				}
																			};
		/**
		 * Created unfilled by the noInit constructor; the static block below fills its defaults.
		 */
		private static final DeviceNotifyRsp	defaultInstance				= new DeviceNotifyRsp(true);

		static {
			// Relies on defaultInstance already being assigned, which the order of the static
			// members ensures.
			defaultInstance.initFields();
		}

		public static DeviceNotifyRsp getDefaultInstance() {
			return defaultInstance;
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return ServerCommon.internal_static_com_v2_nhe_proto_DeviceNotifyRsp_descriptor;
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		public static Builder newBuilder(
				DeviceNotifyRsp prototype) {
			// Merging the default instance leaves the new builder empty because of the identity
			// shortcut in mergeFrom.
			return newBuilder().mergeFrom(prototype);
		}

		public static DeviceNotifyRsp parseDelimitedFrom(
				InputStream input) throws InvalidProtocolBufferException {
			// Expects a varint length before the message bytes; at a clean end of stream the
			// library returns null.
			return PARSER.parseDelimitedFrom(input);
		}

		public static DeviceNotifyRsp parseDelimitedFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		/**
		 * The remaining parseFrom overloads differ only in input type and optional extension
		 * registry.
		 */
		public static DeviceNotifyRsp parseFrom(
				byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static DeviceNotifyRsp parseFrom(
				byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static DeviceNotifyRsp parseFrom(
				ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static DeviceNotifyRsp parseFrom(
				ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static DeviceNotifyRsp parseFrom(
				CodedInputStream input) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static DeviceNotifyRsp parseFrom(
				CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static DeviceNotifyRsp parseFrom(
				InputStream input) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}
		public static DeviceNotifyRsp parseFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}
		/**
		 * isInitialized cache: -1 unknown, 0 false, 1 true; valid because the fields never change
		 * after construction.
		 */
		private byte						memoizedIsInitialized	=	-1;

		/**
		 * Size cache, -1 until first computed.
		 */
		private int							memoizedSerializedSize	=	-1;
		/**
		 * Bit layout matches the builder: 0x1 head, 0x2 code.
		 */
		private int							bitField0_;

		private int							code_;
		private IMCommon.HeadRsp					head_;
		/**
		 * Unrecognised fields kept so writeTo can emit them again.
		 */
		private final UnknownFieldSet		unknownFields;
		private DeviceNotifyRsp(
				Builder builder) {
			super(builder);
			// Takes the builder's unknown fields; the field values are assigned afterwards by
			// buildPartial.
			unknownFields = builder.getUnknownFields();
		}

		private DeviceNotifyRsp(
				boolean noInit) {
			// Only for the default instance; the other fields stay unset until initFields.
			unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		private DeviceNotifyRsp(
				CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
			try {
				// Defaults first, so fields absent from the input keep defined values.
				initFields();
				UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
				try {
					boolean done = false;
					while (!done) {
						// A tag of 0 means the end of input and stops the loop.
						int tag = input.readTag();
						switch (tag) {
						case 0:
							done = true;
							break;
						default:
							// Unmatched tags go to unknownFields; a false return ends the loop.
							if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
								done = true;
							}
							break;
						// Tag 10 is field 1 with wire type 2; repeated occurrences are merged into
						// the earlier head.
						case 10: {
							IMCommon.HeadRsp.Builder subBuilder = null;
							if (((bitField0_ & 0x00000001) == 0x00000001)) {
								subBuilder = head_.toBuilder();
							}
							head_ = input.readMessage(IMCommon.HeadRsp.PARSER,
									extensionRegistry);
							if (subBuilder != null) {
								subBuilder.mergeFrom(head_);
								head_ = subBuilder.buildPartial();
							}
							bitField0_ |= 0x00000001;
							break;
						}
						case 16: {
							// Tag 16 is field 2 as a varint, read as a signed 32-bit value.
							bitField0_ |= 0x00000002;
							code_ = input.readInt32();
							break;
						}
						}
					}
				} catch (InvalidProtocolBufferException e) {
					// Attaches the partial message so a builder-side merge can keep what was read.
					throw e.setUnfinishedMessage(this);
				} catch (IOException e) {
					// Wraps other I/O errors in the protobuf exception type, keeping the partial
					// message attached.
					throw new InvalidProtocolBufferException(e.getMessage())
							.setUnfinishedMessage(this);
				} finally {
					// Runs whether parsing succeeded or failed, so partial messages still carry
					// their unknown fields.
					this.unknownFields = unknownFields.build();
					makeExtensionsImmutable();
				}
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
		}

		/**
		 * <code>required int32 code = 2;</code>
		 */
		@Override
		public int getCode() {
			return code_;
		}

		@Override
		public DeviceNotifyRsp getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
		 */
		@Override
		public IMCommon.HeadRsp getHead() {
			// Never null, since both initFields and the builder start from HeadRsp's default
			// instance.
			return head_;
		}

		/**
		 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
		 */
		@Override
		public IMCommon.HeadRspOrBuilder getHeadOrBuilder() {
			return head_;
		}

		@Override
		public Parser<DeviceNotifyRsp> getParserForType() {
			return PARSER;
		}
		@Override
		public int getSerializedSize() {
			// Returns the memoized size when available. Example without head: code 300 gives a
			// 1-byte tag plus a 2-byte varint, so 3; code -1 gives 1 plus 10, so 11.
			int size = memoizedSerializedSize;
			if (size != -1) {
				return size;
			}

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeMessageSize(1, head_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeInt32Size(2, code_);
			}
			// Unknown fields are included because writeTo emits them.
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return unknownFields;
		}

		/**
		 * <code>required int32 code = 2;</code>
		 */
		@Override
		public boolean hasCode() {
			return (bitField0_ & 0x00000002) == 0x00000002;
		}

		/**
		 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
		 */
		@Override
		public boolean hasHead() {
			return (bitField0_ & 0x00000001) == 0x00000001;
		}

		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return ServerCommon.internal_static_com_v2_nhe_proto_DeviceNotifyRsp_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							DeviceNotifyRsp.class, Builder.class);
		}
		private void initFields() {
			// Defaults used by the parsing constructor and by the default instance.
			head_ = IMCommon.HeadRsp.getDefaultInstance();
			code_ = 0;
		}

		@Override
		public final boolean isInitialized() {
			// Cached after the first evaluation, covering the recursive head check too.
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) {
				return isInitialized == 1;
			}

			if (!hasHead()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasCode()) {
				memoizedIsInitialized = 0;
				return false;
			}
			// The nested head must pass its own check, not only be present.
			if (!getHead().isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public Builder newBuilderForType() {
			// Parentless builder; the overload below attaches a parent for nested editing.
			return newBuilder();
		}

		@Override
		protected Builder newBuilderForType(
				BuilderParent parent) {
			// Used when this message sits inside another builder, so edits propagate upward.
			Builder builder = new Builder(parent);
			return builder;
		}
		@Override
		protected Object writeReplace() throws java.io.ObjectStreamException {
			// Java serialization is handled by the GeneratedMessage base class.
			return super.writeReplace();
		}

		@Override
		public Builder toBuilder() {
			// Builder seeded with a copy of this message, leaving this instance unchanged.
			return newBuilder(this);
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			// Memoizes sizes first so the length prefix for head is ready; fields are then written
			// in order 1 and 2, followed by unknown fields.
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeMessage(1, head_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeInt32(2, code_);
			}
			getUnknownFields().writeTo(output);
		}

		// Rethrows a checked exception without declaring it.
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
	// Read view for DeviceProxyReq and its builder: a HeadReq head, an int type and a raw byte
	// payload; the builder's build requires all three.
	public interface DeviceProxyReqOrBuilder extends
			// @@protoc_insertion_point(interface_extends:com.v2.nhe.proto.DeviceProxyReq)
			MessageOrBuilder {
		/**
		 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
		 */
		IMCommon.HeadReq getHead();

		/**
		 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
		 */
		IMCommon.HeadReqOrBuilder getHeadOrBuilder();

		/**
		 * The three has-methods report presence bits; data counts as present once set, even to
		 * zero bytes.
		 */
		boolean hasData();

		boolean hasHead();

		boolean hasType();

		/**
		 * The payload is plain bytes with no text conversion, unlike DeviceNotifyReq.
		 */
		ByteString getData();

		int getType();
	}
	/**
	 * Protobuf type {@code com.v2.nhe.proto.DeviceProxyReq}
	 */
	public static final class DeviceProxyReq extends GeneratedMessage implements
			// @@protoc_insertion_point(message_implements:com.v2.nhe.proto.DeviceProxyReq)
			DeviceProxyReqOrBuilder {

		/**
		 * Builder for DeviceProxyReq with presence bits 0x1 head, 0x2 type and 0x4 data; head
		 * storage moves to headBuilder_ once a nested builder is requested.
		 */
		public static final class Builder extends GeneratedMessage.Builder<
				Builder> implements
				// @@protoc_insertion_point(builder_implements:com.v2.nhe.proto.DeviceProxyReq)
				DeviceProxyReqOrBuilder {

			public static final Descriptors.Descriptor getDescriptor() {
				return ServerCommon.internal_static_com_v2_nhe_proto_DeviceProxyReq_descriptor;
			}

			/**
			 * 0x1 head, 0x2 type, 0x4 data; build needs all three bits set.
			 */
			private int												bitField0_;
			/**
			 * Empty until setData or a merge; unlike the notify message, only a ByteString is ever
			 * stored here.
			 */
			private ByteString										data_	= 		ByteString.EMPTY;
			/**
			 * Null until getHeadFieldBuilder; after that it owns head and head_ is null.
			 */
			private SingleFieldBuilder<IMCommon.HeadReq, IMCommon.HeadReq.Builder, IMCommon.HeadReqOrBuilder>	headBuilder_;
			/**
			 * Starts as HeadReq's default instance so reads never see null before a nested builder
			 * exists.
			 */
			private IMCommon.HeadReq					head_	= 		IMCommon.HeadReq.getDefaultInstance();
			/**
			 * Defaults to 0; meaningful only with bit 0x2.
			 */
			private int												type_;

			// Construct using
			// com.v2.nhe.proto.ServerCommon.DeviceProxyReq.newBuilder()
			private Builder() {
				// Creates the nested head builder up front only when alwaysUseFieldBuilders is on.
				maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent) {
				// The parent link lets onChanged reach an enclosing builder.
				super(parent);
				maybeForceBuilderInitialization();
			}

			private static Builder create() {
				return new Builder();
			}
			/**
			 * Fails unless head, type and data are all present and head is itself initialized; for
			 * example, head and type without data throws.
			 */
			@Override
			public DeviceProxyReq build() {
				DeviceProxyReq result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}
			@Override
			public DeviceProxyReq buildPartial() {
				// The message takes the builder's unknown fields; values and bits are copied
				// below.
				DeviceProxyReq result = new DeviceProxyReq(this);
				int from_bitField0_ = bitField0_;
				// The output mask starts at zero and picks up only the three known bits.
				int to_bitField0_ =  0 ;
				if ((from_bitField0_
						& 0x00000001) == 0x00000001) {
					to_bitField0_ |= 0x00000001;
				}
				if (headBuilder_ == null) {
					result.head_ = head_;
				} else {
					// Freezes a live nested head builder into a message at this point.
					result.head_ = headBuilder_.build();
				}
				if ((from_bitField0_
						& 0x00000002) == 0x00000002) {
					to_bitField0_ |= 0x00000002;
				}
				// Copied regardless of its bit, so an unset type arrives as 0 with hasType false.
				result.type_ = type_;
				if ((from_bitField0_
						& 0x00000004) == 0x00000004) {
					to_bitField0_ |= 0x00000004;
				}
				// The ByteString is handed over by reference.
				result.data_ = data_;
				result.bitField0_ = to_bitField0_;
				// Tells the base builder a message was produced from the current state.
				onBuilt();
				return result;
			}

			@Override
			public Builder clear() {
				// Base clear resets unknown fields, then each field and its bit are reset.
				super.clear();
				if (headBuilder_ == null) {
					head_ = IMCommon.HeadReq.getDefaultInstance();
				} else {
					headBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x00000001);
				type_ = 0;
				bitField0_ = (bitField0_ & ~0x00000002);
				data_ = 		ByteString.EMPTY;
				bitField0_ = (bitField0_ & ~0x00000004);
				return this;
			}

			/**
			 * Takes the default instance's data value and clears bit 0x4, so build fails until
			 * data is set again.
			 */
			public Builder clearData() {
				bitField0_ = (bitField0_ & ~0x00000004);
				data_ = getDefaultInstance().getData();
				onChanged();
				return this;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
			 */
			public Builder clearHead() {
				// Clears a nested builder in place so holders of getHeadBuilder references stay
				// attached.
				if (headBuilder_ == null) {
					head_ = IMCommon.HeadReq.getDefaultInstance();
					onChanged();
				} else {
					headBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x00000001);
				return this;
			}

			/**
			 * Drops bit 0x2 and zeroes type; type is required, so build fails afterwards.
			 */
			public Builder clearType() {
				bitField0_ = (bitField0_ & ~0x00000002);
				type_ = 0;
				onChanged();
				return this;
			}

			@Override
			public Builder clone() {
				// Snapshots through buildPartial, so cloning an incomplete builder does not throw.
				return create().mergeFrom(buildPartial());
			}

			/**
			 * Returns the stored bytes directly, with no conversion or caching.
			 */
			@Override
			public ByteString getData() {
				return data_;
			}
			@Override
			public DeviceProxyReq getDefaultInstanceForType() {
				return DeviceProxyReq.getDefaultInstance();
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return ServerCommon.internal_static_com_v2_nhe_proto_DeviceProxyReq_descriptor;
			}

			@Override
			public IMCommon.HeadReq getHead() {
				// Reads head from whichever holder is active.
				return headBuilder_ == null ? head_ : headBuilder_
						.getMessage();
			}

			public IMCommon.HeadReq.Builder getHeadBuilder() {
				// Sets the head bit before handing out the nested builder, so calling this alone
				// makes hasHead true.
				bitField0_ |= 0x00000001;
				onChanged();
				return getHeadFieldBuilder().getBuilder();
			}

			@Override
			public IMCommon.HeadReqOrBuilder getHeadOrBuilder() {
				// Avoids building when only read access is needed.
				return headBuilder_ != null ? headBuilder_
						.getMessageOrBuilder() : head_;
			}

			@Override
			public int getType() {
				return type_;
			}

			/**
			 * Presence is bit-based: setData with zero bytes still makes this true.
			 */
			@Override
			public boolean hasData() {
				return ((bitField0_ & 0x00000004)
						== 0x00000004);
			}

			@Override
			public boolean hasHead() {
				return ((bitField0_ & 0x00000001)
						== 0x00000001);
			}

			@Override
			public boolean hasType() {
				return ((bitField0_ & 0x00000002)
						== 0x00000002);
			}

			@Override
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				// Binds the DeviceProxyReq accessor table for reflection before returning it.
				return ServerCommon.internal_static_com_v2_nhe_proto_DeviceProxyReq_fieldAccessorTable
						.ensureFieldAccessorsInitialized(
								DeviceProxyReq.class, Builder.class);
			}

			private void maybeForceBuilderInitialization() {
				// Honours alwaysUseFieldBuilders for both constructors.
				if (GeneratedMessage.alwaysUseFieldBuilders) {
					getHeadFieldBuilder();
				}
			}

			@Override
			public final boolean isInitialized() {
				if (!hasHead()) {
					return false;
				}
				if (!hasType()) {
					return false;
				}
				if (!hasData()) {
					return false;
				}
				if (!getHead().isInitialized()) {
					return false;
				}
				return true;
			}
			@Override
			public Builder mergeFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) {
				// Merges whatever was parsed before an error in the finally block, then lets the
				// exception continue.
				try {
					DeviceProxyReq parsedMessage = null;
					try {
						parsedMessage = DeviceProxyReq.PARSER.parsePartialFrom(
								input, extensionRegistry);
					} catch (InvalidProtocolBufferException e) {
						parsedMessage = (DeviceProxyReq) e
								.getUnfinishedMessage();
						throw e;
					} finally {
						if (parsedMessage != null) {
							mergeFrom(parsedMessage);
						}
					}
				} catch (Throwable thrown) {
					// Rethrows the checked parse exception without a throws clause.
					throw sneakyThrow(thrown);
				}
				return this;
			}

			@Override
			public Builder mergeFrom(Message other) {
				// Typed merge for DeviceProxyReq, reflective base merge for other message types.
				if (other instanceof DeviceProxyReq) {
					return mergeFrom((DeviceProxyReq) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(DeviceProxyReq other) {
				// The shared default instance is skipped by identity, as it carries nothing to
				// merge.
				if (other == DeviceProxyReq.getDefaultInstance()) {
					return this;
				}
				// Head is merged field by field, while type and data replace the current values;
				// data bytes are not concatenated.
				if (other.hasHead()) {
					mergeHead(other.getHead());
				}
				if (other.hasType()) {
					setType(other.getType());
				}
				if (other.hasData()) {
					setData(other.getData());
				}
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
			 */
			public Builder mergeHead(IMCommon.HeadReq value) {
				// Merges into a copy of a present non-default head, otherwise stores value
				// directly; a nested builder does its own merge.
				if (headBuilder_ == null) {
					if (((bitField0_ & 0x00000001) == 0x00000001)
							&& head_ != IMCommon.HeadReq
									.getDefaultInstance()) {
						head_ = IMCommon.HeadReq.newBuilder(head_)
								.mergeFrom(value).buildPartial();
					} else {
						head_ = value;
					}
					onChanged();
				} else {
					headBuilder_.mergeFrom(value);
				}
				bitField0_ |= 0x00000001;
				return this;
			}
			public Builder setData(ByteString value) {
				// Rejects null before touching the bit, so a failed call leaves data and hasData
				// as they were.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000004;
				data_ = value;
				onChanged();
				return this;
			}
			/**
			 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
			 */
			public Builder setHead(IMCommon.HeadReq.Builder builderForValue) {
				if (headBuilder_ == null) {
					// Builds the supplied builder now; an incomplete head throws here.
					head_ = builderForValue.build();
					onChanged();
				} else {
					headBuilder_.setMessage(builderForValue.build());
				}
				bitField0_ |= 0x00000001;
				return this;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
			 */
			public Builder setHead(IMCommon.HeadReq value) {
				if (headBuilder_ == null) {
					// Null is checked only when no nested builder exists; otherwise the value goes
					// to setMessage.
					if (value == null) {
						throw new NullPointerException();
					}
					head_ = value;
					onChanged();
				} else {
					headBuilder_.setMessage(value);
				}
				bitField0_ |= 0x00000001;
				return this;
			}

			/**
			 * Written as int32, so a negative type costs ten varint bytes on the wire.
			 */
			public Builder setType(int value) {
				bitField0_ |= 0x00000002;
				type_ = value;
				onChanged();
				return this;
			}

			/**
			 * Lazily wraps the current head in a SingleFieldBuilder and nulls head_, leaving one
			 * holder in use.
			 */
			private SingleFieldBuilder<IMCommon.HeadReq, IMCommon.HeadReq.Builder, IMCommon.HeadReqOrBuilder> getHeadFieldBuilder() {
				if (headBuilder_ == null) {
					headBuilder_ = new SingleFieldBuilder<IMCommon.HeadReq, IMCommon.HeadReq.Builder, IMCommon.HeadReqOrBuilder>(
							head_, getParentForChildren(), isClean());
					head_ = null;
				}
				return headBuilder_;
			}

		}
		private static final long										serialVersionUID			=  0L;
		/**
		 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
		 */
		public static final int										HEAD_FIELD_NUMBER			=  1;
		/**
		 * <code>required int32 type = 2;</code>
		 */
		public static final int										TYPE_FIELD_NUMBER			=  2;
		/**
		 * <code>required bytes data = 4;</code>
		 */
		public static final int										DATA_FIELD_NUMBER			=  4;
		/**
		 * Runs the parsing constructor only; the inherited parseFrom methods also check required
		 * fields.
		 */
		public static Parser<DeviceProxyReq>	PARSER						= new AbstractParser<DeviceProxyReq>() {

																				@Override
																				public DeviceProxyReq parsePartialFrom(
																						CodedInputStream input,
																						ExtensionRegistryLite extensionRegistry) {
																					return new DeviceProxyReq(input, extensionRegistry);
																				}
																			};
		/**
		 * Created without defaults; the static block below runs initFields on it.
		 */
		private static final DeviceProxyReq	defaultInstance				= new DeviceProxyReq(true);

		static {
			// Works only because defaultInstance is assigned by the line above.
			defaultInstance.initFields();
		}

		/**
		 * Shared empty message that mergeFrom recognises by identity.
		 */
		public static DeviceProxyReq getDefaultInstance() {
			return defaultInstance;
		}
		public static final Descriptors.Descriptor getDescriptor() {
			return ServerCommon.internal_static_com_v2_nhe_proto_DeviceProxyReq_descriptor;
		}
		public static Builder newBuilder() {
			return Builder.create();
		}
		public static Builder newBuilder(
				DeviceProxyReq prototype) {
			// Starts from an empty builder; merging the default instance leaves it empty.
			return newBuilder().mergeFrom(prototype);
		}
		public static DeviceProxyReq parseDelimitedFrom(
				InputStream input) throws InvalidProtocolBufferException {
			// Reads a varint length prefix, then the message; null when the stream is already at
			// its end.
			return PARSER.parseDelimitedFrom(input);
		}

		public static DeviceProxyReq parseDelimitedFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}
		/**
		 * The parseFrom overloads differ only in input source and optional registry, and all
		 * delegate to PARSER.
		 */
		public static DeviceProxyReq parseFrom(
				byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}
		public static DeviceProxyReq parseFrom(
				byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}
		public static DeviceProxyReq parseFrom(
				ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}
		public static DeviceProxyReq parseFrom(
				ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}
		public static DeviceProxyReq parseFrom(
				CodedInputStream input) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}
		public static DeviceProxyReq parseFrom(
				CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}
		public static DeviceProxyReq parseFrom(
				InputStream input) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}
		public static DeviceProxyReq parseFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}
		/**
		 * -1 unknown, 0 false, 1 true; fields are fixed after construction, so the cache holds.
		 */
		private byte					memoizedIsInitialized	=	-1;
		/**
		 * Size cache, -1 until getSerializedSize fills it.
		 */
		private int						memoizedSerializedSize	=	-1;
		/**
		 * Bit layout as in the builder: 0x1 head, 0x2 type, 0x4 data.
		 */
		private int										bitField0_;
		private ByteString								data_;
		private IMCommon.HeadReq					head_;
		private int										type_;
		/**
		 * Unrecognised fields kept for writeTo to emit again.
		 */
		private final UnknownFieldSet	unknownFields;
		private DeviceProxyReq(
				Builder builder) {
			super(builder);
			// Unknown fields come from the builder; the other fields are filled by buildPartial.
			unknownFields = builder.getUnknownFields();
		}
		private DeviceProxyReq(
				boolean noInit) {
			// Only the default instance uses this; other fields wait for initFields.
			unknownFields = UnknownFieldSet.getDefaultInstance();
		}
		private DeviceProxyReq(
				CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
			try {
				// Defaults set first, so missing fields are never null.
				initFields();
				UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
				try {
					boolean done = false;
					while (!done) {
						// A tag of 0 marks the end of input.
						int tag = input.readTag();
						switch (tag) {
						case 0:
							done = true;
							break;
						default:
							// Any unmatched tag is kept in unknownFields; false from
							// parseUnknownField stops the loop.
							if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
								done = true;
							}
							break;
						// Tag 10 is field 1 with wire type 2; repeated head entries merge into the
						// earlier one.
						case 10: {
							IMCommon.HeadReq.Builder subBuilder = null;
							if (((bitField0_
									& 0x00000001) == 0x00000001)) {
								subBuilder = head_.toBuilder();
							}
							head_ = input.readMessage(IMCommon.HeadReq.PARSER,
									extensionRegistry);
							if (subBuilder != null) {
								subBuilder.mergeFrom(head_);
								head_ = subBuilder.buildPartial();
							}
							bitField0_ |= 0x00000001;
							break;
						}
						case 16: {
							// Tag 16 is field 2 as a varint read as signed int32.
							bitField0_ |= 0x00000002;
							type_ = input.readInt32();
							break;
						}
						// Tag 34 is field 4 with wire type 2 (4 shifted left by 3, plus 2). No
						// case handles field 3, so bytes sent under field 3 end up in
						// unknownFields.
						case 34: {
							bitField0_ |= 0x00000004;
							data_ = input.readBytes();
							break;
						}
						}
					}
				} catch (InvalidProtocolBufferException e) {
					// Attaches the partial message for Builder.mergeFrom to merge.
					throw e.setUnfinishedMessage(this);
				} catch (IOException e) {
					// Other I/O failures become the protobuf exception type, with the partial
					// message attached.
					throw new InvalidProtocolBufferException(
							e.getMessage()).setUnfinishedMessage(this);
				} finally {
					// Always builds the unknown-field set, including on failure.
					this.unknownFields = unknownFields.build();
					makeExtensionsImmutable();
				}
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
		}
		@Override
		public DeviceProxyReq getDefaultInstanceForType() {
			return defaultInstance;
		}
		@Override
		public ByteString getData() {
			// Returns stored bytes as is; the default is ByteString.EMPTY from initFields.
			return data_;
		}
		@Override
		public IMCommon.HeadReq getHead() {
			// Never null, since both initFields and the builder start from HeadReq's default
			// instance.
			return head_;
		}
		@Override
		public IMCommon.HeadReqOrBuilder getHeadOrBuilder() {
			return head_;
		}
		@Override
		public Parser<DeviceProxyReq> getParserForType() {
			return PARSER;
		}
		@Override
		public int getSerializedSize() {
			// Memoized after the first call. Example: a 10-byte payload adds a 1-byte tag, a
			// 1-byte length and 10 bytes, so 12.
			int size = memoizedSerializedSize;
			if (size != -1) {
				return size;
			}
			size = 0;
			if (((bitField0_
					& 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeMessageSize(1, head_);
			}
			if (((bitField0_
					& 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeInt32Size(2,
						type_);
			}
			if (((bitField0_
					& 0x00000004) == 0x00000004)) {
				size += CodedOutputStream.computeBytesSize(4,
						data_);
			}
			// Unknown fields are counted because writeTo writes them too.
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}
		@Override
		public int getType() {
			return type_;
		}
		@Override
		public final UnknownFieldSet getUnknownFields() {
			return unknownFields;
		}
		@Override
		public boolean hasData() {
			return ((bitField0_
					& 0x00000004) == 0x00000004);
		}
		@Override
		public boolean hasHead() {
			return ((bitField0_
					& 0x00000001) == 0x00000001);
		}

		@Override
		public boolean hasType() {
			return ((bitField0_
					& 0x00000002) == 0x00000002);
		}

		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return ServerCommon.internal_static_com_v2_nhe_proto_DeviceProxyReq_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							DeviceProxyReq.class, Builder.class);
		}

		private void initFields() {
			// Defaults used by parsing and by the default instance.
			head_ = IMCommon.HeadReq.getDefaultInstance();
			type_ = 0;
			data_ = ByteString.EMPTY;
		}

		@Override
		public final boolean isInitialized() {
			// The cache also covers the recursive head check.
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) {
				return isInitialized == 1;
			}

			if (!hasHead()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasType()) {
				memoizedIsInitialized = 0;
				return false;
			}
			// Data must be present; an explicitly empty payload passes, because only the bit is
			// tested.
			if (!hasData()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!getHead().isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}
		@Override
		public Builder newBuilderForType() {
			// Parentless builder; the overload below attaches a parent.
			return newBuilder();
		}
		@Override
		protected Builder newBuilderForType(
				BuilderParent parent) {
			// Builder bound to a parent, for editing this message while it is nested inside
			// another builder.
			Builder builder = new Builder(parent);
			return builder;
		}
		@Override
		protected Object writeReplace() throws java.io.ObjectStreamException {
			// Delegates Java serialization to GeneratedMessage.
			return super.writeReplace();
		}
		@Override
		public Builder toBuilder() {
			// Copy into a new builder; this message is left unchanged.
			return newBuilder(this);
		}
		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			// Memoizes sizes first so head's length prefix is known; fields then go out in order
			// 1, 2, 4, followed by unknown fields.
			getSerializedSize();
			if (((bitField0_
					& 0x00000001) == 0x00000001)) {
				output.writeMessage(1, head_);
			}
			if (((bitField0_
					& 0x00000002) == 0x00000002)) {
				output.writeInt32(2, type_);
			}
			if (((bitField0_
					& 0x00000004) == 0x00000004)) {
				output.writeBytes(4, data_);
			}
			getUnknownFields().writeTo(output);
		}

		// Rethrows a checked exception without declaring it.
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
		
	}

	// Read view for DeviceProxyRsp and its builder: a HeadRsp head, an int code and a raw byte
	// payload, all three required by build.
	public interface DeviceProxyRspOrBuilder extends
			// @@protoc_insertion_point(interface_extends:com.v2.nhe.proto.DeviceProxyRsp)
			MessageOrBuilder {
		/**
		 * <code>required int32 code = 2;</code>
		 */
		boolean hasCode();

		/**
		 * <code>required bytes data = 3;</code>
		 */
		boolean hasData();
		/**
		 * True once head has been set or merged, even if the head equals its default.
		 */
		boolean hasHead();
		int getCode();
		/**
		 * <code>required bytes data = 3;</code>
		 */
		ByteString getData();

		/**
		 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
		 */
		IMCommon.HeadRsp getHead();
		
		/**
		 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
		 */
		IMCommon.HeadRspOrBuilder getHeadOrBuilder();
	}
	/**
	 * Protobuf type {@code com.v2.nhe.proto.DeviceProxyRsp}
	 */
	public static final class DeviceProxyRsp extends GeneratedMessage implements
			// @@protoc_insertion_point(message_implements:com.v2.nhe.proto.DeviceProxyRsp)
			DeviceProxyRspOrBuilder {

		public static final class Builder extends GeneratedMessage.Builder<
				Builder> implements
				// @@protoc_insertion_point(builder_implements:com.v2.nhe.proto.DeviceProxyRsp)
				DeviceProxyRspOrBuilder {

			public static final Descriptors.Descriptor getDescriptor() {
				return ServerCommon.internal_static_com_v2_nhe_proto_DeviceProxyRsp_descriptor;
			}

			/**
			 * Presence bits: 0x1 head, 0x2 code, 0x4 data.
			 */
			private int												bitField0_;
			/**
			 * 0 by default; meaningful only while bit 0x2 is set.
			 */
			private int												code_;
			/**
			 * Only ever holds a ByteString; no text form is cached.
			 */
			private ByteString										data_	= 		ByteString.EMPTY;
			/**
			 * Null until getHeadFieldBuilder; afterwards it owns head and head_ is null.
			 */
			private SingleFieldBuilder<IMCommon.HeadRsp, IMCommon.HeadRsp.Builder, IMCommon.HeadRspOrBuilder>	headBuilder_;
			/**
			 * Starts as HeadRsp's default instance, so head reads are non-null before any set.
			 */
			private IMCommon.HeadRsp								head_	= 		IMCommon.HeadRsp.getDefaultInstance();

			// Construct using
			// com.v2.nhe.proto.ServerCommon.DeviceProxyRsp.newBuilder()
			private Builder() {
				// Eager nested-builder creation only under alwaysUseFieldBuilders.
				maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent) {
				// Parent link so onChanged can reach an enclosing builder.
				super(parent);
				maybeForceBuilderInitialization();
			}

			private static Builder create() {
				return new Builder();
			}

			@Override
			public DeviceProxyRsp build() {
				// Throws unless head, code and data are present and head is initialized.
				DeviceProxyRsp result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			@Override
			public DeviceProxyRsp buildPartial() {
				// The message takes unknown fields from this builder; the lines below copy values
				// and bits.
				DeviceProxyRsp result = new DeviceProxyRsp(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 0x00000001) == 0x00000001) {
					to_bitField0_ |= 0x00000001;
				}
				if (headBuilder_ == null) {
					result.head_ = head_;
				} else {
					// A live nested head builder is built into a message now.
					result.head_ = headBuilder_.build();
				}
				if ((from_bitField0_ & 0x00000002) == 0x00000002) {
					to_bitField0_ |= 0x00000002;
				}
				// Copied even when unset, so an absent code shows as 0 with hasCode false.
				result.code_ = code_;
				if ((from_bitField0_ & 0x00000004) == 0x00000004) {
					to_bitField0_ |= 0x00000004;
				}
				// The immutable ByteString is shared, not copied.
				result.data_ = data_;
				result.bitField0_ = to_bitField0_;
				// Tells the base builder a message was produced from the current state.
				onBuilt();
				return result;
			}

			@Override
			public Builder clear() {
				// Base clear drops unknown fields; each declared field is then reset with its bit.
				super.clear();
				if (headBuilder_ == null) {
					head_ = IMCommon.HeadRsp.getDefaultInstance();
				} else {
					headBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x00000001);
				code_ = 0;
				bitField0_ = (bitField0_ & ~0x00000002);
				data_ = 		ByteString.EMPTY;
				bitField0_ = (bitField0_ & ~0x00000004);
				return this;
			}

			/**
			 * Clears bit 0x2; build fails afterwards because code is required.
			 */
			public Builder clearCode() {
				bitField0_ = (bitField0_ & ~0x00000002);
				code_ = 0;
				onChanged();
				return this;
			}

			/**
			 * Resets data to the default instance's value and clears bit 0x4.
			 */
			public Builder clearData() {
				bitField0_ = (bitField0_ & ~0x00000004);
				data_ = getDefaultInstance().getData();
				onChanged();
				return this;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
			 */
			public Builder clearHead() {
				// A nested builder is cleared in place so existing references stay attached to
				// this builder.
				if (headBuilder_ == null) {
					head_ = IMCommon.HeadRsp.getDefaultInstance();
					onChanged();
				} else {
					headBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x00000001);
				return this;
			}

			@Override
			public Builder clone() {
				// buildPartial lets an incomplete builder be cloned without throwing.
				return create().mergeFrom(buildPartial());
			}

			public int getCode() {
				return code_;
			}

			/**
			 * Returns the stored bytes with no conversion.
			 */
			public ByteString getData() {
				return data_;
			}

			@Override
			public DeviceProxyRsp getDefaultInstanceForType() {
				return DeviceProxyRsp.getDefaultInstance();
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return ServerCommon.internal_static_com_v2_nhe_proto_DeviceProxyRsp_descriptor;
			}

			@Override
			public IMCommon.HeadRsp getHead() {
				// Reads head from whichever holder is active.
				return headBuilder_ == null ? head_ : headBuilder_
						.getMessage();
			}

			public IMCommon.HeadRsp.Builder getHeadBuilder() {
				// Marks head present before returning the nested builder, so calling this alone
				// sets hasHead.
				bitField0_ |= 0x00000001;
				onChanged();
				return getHeadFieldBuilder().getBuilder();
			}

			@Override
			public IMCommon.HeadRspOrBuilder getHeadOrBuilder() {
				// Read-only access without building the nested head.
				return headBuilder_ != null ? headBuilder_
						.getMessageOrBuilder() : head_;
			}

			/**
			 * <code>required int32 code = 2;</code>
			 */
			public boolean hasCode() {
				return (bitField0_ & 0x00000002) == 0x00000002;
			}

			/**
			 * <code>required bytes data = 3;</code>
			 */
			public boolean hasData() {
				// Bit-based: an empty payload set through setData still reports present.
				return (bitField0_ & 0x00000004) == 0x00000004;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
			 */
			public boolean hasHead() {
				return (bitField0_ & 0x00000001) == 0x00000001;
			}

			@Override
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				// Binds the DeviceProxyRsp accessor table to this class pair before returning it.
				return ServerCommon.internal_static_com_v2_nhe_proto_DeviceProxyRsp_fieldAccessorTable
						.ensureFieldAccessorsInitialized(
								DeviceProxyRsp.class, Builder.class);
			}

			private void maybeForceBuilderInitialization() {
				// Honours alwaysUseFieldBuilders for both constructors.
				if (GeneratedMessage.alwaysUseFieldBuilders) {
					getHeadFieldBuilder();
				}
			}

			@Override
			public final boolean isInitialized() {
				if (!hasHead()) {
					return false;
				}
				if (!hasCode()) {
					return false;
				}
				if (!hasData()) {
					return false;
				}
				if (!getHead().isInitialized()) {
					return false;
				}
				return true;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) {
				// Fields read before a parse error are still merged by the finally block, and the
				// error then propagates.
				try {
					DeviceProxyRsp parsedMessage = null;
					try {
						parsedMessage = DeviceProxyRsp.PARSER.parsePartialFrom(
								input, extensionRegistry);
					} catch (InvalidProtocolBufferException e) {
						parsedMessage = (DeviceProxyRsp) e
								.getUnfinishedMessage();
						throw e;
					} finally {
						if (parsedMessage != null) {
							mergeFrom(parsedMessage);
						}
					}
				} catch (Throwable thrown) {
					// Rethrows the checked parse exception from a method that declares none.
					throw sneakyThrow(thrown);
				}
				return this;
			}

			@Override
			public Builder mergeFrom(Message other) {
				// Typed merge for DeviceProxyRsp, reflective base merge otherwise.
				if (other instanceof DeviceProxyRsp) {
					return mergeFrom((DeviceProxyRsp) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(DeviceProxyRsp other) {
				// Identity shortcut for the default instance, which would add nothing.
				if (other == DeviceProxyRsp.getDefaultInstance()) {
					return this;
				}
				// Head merges field by field; code and data replace the current values; unknown
				// fields are appended.
				if (other.hasHead()) {
					mergeHead(other.getHead());
				}
				if (other.hasCode()) {
					setCode(other.getCode());
				}
				if (other.hasData()) {
					setData(other.getData());
				}
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
			 */
			public Builder mergeHead(IMCommon.HeadRsp value) {
				// Copy-and-merge when a non-default head is already present, plain assignment
				// otherwise; a nested builder merges internally.
				if (headBuilder_ == null) {
					if (((bitField0_ & 0x00000001) == 0x00000001)
							&& head_ != IMCommon.HeadRsp
									.getDefaultInstance()) {
						head_ = IMCommon.HeadRsp.newBuilder(head_)
								.mergeFrom(value).buildPartial();
					} else {
						head_ = value;
					}
					onChanged();
				} else {
					headBuilder_.mergeFrom(value);
				}
				bitField0_ |= 0x00000001;
				return this;
			}

			/**
			 * <code>required int32 code = 2;</code>
			 */
			public Builder setCode(int value) {
				// Written as int32; setCode(-1) costs ten varint bytes.
				bitField0_ |= 0x00000002;
				code_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required bytes data = 3;</code>
			 */
			public Builder setData(ByteString value) {
				// Null is rejected before the bit changes, leaving the builder as it was.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000004;
				data_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
			 */
			public Builder setHead(IMCommon.HeadRsp.Builder builderForValue) {
				if (headBuilder_ == null) {
					// Builds the given builder immediately; an incomplete head throws here.
					head_ = builderForValue.build();
					onChanged();
				} else {
					headBuilder_.setMessage(builderForValue.build());
				}
				bitField0_ |= 0x00000001;
				return this;
			}

			public Builder setHead(IMCommon.HeadRsp value) {
				// Null check applies only without a nested builder; otherwise the value goes to
				// setMessage.
				if (headBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					head_ = value;
					onChanged();
				} else {
					headBuilder_.setMessage(value);
				}
				bitField0_ |= 0x00000001;
				return this;
			}

			/**
			 * On first call moves head into a SingleFieldBuilder and nulls head_.
			 */
			private SingleFieldBuilder<IMCommon.HeadRsp, IMCommon.HeadRsp.Builder, IMCommon.HeadRspOrBuilder> getHeadFieldBuilder() {
				if (headBuilder_ == null) {
					headBuilder_ = new SingleFieldBuilder<IMCommon.HeadRsp, IMCommon.HeadRsp.Builder, IMCommon.HeadRspOrBuilder>(
							head_, getParentForChildren(), isClean());
					head_ = null;
				}
				return headBuilder_;
			}
		}
		private static final long			serialVersionUID			=  0L;
		/**
		 * <code>required int32 code = 2;</code>
		 */
		public static final int			CODE_FIELD_NUMBER			=  2;
		/**
		 * <code>required bytes data = 3;</code>
		 */
		public static final int			DATA_FIELD_NUMBER			=  3;

		/**
		 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
		 */
		public static final int			HEAD_FIELD_NUMBER			=  1;
		/**
		 * Runs the parsing constructor without the required-field check, which the inherited
		 * parseFrom methods add.
		 */
		public static Parser<DeviceProxyRsp>	PARSER						= new AbstractParser<DeviceProxyRsp>() {
																				@Override
																				public DeviceProxyRsp parsePartialFrom(
																						CodedInputStream input,
																						ExtensionRegistryLite extensionRegistry) {
																					return new DeviceProxyRsp(input, extensionRegistry);
																				}
																			};

		/**
		 * Unfilled at creation; the static block runs initFields on it.
		 */
		private static final DeviceProxyRsp	defaultInstance				= new DeviceProxyRsp(true);

		static {
			// Depends on defaultInstance being assigned first, which declaration order ensures.
			defaultInstance.initFields();
		}

		public static DeviceProxyRsp getDefaultInstance() {
			return defaultInstance;
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return ServerCommon.internal_static_com_v2_nhe_proto_DeviceProxyRsp_descriptor;
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		public static Builder newBuilder(
				DeviceProxyRsp prototype) {
			// Merging the default instance is a no-op, leaving an empty builder.
			return newBuilder().mergeFrom(prototype);
		}

		public static DeviceProxyRsp parseDelimitedFrom(
				InputStream input) throws InvalidProtocolBufferException {
			// Length-prefixed read; null at a clean end of stream.
			return PARSER.parseDelimitedFrom(input);
		}

		public static DeviceProxyRsp parseDelimitedFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		/**
		 * The remaining overloads vary only the input source and optional registry.
		 */
		public static DeviceProxyRsp parseFrom(
				byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static DeviceProxyRsp parseFrom(
				byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static DeviceProxyRsp parseFrom(
				ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static DeviceProxyRsp parseFrom(
				ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static DeviceProxyRsp parseFrom(
				CodedInputStream input) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static DeviceProxyRsp parseFrom(
				CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static DeviceProxyRsp parseFrom(
				InputStream input) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static DeviceProxyRsp parseFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}
		/**
		 * isInitialized cache: -1 unknown, 0 false, 1 true.
		 */
		private byte						memoizedIsInitialized	=	-1;
		/**
		 * Size cache, -1 until computed.
		 */
		private int							memoizedSerializedSize	=	-1;
		/**
		 * 0x1 head, 0x2 code, 0x4 data, matching the builder.
		 */
		private int							bitField0_;
		private int							code_;
		private ByteString					data_;
		private IMCommon.HeadRsp					head_;
		/**
		 * Unrecognised fields retained for writeTo.
		 */
		private final UnknownFieldSet		unknownFields;
		private DeviceProxyRsp(
				Builder builder) {
			super(builder);
			// Takes unknown fields from the builder; values arrive through buildPartial.
			unknownFields = builder.getUnknownFields();
		}
		private DeviceProxyRsp(
				boolean noInit) {
			// Default-instance constructor; the other fields are filled by initFields.
			unknownFields = UnknownFieldSet.getDefaultInstance();
		}
		private DeviceProxyRsp(
				CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
			try {
				// Defaults first, so absent fields keep values.
				initFields();
				UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
				try {
					boolean done = false;
					while (!done) {
						// A tag of 0 ends the loop at end of input.
						int tag = input.readTag();
						switch (tag) {
						case 0:
							done = true;
							break;
						default:
							// Unmatched tags go to unknownFields; false stops the loop.
							if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
								done = true;
							}
							break;
						// Tag 10 is field 1 with wire type 2; a repeated head merges into the
						// earlier one.
						case 10: {
							IMCommon.HeadRsp.Builder subBuilder = null;
							if (((bitField0_ & 0x00000001) == 0x00000001)) {
								subBuilder = head_.toBuilder();
							}
							head_ = input.readMessage(IMCommon.HeadRsp.PARSER,
									extensionRegistry);
							if (subBuilder != null) {
								subBuilder.mergeFrom(head_);
								head_ = subBuilder.buildPartial();
							}
							bitField0_ |= 0x00000001;
							break;
						}
						case 16: {
							// Tag 16 is field 2 as a signed int32 varint.
							bitField0_ |= 0x00000002;
							code_ = input.readInt32();
							break;
						}
						// Tag 26 is field 3 with wire type 2; the payload is kept as raw bytes.
						case 26: {
							bitField0_ |= 0x00000004;
							data_ = input.readBytes();
							break;
						}
						}
					}
				} catch (InvalidProtocolBufferException e) {
					// Attaches the partial message so the builder can keep what was read.
					throw e.setUnfinishedMessage(this);
				} catch (IOException e) {
					// Other I/O errors are wrapped in the protobuf exception with the partial
					// message attached.
					throw new InvalidProtocolBufferException(e.getMessage())
							.setUnfinishedMessage(this);
				} finally {
					// Builds unknown fields even on failure so partial results stay complete.
					this.unknownFields = unknownFields.build();
					makeExtensionsImmutable();
				}
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
		}
		/**
		 * <code>required int32 code = 2;</code>
		 */
		public int getCode() {
			return code_;
		}

		@Override
		public DeviceProxyRsp getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * <code>required bytes data = 3;</code>
		 */
		public ByteString getData() {
			return data_;
		}

		/**
		 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
		 */
		@Override
		public IMCommon.HeadRsp getHead() {
			// Never null; defaults to HeadRsp's default instance.
			return head_;
		}

		/**
		 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
		 */
		@Override
		public IMCommon.HeadRspOrBuilder getHeadOrBuilder() {
			return head_;
		}
		@Override
		public Parser<DeviceProxyRsp> getParserForType() {
			return PARSER;
		}
		@Override
		public int getSerializedSize() {
			// Memoized. Example without head: code 1 gives 2 bytes, and a 3-byte payload gives a
			// tag, a length and 3 bytes, so 5; the total is 7.
			int size = memoizedSerializedSize;
			if (size != -1) {
				return size;
			}
			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeMessageSize(1, head_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeInt32Size(2, code_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream.computeBytesSize(3, data_);
			}
			// Unknown fields are part of the written output, so they count here.
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}
		@Override
		public final UnknownFieldSet getUnknownFields() {
			return unknownFields;
		}
		@Override
		public boolean hasCode() {
			return (bitField0_ & 0x00000002) == 0x00000002;
		}
		@Override
		public boolean hasData() {
			return (bitField0_ & 0x00000004) == 0x00000004;
		}
		@Override
		public boolean hasHead() {
			return (bitField0_ & 0x00000001) == 0x00000001;
		}
		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return ServerCommon.internal_static_com_v2_nhe_proto_DeviceProxyRsp_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							DeviceProxyRsp.class, Builder.class);
		}

		private void initFields() {
			// Defaults for the parser and the default instance.
			head_ = IMCommon.HeadRsp.getDefaultInstance();
			code_ = 0;
			data_ = 		ByteString.EMPTY;
		}
		@Override
		public final boolean isInitialized() {
			// The cached value covers the recursive head check as well.
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) {
				return isInitialized == 1;
			}
			if (!hasHead()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasCode()) {
				memoizedIsInitialized = 0;
				return false;
			}
			// Present-bit check only; a zero-length payload passes.
			if (!hasData()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!getHead().isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}
		@Override
		public Builder newBuilderForType() {
			// Parentless builder; the overload below attaches a parent.
			return newBuilder();
		}
		@Override
		protected Builder newBuilderForType(
				BuilderParent parent) {
			// Parent-linked builder for nested editing.
			Builder builder = new Builder(parent);
			return builder;
		}
		@Override
		public Builder toBuilder() {
			// Copies this message into a new builder; this instance stays unchanged.
			return newBuilder(this);
		}

		@Override
		protected Object writeReplace() throws java.io.ObjectStreamException {
			// Java serialization is handled by GeneratedMessage.
			return super.writeReplace();
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			// Sizes are memoized before writing so head's length prefix is available; fields go
			// out in order 1, 2, 3, then unknown fields.
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeMessage(1, head_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeInt32(2, code_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeBytes(3, data_);
			}
			getUnknownFields().writeTo(output);
		}

		// Rethrows a checked exception without declaring it.
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
		
	}

	// Read view for ServerProxyAck and its builder; the fields and wire numbers are the same as
	// DeviceProxyRsp: head, code and data.
	public interface ServerProxyAckOrBuilder extends
			// @@protoc_insertion_point(interface_extends:com.v2.nhe.proto.ServerProxyAck)
			MessageOrBuilder {
		/**
		 * <code>required int32 code = 2;</code>
		 */
		int getCode();
		/**
		 * <code>required bytes data = 3;</code>
		 */
		ByteString getData();
		/**
		 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
		 */
		IMCommon.HeadRsp getHead();
		/**
		 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
		 */
		IMCommon.HeadRspOrBuilder getHeadOrBuilder();
		/**
		 * <code>required int32 code = 2;</code>
		 */
		boolean hasCode();
		/**
		 * Bit-based presence checks, matching the builder and message implementations below.
		 */
		boolean hasData();
		boolean hasHead();
	}
	/**
	 * Protobuf type {@code com.v2.nhe.proto.ServerProxyAck}
	 */
	public static final class ServerProxyAck extends GeneratedMessage implements
			// @@protoc_insertion_point(message_implements:com.v2.nhe.proto.ServerProxyAck)
			ServerProxyAckOrBuilder {
		/**
		 * Builder for ServerProxyAck, laid out like DeviceProxyRsp's: bits 0x1 head, 0x2 code, 0x4
		 * data, with head moving to headBuilder_ on demand.
		 */
		public static final class Builder extends GeneratedMessage.Builder<
				Builder> implements
				// @@protoc_insertion_point(builder_implements:com.v2.nhe.proto.ServerProxyAck)
				ServerProxyAckOrBuilder {
			public static final Descriptors.Descriptor getDescriptor() {
				return ServerCommon.internal_static_com_v2_nhe_proto_ServerProxyAck_descriptor;
			}

			/**
			 * 0x1 head, 0x2 code, 0x4 data; build needs all three.
			 */
			private int												bitField0_;
			/**
			 * 0 until set; meaningful only while bit 0x2 is set.
			 */
			private int												code_;
			/**
			 * Raw payload, empty until set; always a ByteString.
			 */
			private ByteString										data_	= 		ByteString.EMPTY;
			/**
			 * Null until getHeadFieldBuilder, then the only head holder.
			 */
			private SingleFieldBuilder<IMCommon.HeadRsp, IMCommon.HeadRsp.Builder, IMCommon.HeadRspOrBuilder>	headBuilder_;
			/**
			 * Starts at HeadRsp's default instance so reads are non-null.
			 */
			private IMCommon.HeadRsp								head_	= 		IMCommon.HeadRsp.getDefaultInstance();
			// Construct using
			// com.v2.nhe.proto.ServerCommon.ServerProxyAck.newBuilder()
			private Builder() {
				// Eager nested head builder only under alwaysUseFieldBuilders.
				maybeForceBuilderInitialization();
			}
			private Builder(BuilderParent parent) {
				// Parent link for change notification to an enclosing builder.
				super(parent);
				maybeForceBuilderInitialization();
			}
			private static Builder create() {
				return new Builder();
			}
			@Override
			public ServerProxyAck build() {
				// Validates after building; a missing head, code or data, or an incomplete head,
				// throws.
				ServerProxyAck result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			@Override
			public ServerProxyAck buildPartial() {
				// The message inherits the builder's unknown fields; values and bits follow.
				ServerProxyAck result = new ServerProxyAck(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if ((from_bitField0_& 0x00000001) == 0x00000001) {
					to_bitField0_ |= 0x00000001;
				}
				if (headBuilder_ == null) {
					result.head_ = head_;
				} else {
					// Builds a live nested head now, detaching the message from later edits.
					result.head_ = headBuilder_.build();
				}
				if ((from_bitField0_ & 0x00000002) == 0x00000002) {
					to_bitField0_ |= 0x00000002;
				}
				// Copied even when unset, so an absent code arrives as 0 with hasCode false.
				result.code_ = code_;
				if ((from_bitField0_ & 0x00000004) == 0x00000004) {
					to_bitField0_ |= 0x00000004;
				}
				// Shares the immutable ByteString.
				result.data_ = data_;
				result.bitField0_ = to_bitField0_;
				// Tells the base builder a message was produced from the current state.
				onBuilt();
				return result;
			}

			@Override
			public Builder clear() {
				// Base clear drops unknown fields; declared fields and bits reset below.
				super.clear();
				if (headBuilder_ == null) {
					head_ = IMCommon.HeadRsp.getDefaultInstance();
				} else {
					headBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x00000001);
				code_ = 0;
				bitField0_ = (bitField0_ & ~0x00000002);
				data_ = 		ByteString.EMPTY;
				bitField0_ = (bitField0_ & ~0x00000004);
				return this;
			}

			/**
			 * Clears code and its bit, so build fails until setCode runs.
			 */
			public Builder clearCode() {
				bitField0_ = (bitField0_ & ~0x00000002);
				code_ = 0;
				onChanged();
				return this;
			}

			/**
			 * Resets data to the default instance's value and clears bit 0x4.
			 */
			public Builder clearData() {
				bitField0_ = (bitField0_ & ~0x00000004);
				data_ = getDefaultInstance().getData();
				onChanged();
				return this;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
			 */
			public Builder clearHead() {
				// In-place clear keeps an existing nested builder attached.
				if (headBuilder_ == null) {
					head_ = IMCommon.HeadRsp.getDefaultInstance();
					onChanged();
				} else {
					headBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x00000001);
				return this;
			}

			@Override
			public Builder clone() {
				// Uses buildPartial, so incomplete builders clone without throwing.
				return create().mergeFrom(buildPartial());
			}

			/**
			 * <code>required int32 code = 2;</code>
			 */
			public int getCode() {
				return code_;
			}

			/**
			 * <code>required bytes data = 3;</code>
			 */
			public ByteString getData() {
				return data_;
			}

			@Override
			public ServerProxyAck getDefaultInstanceForType() {
				return ServerProxyAck.getDefaultInstance();
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return ServerCommon.internal_static_com_v2_nhe_proto_ServerProxyAck_descriptor;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
			 */
			public IMCommon.HeadRsp getHead() {
				// Head from whichever holder is active.
				return headBuilder_ == null ? head_ : headBuilder_
						.getMessage();
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
			 */
			public IMCommon.HeadRsp.Builder getHeadBuilder() {
				// Sets the head bit up front, so hasHead is true even if the nested builder is
				// never edited.
				bitField0_ |= 0x00000001;
				onChanged();
				return getHeadFieldBuilder().getBuilder();
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
			 */
			public IMCommon.HeadRspOrBuilder getHeadOrBuilder() {
				// Read view without building the nested head.
				return headBuilder_ != null ? headBuilder_
						.getMessageOrBuilder() : head_;
			}

			/**
			 * <code>required int32 code = 2;</code>
			 */
			public boolean hasCode() {
				return (bitField0_ & 0x00000002) == 0x00000002;
			}

			public boolean hasData() {
				// Bit-based; an empty payload set through setData counts as present.
				return (bitField0_ & 0x00000004) == 0x00000004;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
			 */
			public boolean hasHead() {
				return (bitField0_ & 0x00000001) == 0x00000001;
			}

			@Override
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				// Binds the ServerProxyAck accessor table for reflection.
				return ServerCommon.internal_static_com_v2_nhe_proto_ServerProxyAck_fieldAccessorTable
						.ensureFieldAccessorsInitialized(
								ServerProxyAck.class, Builder.class);
			}

			private void maybeForceBuilderInitialization() {
				// Applies alwaysUseFieldBuilders for both constructors.
				if (GeneratedMessage.alwaysUseFieldBuilders) {
					getHeadFieldBuilder();
				}
			}
			@Override
			public final boolean isInitialized() {
				if (!hasHead()) {
					return false;
				}
				if (!hasCode()) {
					return false;
				}
				if (!hasData()) {
					return false;
				}
				if (!getHead().isInitialized()) {
					return false;
				}
				return true;
			}
			
			@Override
			public Builder mergeFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) {
				// The finally block merges fields read before a parse error; the error still
				// propagates.
				try {
					ServerProxyAck parsedMessage = null;
					try {
						parsedMessage = ServerProxyAck.PARSER.parsePartialFrom(
								input, extensionRegistry);
					} catch (InvalidProtocolBufferException e) {
						parsedMessage = (ServerProxyAck) e.getUnfinishedMessage();
						throw e;
					} finally {
						if (parsedMessage != null) {
							mergeFrom(parsedMessage);
						}
					}
				} catch (Throwable thrown) {
					// Rethrows the checked exception without declaring it.
					throw sneakyThrow(thrown);
				}
				return this;
			}
			@Override
			public Builder mergeFrom(Message other) {
				// Typed merge for ServerProxyAck, reflective base merge otherwise.
				if (other instanceof ServerProxyAck) {
					return mergeFrom((ServerProxyAck) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}
			public Builder mergeFrom(ServerProxyAck other) {
				// Skips the default instance by identity.
				if (other == ServerProxyAck.getDefaultInstance()) {
					return this;
				}
				// Head merges; code and data overwrite; unknown fields are appended.
				if (other.hasHead()) {
					mergeHead(other.getHead());
				}
				if (other.hasCode()) {
					setCode(other.getCode());
				}
				if (other.hasData()) {
					setData(other.getData());
				}
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
			 */
			public Builder mergeHead(IMCommon.HeadRsp value) {
				// Copy-and-merge into a present non-default head, plain assignment otherwise.
				if (headBuilder_ == null) {
					if (((bitField0_ & 0x00000001) == 0x00000001)
							&& head_ != IMCommon.HeadRsp
									.getDefaultInstance()) {
						head_ = IMCommon.HeadRsp.newBuilder(head_)
								.mergeFrom(value).buildPartial();
					} else {
						head_ = value;
					}
					onChanged();
				} else {
					headBuilder_.mergeFrom(value);
				}
				bitField0_ |= 0x00000001;
				return this;
			}

			/**
			 * <code>required int32 code = 2;</code>
			 */
			public Builder setCode(int value) {
				// Written as int32, so negative codes take ten varint bytes.
				bitField0_ |= 0x00000002;
				code_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required bytes data = 3;</code>
			 */
			public Builder setData(ByteString value) {
				// Null is rejected before the bit is set.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000004;
				data_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
			 */
			public Builder setHead(IMCommon.HeadRsp.Builder builderForValue) {
				if (headBuilder_ == null) {
					// Builds the supplied builder now; an incomplete head throws.
					head_ = builderForValue.build();
					onChanged();
				} else {
					headBuilder_.setMessage(builderForValue.build());
				}
				bitField0_ |= 0x00000001;
				return this;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
			 */
			public Builder setHead(IMCommon.HeadRsp value) {
				if (headBuilder_ == null) {
					// Null check only on the direct path; with a nested builder the value goes to
					// setMessage.
					if (value == null) {
						throw new NullPointerException();
					}
					head_ = value;
					onChanged();
				} else {
					headBuilder_.setMessage(value);
				}
				bitField0_ |= 0x00000001;
				return this;
			}
			/**
			 * Lazily moves head into a SingleFieldBuilder and nulls head_.
			 */
			private SingleFieldBuilder<IMCommon.HeadRsp, IMCommon.HeadRsp.Builder, IMCommon.HeadRspOrBuilder> getHeadFieldBuilder() {
				if (headBuilder_ == null) {
					headBuilder_ = new SingleFieldBuilder<IMCommon.HeadRsp, IMCommon.HeadRsp.Builder, IMCommon.HeadRspOrBuilder>(
							head_, getParentForChildren(), isClean());
					head_ = null;
				}
				return headBuilder_;
			}
		}
		private static final long			serialVersionUID			=  0L;
		/**
		 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
		 */
		public static final int			HEAD_FIELD_NUMBER			=  1;
		/**
		 * <code>required int32 code = 2;</code>
		 */
		public static final int			CODE_FIELD_NUMBER			=  2;

		/**
		 * <code>required bytes data = 3;</code>
		 */
		public static final int			DATA_FIELD_NUMBER			=  3;

		/**
		 * Parsing constructor only; required fields are checked by the inherited parseFrom
		 * methods.
		 */
		public static Parser<ServerProxyAck>	PARSER						= new AbstractParser<ServerProxyAck>() {
																				@Override
																				public ServerProxyAck parsePartialFrom(
																						CodedInputStream input,
																						ExtensionRegistryLite extensionRegistry) {
																					return new ServerProxyAck(input, extensionRegistry);
																				}
																			};
		/**
		 * Created unfilled; the static block below runs initFields.
		 */
		private static final ServerProxyAck	defaultInstance				= new ServerProxyAck(true);

		static {
			// Needs defaultInstance assigned first, which declaration order ensures.
			defaultInstance.initFields();
		}

		public static ServerProxyAck getDefaultInstance() {
			return defaultInstance;
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return ServerCommon.internal_static_com_v2_nhe_proto_ServerProxyAck_descriptor;
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		public static Builder newBuilder(
				ServerProxyAck prototype) {
			// A default-instance prototype yields an empty builder through the merge shortcut.
			return newBuilder().mergeFrom(prototype);
		}

		public static ServerProxyAck parseDelimitedFrom(
				InputStream input) throws InvalidProtocolBufferException {
			// Length-prefixed read; null at a clean end of stream.
			return PARSER.parseDelimitedFrom(input);
		}

		public static ServerProxyAck parseDelimitedFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		/**
		 * The overloads below vary only the input type and optional registry.
		 */
		public static ServerProxyAck parseFrom(
				byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ServerProxyAck parseFrom(
				byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ServerProxyAck parseFrom(
				ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ServerProxyAck parseFrom(
				ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ServerProxyAck parseFrom(
				CodedInputStream input) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static ServerProxyAck parseFrom(
				CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static ServerProxyAck parseFrom(
				InputStream input) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static ServerProxyAck parseFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}
		
		/**
		 * isInitialized cache: -1 unknown, 0 false, 1 true.
		 */
		private byte					memoizedIsInitialized	=	-1;
		/**
		 * Size cache, -1 until computed.
		 */
		private int						memoizedSerializedSize	=	-1;
		
		/**
		 * Same bit layout as the builder.
		 */
		private int						bitField0_;
		private int						code_;		
		private ByteString				data_;
		private IMCommon.HeadRsp		head_;
		/**
		 * Keeps unrecognised fields for re-emission by writeTo.
		 */
		private final UnknownFieldSet	unknownFields;
		private ServerProxyAck(Builder builder) {
			super(builder);
			// Unknown fields come from the builder; values are set by buildPartial.
			unknownFields = builder.getUnknownFields();
		}

		private ServerProxyAck(
				boolean noInit) {
			// For the default instance only; initFields fills the rest.
			unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		private ServerProxyAck(
				CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
			try {
				// Defaults before reading, so absent fields have values.
				initFields();
				UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
				try {
					boolean done = false;
					while (!done) {
						// A tag of 0 ends the loop.
						int tag = input.readTag();
						switch (tag) {
						case 0:
							done = true;
							break;
						default:
							// Unknown tags are stored, and a false return stops parsing.
							if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
								done = true;
							}
							break;
						// Tag 10 is field 1 with wire type 2; repeats merge into the earlier head.
						case 10: {
							IMCommon.HeadRsp.Builder subBuilder = null;
							if (((bitField0_ & 0x00000001) == 0x00000001)) {
								subBuilder = head_.toBuilder();
							}
							head_ = input.readMessage(IMCommon.HeadRsp.PARSER,
									extensionRegistry);
							if (subBuilder != null) {
								subBuilder.mergeFrom(head_);
								head_ = subBuilder.buildPartial();
							}
							bitField0_ |= 0x00000001;
							break;
						}
						case 16: {
							// Tag 16 is field 2 as a signed int32 varint.
							bitField0_ |= 0x00000002;
							code_ = input.readInt32();
							break;
						}
						case 26: {
							// Tag 26 is field 3 with wire type 2, stored as raw bytes.
							bitField0_ |= 0x00000004;
							data_ = input.readBytes();
							break;
						}
						}
					}
				} catch (InvalidProtocolBufferException e) {
					// Partial message attached for the builder's merge.
					throw e.setUnfinishedMessage(this);
				} catch (IOException e) {
					// Other I/O errors are wrapped with the partial message attached.
					throw new InvalidProtocolBufferException(e.getMessage())
							.setUnfinishedMessage(this);
				} finally {
					// Unknown fields are built even when parsing fails.
					this.unknownFields = unknownFields.build();
					makeExtensionsImmutable();
				}
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
		}

		/**
		 * <code>required int32 code = 2;</code>
		 */
		public int getCode() {
			return code_;
		}

		/**
		 * <code>required bytes data = 3;</code>
		 */
		public ByteString getData() {
			return data_;
		}

		@Override
		public ServerProxyAck getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
		 */
		public IMCommon.HeadRsp getHead() {
			// Never null; starts as HeadRsp's default instance.
			return head_;
		}

		/**
		 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
		 */
		public IMCommon.HeadRspOrBuilder getHeadOrBuilder() {
			return head_;
		}

		@Override
		public Parser<ServerProxyAck> getParserForType() {
			return PARSER;
		}
		@Override
		public int getSerializedSize() {
			// Memoized; each present field adds its tag, any length prefix and its value, then
			// unknown fields are added. For example, code 0 alone costs 2 bytes.
			int size = memoizedSerializedSize;
			if (size != -1) {
				return size;
			}
			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeMessageSize(1, head_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeInt32Size(2, code_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream.computeBytesSize(3, data_);
			}
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}
		@Override
		public final UnknownFieldSet getUnknownFields() {
			return unknownFields;
		}

		/**
		 * <code>required int32 code = 2;</code>
		 */
		public boolean hasCode() {
			return (bitField0_ & 0x00000002) == 0x00000002;
		}

		/**
		 * <code>required bytes data = 3;</code>
		 */
		public boolean hasData() {
			return (bitField0_ & 0x00000004) == 0x00000004;
		}

		/**
		 * <code>required .com.v2.nhe.proto.HeadRsp head = 1;</code>
		 */
		public boolean hasHead() {
			return (bitField0_ & 0x00000001) == 0x00000001;
		}

		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return ServerCommon.internal_static_com_v2_nhe_proto_ServerProxyAck_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							ServerProxyAck.class, Builder.class);
		}

		private void initFields() {
			// Defaults for the parser and the default instance.
			head_ = IMCommon.HeadRsp.getDefaultInstance();
			code_ = 0;
			data_ = 		ByteString.EMPTY;
		}
		@Override
		public final boolean isInitialized() {
			// Caches the full result, including the recursive head check.
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) {
				return isInitialized == 1;
			}
			if (!hasHead()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasCode()) {
				memoizedIsInitialized = 0;
				return false;
			}
			// Presence only; an empty payload passes.
			if (!hasData()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!getHead().isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public Builder newBuilderForType() {
			// Parentless builder; the overload below attaches a parent.
			return newBuilder();
		}
		@Override
		protected Builder newBuilderForType(
				BuilderParent parent) {
			// Parent-linked builder for nested editing.
			Builder builder = new Builder(parent);
			return builder;
		}
		@Override
		protected Object writeReplace() throws java.io.ObjectStreamException {
			// Java serialization is handed to GeneratedMessage.
			return super.writeReplace();
		}
		@Override
		public Builder toBuilder() {
			// Copies into a new builder; this message stays unchanged.
			return newBuilder(this);
		}
		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			// Memoizes sizes before writing; order is fields 1, 2, 3, then unknown fields.
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeMessage(1, head_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeInt32(2, code_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeBytes(3, data_);
			}
			getUnknownFields().writeTo(output);
		}

		// Rethrows a checked exception without declaring it.
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
	// Read view for ServerProxyCmd and its builder; the fields and wire numbers are the same as
	// DeviceProxyReq: head, type and a payload under field 4.
	public interface ServerProxyCmdOrBuilder extends MessageOrBuilder {
		ByteString getData();
		IMCommon.HeadReq getHead();
		IMCommon.HeadReqOrBuilder getHeadOrBuilder();
		int getType();
		boolean hasData();
		boolean hasHead();
		boolean hasType();
	}

	/**
	 * Protobuf type {@code com.v2.nhe.proto.ServerProxyCmd}
	 */
	public static final class ServerProxyCmd extends GeneratedMessage implements
			// @@protoc_insertion_point(message_implements:com.v2.nhe.proto.ServerProxyCmd)
			ServerProxyCmdOrBuilder {

		/**
		 * Builder for ServerProxyCmd with bits 0x1 head, 0x2 type and 0x4 data; head storage moves
		 * to headBuilder_ on demand.
		 */
		public static final class Builder extends GeneratedMessage.Builder<
				Builder> implements
				// @@protoc_insertion_point(builder_implements:com.v2.nhe.proto.ServerProxyCmd)
				ServerProxyCmdOrBuilder {

			public static final Descriptors.Descriptor getDescriptor() {
				return ServerCommon.internal_static_com_v2_nhe_proto_ServerProxyCmd_descriptor;
			}

			/**
			 * 0x1 head, 0x2 type, 0x4 data; build needs all three.
			 */
			private int												bitField0_;
			/**
			 * Raw payload, empty until set; only ever a ByteString.
			 */
			private ByteString										data_	= 		ByteString.EMPTY;
			/**
			 * Null until getHeadFieldBuilder; afterwards the only head holder.
			 */
			private SingleFieldBuilder<IMCommon.HeadReq, IMCommon.HeadReq.Builder, IMCommon.HeadReqOrBuilder>	headBuilder_;
			/**
			 * Starts as HeadReq's default instance so reads never see null.
			 */
			private IMCommon.HeadReq								head_	= 		IMCommon.HeadReq.getDefaultInstance();
			/**
			 * 0 until set; meaningful only while bit 0x2 is set.
			 */
			private int												type_;

			// Construct using
			// com.v2.nhe.proto.ServerCommon.ServerProxyCmd.newBuilder()
			private Builder() {
				// Eager nested builder only under alwaysUseFieldBuilders.
				maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent) {
				// Parent link so changes reach an enclosing builder.
				super(parent);
				maybeForceBuilderInitialization();
			}

			private static Builder create() {
				return new Builder();
			}

			@Override
			public ServerProxyCmd build() {
				// Throws unless head, type and data are present and head is initialized.
				ServerProxyCmd result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			@Override
			public ServerProxyCmd buildPartial() {
				// Unknown fields pass from builder to message; values and bits are copied below.
				ServerProxyCmd result = new ServerProxyCmd(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 0x00000001) == 0x00000001) {
					to_bitField0_ |= 0x00000001;
				}
				if (headBuilder_ == null) {
					result.head_ = head_;
				} else {
					// A live nested head builder is built into a message now.
					result.head_ = headBuilder_.build();
				}
				if ((from_bitField0_ & 0x00000002) == 0x00000002) {
					to_bitField0_ |= 0x00000002;
				}
				// Copied even when unset, so an absent type arrives as 0 with hasType false.
				result.type_ = type_;
				if ((from_bitField0_ & 0x00000004) == 0x00000004) {
					to_bitField0_ |= 0x00000004;
				}
				// The ByteString is shared by reference.
				result.data_ = data_;
				result.bitField0_ = to_bitField0_;
				// Tells the base builder a message was produced from the current state.
				onBuilt();
				return result;
			}

			@Override
			public Builder clear() {
				// Base clear drops unknown fields; each field and its bit are reset below.
				super.clear();
				if (headBuilder_ == null) {
					head_ = IMCommon.HeadReq.getDefaultInstance();
				} else {
					headBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x00000001);
				type_ = 0;
				bitField0_ = (bitField0_ & ~0x00000002);
				data_ = 		ByteString.EMPTY;
				bitField0_ = (bitField0_ & ~0x00000004);
				return this;
			}

			/**
			 * Resets data to the default instance's value and drops bit 0x4.
			 */
			public Builder clearData() {
				bitField0_ = (bitField0_ & ~0x00000004);
				data_ = getDefaultInstance().getData();
				onChanged();
				return this;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
			 */
			public Builder clearHead() {
				// Clears a nested builder in place so outstanding references stay valid.
				if (headBuilder_ == null) {
					head_ = IMCommon.HeadReq.getDefaultInstance();
					onChanged();
				} else {
					headBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x00000001);
				return this;
			}

			/**
			 * <code>required int32 type = 2;</code>
			 */
			public Builder clearType() {
				// Clears type and its bit; build fails until setType runs.
				bitField0_ = (bitField0_ & ~0x00000002);
				type_ = 0;
				onChanged();
				return this;
			}

			@Override
			public Builder clone() {
				// buildPartial allows cloning an incomplete builder.
				return create().mergeFrom(buildPartial());
			}

			/**
			 * <code>required bytes data = 4;</code>
			 */
			public ByteString getData() {
				return data_;
			}

			@Override
			public ServerProxyCmd getDefaultInstanceForType() {
				return ServerProxyCmd.getDefaultInstance();
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return ServerCommon.internal_static_com_v2_nhe_proto_ServerProxyCmd_descriptor;
			}

			@Override
			public IMCommon.HeadReq getHead() {
				// Head from whichever holder is active.
				return headBuilder_ == null ? head_ : headBuilder_
						.getMessage();
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
			 */
			public IMCommon.HeadReq.Builder getHeadBuilder() {
				// Marks head present before handing out the nested builder.
				bitField0_ |= 0x00000001;
				onChanged();
				return getHeadFieldBuilder().getBuilder();
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
			 */
			public IMCommon.HeadReqOrBuilder getHeadOrBuilder() {
				// Read access without building.
				return headBuilder_ != null ? headBuilder_
						.getMessageOrBuilder() : head_;
			}

			/**
			 * <code>required int32 type = 2;</code>
			 */
			public int getType() {
				return type_;
			}

			/**
			 * <code>required bytes data = 4;</code>
			 */
			public boolean hasData() {
				// Presence is the bit alone; an empty payload counts.
				return (bitField0_ & 0x00000004) == 0x00000004;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
			 */
			public boolean hasHead() {
				return (bitField0_ & 0x00000001) == 0x00000001;
			}

			/**
			 * <code>required int32 type = 2;</code>
			 */
			public boolean hasType() {
				return (bitField0_ & 0x00000002) == 0x00000002;
			}

			@Override
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				// Binds the ServerProxyCmd accessor table for reflection.
				return ServerCommon.internal_static_com_v2_nhe_proto_ServerProxyCmd_fieldAccessorTable
						.ensureFieldAccessorsInitialized(
								ServerProxyCmd.class, Builder.class);
			}

			private void maybeForceBuilderInitialization() {
				// Applies alwaysUseFieldBuilders in both constructors.
				if (GeneratedMessage.alwaysUseFieldBuilders) {
					getHeadFieldBuilder();
				}
			}

			@Override
			public final boolean isInitialized() {
				if (!hasHead()) {
					return false;
				}
				if (!hasType()) {
					return false;
				}
				if (!hasData()) {
					return false;
				}
				if (!getHead().isInitialized()) {
					return false;
				}
				return true;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) {
				// Fields parsed before an error are merged in the finally block, and the error is
				// rethrown.
				try {
					ServerProxyCmd parsedMessage = null;
					try {
						parsedMessage = ServerProxyCmd.PARSER.parsePartialFrom(
								input, extensionRegistry);
					} catch (InvalidProtocolBufferException e) {
						parsedMessage = (ServerProxyCmd) e
								.getUnfinishedMessage();
						throw e;
					} finally {
						if (parsedMessage != null) {
							mergeFrom(parsedMessage);
						}
					}
				} catch (Throwable thrown) {
					// Rethrows the checked parse exception undeclared.
					throw sneakyThrow(thrown);
				}
				return this;
			}

			@Override
			public Builder mergeFrom(Message other) {
				// Typed merge for ServerProxyCmd, reflective base merge otherwise.
				if (other instanceof ServerProxyCmd) {
					return mergeFrom((ServerProxyCmd) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(ServerProxyCmd other) {
				// Identity shortcut for the default instance.
				if (other == ServerProxyCmd.getDefaultInstance()) {
					return this;
				}
				// Head merges; type and data overwrite; unknown fields are appended.
				if (other.hasHead()) {
					mergeHead(other.getHead());
				}
				if (other.hasType()) {
					setType(other.getType());
				}
				if (other.hasData()) {
					setData(other.getData());
				}
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
			 */
			public Builder mergeHead(IMCommon.HeadReq value) {
				// Copy-and-merge for a present non-default head, plain assignment otherwise.
				if (headBuilder_ == null) {
					if (((bitField0_ & 0x00000001) == 0x00000001)
							&& head_ != IMCommon.HeadReq
									.getDefaultInstance()) {
						head_ = IMCommon.HeadReq.newBuilder(head_)
								.mergeFrom(value).buildPartial();
					} else {
						head_ = value;
					}
					onChanged();
				} else {
					headBuilder_.mergeFrom(value);
				}
				bitField0_ |= 0x00000001;
				return this;
			}

			/**
			 * <code>required bytes data = 4;</code>
			 */
			public Builder setData(ByteString value) {
				// Null is rejected before the bit is set.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000004;
				data_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
			 */
			public Builder setHead(IMCommon.HeadReq.Builder builderForValue) {
				if (headBuilder_ == null) {
					// Builds the supplied builder; an incomplete head throws here.
					head_ = builderForValue.build();
					onChanged();
				} else {
					headBuilder_.setMessage(builderForValue.build());
				}
				bitField0_ |= 0x00000001;
				return this;
			}

			/**
			 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
			 */
			public Builder setHead(IMCommon.HeadReq value) {
				if (headBuilder_ == null) {
					// Null check only on the direct path; a nested builder receives the value
					// through setMessage.
					if (value == null) {
						throw new NullPointerException();
					}
					head_ = value;
					onChanged();
				} else {
					headBuilder_.setMessage(value);
				}
				bitField0_ |= 0x00000001;
				return this;
			}

			/**
			 * <code>required int32 type = 2;</code>
			 */
			public Builder setType(int value) {
				// Written as int32; negative types cost ten varint bytes.
				bitField0_ |= 0x00000002;
				type_ = value;
				onChanged();
				return this;
			}

			/**
			 * On first call wraps head in a SingleFieldBuilder and nulls head_.
			 */
			private SingleFieldBuilder<IMCommon.HeadReq, IMCommon.HeadReq.Builder, IMCommon.HeadReqOrBuilder> getHeadFieldBuilder() {
				if (headBuilder_ == null) {
					headBuilder_ = new SingleFieldBuilder<IMCommon.HeadReq, IMCommon.HeadReq.Builder, IMCommon.HeadReqOrBuilder>(
							head_, getParentForChildren(), isClean());
					head_ = null;
				}
				return headBuilder_;
			}
		}

		private static final long			serialVersionUID			=  0L;
		/**
		 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
		 */
		public static final int			HEAD_FIELD_NUMBER			=  1;
		/**
		 * <code>required int32 type = 2;</code>
		 */
		public static final int			TYPE_FIELD_NUMBER			=  2;

		/**
		 * <code>required bytes data = 4;</code>
		 */
		public static final int			DATA_FIELD_NUMBER			=  4;

		/**
		 * Parsing constructor only; the inherited parseFrom methods add the required-field check.
		 */
		public static Parser<ServerProxyCmd>	PARSER						= new AbstractParser<ServerProxyCmd>() {
																				@Override
																				public ServerProxyCmd parsePartialFrom(
																						CodedInputStream input,
																						ExtensionRegistryLite extensionRegistry) {
																					return new ServerProxyCmd(input, extensionRegistry);
																				}
																			};
		/**
		 * Created unfilled; the static block below runs initFields.
		 */
		private static final ServerProxyCmd	defaultInstance				= new ServerProxyCmd(true);

		static {
			// Relies on defaultInstance already being assigned.
			defaultInstance.initFields();
		}

		public static ServerProxyCmd getDefaultInstance() {
			return defaultInstance;
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return ServerCommon.internal_static_com_v2_nhe_proto_ServerProxyCmd_descriptor;
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		public static Builder newBuilder(
				ServerProxyCmd prototype) {
			// Merging the default instance leaves the new builder empty.
			return newBuilder().mergeFrom(prototype);
		}

		public static ServerProxyCmd parseDelimitedFrom(
				InputStream input) throws InvalidProtocolBufferException {
			// Varint length prefix, then the message; null at a clean end of stream.
			return PARSER.parseDelimitedFrom(input);
		}

		public static ServerProxyCmd parseDelimitedFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		/**
		 * The overloads below vary only the input source and optional registry.
		 */
		public static ServerProxyCmd parseFrom(
				byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ServerProxyCmd parseFrom(
				byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ServerProxyCmd parseFrom(
				ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ServerProxyCmd parseFrom(
				ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ServerProxyCmd parseFrom(
				CodedInputStream input) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static ServerProxyCmd parseFrom(
				CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static ServerProxyCmd parseFrom(
				InputStream input) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static ServerProxyCmd parseFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * isInitialized cache: -1 unknown, 0 false, 1 true.
		 */
		private byte					memoizedIsInitialized	=	-1;
		/**
		 * Size cache, -1 until computed.
		 */
		private int						memoizedSerializedSize	=	-1;
		/**
		 * Same bit layout as the builder.
		 */
		private int										bitField0_;
		private ByteString								data_;
		private IMCommon.HeadReq					head_;
		private int										type_;
		/**
		 * Unrecognised fields kept for writeTo.
		 */
		private final UnknownFieldSet	unknownFields;

		private ServerProxyCmd(
				Builder builder) {
			// Unknown fields from the builder; values through buildPartial.
			super(builder);
			unknownFields = builder.getUnknownFields();
		}

		private ServerProxyCmd(
				boolean noInit) {
			// Default-instance constructor; initFields supplies the values.
			unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		private ServerProxyCmd(
				CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
			try {
				// Defaults first so missing fields keep values.
				initFields();
				UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
				try {
					boolean done = false;
					while (!done) {
						// A tag of 0 ends parsing.
						int tag = input.readTag();
						switch (tag) {
						case 0:
							done = true;
							break;
						default:
							// Unknown tags are stored; a false return stops the loop.
							if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
								done = true;
							}
							break;
						// Tag 10 is field 1 with wire type 2; repeats merge into the earlier head.
						case 10: {
							IMCommon.HeadReq.Builder subBuilder = null;
							if (((bitField0_
									& 0x00000001) == 0x00000001)) {
								subBuilder = head_.toBuilder();
							}
							head_ = input.readMessage(IMCommon.HeadReq.PARSER,
									extensionRegistry);
							if (subBuilder != null) {
								subBuilder.mergeFrom(head_);
								head_ = subBuilder.buildPartial();
							}
							bitField0_ |= 0x00000001;
							break;
						}
						case 16: {
							// Tag 16 is field 2 as a signed int32 varint.
							bitField0_ |= 0x00000002;
							type_ = input.readInt32();
							break;
						}
						// Tag 34 is field 4 with wire type 2; as in DeviceProxyReq, no case reads
						// field 3, so such bytes go to unknownFields.
						case 34: {
							bitField0_ |= 0x00000004;
							data_ = input.readBytes();
							break;
						}
						}
					}
				} catch (InvalidProtocolBufferException e) {
					// Partial message attached for the builder's merge.
					throw e.setUnfinishedMessage(this);
				} catch (IOException e) {
					// Other I/O failures are wrapped with the partial message attached.
					throw new InvalidProtocolBufferException(e.getMessage())
							.setUnfinishedMessage(this);
				} finally {
					// Unknown fields are built even on failure.
					this.unknownFields = unknownFields.build();
					makeExtensionsImmutable();
				}
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
		}

		/**
		 * <code>required bytes data = 4;</code>
		 */
		public ByteString getData() {
			return data_;
		}

		@Override
		public ServerProxyCmd getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
		 */
		public IMCommon.HeadReq getHead() {
			// Never null; starts as HeadReq's default instance.
			return head_;
		}

		/**
		 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
		 */
		public IMCommon.HeadReqOrBuilder getHeadOrBuilder() {
			return head_;
		}

		@Override
		public Parser<ServerProxyCmd> getParserForType() {
			return PARSER;
		}

		@Override
		public int getSerializedSize() {
			// Memoized; for example, a 200-byte payload adds a 1-byte tag, a 2-byte length and 200
			// bytes, so 203.
			int size = memoizedSerializedSize;
			if (size != -1) {
				return size;
			}

			size = 0;
			if (((bitField0_
					& 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeMessageSize(1, head_);
			}
			if (((bitField0_
					& 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeInt32Size(2,
						type_);
			}
			if (((bitField0_
					& 0x00000004) == 0x00000004)) {
				size += CodedOutputStream.computeBytesSize(4,
						data_);
			}
			// Counted because writeTo emits unknown fields too.
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		/**
		 * <code>required int32 type = 2;</code>
		 */
		public int getType() {
			return type_;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return unknownFields;
		}

		/**
		 * <code>required bytes data = 4;</code>
		 */
		public boolean hasData() {
			return ((bitField0_
					& 0x00000004) == 0x00000004);
		}

		/**
		 * <code>required .com.v2.nhe.proto.HeadReq head = 1;</code>
		 */
		public boolean hasHead() {
			return ((bitField0_
					& 0x00000001) == 0x00000001);
		}

		/**
		 * <code>required int32 type = 2;</code>
		 */
		public boolean hasType() {
			return ((bitField0_
					& 0x00000002) == 0x00000002);
		}

		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return ServerCommon.internal_static_com_v2_nhe_proto_ServerProxyCmd_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							ServerProxyCmd.class, Builder.class);
		}

		private void initFields() {
			// Defaults for the parser and the default instance.
			head_ = IMCommon.HeadReq.getDefaultInstance();
			type_ = 0;
			data_ = ByteString.EMPTY;
		}

		@Override
		public final boolean isInitialized() {
			// The cached value covers the recursive head check.
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) {
				return isInitialized == 1;
			}

			if (!hasHead()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasType()) {
				memoizedIsInitialized = 0;
				return false;
			}
			// Only the bit is tested; an empty payload passes.
			if (!hasData()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!getHead().isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public Builder newBuilderForType() {
			// Parentless builder; the overload below attaches a parent.
			return newBuilder();
		}

		@Override
		protected Builder newBuilderForType(
				BuilderParent parent) {
			// Parent-linked builder for nested editing.
			Builder builder = new Builder(parent);
			return builder;
		}

		@Override
		protected Object writeReplace() throws java.io.ObjectStreamException {
			// Java serialization is delegated to GeneratedMessage.
			return super.writeReplace();
		}

		@Override
		public Builder toBuilder() {
			// Copies into a new builder without changing this message.
			return newBuilder(this);
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			// Memoizes sizes first; writes fields 1, 2 and 4 in that order, then unknown fields.
			getSerializedSize();
			if (((bitField0_
					& 0x00000001) == 0x00000001)) {
				output.writeMessage(1, head_);
			}
			if (((bitField0_
					& 0x00000002) == 0x00000002)) {
				output.writeInt32(2, type_);
			}
			if (((bitField0_
					& 0x00000004) == 0x00000004)) {
				output.writeBytes(4, data_);
			}
			getUnknownFields().writeTo(output);
		}

		// Rethrows a checked exception without declaring it.
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			throw (T) thrown;
		}

	}

	// Has nothing to add to the registry, since the assigner below returns null instead of an
	// extension registry.
	public static void registerAllExtensions(
			ExtensionRegistry registry) {
	}

	static {
		// Serialized file descriptor, split across adjacent string literals and joined by
		// concatenation; it is handed to internalBuildGeneratedFileFrom below, which turns it into
		// the FileDescriptor.
		String[] descriptorData = { 
				"\n\023Server-Common.proto\022\020com.v2.nhe.proto\032" +
				"\017IM-Common.proto\"U\n\016DeviceProxyReq\022\'\n\004h" +
				"ead\030\001 \002(\0132\031.com.v2.nhe.proto.HeadReq\022\014\n" +
				"\004type\030\002 \002(\005\022\014\n\004data\030\004 \002(\014\"U\n\016DeviceProxy" +
				"Rsp\022\'\n\004head\030\001 \002(\0132\031.com.v2.nhe.proto.Hea" +
				"dRsp\022\014\n\004code\030\002 \002(\005\022\014\n\004data\030\003 \002(\014\"U\n\016Serve" +
				"rProxyCmd\022\'\n\004head\030\001 \002(\0132\031.com.v2.nhe.pro" +
				"to.HeadReq\022\014\n\004type\030\002 \002(\005\022\014\n\004data\030\004 \002(\014\"U" +
				"\n\016ServerProxyAck\022\'\n\004head\030\001 \002(\0132\031.com.v2." +
				"nhe.proto.HeadRsp\022\014\n\004code\030\002 \002(\005\022\014\n\004data\030\003" +
				" \002(\014\"V\n\017DeviceNotifyReq\022\'\n\004head\030\001 \002(\0132\031.c" +
				"om.v2.nhe.proto.HeadReq\022\014\n\004type\030\002 \002(\r\022\014\n" +
				"\004data\030\003 \001(\t\"H\n\017DeviceNotifyRsp\022\'\n\004head\030\001 \002" +
				"(\0132\031.com.v2.nhe.proto.HeadRsp\022\014\n\004code\030\002 \002" +
				"(\005" };

		// Callback that receives the built file descriptor. It stores the root, then resolves each
		// message by its index in the file and builds its accessor table, so the index used for
		// each static slot must match that message's position in the file.
		com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			@Override
			public ExtensionRegistry assignDescriptors(
					Descriptors.FileDescriptor root) {
				// Assigned first because the getDescriptor calls on the following lines read this
				// field.
				descriptor = root;
				internal_static_com_v2_nhe_proto_DeviceProxyReq_descriptor = getDescriptor()
						.getMessageTypes().get(0);
				// The property names must match the accessor method names, such as getHead and
				// hasHead, because the accessor table finds those methods by name through
				// reflection.
				internal_static_com_v2_nhe_proto_DeviceProxyReq_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						internal_static_com_v2_nhe_proto_DeviceProxyReq_descriptor,
						new String[] { "Head","Type","Data" });
				internal_static_com_v2_nhe_proto_DeviceProxyRsp_descriptor = getDescriptor()
						.getMessageTypes().get(1);
				internal_static_com_v2_nhe_proto_DeviceProxyRsp_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						internal_static_com_v2_nhe_proto_DeviceProxyRsp_descriptor,
						new String[] { "Head","Code","Data" });
				internal_static_com_v2_nhe_proto_ServerProxyCmd_descriptor = getDescriptor()
						.getMessageTypes().get(2);
				internal_static_com_v2_nhe_proto_ServerProxyCmd_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						internal_static_com_v2_nhe_proto_ServerProxyCmd_descriptor,
						new String[] { "Head","Type","Data" });
				internal_static_com_v2_nhe_proto_ServerProxyAck_descriptor = getDescriptor()
						.getMessageTypes().get(3);
				internal_static_com_v2_nhe_proto_ServerProxyAck_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						internal_static_com_v2_nhe_proto_ServerProxyAck_descriptor,
						new String[] { "Head","Code","Data"});
				internal_static_com_v2_nhe_proto_DeviceNotifyReq_descriptor = getDescriptor()
						.getMessageTypes().get(4);
				internal_static_com_v2_nhe_proto_DeviceNotifyReq_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						internal_static_com_v2_nhe_proto_DeviceNotifyReq_descriptor,
						new String[] { "Head","Type","Data"});
				internal_static_com_v2_nhe_proto_DeviceNotifyRsp_descriptor = getDescriptor()
						.getMessageTypes().get(5);
				internal_static_com_v2_nhe_proto_DeviceNotifyRsp_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						internal_static_com_v2_nhe_proto_DeviceNotifyRsp_descriptor,
						new String[] { "Head","Code" });
				// Returning null means no extension registry is supplied for this file.
				return null;
			}
		};

		// Builds the descriptor from the serialized data, resolves its dependency on IMCommon's
		// file descriptor, then invokes the assigner; calling IMCommon.getDescriptor here makes
		// that class initialize first.
		com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
				descriptorData,
				new Descriptors.FileDescriptor[] { 
					IMCommon.getDescriptor(), 
				}, 
				assigner);
	}

	// Returns the root descriptor set by the assigner; any call from another class first triggers
	// the static block above, so callers receive it filled.
	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

}
