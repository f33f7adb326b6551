/*
 * Defines four protobuf message types and the file descriptor that describes them for reflection:
 * two messages holding three strings and a bool, and two that hold two 64-bit numbers, one of the
 * first pair as a nested field, and a byte string. A static block builds the descriptor from
 * serialized bytes and fills per-type descriptor and accessor-table fields, which every message
 * and builder reads through getDescriptor and internalGetFieldAccessorTable. Messages are
 * immutable once made, either by a private parsing constructor behind PARSER or by
 * Builder.buildPartial, and track field presence in a bit mask. Required fields are enforced only
 * by isInitialized, build and the checked parse methods.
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

/**
 * Holder for the shared descriptor state; the private constructor keeps it from being
 * instantiated, and the message classes live inside it as static nested types.
 */
public final class IMCommon {
  private IMCommon() {}

  /**
   * The body is empty, so the registry comes back to the caller unchanged; the assigner below
   * likewise returns null, meaning nothing here needs registering.
   */
  public static void registerAllExtensions(ExtensionRegistry registry) {
  }

  /**
   * Descriptor and reflection table for TraceReq. Both stay null until the static block's assigner
   * runs, and the nested classes read them on every getDescriptor and reflective access.
   */
  private static Descriptors.Descriptor
    internal_static_com_v2_nhe_proto_TraceReq_descriptor;

  private static GeneratedMessage.FieldAccessorTable
    internal_static_com_v2_nhe_proto_TraceReq_fieldAccessorTable;

  /**
   * The same pair for TraceRsp, filled from message index 1 of the file descriptor.
   */
  private static Descriptors.Descriptor
    internal_static_com_v2_nhe_proto_TraceRsp_descriptor;

  private static GeneratedMessage.FieldAccessorTable
    internal_static_com_v2_nhe_proto_TraceRsp_fieldAccessorTable;

  /**
   * The same pair for HeadReq, filled from message index 2.
   */
  private static Descriptors.Descriptor
    internal_static_com_v2_nhe_proto_HeadReq_descriptor;

  private static GeneratedMessage.FieldAccessorTable
    internal_static_com_v2_nhe_proto_HeadReq_fieldAccessorTable;

  /**
   * The same pair for HeadRsp, filled from message index 3.
   */
  private static Descriptors.Descriptor
    internal_static_com_v2_nhe_proto_HeadRsp_descriptor;

  private static GeneratedMessage.FieldAccessorTable
    internal_static_com_v2_nhe_proto_HeadRsp_fieldAccessorTable;

  /**
   * Descriptor of the whole file, set by the assigner as its first step so that the later lookups
   * through getDescriptor find it.
   */
  private static Descriptors.FileDescriptor descriptor;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }

  static {
      // Serialized descriptor of the file. The library parses these bytes as they stand, so a hand
      // edit changes or breaks the shape of every message type below.
      String[] data = {
              "\n\017IM-Common.proto\022\020com.v2.nhe.proto\"9\n\010Trac" +
              "eReq\022\t\n\001t\030\001 \002(\t\022\014\n\001s\030\002 \001(\t:\0010\022\t\n\001a\030\003 \001(\t\022" +
              "\t\n\001i\030\004 \001(\b\"6\n\010TraceRsp\022\t\n\001t\030\001 \002(\t\022\t\n\001s\030\002 \002(" +
              "\t\022\t\n\001a\030\003 \001(\t\022\t\n\001i\030\004 \001(\b\"i\n\007HeadReq\022\013\n\003seq\030" +
              "\001 \002(\004\022\021\n\ttimestamp\030\002 \002(\003\022)\n\005trace\030\003 \001(\0132\032" +
              ".com.v2.nhe.proto.TraceReq\022\023\n\013srcRouteExt" +
              "\030\004 \001(\f\"l\n\007HeadRsp\022\013\n\003rsp\030\001 \002(\004\022\021\n\ttimesta" +
              "mp\030\002 \002(\003\022)\n\005trace\030\003 \001(\0132\032.com.v2.nhe.pro" +
              "to.TraceRsp\022\026\n\016targetRouteExt\030\004 \001(\f"
      };
    // Callback the library runs once the descriptor has been built: it stores the root, then
    // derives each message descriptor and its accessor table from it.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
          // Must come first, because each following line reaches the root through getDescriptor,
          // which reads this field.
          descriptor = root;
          // Message types are indexed in the order they are declared in the descriptor, so index 0
          // is TraceReq; any reordering there would pair every class below with the wrong
          // descriptor.
          internal_static_com_v2_nhe_proto_TraceReq_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The names are camel-case field names in field-number order; the table appends them to
          // get, set, has and clear to find methods by reflection, so fields t, s, a and i give T,
          // S, A and I.
          internal_static_com_v2_nhe_proto_TraceReq_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_com_v2_nhe_proto_TraceReq_descriptor,
              new String[] { "T", "S", "A", "I", });
          internal_static_com_v2_nhe_proto_TraceRsp_descriptor =
            getDescriptor().getMessageTypes().get(1);
          // TraceRsp uses the same four names as TraceReq because both messages declare fields t,
          // s, a and i.
          internal_static_com_v2_nhe_proto_TraceRsp_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_com_v2_nhe_proto_TraceRsp_descriptor,
              new String[] { "T", "S", "A", "I", });
          internal_static_com_v2_nhe_proto_HeadReq_descriptor =
            getDescriptor().getMessageTypes().get(2);
          // HeadReq's names map to getSeq, getTimestamp, getTrace and getSrcRouteExt; renaming an
          // accessor would make reflective access fail when the table is first initialized.
          internal_static_com_v2_nhe_proto_HeadReq_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_com_v2_nhe_proto_HeadReq_descriptor,
              new String[] { "Seq", "Timestamp", "Trace", "SrcRouteExt", });
          internal_static_com_v2_nhe_proto_HeadRsp_descriptor =
            getDescriptor().getMessageTypes().get(3);
          // HeadRsp's names map to getRsp, getTimestamp, getTrace and getTargetRouteExt, in field
          // numbers 1 to 4.
          internal_static_com_v2_nhe_proto_HeadRsp_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_com_v2_nhe_proto_HeadRsp_descriptor,
              new String[] { "Rsp", "Timestamp", "Trace", "TargetRouteExt", });
          // Returning null tells the library there is no extension registry to fill.
          return null;
        }
      };
    // Parses data with an empty dependency list, then calls the assigner. This runs once, when
    // IMCommon is first initialized, which any nested class triggers by reading one of the static
    // fields above.
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(data,
      new Descriptors.FileDescriptor[] {
      }, assigner);
  }


  /**
   * Read-only view shared by TraceReq and its Builder, so one type can read either a finished
   * message or one under construction; each string field is offered both as a decoded String and
   * as raw UTF-8 bytes.
   */
  public interface TraceReqOrBuilder extends
      MessageOrBuilder {

    /**
     * required string t = 1;
     */
    boolean hasT();
    /**
     * required string t = 1;
     */
    java.lang.String getT();
    /**
     * required string t = 1;
     */
    com.google.protobuf.ByteString
        getTBytes();

    /**
     * optional string s = 2 [default = "0"];
     */
    boolean hasS();
    /**
     * optional string s = 2 [default = "0"];
     */
    java.lang.String getS();
    /**
     * optional string s = 2 [default = "0"];
     */
    com.google.protobuf.ByteString
        getSBytes();

    /**
     * optional string a = 3;
     */
    boolean hasA();
    /**
     * optional string a = 3;
     */
    java.lang.String getA();
    /**
     * optional string a = 3;
     */
    com.google.protobuf.ByteString
        getABytes();

    /**
     * optional bool i = 4;
     */
    boolean hasI();
    /**
     * optional bool i = 4;
     */
    boolean getI();
  }
  /**
   * Protobuf type {@code com.v2.nhe.proto.TraceReq}
   */
  public static final class TraceReq extends
      GeneratedMessage implements
      TraceReqOrBuilder {
    // Use TraceReq.newBuilder() to construct.
    private TraceReq(GeneratedMessage.Builder<?> builder) {
      super(builder);
      // The builder's unknown fields move into the message, so fields this class does not handle
      // survive a rebuild and are written out again by writeTo.
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only to create the default instance; field setup is skipped here and done by the static
     * block below through initFields.
     */
    private TraceReq(boolean noInit) {
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Single shared empty instance. getDefaultInstance returns it, the clear methods read their
     * defaults from it, and mergeFrom compares against it by identity.
     */
    private static final TraceReq defaultInstance = new TraceReq(true);
    static {
      defaultInstance.initFields();
    }
    public static TraceReq getDefaultInstance() {
      return defaultInstance;
    }

    public TraceReq getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Wire fields whose tags the parser did not recognise, kept so that re-serializing the message
     * loses nothing.
     */
    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parsing constructor, reached only through PARSER.parsePartialFrom. It starts from defaults
     * and reads tags until the input ends or an end-group tag appears, storing each known field
     * and setting its has-bit.
     */
    private TraceReq(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Defaults go in first, so a field missing from the input reads as its default: s reads as
      // "0", not as an empty string.
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // A tag packs field number and wire type as (number << 3) | type; readTag returns 0 at
          // the end of the input, which stops the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tags not listed below go into unknownFields; parseUnknownField returns false on an
            // end-group tag, which also ends this message.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2. The bytes are kept
            // undecoded, and getT turns them into a String only when first asked.
            case 10: {
              bitField0_ |= 0x00000001;
              t_ = input.readBytes();
              break;
            }
            // 18 is (2 << 3) | 2, field s. If s occurs twice, the later value overwrites the
            // earlier, as for any singular field.
            case 18: {
              bitField0_ |= 0x00000002;
              s_ = input.readBytes();
              break;
            }
            // 26 is (3 << 3) | 2, field a, stored as raw bytes like t and s.
            case 26: {
              bitField0_ |= 0x00000004;
              a_ = input.readBytes();
              break;
            }
            // 32 is (4 << 3) | 0, field i, read as a varint bool.
            case 32: {
              bitField0_ |= 0x00000008;
              i_ = input.readBool();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message so that a caller such as Builder.mergeFrom can still
        // keep the fields read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Other I/O errors are rewrapped so callers only ever see InvalidProtocolBufferException,
        // which still carries the partial message.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on both success and failure, so even a partial message attached to an exception
        // gets its unknown fields fixed in place.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Reading this IMCommon field makes the JVM initialize IMCommon first, so the descriptor is
      // built before it is returned.
      return IMCommon.internal_static_com_v2_nhe_proto_TraceReq_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // ensureFieldAccessorsInitialized resolves the reflective accessors against the message and
      // Builder classes on first use and returns the ready table afterwards.
      return IMCommon.internal_static_com_v2_nhe_proto_TraceReq_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              TraceReq.class, Builder.class);
    }

    /**
     * Shared parser behind every parseFrom overload; AbstractParser wraps parsePartialFrom and
     * adds the required-field check.
     */
    public static Parser<TraceReq> PARSER =
        new AbstractParser<TraceReq>() {
      // Partial parse: required fields may be missing, and the message is returned without
      // checking them.
      public TraceReq parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new TraceReq(input, extensionRegistry);
      }
    };

    @Override
    public Parser<TraceReq> getParserForType() {
      return PARSER;
    }

    /**
     * Has-bits for this message: 0x1 for t, 0x2 for s, 0x4 for a, 0x8 for i. A message with only t
     * and i present holds 0x9.
     */
    private int bitField0_;
    public static final int T_FIELD_NUMBER = 1;
    /**
     * Holds either a String or the raw ByteString read from the wire; the two getters below switch
     * it between these forms and keep whichever they produced.
     */
    private Object t_;
    /**
     * required string t = 1;
     */
    public boolean hasT() {
      // True only when t was read or set, even if its value equals the empty default.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * required string t = 1;
     */
    public java.lang.String getT() {
      // A cached String is returned directly; otherwise the bytes are decoded as UTF-8 below.
      Object ref = t_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        // The decoded String replaces the bytes only if they were valid UTF-8. With invalid input
        // the original bytes stay in t_ for getTBytes and writeTo, and each getT call decodes them
        // again.
        if (bs.isValidUtf8()) {
          t_ = s;
        }
        return s;
      }
    }
    /**
     * required string t = 1;
     */
    public com.google.protobuf.ByteString
        getTBytes() {
      // The inverse of getT: a String is encoded once and the ByteString replaces it, so which
      // form t_ holds depends on which getter ran last; both forms carry the same text.
      Object ref = t_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        t_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int S_FIELD_NUMBER = 2;
    /**
     * Same String-or-ByteString scheme as t_. When unset it reads as "0", the default stored by
     * initFields, while hasS stays false.
     */
    private Object s_;
    /**
     * optional string s = 2 [default = "0"];
     */
    public boolean hasS() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * optional string s = 2 [default = "0"];
     */
    public java.lang.String getS() {
      // Decodes and caches like getT; for a never-set s this returns the "0" default.
      Object ref = s_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          s_ = s;
        }
        return s;
      }
    }
    /**
     * optional string s = 2 [default = "0"];
     */
    public com.google.protobuf.ByteString
        getSBytes() {
      // Encodes and caches like getTBytes; used by writeTo and getSerializedSize only when bit 0x2
      // is set.
      Object ref = s_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        s_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int A_FIELD_NUMBER = 3;
    /**
     * Optional string with an empty default, held in the same dual form as t_ and s_.
     */
    private Object a_;
    /**
     * optional string a = 3;
     */
    public boolean hasA() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * optional string a = 3;
     */
    public java.lang.String getA() {
      Object ref = a_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        // As for t, invalid UTF-8 bytes are left in place rather than replaced by their lossy
        // decoding.
        if (bs.isValidUtf8()) {
          a_ = s;
        }
        return s;
      }
    }
    /**
     * optional string a = 3;
     */
    public com.google.protobuf.ByteString
        getABytes() {
      Object ref = a_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        a_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int I_FIELD_NUMBER = 4;
    /**
     * Plain bool that reads false when unset, so hasI is the only way to tell an explicit false
     * from absence.
     */
    private boolean i_;
    /**
     * optional bool i = 4;
     */
    public boolean hasI() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * optional bool i = 4;
     */
    public boolean getI() {
      return i_;
    }

    /**
     * Field defaults: empty strings for t and a, "0" for s, false for i. Called by the parsing
     * constructor and once for the default instance.
     */
    private void initFields() {
      t_ = "";
      s_ = "0";
      a_ = "";
      i_ = false;
    }
    /**
     * Cached result of isInitialized: -1 not yet computed, 0 false, 1 true. The cache holds
     * because the has-bits that decide it do not change after construction.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // t is the only required field here; s, a and i may all be absent.
      if (!hasT()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fills the memoized size before writing, so a later getSerializedSize call, for instance by
      // a caller writing a length prefix, returns at once.
      getSerializedSize();
      // Only fields whose has-bit is set are written, so a never-set s is not sent even though
      // getS reports "0".
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getTBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getSBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getABytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBool(4, i_);
      }
      // Unknown fields go last, after the known ones in field-number order.
      getUnknownFields().writeTo(output);
    }

    /**
     * -1 marks the size as not yet computed; a real size is 0 or more.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Example: t = "abc" costs one tag byte, one length byte and three data bytes, 5 in total.
        size += CodedOutputStream
          .computeBytesSize(1, getTBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getSBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBytesSize(3, getABytes());
      }
      // A present bool always costs 2 bytes here: one tag byte for field 4 and one varint byte for
      // the value.
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeBoolSize(4, i_);
      }
      // A message with no fields set and no unknown fields comes to 0 bytes.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      // Java serialization goes through the superclass's replacement object, which carries the
      // message in its wire form.
      return super.writeReplace();
    }

    /**
     * The parseFrom overloads all delegate to PARSER and throw InvalidProtocolBufferException if t
     * is missing once the input is read.
     */
    public static TraceReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static TraceReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static TraceReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static TraceReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static TraceReq parseFrom(java.io.InputStream input) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static TraceReq parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * The delimited form reads a varint length first and parses exactly that many bytes, so
     * several messages can share one stream; at end of stream it returns null instead of throwing.
     */
    public static TraceReq parseDelimitedFrom(java.io.InputStream input) throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static TraceReq parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    /**
     * Reading from a CodedInputStream consumes it up to the end of its current limit, so the
     * caller must set a limit if the message is embedded in a larger stream.
     */
    public static TraceReq parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static TraceReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * A new builder starts from defaults with every has-bit clear.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Merges prototype into a fresh builder, so exactly the fields present in prototype come out
     * present.
     */
    public static Builder newBuilder(TraceReq prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Changes go to the new builder; this message itself is not altered.
     */
    public Builder toBuilder() { return newBuilder(this); }

    @Override
    protected Builder newBuilderForType(
        GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.v2.nhe.proto.TraceReq}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        TraceReqOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        // Same descriptor as TraceReq.getDescriptor, so a builder and its messages always describe
        // the same type.
        return IMCommon.internal_static_com_v2_nhe_proto_TraceReq_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return IMCommon.internal_static_com_v2_nhe_proto_TraceReq_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                TraceReq.class, Builder.class);
      }

      // Construct using com.v2.nhe.proto.IMCommon.TraceReq.newBuilder()
      private Builder() {
        // Builders are made only through create or the parent constructor; both end in the same
        // initialization hook.
        maybeForceBuilderInitialization();
      }

      private Builder(
          GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        // The branch is empty for this type, which has no message-typed fields that would need a
        // field builder.
        if (GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets every field to its default and drops each has-bit; super.clear also drops the
       * collected unknown fields.
       */
      public Builder clear() {
        super.clear();
        t_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        s_ = "0";
        bitField0_ = (bitField0_ & ~0x00000002);
        a_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        i_ = false;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      /**
       * Goes through buildPartial, so cloning works even while the required t is missing.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return IMCommon.internal_static_com_v2_nhe_proto_TraceReq_descriptor;
      }

      public TraceReq getDefaultInstanceForType() {
        return TraceReq.getDefaultInstance();
      }

      /**
       * Throws UninitializedMessageException when t was never set; buildPartial returns the
       * incomplete message instead.
       */
      public TraceReq build() {
        TraceReq result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Values are passed on by reference even when their has-bit is clear; the result reports
       * presence only through the copied bits, so builder bits 0x5 give a message with t and a
       * present.
       */
      public TraceReq buildPartial() {
        TraceReq result = new TraceReq(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.t_ = t_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.s_ = s_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.a_ = a_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.i_ = i_;
        result.bitField0_ = to_bitField0_;
        // Marks the builder clean, so its next change notifies any parent builder again through
        // onChanged.
        onBuilt();
        return result;
      }

      /**
       * Messages of another class fall back to the generic reflective merge, which requires the
       * same descriptor.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof TraceReq) {
          return mergeFrom((TraceReq)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(TraceReq other) {
        // Identity check against the shared default, whose has-bits are all clear, so merging it
        // would change nothing.
        if (other == TraceReq.getDefaultInstance()) return this;
        // Only fields present in other overwrite this builder; absent ones leave current values.
        // The raw t_ is taken as it stands, String or ByteString, without decoding.
        if (other.hasT()) {
          bitField0_ |= 0x00000001;
          t_ = other.t_;
          onChanged();
        }
        if (other.hasS()) {
          bitField0_ |= 0x00000002;
          s_ = other.s_;
          onChanged();
        }
        if (other.hasA()) {
          bitField0_ |= 0x00000004;
          a_ = other.a_;
          onChanged();
        }
        // setI both stores the value and sets bit 0x8, matching what the string branches do by
        // hand.
        if (other.hasI()) {
          setI(other.getI());
        }
        // Unknown fields are merged rather than replaced, so both sides' unknown fields are kept.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Same rule as the message's isInitialized but computed fresh each time, since a builder can
       * still change.
       */
      public final boolean isInitialized() {
        if (!hasT()) {
          return false;
        }
        return true;
      }

      /**
       * Merges one wire-format message into this builder. On a parse error the fields read so far
       * are still merged before the exception is rethrown, so the builder can be left partly
       * updated.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        TraceReq parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (TraceReq) e.getUnfinishedMessage();
          throw e;
        } finally {
          // parsedMessage stays null when the failure carried no partial message, and then nothing
          // is merged.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Builder's own has-bits, with the same layout as the message's: 0x1 t, 0x2 s, 0x4 a, 0x8 i.
       */
      private int bitField0_;

      /**
       * Builder's copy of t, held in the same String-or-ByteString form as the message field.
       */
      private Object t_ = "";
      /**
       * required string t = 1;
       */
      public boolean hasT() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * required string t = 1;
       */
      public java.lang.String getT() {
        Object ref = t_;
        // Unlike the message getter, the decoded String is cached even when the bytes were not
        // valid UTF-8; after that, getTBytes re-encodes the decoded text.
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          t_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * required string t = 1;
       */
      public com.google.protobuf.ByteString
          getTBytes() {
        Object ref = t_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          t_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * required string t = 1;
       */
      public Builder setT(
          java.lang.String value) {
        // Null is rejected so that t_ is never left null for the getters to cast.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        t_ = value;
        onChanged();
        return this;
      }
      /**
       * required string t = 1;
       */
      public Builder clearT() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // Restores the default from the shared default instance, the empty string for t.
        t_ = TraceReq.getDefaultInstance().getT();
        onChanged();
        return this;
      }
      /**
       * required string t = 1;
       */
      public Builder setTBytes(
          com.google.protobuf.ByteString value) {
        // Stores the bytes without a UTF-8 check; they are decoded only when getT is called.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        t_ = value;
        onChanged();
        return this;
      }

      /**
       * Starts at the "0" default that clearS also restores from the default instance.
       */
      private Object s_ = "0";
      /**
       * optional string s = 2 [default = "0"];
       */
      public boolean hasS() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * optional string s = 2 [default = "0"];
       */
      public java.lang.String getS() {
        Object ref = s_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          s_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * optional string s = 2 [default = "0"];
       */
      public com.google.protobuf.ByteString
          getSBytes() {
        Object ref = s_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          s_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * optional string s = 2 [default = "0"];
       */
      public Builder setS(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Setting s to "0" still sets bit 0x2, so the value is then written to the wire although it
  // equals the default.
  bitField0_ |= 0x00000002;
        s_ = value;
        onChanged();
        return this;
      }
      /**
       * optional string s = 2 [default = "0"];
       */
      public Builder clearS() {
        bitField0_ = (bitField0_ & ~0x00000002);
        s_ = TraceReq.getDefaultInstance().getS();
        onChanged();
        return this;
      }
      /**
       * optional string s = 2 [default = "0"];
       */
      public Builder setSBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        s_ = value;
        onChanged();
        return this;
      }

      /**
       * Optional a starts empty and follows the same setter, clear and dual-form rules as t.
       */
      private Object a_ = "";
      /**
       * optional string a = 3;
       */
      public boolean hasA() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * optional string a = 3;
       */
      public java.lang.String getA() {
        Object ref = a_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          a_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * optional string a = 3;
       */
      public com.google.protobuf.ByteString
          getABytes() {
        Object ref = a_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          a_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * optional string a = 3;
       */
      public Builder setA(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        a_ = value;
        onChanged();
        return this;
      }
      /**
       * optional string a = 3;
       */
      public Builder clearA() {
        bitField0_ = (bitField0_ & ~0x00000004);
        a_ = TraceReq.getDefaultInstance().getA();
        onChanged();
        return this;
      }
      /**
       * optional string a = 3;
       */
      public Builder setABytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        a_ = value;
        onChanged();
        return this;
      }

      /**
       * Reads false until setI runs; presence is tracked only by bit 0x8.
       */
      private boolean i_ ;
      /**
       * optional bool i = 4;
       */
      public boolean hasI() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * optional bool i = 4;
       */
      public boolean getI() {
        return i_;
      }
      /**
       * optional bool i = 4;
       */
      public Builder setI(boolean value) {
        // Setting false still marks the field present, so it is written to the wire.
        bitField0_ |= 0x00000008;
        i_ = value;
        onChanged();
        return this;
      }
      /**
       * optional bool i = 4;
       */
      public Builder clearI() {
        // Clearing drops the has-bit and restores false, so writeTo then skips field 4.
        bitField0_ = (bitField0_ & ~0x00000008);
        i_ = false;
        onChanged();
        return this;
      }
    }
  }

  /**
   * Read-only view shared by TraceRsp and its Builder; same fields as the TraceReq view, but s is
   * required here.
   */
  public interface TraceRspOrBuilder extends
      MessageOrBuilder {

    /**
     * required string t = 1;
     */
    boolean hasT();
    /**
     * required string t = 1;
     */
    java.lang.String getT();
    /**
     * required string t = 1;
     */
    com.google.protobuf.ByteString
        getTBytes();

    /**
     * required string s = 2;
     */
    boolean hasS();
    /**
     * required string s = 2;
     */
    java.lang.String getS();
    /**
     * required string s = 2;
     */
    com.google.protobuf.ByteString
        getSBytes();

    /**
     * optional string a = 3;
     */
    boolean hasA();
    /**
     * optional string a = 3;
     */
    java.lang.String getA();
    /**
     * optional string a = 3;
     */
    com.google.protobuf.ByteString
        getABytes();

    /**
     * optional bool i = 4;
     */
    boolean hasI();
    /**
     * optional bool i = 4;
     */
    boolean getI();
  }
  /**
   * Protobuf type {@code com.v2.nhe.proto.TraceRsp}
   */
  public static final class TraceRsp extends
      GeneratedMessage implements
      TraceRspOrBuilder {
    // Use TraceRsp.newBuilder() to construct.
    private TraceRsp(GeneratedMessage.Builder<?> builder) {
      super(builder);
      // The builder's unknown fields carry over so fields this class does not handle are preserved
      // in the built TraceRsp.
      this.unknownFields = builder.getUnknownFields();
    }
    private TraceRsp(boolean noInit) {
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Shared empty TraceRsp; its s reads as the empty string, not "0" as in TraceReq.
     */
    private static final TraceRsp defaultInstance = new TraceRsp(true);
    static {
      defaultInstance.initFields();
    }
    public static TraceRsp getDefaultInstance() {
      return defaultInstance;
    }

    public TraceRsp getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parsing constructor behind PARSER, reading the same four tags as TraceReq: 10, 18, 26 and 32
     * for fields 1 to 4.
     */
    private TraceRsp(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Every field starts at its default, so a field missing from the input reads as empty or
      // false with its has-bit clear.
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // A tag of 0 means the end of the input has been reached.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Unrecognized tags are kept as unknown fields; an end-group tag makes
            // parseUnknownField return false and stops parsing.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Field 1, length-delimited, stored as raw bytes until getT decodes it.
            case 10: {
              bitField0_ |= 0x00000001;
              t_ = input.readBytes();
              break;
            }
            // Field 2, required in this message, so an input without tag 18 parses here but fails
            // the check in PARSER.parseFrom.
            case 18: {
              bitField0_ |= 0x00000002;
              s_ = input.readBytes();
              break;
            }
            case 26: {
              bitField0_ |= 0x00000004;
              a_ = input.readBytes();
              break;
            }
            // Field 4, varint; any nonzero varint reads as true.
            case 32: {
              bitField0_ |= 0x00000008;
              i_ = input.readBool();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Keeps the fields parsed so far reachable through the exception's unfinished message.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Always runs, so the unknown fields gathered before an error are kept on the partial
        // message too.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return IMCommon.internal_static_com_v2_nhe_proto_TraceRsp_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Table resolved against TraceRsp and its Builder on first reflective use.
      return IMCommon.internal_static_com_v2_nhe_proto_TraceRsp_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              TraceRsp.class, Builder.class);
    }

    /**
     * Every static parse method funnels through this parser.
     */
    public static Parser<TraceRsp> PARSER =
        new AbstractParser<TraceRsp>() {
      public TraceRsp parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new TraceRsp(input, extensionRegistry);
      }
    };

    @Override
    public Parser<TraceRsp> getParserForType() {
      return PARSER;
    }

    /**
     * Has-bits: 0x1 t, 0x2 s, 0x4 a, 0x8 i; both 0x1 and 0x2 must be set for isInitialized to
     * pass.
     */
    private int bitField0_;
    public static final int T_FIELD_NUMBER = 1;
    private Object t_;
    /**
     * required string t = 1;
     */
    public boolean hasT() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * required string t = 1;
     */
    public java.lang.String getT() {
      Object ref = t_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        // Only valid UTF-8 is cached as a String; otherwise the bytes stay so they can be re-sent
        // unchanged.
        if (bs.isValidUtf8()) {
          t_ = s;
        }
        return s;
      }
    }
    /**
     * required string t = 1;
     */
    public com.google.protobuf.ByteString
        getTBytes() {
      Object ref = t_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        t_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int S_FIELD_NUMBER = 2;
    /**
     * Required string s with an empty default, in the same dual String-or-ByteString form as t_.
     */
    private Object s_;
    /**
     * required string s = 2;
     */
    public boolean hasS() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * required string s = 2;
     */
    public java.lang.String getS() {
      Object ref = s_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        // The same valid-UTF-8 rule applies, so an s received with bad bytes is sent on byte for
        // byte.
        if (bs.isValidUtf8()) {
          s_ = s;
        }
        return s;
      }
    }
    /**
     * required string s = 2;
     */
    public com.google.protobuf.ByteString
        getSBytes() {
      Object ref = s_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        s_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int A_FIELD_NUMBER = 3;
    private Object a_;
    /**
     * optional string a = 3;
     */
    public boolean hasA() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * optional string a = 3;
     */
    public java.lang.String getA() {
      Object ref = a_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          a_ = s;
        }
        return s;
      }
    }
    /**
     * optional string a = 3;
     */
    public com.google.protobuf.ByteString
        getABytes() {
      Object ref = a_;
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        a_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int I_FIELD_NUMBER = 4;
    private boolean i_;
    /**
     * optional bool i = 4;
     */
    public boolean hasI() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * optional bool i = 4;
     */
    public boolean getI() {
      return i_;
    }

    /**
     * Defaults: all three strings empty and i false; unlike TraceReq, s has no "0" default here.
     */
    private void initFields() {
      t_ = "";
      s_ = "";
      a_ = "";
      i_ = false;
    }
    /**
     * Same -1 / 0 / 1 cache as in TraceReq.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      if (!hasT()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // Second required field: a TraceRsp with t set but s missing is not initialized.
      if (!hasS()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Settles the memoized size before the fields are written.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getTBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getSBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getABytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBool(4, i_);
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Example: t = "ab" and s = "c" give 4 + 3 = 7 bytes, each string costing tag byte, length
      // byte and its data.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBytesSize(1, getTBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getSBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBytesSize(3, getABytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeBoolSize(4, i_);
      }
      // Unknown fields add their own encoded length to the total.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Throws InvalidProtocolBufferException if t or s is missing after parsing.
     */
    public static TraceRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static TraceRsp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static TraceRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static TraceRsp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static TraceRsp parseFrom(java.io.InputStream input) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static TraceRsp parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Length-prefixed read that returns null at end of stream, so a loop can read messages until
     * it gets null.
     */
    public static TraceRsp parseDelimitedFrom(java.io.InputStream input) throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static TraceRsp parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static TraceRsp parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static TraceRsp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Fresh builder with no fields present; build fails until both t and s are set.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(TraceRsp prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Copies this message's present fields into a new builder.
     */
    public Builder toBuilder() { return newBuilder(this); }

    @Override
    protected Builder newBuilderForType(
        GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.v2.nhe.proto.TraceRsp}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        TraceRspOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return IMCommon.internal_static_com_v2_nhe_proto_TraceRsp_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return IMCommon.internal_static_com_v2_nhe_proto_TraceRsp_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                TraceRsp.class, Builder.class);
      }

      // Construct using com.v2.nhe.proto.IMCommon.TraceRsp.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets all fields and has-bits; s goes back to the empty string.
       */
      public Builder clear() {
        super.clear();
        t_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        s_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        a_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        i_ = false;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      /**
       * Uses buildPartial, so a builder still missing t or s can be cloned.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return IMCommon.internal_static_com_v2_nhe_proto_TraceRsp_descriptor;
      }

      public TraceRsp getDefaultInstanceForType() {
        return TraceRsp.getDefaultInstance();
      }

      /**
       * Throws unless both t and s have been set.
       */
      public TraceRsp build() {
        TraceRsp result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Same reference hand-over as TraceReq.buildPartial; only the bits decide which fields count
       * as present.
       */
      public TraceRsp buildPartial() {
        TraceRsp result = new TraceRsp(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.t_ = t_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.s_ = s_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.a_ = a_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.i_ = i_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof TraceRsp) {
          return mergeFrom((TraceRsp)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(TraceRsp other) {
        // Merging the shared default is skipped outright, because it has no present fields.
        if (other == TraceRsp.getDefaultInstance()) return this;
        // Present string fields are taken in their raw form, and each change calls onChanged so a
        // parent builder is marked dirty.
        if (other.hasT()) {
          bitField0_ |= 0x00000001;
          t_ = other.t_;
          onChanged();
        }
        if (other.hasS()) {
          bitField0_ |= 0x00000002;
          s_ = other.s_;
          onChanged();
        }
        if (other.hasA()) {
          bitField0_ |= 0x00000004;
          a_ = other.a_;
          onChanged();
        }
        if (other.hasI()) {
          setI(other.getI());
        }
        // Keeps the unknown fields of both this builder and other.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Mirrors TraceRsp.isInitialized: both t and s must be present.
       */
      public final boolean isInitialized() {
        if (!hasT()) {
          return false;
        }
        if (!hasS()) {
          return false;
        }
        return true;
      }

      /**
       * Like TraceReq's version: on error, the partial message read so far is merged before the
       * exception propagates.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        TraceRsp parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (TraceRsp) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Builder has-bits, cleared by clear and by each clearX method.
       */
      private int bitField0_;

      private Object t_ = "";
      /**
       * required string t = 1;
       */
      public boolean hasT() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * required string t = 1;
       */
      public java.lang.String getT() {
        Object ref = t_;
        // Decodes and caches the String form whatever the UTF-8 validity of the bytes.
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          t_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * required string t = 1;
       */
      public com.google.protobuf.ByteString
          getTBytes() {
        Object ref = t_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          t_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * required string t = 1;
       */
      public Builder setT(
          java.lang.String value) {
        // Rejects null; otherwise sets bit 0x1 and notifies any parent through onChanged.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        t_ = value;
        onChanged();
        return this;
      }
      /**
       * required string t = 1;
       */
      public Builder clearT() {
        // Resets t to the default instance's value, the empty string.
        bitField0_ = (bitField0_ & ~0x00000001);
        t_ = TraceRsp.getDefaultInstance().getT();
        onChanged();
        return this;
      }
      /**
       * required string t = 1;
       */
      public Builder setTBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        t_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder's s starts empty, matching the TraceRsp default rather than TraceReq's "0".
       */
      private Object s_ = "";
      /**
       * required string s = 2;
       */
      public boolean hasS() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * required string s = 2;
       */
      public java.lang.String getS() {
        Object ref = s_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          s_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * required string s = 2;
       */
      public com.google.protobuf.ByteString
          getSBytes() {
        Object ref = s_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          s_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * required string s = 2;
       */
      public Builder setS(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Sets bit 0x2; together with t this is what build requires.
  bitField0_ |= 0x00000002;
        s_ = value;
        onChanged();
        return this;
      }
      /**
       * required string s = 2;
       */
      public Builder clearS() {
        bitField0_ = (bitField0_ & ~0x00000002);
        // After clearing s, build throws until s is set again.
        s_ = TraceRsp.getDefaultInstance().getS();
        onChanged();
        return this;
      }
      /**
       * required string s = 2;
       */
      public Builder setSBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        s_ = value;
        onChanged();
        return this;
      }

      private Object a_ = "";
      /**
       * optional string a = 3;
       */
      public boolean hasA() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * optional string a = 3;
       */
      public java.lang.String getA() {
        Object ref = a_;
        if (!(ref instanceof java.lang.String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          java.lang.String s = bs.toStringUtf8();
          a_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      /**
       * optional string a = 3;
       */
      public com.google.protobuf.ByteString
          getABytes() {
        Object ref = a_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (java.lang.String) ref);
          a_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * optional string a = 3;
       */
      public Builder setA(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Field a is optional, so setting or clearing it does not affect build.
  bitField0_ |= 0x00000004;
        a_ = value;
        onChanged();
        return this;
      }
      /**
       * optional string a = 3;
       */
      public Builder clearA() {
        bitField0_ = (bitField0_ & ~0x00000004);
        a_ = TraceRsp.getDefaultInstance().getA();
        onChanged();
        return this;
      }
      /**
       * optional string a = 3;
       */
      public Builder setABytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        a_ = value;
        onChanged();
        return this;
      }

      /**
       * Bool field i of the builder; false until set.
       */
      private boolean i_ ;
      /**
       * optional bool i = 4;
       */
      public boolean hasI() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * optional bool i = 4;
       */
      public boolean getI() {
        return i_;
      }
      /**
       * optional bool i = 4;
       */
      public Builder setI(boolean value) {
        // Marks field 4 present regardless of the value stored.
        bitField0_ |= 0x00000008;
        i_ = value;
        onChanged();
        return this;
      }
      /**
       * optional bool i = 4;
       */
      public Builder clearI() {
        // Drops bit 0x8 so the field is left out when built.
        bitField0_ = (bitField0_ & ~0x00000008);
        i_ = false;
        onChanged();
        return this;
      }
    }
  }

  /**
   * Read-only view of HeadReq and its Builder: two required 64-bit numbers, an optional nested
   * TraceReq and optional raw bytes.
   */
  public interface HeadReqOrBuilder extends
      MessageOrBuilder {

    /**
     * required uint64 seq = 1;
     */
    boolean hasSeq();
    /**
     * required uint64 seq = 1;
     */
    long getSeq();

    /**
     * required int64 timestamp = 2;
     */
    boolean hasTimestamp();
    /**
     * required int64 timestamp = 2;
     */
    long getTimestamp();

    /**
     * optional .com.v2.nhe.proto.TraceReq trace = 3;
     */
    boolean hasTrace();
    /**
     * optional .com.v2.nhe.proto.TraceReq trace = 3;
     */
    TraceReq getTrace();
    /**
     * optional .com.v2.nhe.proto.TraceReq trace = 3;
     */
    TraceReqOrBuilder getTraceOrBuilder();

    /**
     * optional bytes srcRouteExt = 4;
     */
    boolean hasSrcRouteExt();
    /**
     * optional bytes srcRouteExt = 4;
     */
    ByteString getSrcRouteExt();
  }
  /**
   * Protobuf type {@code com.v2.nhe.proto.HeadReq}
   */
  public static final class HeadReq extends
      GeneratedMessage implements
      HeadReqOrBuilder {
    // Use HeadReq.newBuilder() to construct.
    private HeadReq(GeneratedMessage.Builder<?> builder) {
      super(builder);
      // Unknown fields collected by the builder carry over into the built HeadReq.
      this.unknownFields = builder.getUnknownFields();
    }
    private HeadReq(boolean noInit) {
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Shared empty HeadReq, whose trace is the shared TraceReq default.
     */
    private static final HeadReq defaultInstance = new HeadReq(true);
    static {
      defaultInstance.initFields();
    }
    public static HeadReq getDefaultInstance() {
      return defaultInstance;
    }

    public HeadReq getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parsing constructor: two varint fields, one nested message and one byte field, tags 8, 16,
     * 26 and 34.
     */
    private HeadReq(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // initFields makes trace_ the TraceReq default, so an absent field 3 still reads as a
      // non-null empty TraceReq.
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // 8 is (1 << 3) | 0, field seq as a varint.
            case 8: {
              bitField0_ |= 0x00000001;
              // The unsigned 64-bit value lands in a signed long, so values above Long.MAX_VALUE
              // read as negative; the maximum, 2^64 - 1, reads as -1.
              seq_ = input.readUInt64();
              break;
            }
            // 16 is (2 << 3) | 0, field timestamp as a varint.
            case 16: {
              bitField0_ |= 0x00000002;
              timestamp_ = input.readInt64();
              break;
            }
            // 26 is (3 << 3) | 2, the nested TraceReq as a length-delimited message.
            case 26: {
              TraceReq.Builder subBuilder = null;
              // If trace already appeared earlier in the input, the new occurrence is merged into
              // it rather than replacing it: t = "x" first and a = "y" second give a trace holding
              // both.
              if (((bitField0_ & 0x00000004) == 0x00000004)) {
                subBuilder = trace_.toBuilder();
              }
              trace_ = input.readMessage(TraceReq.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(trace_);
                // buildPartial is used, so a nested TraceReq without t is accepted at this point
                // and only caught by HeadReq's isInitialized.
                trace_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000004;
              break;
            }
            // 34 is (4 << 3) | 2, field srcRouteExt, kept as raw bytes with no decoding.
            case 34: {
              bitField0_ |= 0x00000008;
              srcRouteExt_ = input.readBytes();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partial HeadReq, including any nested trace already read.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Fixes the unknown fields on both the successful and the failing path.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return IMCommon.internal_static_com_v2_nhe_proto_HeadReq_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Reflective table for HeadReq, resolved against HeadReq and its Builder on first use.
      return IMCommon.internal_static_com_v2_nhe_proto_HeadReq_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              HeadReq.class, Builder.class);
    }

    /**
     * Shared parser for all the static parse methods of HeadReq.
     */
    public static Parser<HeadReq> PARSER =
        new AbstractParser<HeadReq>() {
      public HeadReq parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new HeadReq(input, extensionRegistry);
      }
    };

    @Override
    public Parser<HeadReq> getParserForType() {
      return PARSER;
    }

    /**
     * Has-bits: 0x1 seq, 0x2 timestamp, 0x4 trace, 0x8 srcRouteExt.
     */
    private int bitField0_;
    public static final int SEQ_FIELD_NUMBER = 1;
    /**
     * Read as unsigned 64-bit on the wire but stored in a signed long.
     */
    private long seq_;
    /**
     * required uint64 seq = 1;
     */
    public boolean hasSeq() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * required uint64 seq = 1;
     */
    public long getSeq() {
      return seq_;
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 2;
    /**
     * Signed 64-bit value, held as read.
     */
    private long timestamp_;
    /**
     * required int64 timestamp = 2;
     */
    public boolean hasTimestamp() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * required int64 timestamp = 2;
     */
    public long getTimestamp() {
      return timestamp_;
    }

    public static final int TRACE_FIELD_NUMBER = 3;
    /**
     * Nested TraceReq; holds the shared default until the input or a builder supplies another.
     */
    private TraceReq trace_;
    /**
     * optional .com.v2.nhe.proto.TraceReq trace = 3;
     */
    public boolean hasTrace() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * optional .com.v2.nhe.proto.TraceReq trace = 3;
     */
    public TraceReq getTrace() {
      // For a parsed message without field 3 this is the TraceReq default set by initFields;
      // hasTrace tells it apart from a present but empty trace.
      return trace_;
    }
    /**
     * optional .com.v2.nhe.proto.TraceReq trace = 3;
     */
    public TraceReqOrBuilder getTraceOrBuilder() {
      // The message itself serves as the read-only view, because a built message has no nested
      // builder.
      return trace_;
    }

    public static final int SRCROUTEEXT_FIELD_NUMBER = 4;
    /**
     * Raw bytes of field 4, ByteString.EMPTY when absent.
     */
    private ByteString srcRouteExt_;
    /**
     * optional bytes srcRouteExt = 4;
     */
    public boolean hasSrcRouteExt() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * optional bytes srcRouteExt = 4;
     */
    public ByteString getSrcRouteExt() {
      return srcRouteExt_;
    }

    /**
     * Defaults: both numbers 0, trace the TraceReq default, srcRouteExt empty.
     */
    private void initFields() {
      seq_ = 0L;
      timestamp_ = 0L;
      trace_ = TraceReq.getDefaultInstance();
      srcRouteExt_ = com.google.protobuf.ByteString.EMPTY;
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // seq and timestamp are both required; either missing makes the message uninitialized.
      if (!hasSeq()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasTimestamp()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // A present trace must itself be initialized, so a HeadReq whose trace lacks t fails here
      // even though trace is optional.
      if (hasTrace()) {
        if (!getTrace().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Computes the memoized sizes of this message and of trace before writing; writeMessage then
      // reuses trace's cached size for its length prefix.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt64(1, seq_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt64(2, timestamp_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // Written as tag 26, the nested size as a varint, then the nested bytes.
        output.writeMessage(3, trace_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, srcRouteExt_);
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Example: seq = 300 takes one tag byte plus two varint bytes, 3 in total.
        size += CodedOutputStream
          .computeUInt64Size(1, seq_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // A negative timestamp always takes 10 varint bytes, so with its tag byte it costs 11.
        size += CodedOutputStream
          .computeInt64Size(2, timestamp_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // Tag byte, length varint, then the nested size: a trace with only t = "abc" costs 1 + 1 +
        // 5 = 7.
        size += CodedOutputStream
          .computeMessageSize(3, trace_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        // Tag byte, length varint, then the bytes themselves: 3 bytes of srcRouteExt cost 5.
        size += CodedOutputStream
          .computeBytesSize(4, srcRouteExt_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Throws if seq or timestamp is missing, or if a present trace lacks t.
     */
    public static HeadReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static HeadReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static HeadReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static HeadReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static HeadReq parseFrom(java.io.InputStream input) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static HeadReq parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads one length-prefixed HeadReq, or returns null when the stream is already at its end.
     */
    public static HeadReq parseDelimitedFrom(java.io.InputStream input) throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static HeadReq parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static HeadReq parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static HeadReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Fresh builder; build needs seq and timestamp set before it succeeds.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Present fields of prototype are merged in, with its trace merged through mergeTrace.
     */
    public static Builder newBuilder(HeadReq prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    @Override
    protected Builder newBuilderForType(
        GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.v2.nhe.proto.HeadReq}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        HeadReqOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return IMCommon.internal_static_com_v2_nhe_proto_HeadReq_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return IMCommon.internal_static_com_v2_nhe_proto_HeadReq_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                HeadReq.class, Builder.class);
      }

      // Construct using com.v2.nhe.proto.IMCommon.HeadReq.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Under the library's alwaysUseFieldBuilders switch the trace field builder is created
       * eagerly; otherwise it is created only when getTraceBuilder is first called.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
          getTraceFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets every field and has-bit; the nested trace is reset through whichever storage is
       * active, trace_ or traceBuilder_.
       */
      public Builder clear() {
        super.clear();
        seq_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        timestamp_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000002);
        // Once traceBuilder_ exists it owns the value and trace_ is null, so clearing must go
        // through the builder.
        if (traceBuilder_ == null) {
          trace_ = TraceReq.getDefaultInstance();
        } else {
          traceBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000004);
        srcRouteExt_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      /**
       * Copies through buildPartial, so an incomplete builder can still be cloned.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return IMCommon.internal_static_com_v2_nhe_proto_HeadReq_descriptor;
      }

      public HeadReq getDefaultInstanceForType() {
        return HeadReq.getDefaultInstance();
      }

      /**
       * Throws when seq or timestamp is missing or a present trace is not initialized.
       */
      public HeadReq build() {
        HeadReq result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies each field and its has-bit; trace comes from traceBuilder_ when one exists, else
       * from trace_.
       */
      public HeadReq buildPartial() {
        HeadReq result = new HeadReq(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.seq_ = seq_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.timestamp_ = timestamp_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        if (traceBuilder_ == null) {
          result.trace_ = trace_;
        } else {
          // Takes the nested value out of the field builder; any required-field check for it
          // happens later in HeadReq.build through isInitialized.
          result.trace_ = traceBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.srcRouteExt_ = srcRouteExt_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof HeadReq) {
          return mergeFrom((HeadReq)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Numbers and bytes from other overwrite, while a present trace is merged field by field
       * with the current one.
       */
      public Builder mergeFrom(HeadReq other) {
        if (other == HeadReq.getDefaultInstance()) return this;
        if (other.hasSeq()) {
          setSeq(other.getSeq());
        }
        if (other.hasTimestamp()) {
          setTimestamp(other.getTimestamp());
        }
        // Merging rather than replacing keeps fields of the current trace that other's trace does
        // not set.
        if (other.hasTrace()) {
          mergeTrace(other.getTrace());
        }
        if (other.hasSrcRouteExt()) {
          setSrcRouteExt(other.getSrcRouteExt());
        }
        // Unknown fields from both sides are kept.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Same rules as HeadReq.isInitialized, evaluated on the builder's current state each time.
       */
      public final boolean isInitialized() {
        if (!hasSeq()) {
          return false;
        }
        if (!hasTimestamp()) {
          return false;
        }
        if (hasTrace()) {
          // With a field builder active, getTrace builds the nested message to test it.
          if (!getTrace().isInitialized()) {

            return false;
          }
        }
        return true;
      }

      /**
       * Wire-format merge: fields read before a parse error are still merged before the exception
       * is rethrown.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        HeadReq parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (HeadReq) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Builder has-bits in the same layout as HeadReq's.
       */
      private int bitField0_;

      /**
       * Unsigned value held in a signed long; to set 2^63 pass Long.MIN_VALUE.
       */
      private long seq_ ;
      /**
       * required uint64 seq = 1;
       */
      public boolean hasSeq() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * required uint64 seq = 1;
       */
      public long getSeq() {
        return seq_;
      }
      /**
       * required uint64 seq = 1;
       */
      public Builder setSeq(long value) {
        // Any value, zero included, marks seq present.
        bitField0_ |= 0x00000001;
        seq_ = value;
        onChanged();
        return this;
      }
      /**
       * required uint64 seq = 1;
       */
      public Builder clearSeq() {
        // Clears bit 0x1 and resets to 0, after which build fails until seq is set again.
        bitField0_ = (bitField0_ & ~0x00000001);
        seq_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Builder's timestamp, 0 and absent until set.
       */
      private long timestamp_ ;
      /**
       * required int64 timestamp = 2;
       */
      public boolean hasTimestamp() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * required int64 timestamp = 2;
       */
      public long getTimestamp() {
        return timestamp_;
      }
      /**
       * required int64 timestamp = 2;
       */
      public Builder setTimestamp(long value) {
        // Sets bit 0x2 and notifies any parent builder.
        bitField0_ |= 0x00000002;
        timestamp_ = value;
        onChanged();
        return this;
      }
      /**
       * required int64 timestamp = 2;
       */
      public Builder clearTimestamp() {
        // Clearing a required field makes build throw until it is set again.
        bitField0_ = (bitField0_ & ~0x00000002);
        timestamp_ = 0L;
        onChanged();
        return this;
      }

      /**
       * The nested value lives here until a field builder is created; from then on trace_ is null
       * and traceBuilder_ holds it.
       */
      private TraceReq trace_ = TraceReq.getDefaultInstance();
      private SingleFieldBuilder<
          TraceReq, TraceReq.Builder, TraceReqOrBuilder> traceBuilder_;
      /**
       * optional .com.v2.nhe.proto.TraceReq trace = 3;
       */
      public boolean hasTrace() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * optional .com.v2.nhe.proto.TraceReq trace = 3;
       */
      public TraceReq getTrace() {
        // Reads from whichever storage is active: the plain field, or the field builder's current
        // message.
        if (traceBuilder_ == null) {
          return trace_;
        } else {
          return traceBuilder_.getMessage();
        }
      }
      /**
       * optional .com.v2.nhe.proto.TraceReq trace = 3;
       */
      public Builder setTrace(TraceReq value) {
        // Null is rejected only on the plain-field path; with a field builder active the value
        // goes straight to setMessage.
        if (traceBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          trace_ = value;
          onChanged();
        } else {
          traceBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * optional .com.v2.nhe.proto.TraceReq trace = 3;
       */
      public Builder setTrace(
          TraceReq.Builder builderForValue) {
        // Calls builderForValue.build(), which throws if the given TraceReq builder lacks t.
        if (traceBuilder_ == null) {
          trace_ = builderForValue.build();
          onChanged();
        } else {
          traceBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * optional .com.v2.nhe.proto.TraceReq trace = 3;
       */
      public Builder mergeTrace(TraceReq value) {
        // Merges value into the current trace, or when none is present takes value as the whole
        // trace.
        if (traceBuilder_ == null) {
          // The default-instance check avoids building a merge when the current trace is the
          // shared empty one; value is then used as is.
          if (((bitField0_ & 0x00000004) == 0x00000004) &&
              trace_ != TraceReq.getDefaultInstance()) {
            trace_ =
              TraceReq.newBuilder(trace_).mergeFrom(value).buildPartial();
          } else {
            trace_ = value;
          }
          onChanged();
        } else {
          traceBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * optional .com.v2.nhe.proto.TraceReq trace = 3;
       */
      public Builder clearTrace() {
        // Resets the nested value and drops bit 0x4, so the field is left out when built.
        if (traceBuilder_ == null) {
          trace_ = TraceReq.getDefaultInstance();
          onChanged();
        } else {
          traceBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }
      /**
       * optional .com.v2.nhe.proto.TraceReq trace = 3;
       */
      public TraceReq.Builder getTraceBuilder() {
        // Marks trace present even if the caller never changes it; since TraceReq requires t,
        // HeadReq.build then throws until t is set on the returned builder.
        bitField0_ |= 0x00000004;
        onChanged();
        return getTraceFieldBuilder().getBuilder();
      }
      /**
       * optional .com.v2.nhe.proto.TraceReq trace = 3;
       */
      public TraceReqOrBuilder getTraceOrBuilder() {
        // Returns the field builder's live view when one exists, otherwise the stored TraceReq.
        if (traceBuilder_ != null) {
          return traceBuilder_.getMessageOrBuilder();
        } else {
          return trace_;
        }
      }
      /**
       * optional .com.v2.nhe.proto.TraceReq trace = 3;
       */
      private SingleFieldBuilder<
          TraceReq, TraceReq.Builder, TraceReqOrBuilder>
          getTraceFieldBuilder() {
        // Switches the field to builder mode once: the current trace_ moves into a
        // SingleFieldBuilder with this builder as parent, and trace_ is set to null.
        if (traceBuilder_ == null) {
          traceBuilder_ = new SingleFieldBuilder<
              TraceReq, TraceReq.Builder, TraceReqOrBuilder>(
                  trace_,
                  getParentForChildren(),
                  isClean());
          // From here on every accessor must use traceBuilder_, which is why each trace method
          // checks it first.
          trace_ = null;
        }
        return traceBuilder_;
      }

      /**
       * Raw bytes of field 4, starting empty.
       */
      private ByteString srcRouteExt_ = com.google.protobuf.ByteString.EMPTY;
      /**
       * optional bytes srcRouteExt = 4;
       */
      public boolean hasSrcRouteExt() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * optional bytes srcRouteExt = 4;
       */
      public ByteString getSrcRouteExt() {
        return srcRouteExt_;
      }
      /**
       * optional bytes srcRouteExt = 4;
       */
      public Builder setSrcRouteExt(ByteString value) {
        // Null is rejected; an empty ByteString is accepted and still marks the field present.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        srcRouteExt_ = value;
        onChanged();
        return this;
      }
      /**
       * optional bytes srcRouteExt = 4;
       */
      public Builder clearSrcRouteExt() {
        bitField0_ = (bitField0_ & ~0x00000008);
        // Resets to the default instance's value, ByteString.EMPTY.
        srcRouteExt_ = HeadReq.getDefaultInstance().getSrcRouteExt();
        onChanged();
        return this;
      }
    }
  }

  /**
   * Read-only view of HeadRsp and its Builder: required rsp and timestamp, an optional nested
   * TraceRsp and optional raw bytes.
   */
  public interface HeadRspOrBuilder extends
      MessageOrBuilder {

    /**
     * required uint64 rsp = 1;
     */
    boolean hasRsp();
    /**
     * required uint64 rsp = 1;
     */
    long getRsp();

    /**
     * required int64 timestamp = 2;
     */
    boolean hasTimestamp();
    /**
     * required int64 timestamp = 2;
     */
    long getTimestamp();

    /**
     * optional .com.v2.nhe.proto.TraceRsp trace = 3;
     */
    boolean hasTrace();
    /**
     * optional .com.v2.nhe.proto.TraceRsp trace = 3;
     */
    TraceRsp getTrace();
    /**
     * optional .com.v2.nhe.proto.TraceRsp trace = 3;
     */
    TraceRspOrBuilder getTraceOrBuilder();

    /**
     * optional bytes targetRouteExt = 4;
     */
    boolean hasTargetRouteExt();
    /**
     * optional bytes targetRouteExt = 4;
     */
    ByteString getTargetRouteExt();
  }
  /**
   * Protobuf type {@code com.v2.nhe.proto.HeadRsp}
   */
  public static final class HeadRsp extends
      GeneratedMessage implements
      HeadRspOrBuilder {
    // Use HeadRsp.newBuilder() to construct.
    private HeadRsp(GeneratedMessage.Builder<?> builder) {
      super(builder);
      // The builder's unknown fields move into the built HeadRsp.
      this.unknownFields = builder.getUnknownFields();
    }
    private HeadRsp(boolean noInit) {
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Shared empty HeadRsp whose trace is the shared TraceRsp default.
     */
    private static final HeadRsp defaultInstance = new HeadRsp(true);
    static {
      defaultInstance.initFields();
    }
    public static HeadRsp getDefaultInstance() {
      return defaultInstance;
    }

    public HeadRsp getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parsing constructor behind PARSER, reading tags 8, 16, 26 and 34 for fields 1 to 4.
     */
    private HeadRsp(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Defaults first, so absent fields read as 0, the TraceRsp default or empty bytes.
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Unknown tags are stored for re-serialization; an end-group tag ends this message.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // 8 is (1 << 3) | 0, field rsp.
            case 8: {
              bitField0_ |= 0x00000001;
              // Unsigned 64-bit read into a signed long: 2^64 - 1 comes out as -1.
              rsp_ = input.readUInt64();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              // Signed 64-bit; negative values arrive as 10-byte varints.
              timestamp_ = input.readInt64();
              break;
            }
            // 26 is (3 << 3) | 2, the nested TraceRsp.
            case 26: {
              TraceRsp.Builder subBuilder = null;
              // A second trace occurrence is merged into the first, so fields set only in the
              // earlier one survive.
              if (((bitField0_ & 0x00000004) == 0x00000004)) {
                subBuilder = trace_.toBuilder();
              }
              trace_ = input.readMessage(TraceRsp.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(trace_);
                // buildPartial keeps a nested TraceRsp that lacks t or s; HeadRsp's isInitialized
                // rejects it later.
                trace_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000004;
              break;
            }
            // 34 is (4 << 3) | 2, field targetRouteExt as raw bytes.
            case 34: {
              bitField0_ |= 0x00000008;
              targetRouteExt_ = input.readBytes();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Partial HeadRsp attached for callers that want the fields read so far.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Unknown fields are fixed on both success and failure.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return IMCommon.internal_static_com_v2_nhe_proto_HeadRsp_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return IMCommon.internal_static_com_v2_nhe_proto_HeadRsp_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              HeadRsp.class, Builder.class);
    }

    /**
     * Parser used by all HeadRsp parse methods.
     */
    public static Parser<HeadRsp> PARSER =
        new AbstractParser<HeadRsp>() {
      public HeadRsp parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new HeadRsp(input, extensionRegistry);
      }
    };

    @Override
    public Parser<HeadRsp> getParserForType() {
      return PARSER;
    }

    /**
     * Has-bits: 0x1 rsp, 0x2 timestamp, 0x4 trace, 0x8 targetRouteExt.
     */
    private int bitField0_;
    public static final int RSP_FIELD_NUMBER = 1;
    /**
     * Unsigned on the wire, signed in Java.
     */
    private long rsp_;
    /**
     * required uint64 rsp = 1;
     */
    public boolean hasRsp() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * required uint64 rsp = 1;
     */
    public long getRsp() {
      return rsp_;
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 2;
    private long timestamp_;
    /**
     * required int64 timestamp = 2;
     */
    public boolean hasTimestamp() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * required int64 timestamp = 2;
     */
    public long getTimestamp() {
      return timestamp_;
    }

    public static final int TRACE_FIELD_NUMBER = 3;
    /**
     * Nested TraceRsp; the default instance until the input or a builder provides one.
     */
    private TraceRsp trace_;
    /**
     * optional .com.v2.nhe.proto.TraceRsp trace = 3;
     */
    public boolean hasTrace() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * optional .com.v2.nhe.proto.TraceRsp trace = 3;
     */
    public TraceRsp getTrace() {
      // Returns the TraceRsp default when field 3 was absent from the input; hasTrace
      // distinguishes that from a present empty trace.
      return trace_;
    }
    /**
     * optional .com.v2.nhe.proto.TraceRsp trace = 3;
     */
    public TraceRspOrBuilder getTraceOrBuilder() {
      return trace_;
    }

    public static final int TARGETROUTEEXT_FIELD_NUMBER = 4;
    /**
     * Raw bytes of field 4, ByteString.EMPTY when absent.
     */
    private ByteString targetRouteExt_;
    /**
     * optional bytes targetRouteExt = 4;
     */
    public boolean hasTargetRouteExt() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * optional bytes targetRouteExt = 4;
     */
    public ByteString getTargetRouteExt() {
      return targetRouteExt_;
    }

    /**
     * Defaults: rsp and timestamp 0, trace the TraceRsp default, targetRouteExt empty.
     */
    private void initFields() {
      rsp_ = 0L;
      timestamp_ = 0L;
      trace_ = TraceRsp.getDefaultInstance();
      targetRouteExt_ = com.google.protobuf.ByteString.EMPTY;
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // rsp and timestamp are both required.
      if (!hasRsp()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasTimestamp()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // A present trace must have both its t and s set, or this HeadRsp is not initialized.
      if (hasTrace()) {
        if (!getTrace().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Settles the sizes of this message and its trace before writing, so the nested length
      // prefix comes from the cache.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt64(1, rsp_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt64(2, timestamp_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeMessage(3, trace_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, targetRouteExt_);
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Example: rsp = 1 costs 2 bytes, one tag byte and one varint byte.
        size += CodedOutputStream
          .computeUInt64Size(1, rsp_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // timestamp = -1 costs 11 bytes: the tag plus a 10-byte varint.
        size += CodedOutputStream
          .computeInt64Size(2, timestamp_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // Tag byte, length varint, then the nested TraceRsp's own size.
        size += CodedOutputStream
          .computeMessageSize(3, trace_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeBytesSize(4, targetRouteExt_);
      }
      // Unknown fields add their encoded length last.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Throws if rsp or timestamp is missing, or if a present trace lacks t or s.
     */
    public static HeadRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static HeadRsp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static HeadRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static HeadRsp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static HeadRsp parseFrom(java.io.InputStream input) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static HeadRsp parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads one length-prefixed HeadRsp, returning null at end of stream.
     */
    public static HeadRsp parseDelimitedFrom(java.io.InputStream input) throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static HeadRsp parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static HeadRsp parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static HeadRsp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Fresh builder; build needs rsp and timestamp before it succeeds.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(HeadRsp prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Copies present fields into a new builder and leaves this message unchanged.
     */
    public Builder toBuilder() { return newBuilder(this); }

    @Override
    protected Builder newBuilderForType(
        GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.v2.nhe.proto.HeadRsp}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        HeadRspOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return IMCommon.internal_static_com_v2_nhe_proto_HeadRsp_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return IMCommon.internal_static_com_v2_nhe_proto_HeadRsp_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                HeadRsp.class, Builder.class);
      }

      // Construct using com.v2.nhe.proto.IMCommon.HeadRsp.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Creates the trace field builder eagerly only under the library's alwaysUseFieldBuilders
       * switch.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
          getTraceFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets all fields and has-bits, clearing trace through its field builder when one exists.
       */
      public Builder clear() {
        super.clear();
        rsp_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        timestamp_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000002);
        if (traceBuilder_ == null) {
          trace_ = TraceRsp.getDefaultInstance();
        } else {
          traceBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000004);
        targetRouteExt_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      /**
       * Works through buildPartial, so the clone may lack required fields.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return IMCommon.internal_static_com_v2_nhe_proto_HeadRsp_descriptor;
      }

      public HeadRsp getDefaultInstanceForType() {
        return HeadRsp.getDefaultInstance();
      }

      /**
       * Throws when rsp or timestamp is missing or a present trace is incomplete.
       */
      public HeadRsp build() {
        HeadRsp result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies fields and has-bits, taking trace from the field builder if one was created.
       */
      public HeadRsp buildPartial() {
        HeadRsp result = new HeadRsp(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.rsp_ = rsp_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.timestamp_ = timestamp_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        if (traceBuilder_ == null) {
          result.trace_ = trace_;
        } else {
          result.trace_ = traceBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.targetRouteExt_ = targetRouteExt_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof HeadRsp) {
          return mergeFrom((HeadRsp)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Merging the shared default is skipped; otherwise present fields overwrite, and trace
       * merges.
       */
      public Builder mergeFrom(HeadRsp other) {
        if (other == HeadRsp.getDefaultInstance()) return this;
        if (other.hasRsp()) {
          setRsp(other.getRsp());
        }
        if (other.hasTimestamp()) {
          setTimestamp(other.getTimestamp());
        }
        // mergeTrace merges into an existing trace rather than replacing it.
        if (other.hasTrace()) {
          mergeTrace(other.getTrace());
        }
        if (other.hasTargetRouteExt()) {
          setTargetRouteExt(other.getTargetRouteExt());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Evaluated on the builder's current state each call, with no caching.
       */
      public final boolean isInitialized() {
        if (!hasRsp()) {
          return false;
        }
        if (!hasTimestamp()) {
          return false;
        }
        if (hasTrace()) {
          if (!getTrace().isInitialized()) {

            return false;
          }
        }
        return true;
      }

      /**
       * On a parse error, fields read before it are merged into this builder before the exception
       * is rethrown.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        HeadRsp parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (HeadRsp) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      /**
       * Builder's rsp, 0 and absent until set.
       */
      private long rsp_ ;
      /**
       * required uint64 rsp = 1;
       */
      public boolean hasRsp() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * required uint64 rsp = 1;
       */
      public long getRsp() {
        return rsp_;
      }
      /**
       * required uint64 rsp = 1;
       */
      public Builder setRsp(long value) {
        // Sets bit 0x1 even for 0, so rsp = 0 is written to the wire.
        bitField0_ |= 0x00000001;
        rsp_ = value;
        onChanged();
        return this;
      }
      /**
       * required uint64 rsp = 1;
       */
      public Builder clearRsp() {
        // Resets rsp to 0 and clears its has-bit; build then fails until rsp is set again.
        bitField0_ = (bitField0_ & ~0x00000001);
        rsp_ = 0L;
        onChanged();
        return this;
      }

      private long timestamp_ ;
      /**
       * required int64 timestamp = 2;
       */
      public boolean hasTimestamp() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * required int64 timestamp = 2;
       */
      public long getTimestamp() {
        return timestamp_;
      }
      /**
       * required int64 timestamp = 2;
       */
      public Builder setTimestamp(long value) {
        bitField0_ |= 0x00000002;
        timestamp_ = value;
        onChanged();
        return this;
      }
      /**
       * required int64 timestamp = 2;
       */
      public Builder clearTimestamp() {
        bitField0_ = (bitField0_ & ~0x00000002);
        timestamp_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Plain storage for the nested TraceRsp until getTraceFieldBuilder moves it into
       * traceBuilder_ and sets it to null.
       */
      private TraceRsp trace_ = TraceRsp.getDefaultInstance();
      private SingleFieldBuilder<
          TraceRsp, TraceRsp.Builder, TraceRspOrBuilder> traceBuilder_;
      /**
       * optional .com.v2.nhe.proto.TraceRsp trace = 3;
       */
      public boolean hasTrace() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * optional .com.v2.nhe.proto.TraceRsp trace = 3;
       */
      public TraceRsp getTrace() {
        // Reads from the field builder when it exists, otherwise from trace_.
        if (traceBuilder_ == null) {
          return trace_;
        } else {
          return traceBuilder_.getMessage();
        }
      }
      /**
       * optional .com.v2.nhe.proto.TraceRsp trace = 3;
       */
      public Builder setTrace(TraceRsp value) {
        // Null is rejected on the plain-field path; with a field builder, the value goes through
        // setMessage.
        if (traceBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          trace_ = value;
          onChanged();
        } else {
          traceBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * optional .com.v2.nhe.proto.TraceRsp trace = 3;
       */
      public Builder setTrace(
          TraceRsp.Builder builderForValue) {
        // builderForValue.build() throws if that TraceRsp builder lacks t or s.
        if (traceBuilder_ == null) {
          trace_ = builderForValue.build();
          onChanged();
        } else {
          traceBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * optional .com.v2.nhe.proto.TraceRsp trace = 3;
       */
      public Builder mergeTrace(TraceRsp value) {
        // Merges into a present, non-default trace; otherwise value becomes the trace.
        if (traceBuilder_ == null) {
          if (((bitField0_ & 0x00000004) == 0x00000004) &&
              trace_ != TraceRsp.getDefaultInstance()) {
            trace_ =
              TraceRsp.newBuilder(trace_).mergeFrom(value).buildPartial();
          } else {
            trace_ = value;
          }
          onChanged();
        } else {
          traceBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * optional .com.v2.nhe.proto.TraceRsp trace = 3;
       */
      public Builder clearTrace() {
        // Resets the nested value through the active storage and clears bit 0x4.
        if (traceBuilder_ == null) {
          trace_ = TraceRsp.getDefaultInstance();
          onChanged();
        } else {
          traceBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }
      /**
       * optional .com.v2.nhe.proto.TraceRsp trace = 3;
       */
      public TraceRsp.Builder getTraceBuilder() {
        // Marks trace present and returns its builder; until t and s are set on it, HeadRsp.build
        // throws.
        bitField0_ |= 0x00000004;
        onChanged();
        return getTraceFieldBuilder().getBuilder();
      }
      /**
       * optional .com.v2.nhe.proto.TraceRsp trace = 3;
       */
      public TraceRspOrBuilder getTraceOrBuilder() {
        // The field builder's live view when present, otherwise the stored TraceRsp.
        if (traceBuilder_ != null) {
          return traceBuilder_.getMessageOrBuilder();
        } else {
          return trace_;
        }
      }
      /**
       * optional .com.v2.nhe.proto.TraceRsp trace = 3;
       */
      private SingleFieldBuilder<
          TraceRsp, TraceRsp.Builder, TraceRspOrBuilder>
          getTraceFieldBuilder() {
        // Creates the field builder once, passing the current value, this builder as parent and
        // its clean state.
        if (traceBuilder_ == null) {
          traceBuilder_ = new SingleFieldBuilder<
              TraceRsp, TraceRsp.Builder, TraceRspOrBuilder>(
                  trace_,
                  getParentForChildren(),
                  isClean());
          // trace_ is nulled so that traceBuilder_ is the only owner of the nested value from now
          // on.
          trace_ = null;
        }
        return traceBuilder_;
      }

      /**
       * Raw bytes of field 4, starting empty.
       */
      private ByteString targetRouteExt_ = com.google.protobuf.ByteString.EMPTY;
      /**
       * optional bytes targetRouteExt = 4;
       */
      public boolean hasTargetRouteExt() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * optional bytes targetRouteExt = 4;
       */
      public ByteString getTargetRouteExt() {
        return targetRouteExt_;
      }
      /**
       * optional bytes targetRouteExt = 4;
       */
      public Builder setTargetRouteExt(ByteString value) {
        // Null is rejected; empty bytes are accepted and mark the field present.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        targetRouteExt_ = value;
        onChanged();
        return this;
      }
      /**
       * optional bytes targetRouteExt = 4;
       */
      public Builder clearTargetRouteExt() {
        bitField0_ = (bitField0_ & ~0x00000008);
        // Resets to the default instance's value, ByteString.EMPTY.
        targetRouteExt_ = HeadRsp.getDefaultInstance().getTargetRouteExt();
        onChanged();
        return this;
      }
    }
  }

}
