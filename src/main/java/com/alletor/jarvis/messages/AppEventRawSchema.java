/*
 * Holds an event record of 24 numbered fields (19 strings, a bool, two doubles, an int32 and an
 * int64) as a protobuf message, with an immutable message class, a mutable Builder and a shared
 * parser. Parsing reads tags into fields and sets one presence bit per field in bitField0_;
 * writeTo and getSerializedSize then emit only fields whose bit is set, followed by unknown
 * fields. Builders start empty, gather values through setters or mergeFrom, and build copies them
 * into a new message but throws unless nine required fields are set. The outer static block builds
 * the descriptor and reflection table both classes read.
 */
package com.alletor.jarvis.messages;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Outer holder for the message type and its schema descriptor. Its static block at the end builds
 * the file descriptor and the accessor table when the class loads, so getDescriptor, the message's
 * getDescriptor and every reflective accessor depend on that block having completed.
 */
public final class AppEventRawSchema {
    /**
     * Private so the holder cannot be instantiated; its members are all static or nested types, so
     * there is nothing an instance could carry.
     */
    private AppEventRawSchema() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Widens the argument to the Lite overload so both registry types end up in the same body;
     * neither overload adds anything to the registry.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite)registry);
    }

    /**
     * Read-only contract shared by the message and its Builder, so code that only reads fields can
     * accept either one. Each scalar field has a has/get pair, and each string field adds a
     * ByteString form alongside them.
     */
    public interface AppEventRawMessageOrBuilder extends MessageOrBuilder {

        //区分一下 hasToken();get Token(); get TokenBytes()，
        //getToken()是解析tokenBytes 成字符串，hasToken()表示是否存在token，getTokenBytes()返回tokenBytes
        boolean hasToken();

        String getToken();

        ByteString getTokenBytes();

        boolean hasOs();

        String getOs();

        ByteString getOsBytes();

        boolean hasOsVersion();

        String getOsVersion();

        ByteString getOsVersionBytes();

        boolean hasModel();

        String getModel();

        ByteString getModelBytes();

        boolean hasCpu();

        String getCpu();

        ByteString getCpuBytes();

        /**
         * getRoot alone cannot tell an unset flag from an explicit false, because the message
         * default is false; call hasRoot first whenever absence has to be told apart.
         */
        boolean hasRoot();

        boolean getRoot();

        boolean hasNetworkOperator();

        String getNetworkOperator();

        ByteString getNetworkOperatorBytes();

        boolean hasIp();

        String getIp();

        ByteString getIpBytes();

        boolean hasLat();

        /**
         * getLat and getLon return 0.0 when unset, which is also a value a sender can set
         * explicitly, so presence has to come from hasLat and hasLon rather than from the value.
         */
        double getLat();

        boolean hasLon();

        double getLon();

        boolean hasAppName();

        String getAppName();

        ByteString getAppNameBytes();

        boolean hasAppVersion();

        String getAppVersion();

        ByteString getAppVersionBytes();

        boolean hasChannel();

        String getChannel();

        ByteString getChannelBytes();

        boolean hasBizLine();

        /**
         * bizLine is one of the nine fields that isInitialized requires; getBizLine returns 0 when
         * it is unset, the same value as an explicit 0.
         */
        int getBizLine();

        boolean hasId();

        String getId();

        ByteString getIdBytes();

        boolean hasParams();

        String getParams();

        ByteString getParamsBytes();

        boolean hasFromUrl();

        String getFromUrl();

        ByteString getFromUrlBytes();

        boolean hasUrl();

        String getUrl();

        ByteString getUrlBytes();

        boolean hasPageName();

        String getPageName();

        ByteString getPageNameBytes();

        boolean hasTimestamp();

        /**
         * timestamp is required by isInitialized and travels as a signed 64-bit varint;
         * getTimestamp returns 0 when it is unset.
         */
        long getTimestamp();

        boolean hasPhone();

        String getPhone();

        ByteString getPhoneBytes();

        boolean hasVersion();

        String getVersion();

        ByteString getVersionBytes();

        boolean hasDeviceId();

        String getDeviceId();

        ByteString getDeviceIdBytes();

        boolean hasEventId();

        String getEventId();

        ByteString getEventIdBytes();
    }

    /**
     * Immutable after construction: fields are written only by the constructors and by
     * Builder.buildPartial before the instance is handed out, apart from the String/ByteString
     * swap in string getters, which changes the stored form but not the content.
     */
    public static final class AppEventRawMessage extends
            GeneratedMessageV3 implements
            AppEventRawMessageOrBuilder {

        private static final long serialVersionUID = 0L;

        // Use AppEventRawMessage.newBuilder() to construct.
        private AppEventRawMessage(
                GeneratedMessageV3.Builder<?> builder) {
            // Only base state comes from the builder here; buildPartial assigns every field value
            // and the presence mask right after this constructor returns.
            super(builder);
        }

        /**
         * Sets the 24 fields to empty string, false or zero and leaves bitField0_ at zero, so
         * every has method reports false. Used for DEFAULT_INSTANCE and as the first step of the
         * parsing constructor.
         */
        private AppEventRawMessage() {
            token_ = "";
            os_ = "";
            osVersion_ = "";
            model_ = "";
            cpu_ = "";
            root_ = false;
            networkOperator_ = "";
            ip_ = "";
            lat_ = 0D;
            lon_ = 0D;
            appName_ = "";
            appVersion_ = "";
            channel_ = "";
            bizLine_ = 0;
            id_ = "";
            params_ = "";
            fromUrl_ = "";
            url_ = "";
            pageName_ = "";
            timestamp_ = 0L;
            phone_ = "";
            version_ = "";
            deviceId_ = "";
            eventId_ = "";

        }

        /**
         * Returns what parsing could not map to a tag listed in the switch, or what a builder
         * carried over; writeTo, getSerializedSize, equals and hashCode all include it, so
         * unrecognized input survives a parse-and-write round trip.
         */
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Parses one message from the stream: reads tags until the input ends or parseUnknownField
         * asks to stop, storing known fields and collecting the rest. A tag combines field number
         * and wire type as (number << 3) | type, so a case matches a field only when it arrives
         * with the expected type. A field that appears twice keeps its last value, which is also
         * how two concatenated encodings merge. Required fields are not checked here; that is left
         * to callers of the parser.
         */
        private AppEventRawMessage(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Starts from the defaults so fields absent from the input read as empty string, false
            // or zero instead of null.
            this();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();//注意对unknownFields的处理，不在reflectionTable中的字段就会存到unknownFields里面
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 once the input is exhausted, which the zero case below
                    // treats as the normal way out of the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        // A tag of 0 cannot come from a valid field, because field numbers start
                        // at 1, so reaching it means the input ended.
                        case 0:
                            done = true;
                            break;
                        // Any tag not listed lands here, including a known field number with an
                        // unexpected wire type: token sent as a varint arrives as tag 8 = (1 << 3)
                        // | 0 and is kept in unknownFields instead of token_. A false result, as
                        // for an end-group tag, ends the loop without error.
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 = (1 << 3) | 2: field 1 as length-delimited bytes. The bytes are
                        // stored undecoded as a ByteString; UTF-8 decoding waits until getToken is
                        // called, so fields nobody reads are never decoded.
                        case 10: {
                            ByteString bs = input.readBytes();
                            // The presence bit is set after readBytes returns, so a truncated read
                            // leaves hasToken as it was before this tag.
                            bitField0_ |= 0x00000001;
                            token_ = bs;
                            break;
                        }
                        // Tag 18 = (2 << 3) | 2. The string cases that follow differ only in tag,
                        // presence bit and target field; the bit index is the field number minus
                        // one, so field 2 sets 0x00000002 and field 3 sets 0x00000004.
                        case 18: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000002;
                            os_ = bs;
                            break;
                        }
                        case 26: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000004;
                            osVersion_ = bs;
                            break;
                        }
                        case 34: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000008;
                            model_ = bs;
                            break;
                        }
                        case 42: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000010;
                            cpu_ = bs;
                            break;
                        }
                        // Tag 48 = (6 << 3) | 0, a varint; readBool treats any nonzero varint as
                        // true, so a sender writing 2 still yields true.
                        case 48: {
                            bitField0_ |= 0x00000020;
                            root_ = input.readBool();
                            break;
                        }
                        case 58: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000040;
                            networkOperator_ = bs;
                            break;
                        }
                        case 66: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000080;
                            ip_ = bs;
                            break;
                        }
                        // Tag 73 = (9 << 3) | 1, the fixed 64-bit wire type: readDouble consumes
                        // exactly eight bytes whatever the value.
                        case 73: {
                            bitField0_ |= 0x00000100;
                            lat_ = input.readDouble();
                            break;
                        }
                        // Tag 81 = (10 << 3) | 1; field 10 sets bit 9, which is 0x00000200.
                        case 81: {
                            bitField0_ |= 0x00000200;
                            lon_ = input.readDouble();
                            break;
                        }
                        case 90: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000400;
                            appName_ = bs;
                            break;
                        }
                        case 98: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000800;
                            appVersion_ = bs;
                            break;
                        }
                        case 106: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00001000;
                            channel_ = bs;
                            break;
                        }
                        // Tag 112 = (14 << 3) | 0. readInt32 reads a varint and keeps its low 32
                        // bits, so a negative value written as a ten-byte sign-extended varint
                        // comes back as the same int.
                        case 112: {
                            bitField0_ |= 0x00002000;
                            bizLine_ = input.readInt32();
                            break;
                        }
                        case 122: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00004000;
                            id_ = bs;
                            break;
                        }
                        // Tag 130 = (16 << 3) | 2. From field 16 on, tags exceed 127 and take two
                        // varint bytes on the wire, though readTag still hands them over as plain
                        // ints for the switch.
                        case 130: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00008000;
                            params_ = bs;
                            break;
                        }
                        case 138: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00010000;
                            fromUrl_ = bs;
                            break;
                        }
                        case 146: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00020000;
                            url_ = bs;
                            break;
                        }
                        case 154: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00040000;
                            pageName_ = bs;
                            break;
                        }
                        // Tag 160 = (20 << 3) | 0; readInt64 reads the whole signed 64-bit varint,
                        // so negative values survive unchanged.
                        case 160: {
                            bitField0_ |= 0x00080000;
                            timestamp_ = input.readInt64();
                            break;
                        }
                        case 170: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00100000;
                            phone_ = bs;
                            break;
                        }
                        case 178: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00200000;
                            version_ = bs;
                            break;
                        }
                        case 186: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00400000;
                            deviceId_ = bs;
                            break;
                        }
                        // Tag 194 = (24 << 3) | 2, the highest field number handled; its bit
                        // 0x00800000 is bit 23, which leaves the upper eight bits of bitField0_
                        // unused.
                        case 194: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00800000;
                            eventId_ = bs;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches this partly filled message to the exception, so Builder.mergeFrom can
                // still keep the fields that were read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Wraps other I/O failures in the protobuf exception type, so the constructor
                // declares just one checked exception and the partial message travels with it in
                // both cases.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so unknown fields gathered so far are attached
                // even to a message handed back through setUnfinishedMessage.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Message descriptor set by the outer static block; reflection, hashCode and the Builder
         * read it from here.
         */
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return AppEventRawSchema.internal_static_AppEventRawMessage_descriptor;
        }

        /**
         * The shared accessor table binds reflective get, set and has calls to this class and to
         * Builder by the camel-case names listed in the outer static block;
         * ensureFieldAccessorsInitialized does the binding on first use and returns the same table
         * afterwards.
         */
        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return AppEventRawSchema.internal_static_AppEventRawMessage_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            AppEventRawMessage.class,
                            Builder.class);
        }

        /**
         * Presence bits: bit n - 1 records field n. A message holding only token and timestamp has
         * 0x00000001 | 0x00080000 = 0x00080001. Accessors and writers consult these bits instead
         * of comparing values with defaults, so an explicitly set empty string still counts as
         * present and is written.
         */
        private int bitField0_;
        /**
         * Field numbers folded into hashCode; they agree with the tags in the parsing switch and
         * the numbers passed to the writers.
         */
        public static final int TOKEN_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString, whichever form a getter last produced. volatile
         * makes a swapped reference visible to other threads reading the same message.
         */
        private volatile Object token_;

        public boolean hasToken() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * Returns the cached String, or decodes the stored bytes as UTF-8. The decoded String
         * replaces the bytes only when they were valid UTF-8; with invalid input the bytes stay,
         * so writeTo re-emits them verbatim while this getter returns a lossy decoding with
         * replacement characters, recomputed on each call.
         */
        public String getToken() {
            Object ref = token_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    token_ = s;
                }
                return s;
            }
        }

        /**
         * Returns the stored bytes, or encodes the cached String once and keeps the result, so
         * repeated calls reuse one ByteString; a later getToken then decodes again and swaps the
         * field back to a String.
         */
        public ByteString
        getTokenBytes() {
            Object ref = token_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                token_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 2, tag 18, presence bit 0x00000002, required by isInitialized. Its three accessors
         * follow the same String/ByteString caching as token.
         */
        public static final int OS_FIELD_NUMBER = 2;
        private volatile Object os_;

        public boolean hasOs() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * Same decode-and-cache as getToken: a parsed message returns freshly decoded text on
         * first call, while a message built with setOs returns the String that was given.
         */
        public String getOs() {
            Object ref = os_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    os_ = s;
                }
                return s;
            }
        }

        public ByteString
        getOsBytes() {
            Object ref = os_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                os_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 3, tag 26 = (3 << 3) | 2, bit 0x00000004; required by isInitialized.
         */
        public static final int OSVERSION_FIELD_NUMBER = 3;
        private volatile Object osVersion_;

        public boolean hasOsVersion() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public String getOsVersion() {
            Object ref = osVersion_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    osVersion_ = s;
                }
                return s;
            }
        }

        public ByteString
        getOsVersionBytes() {
            Object ref = osVersion_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                osVersion_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 4, tag 34, bit 0x00000008; optional, so isInitialized ignores it and writeTo omits
         * it when unset.
         */
        public static final int MODEL_FIELD_NUMBER = 4;
        private volatile Object model_;

        public boolean hasModel() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public String getModel() {
            Object ref = model_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    model_ = s;
                }
                return s;
            }
        }

        public ByteString
        getModelBytes() {
            Object ref = model_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                model_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 5, tag 42, bit 0x00000010; optional string.
         */
        public static final int CPU_FIELD_NUMBER = 5;
        private volatile Object cpu_;

        public boolean hasCpu() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        public String getCpu() {
            Object ref = cpu_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    cpu_ = s;
                }
                return s;
            }
        }

        public ByteString
        getCpuBytes() {
            Object ref = cpu_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                cpu_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 6, tag 48, bit 0x00000020. Stored as a plain boolean, so it needs neither volatile
         * nor the String/ByteString swap.
         */
        public static final int ROOT_FIELD_NUMBER = 6;
        private boolean root_;

        public boolean hasRoot() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        public boolean getRoot() {
            return root_;
        }

        /**
         * Field 7, tag 58 = (7 << 3) | 2, bit 0x00000040; optional string.
         */
        public static final int NETWORKOPERATOR_FIELD_NUMBER = 7;
        private volatile Object networkOperator_;

        public boolean hasNetworkOperator() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        public String getNetworkOperator() {
            Object ref = networkOperator_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    networkOperator_ = s;
                }
                return s;
            }
        }

        public ByteString
        getNetworkOperatorBytes() {
            Object ref = networkOperator_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                networkOperator_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 8, tag 66, bit 0x00000080; optional string, stored and returned as given with no
         * format check.
         */
        public static final int IP_FIELD_NUMBER = 8;
        private volatile Object ip_;

        public boolean hasIp() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        public String getIp() {
            Object ref = ip_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    ip_ = s;
                }
                return s;
            }
        }

        public ByteString
        getIpBytes() {
            Object ref = ip_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                ip_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 9, tag 73, bit 0x00000100; written as a fixed eight-byte double whatever the
         * value.
         */
        public static final int LAT_FIELD_NUMBER = 9;
        private double lat_;

        public boolean hasLat() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }

        public double getLat() {
            return lat_;
        }

        /**
         * Field 10, tag 81, bit 0x00000200; encoded exactly like lat.
         */
        public static final int LON_FIELD_NUMBER = 10;
        private double lon_;

        public boolean hasLon() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }

        public double getLon() {
            return lon_;
        }

        /**
         * Field 11, tag 90 = (11 << 3) | 2, bit 0x00000400; required by isInitialized.
         */
        public static final int APPNAME_FIELD_NUMBER = 11;
        private volatile Object appName_;

        public boolean hasAppName() {
            return ((bitField0_ & 0x00000400) == 0x00000400);
        }

        public String getAppName() {
            Object ref = appName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    appName_ = s;
                }
                return s;
            }
        }

        public ByteString
        getAppNameBytes() {
            Object ref = appName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                appName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 12, tag 98, bit 0x00000800; required by isInitialized.
         */
        public static final int APPVERSION_FIELD_NUMBER = 12;
        private volatile Object appVersion_;

        public boolean hasAppVersion() {
            return ((bitField0_ & 0x00000800) == 0x00000800);
        }

        public String getAppVersion() {
            Object ref = appVersion_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    appVersion_ = s;
                }
                return s;
            }
        }

        public ByteString
        getAppVersionBytes() {
            Object ref = appVersion_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                appVersion_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 13, tag 106, bit 0x00001000; required by isInitialized.
         */
        public static final int CHANNEL_FIELD_NUMBER = 13;
        private volatile Object channel_;

        public boolean hasChannel() {
            return ((bitField0_ & 0x00001000) == 0x00001000);
        }

        public String getChannel() {
            Object ref = channel_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    channel_ = s;
                }
                return s;
            }
        }

        public ByteString
        getChannelBytes() {
            Object ref = channel_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                channel_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 14, tag 112, bit 0x00002000; required, and written as a varint whose length grows
         * with the value, ten bytes for any negative.
         */
        public static final int BIZLINE_FIELD_NUMBER = 14;
        private int bizLine_;

        public boolean hasBizLine() {
            return ((bitField0_ & 0x00002000) == 0x00002000);
        }

        public int getBizLine() {
            return bizLine_;
        }

        /**
         * Field 15, tag 122 = (15 << 3) | 2, bit 0x00004000; the last field whose tag fits in a
         * single byte.
         */
        public static final int ID_FIELD_NUMBER = 15;
        private volatile Object id_;

        public boolean hasId() {
            return ((bitField0_ & 0x00004000) == 0x00004000);
        }

        public String getId() {
            Object ref = id_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    id_ = s;
                }
                return s;
            }
        }

        public ByteString
        getIdBytes() {
            Object ref = id_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                id_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 16, tag 130, bit 0x00008000; optional. Its tag needs two bytes, which
         * getSerializedSize accounts for through computeStringSize.
         */
        public static final int PARAMS_FIELD_NUMBER = 16;
        private volatile Object params_;

        public boolean hasParams() {
            return ((bitField0_ & 0x00008000) == 0x00008000);
        }

        public String getParams() {
            Object ref = params_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    params_ = s;
                }
                return s;
            }
        }

        public ByteString
        getParamsBytes() {
            Object ref = params_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                params_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 17, tag 138, bit 0x00010000; optional string.
         */
        public static final int FROMURL_FIELD_NUMBER = 17;
        private volatile Object fromUrl_;

        public boolean hasFromUrl() {
            return ((bitField0_ & 0x00010000) == 0x00010000);
        }

        public String getFromUrl() {
            Object ref = fromUrl_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    fromUrl_ = s;
                }
                return s;
            }
        }

        public ByteString
        getFromUrlBytes() {
            Object ref = fromUrl_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                fromUrl_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 18, tag 146, bit 0x00020000; optional string, unrelated on the wire to fromUrl,
         * field 17.
         */
        public static final int URL_FIELD_NUMBER = 18;
        private volatile Object url_;

        public boolean hasUrl() {
            return ((bitField0_ & 0x00020000) == 0x00020000);
        }

        public String getUrl() {
            Object ref = url_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    url_ = s;
                }
                return s;
            }
        }

        public ByteString
        getUrlBytes() {
            Object ref = url_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                url_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 19, tag 154, bit 0x00040000; required by isInitialized.
         */
        public static final int PAGENAME_FIELD_NUMBER = 19;
        private volatile Object pageName_;

        public boolean hasPageName() {
            return ((bitField0_ & 0x00040000) == 0x00040000);
        }

        public String getPageName() {
            Object ref = pageName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    pageName_ = s;
                }
                return s;
            }
        }

        public ByteString
        getPageNameBytes() {
            Object ref = pageName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                pageName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 20, tag 160, bit 0x00080000; required, carried as a signed 64-bit varint.
         */
        public static final int TIMESTAMP_FIELD_NUMBER = 20;
        private long timestamp_;

        public boolean hasTimestamp() {
            return ((bitField0_ & 0x00080000) == 0x00080000);
        }

        public long getTimestamp() {
            return timestamp_;
        }

        /**
         * Field 21, tag 170, bit 0x00100000; optional string with no format check.
         */
        public static final int PHONE_FIELD_NUMBER = 21;
        private volatile Object phone_;

        public boolean hasPhone() {
            return ((bitField0_ & 0x00100000) == 0x00100000);
        }

        public String getPhone() {
            Object ref = phone_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    phone_ = s;
                }
                return s;
            }
        }

        public ByteString
        getPhoneBytes() {
            Object ref = phone_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                phone_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 22, tag 178, bit 0x00200000; optional, and separate from appVersion, which is
         * field 12.
         */
        public static final int VERSION_FIELD_NUMBER = 22;
        private volatile Object version_;

        public boolean hasVersion() {
            return ((bitField0_ & 0x00200000) == 0x00200000);
        }

        public String getVersion() {
            Object ref = version_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    version_ = s;
                }
                return s;
            }
        }

        public ByteString
        getVersionBytes() {
            Object ref = version_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                version_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 23, tag 186, bit 0x00400000; optional string.
         */
        public static final int DEVICEID_FIELD_NUMBER = 23;
        private volatile Object deviceId_;

        public boolean hasDeviceId() {
            return ((bitField0_ & 0x00400000) == 0x00400000);
        }

        public String getDeviceId() {
            Object ref = deviceId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    deviceId_ = s;
                }
                return s;
            }
        }

        public ByteString
        getDeviceIdBytes() {
            Object ref = deviceId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                deviceId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 24, tag 194, bit 0x00800000; optional, and the highest presence bit in use.
         */
        public static final int EVENTID_FIELD_NUMBER = 24;
        private volatile Object eventId_;

        public boolean hasEventId() {
            return ((bitField0_ & 0x00800000) == 0x00800000);
        }

        public String getEventId() {
            Object ref = eventId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    eventId_ = s;
                }
                return s;
            }
        }

        public ByteString
        getEventIdBytes() {
            Object ref = eventId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                eventId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Cache for isInitialized: -1 means not yet computed, 0 false, 1 true. Caching holds
         * because the presence bits do not change after construction.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Checks the nine required fields in field order and stops at the first missing one;
         * optional fields are not examined. Example: a message lacking only bizLine passes the
         * first six checks, fails at bizLine, stores 0, and later calls return false without
         * rechecking.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            if (!hasToken()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasOs()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasOsVersion()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasAppName()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasAppVersion()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasChannel()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasBizLine()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasPageName()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasTimestamp()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes present fields in ascending field number, then unknown fields. String fields are
         * handed over as the raw Object, so writeString writes a stored ByteString directly or
         * encodes a String, without changing the stored form.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Each block tests one presence bit, from 0x00000001 for field 1 up to 0x00800000 for
            // field 24, so fields appear in ascending number order.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                GeneratedMessageV3.writeString(output, 1, token_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                GeneratedMessageV3.writeString(output, 2, os_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                GeneratedMessageV3.writeString(output, 3, osVersion_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                GeneratedMessageV3.writeString(output, 4, model_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                GeneratedMessageV3.writeString(output, 5, cpu_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                // writeBool emits tag 48 and a single value byte, 1 or 0.
                output.writeBool(6, root_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                GeneratedMessageV3.writeString(output, 7, networkOperator_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                GeneratedMessageV3.writeString(output, 8, ip_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                // writeDouble emits tag 73 and eight little-endian bytes of the double's bit
                // pattern.
                output.writeDouble(9, lat_);
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                output.writeDouble(10, lon_);
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                GeneratedMessageV3.writeString(output, 11, appName_);
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                GeneratedMessageV3.writeString(output, 12, appVersion_);
            }
            if (((bitField0_ & 0x00001000) == 0x00001000)) {
                GeneratedMessageV3.writeString(output, 13, channel_);
            }
            if (((bitField0_ & 0x00002000) == 0x00002000)) {
                // writeInt32 sign-extends negatives, so bizLine -1 takes ten varint bytes after
                // the tag, while bizLine 5 takes one.
                output.writeInt32(14, bizLine_);
            }
            if (((bitField0_ & 0x00004000) == 0x00004000)) {
                GeneratedMessageV3.writeString(output, 15, id_);
            }
            if (((bitField0_ & 0x00008000) == 0x00008000)) {
                GeneratedMessageV3.writeString(output, 16, params_);
            }
            if (((bitField0_ & 0x00010000) == 0x00010000)) {
                GeneratedMessageV3.writeString(output, 17, fromUrl_);
            }
            if (((bitField0_ & 0x00020000) == 0x00020000)) {
                GeneratedMessageV3.writeString(output, 18, url_);
            }
            if (((bitField0_ & 0x00040000) == 0x00040000)) {
                GeneratedMessageV3.writeString(output, 19, pageName_);
            }
            if (((bitField0_ & 0x00080000) == 0x00080000)) {
                // writeInt64 emits the value as a varint; a negative timestamp costs ten bytes.
                output.writeInt64(20, timestamp_);
            }
            if (((bitField0_ & 0x00100000) == 0x00100000)) {
                GeneratedMessageV3.writeString(output, 21, phone_);
            }
            if (((bitField0_ & 0x00200000) == 0x00200000)) {
                GeneratedMessageV3.writeString(output, 22, version_);
            }
            if (((bitField0_ & 0x00400000) == 0x00400000)) {
                GeneratedMessageV3.writeString(output, 23, deviceId_);
            }
            if (((bitField0_ & 0x00800000) == 0x00800000)) {
                GeneratedMessageV3.writeString(output, 24, eventId_);
            }
            // Unknown fields follow the known ones, so their original position among known fields
            // is not preserved, though their content is.
            unknownFields.writeTo(output);
        }

        /**
         * Must report exactly the bytes writeTo produces, because writing a length prefix or
         * sizing an output buffer relies on it. Keep the two methods in step whenever a field is
         * added or changed.
         */
        @Override
        public int getSerializedSize() {
            // memoizedSize holds -1 until the first call; the cached total stays valid because the
            // message does not change.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            // Example: token "abc" adds 1 tag byte + 1 length byte + 3 data bytes = 5.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += GeneratedMessageV3.computeStringSize(1, token_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += GeneratedMessageV3.computeStringSize(2, os_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += GeneratedMessageV3.computeStringSize(3, osVersion_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += GeneratedMessageV3.computeStringSize(4, model_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += GeneratedMessageV3.computeStringSize(5, cpu_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                // A bool costs one tag byte plus one value byte: 2.
                size += CodedOutputStream
                        .computeBoolSize(6, root_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += GeneratedMessageV3.computeStringSize(7, networkOperator_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += GeneratedMessageV3.computeStringSize(8, ip_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                // A double costs one tag byte plus eight: 9, for lat and lon alike.
                size += CodedOutputStream
                        .computeDoubleSize(9, lat_);
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                size += CodedOutputStream
                        .computeDoubleSize(10, lon_);
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                size += GeneratedMessageV3.computeStringSize(11, appName_);
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                size += GeneratedMessageV3.computeStringSize(12, appVersion_);
            }
            if (((bitField0_ & 0x00001000) == 0x00001000)) {
                size += GeneratedMessageV3.computeStringSize(13, channel_);
            }
            if (((bitField0_ & 0x00002000) == 0x00002000)) {
                // bizLine 5 adds 2 bytes; bizLine -1 adds 11, one for the tag and ten for the
                // sign-extended varint.
                size += CodedOutputStream
                        .computeInt32Size(14, bizLine_);
            }
            if (((bitField0_ & 0x00004000) == 0x00004000)) {
                size += GeneratedMessageV3.computeStringSize(15, id_);
            }
            if (((bitField0_ & 0x00008000) == 0x00008000)) {
                size += GeneratedMessageV3.computeStringSize(16, params_);
            }
            if (((bitField0_ & 0x00010000) == 0x00010000)) {
                size += GeneratedMessageV3.computeStringSize(17, fromUrl_);
            }
            if (((bitField0_ & 0x00020000) == 0x00020000)) {
                size += GeneratedMessageV3.computeStringSize(18, url_);
            }
            if (((bitField0_ & 0x00040000) == 0x00040000)) {
                size += GeneratedMessageV3.computeStringSize(19, pageName_);
            }
            if (((bitField0_ & 0x00080000) == 0x00080000)) {
                // timestamp 1000 adds 4: two bytes for tag 160, which exceeds 127, and two for the
                // varint, since 1000 needs ten bits.
                size += CodedOutputStream
                        .computeInt64Size(20, timestamp_);
            }
            if (((bitField0_ & 0x00100000) == 0x00100000)) {
                // From field 16 up, even an empty string costs 3 bytes: two tag bytes and a zero
                // length byte.
                size += GeneratedMessageV3.computeStringSize(21, phone_);
            }
            if (((bitField0_ & 0x00200000) == 0x00200000)) {
                size += GeneratedMessageV3.computeStringSize(22, version_);
            }
            if (((bitField0_ & 0x00400000) == 0x00400000)) {
                size += GeneratedMessageV3.computeStringSize(23, deviceId_);
            }
            if (((bitField0_ & 0x00800000) == 0x00800000)) {
                size += GeneratedMessageV3.computeStringSize(24, eventId_);
            }
            // Unknown fields count toward the total because writeTo emits them too.
            size += unknownFields.getSerializedSize();
            // Stored so repeated size queries on the same message skip the field-by-field walk.
            memoizedSize = size;
            return size;
        }

        /**
         * Compares presence first, then values, so an empty string that was set differs from one
         * that was never set. String fields are compared through their decoded getters, so a
         * String in one message and equal bytes in the other match; this may swap either message's
         * cached form. Objects of another type go to the base class comparison.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof AppEventRawMessage)) {
                return super.equals(obj);
            }
            AppEventRawMessage other = (AppEventRawMessage) obj;

            // A field present in one message and absent in the other makes them unequal, even when
            // the present value equals the default.
            if (hasToken() != other.hasToken()) return false;
            if (hasToken()) {
                if (!getToken()
                        .equals(other.getToken())) return false;
            }
            if (hasOs() != other.hasOs()) return false;
            if (hasOs()) {
                if (!getOs()
                        .equals(other.getOs())) return false;
            }
            if (hasOsVersion() != other.hasOsVersion()) return false;
            if (hasOsVersion()) {
                if (!getOsVersion()
                        .equals(other.getOsVersion())) return false;
            }
            if (hasModel() != other.hasModel()) return false;
            if (hasModel()) {
                if (!getModel()
                        .equals(other.getModel())) return false;
            }
            if (hasCpu() != other.hasCpu()) return false;
            if (hasCpu()) {
                if (!getCpu()
                        .equals(other.getCpu())) return false;
            }
            if (hasRoot() != other.hasRoot()) return false;
            if (hasRoot()) {
                // Booleans, ints and longs compare with !=; the doubles below use bit patterns
                // instead.
                if (getRoot()
                        != other.getRoot()) return false;
            }
            if (hasNetworkOperator() != other.hasNetworkOperator()) return false;
            if (hasNetworkOperator()) {
                if (!getNetworkOperator()
                        .equals(other.getNetworkOperator())) return false;
            }
            if (hasIp() != other.hasIp()) return false;
            if (hasIp()) {
                if (!getIp()
                        .equals(other.getIp())) return false;
            }
            if (hasLat() != other.hasLat()) return false;
            if (hasLat()) {
                // Comparing doubleToLongBits treats NaN as equal to NaN with the same bits and 0.0
                // as different from -0.0, which matches the bits hashCode uses.
                if (Double
                        .doubleToLongBits(getLat())
                        != Double
                        .doubleToLongBits(
                                other.getLat())) return false;
            }
            if (hasLon() != other.hasLon()) return false;
            if (hasLon()) {
                if (Double
                        .doubleToLongBits(getLon())
                        != Double
                        .doubleToLongBits(
                                other.getLon())) return false;
            }
            if (hasAppName() != other.hasAppName()) return false;
            if (hasAppName()) {
                if (!getAppName()
                        .equals(other.getAppName())) return false;
            }
            if (hasAppVersion() != other.hasAppVersion()) return false;
            if (hasAppVersion()) {
                if (!getAppVersion()
                        .equals(other.getAppVersion())) return false;
            }
            if (hasChannel() != other.hasChannel()) return false;
            if (hasChannel()) {
                if (!getChannel()
                        .equals(other.getChannel())) return false;
            }
            if (hasBizLine() != other.hasBizLine()) return false;
            if (hasBizLine()) {
                if (getBizLine()
                        != other.getBizLine()) return false;
            }
            if (hasId() != other.hasId()) return false;
            if (hasId()) {
                if (!getId()
                        .equals(other.getId())) return false;
            }
            if (hasParams() != other.hasParams()) return false;
            if (hasParams()) {
                if (!getParams()
                        .equals(other.getParams())) return false;
            }
            if (hasFromUrl() != other.hasFromUrl()) return false;
            if (hasFromUrl()) {
                if (!getFromUrl()
                        .equals(other.getFromUrl())) return false;
            }
            if (hasUrl() != other.hasUrl()) return false;
            if (hasUrl()) {
                if (!getUrl()
                        .equals(other.getUrl())) return false;
            }
            if (hasPageName() != other.hasPageName()) return false;
            if (hasPageName()) {
                if (!getPageName()
                        .equals(other.getPageName())) return false;
            }
            if (hasTimestamp() != other.hasTimestamp()) return false;
            if (hasTimestamp()) {
                if (getTimestamp()
                        != other.getTimestamp()) return false;
            }
            if (hasPhone() != other.hasPhone()) return false;
            if (hasPhone()) {
                if (!getPhone()
                        .equals(other.getPhone())) return false;
            }
            if (hasVersion() != other.hasVersion()) return false;
            if (hasVersion()) {
                if (!getVersion()
                        .equals(other.getVersion())) return false;
            }
            if (hasDeviceId() != other.hasDeviceId()) return false;
            if (hasDeviceId()) {
                if (!getDeviceId()
                        .equals(other.getDeviceId())) return false;
            }
            if (hasEventId() != other.hasEventId()) return false;
            if (hasEventId()) {
                if (!getEventId()
                        .equals(other.getEventId())) return false;
            }
            // Unknown fields take part, so two messages with identical known fields but different
            // unrecognized input are unequal.
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        /**
         * Result cached in memoizedHashCode, where 0 means not yet computed; a hash that works out
         * to exactly 0 is recomputed on every call. The mix starts at 41, folds in the descriptor,
         * then for each present field multiplies by 37 and adds its number, multiplies by 53 and
         * adds the value's hash, and ends with the unknown fields times 29.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            // Folding in the descriptor separates this type's hashes from another message type
            // that happens to hold the same field values.
            hash = (19 * hash) + getDescriptor().hashCode();
            if (hasToken()) {
                // Adding the field number keeps the same text in two different fields, such as
                // token and id, from contributing identically.
                hash = (37 * hash) + TOKEN_FIELD_NUMBER;
                hash = (53 * hash) + getToken().hashCode();
            }
            if (hasOs()) {
                hash = (37 * hash) + OS_FIELD_NUMBER;
                hash = (53 * hash) + getOs().hashCode();
            }
            if (hasOsVersion()) {
                hash = (37 * hash) + OSVERSION_FIELD_NUMBER;
                hash = (53 * hash) + getOsVersion().hashCode();
            }
            if (hasModel()) {
                hash = (37 * hash) + MODEL_FIELD_NUMBER;
                hash = (53 * hash) + getModel().hashCode();
            }
            if (hasCpu()) {
                hash = (37 * hash) + CPU_FIELD_NUMBER;
                hash = (53 * hash) + getCpu().hashCode();
            }
            if (hasRoot()) {
                hash = (37 * hash) + ROOT_FIELD_NUMBER;
                // Internal.hashBoolean maps true and false to two fixed hash values.
                hash = (53 * hash) + Internal.hashBoolean(
                        getRoot());
            }
            if (hasNetworkOperator()) {
                hash = (37 * hash) + NETWORKOPERATOR_FIELD_NUMBER;
                hash = (53 * hash) + getNetworkOperator().hashCode();
            }
            if (hasIp()) {
                hash = (37 * hash) + IP_FIELD_NUMBER;
                hash = (53 * hash) + getIp().hashCode();
            }
            if (hasLat()) {
                hash = (37 * hash) + LAT_FIELD_NUMBER;
                // Hashes the same bit pattern equals compares, so messages that equals accepts
                // hash alike.
                hash = (53 * hash) + Internal.hashLong(
                        Double.doubleToLongBits(getLat()));
            }
            if (hasLon()) {
                hash = (37 * hash) + LON_FIELD_NUMBER;
                hash = (53 * hash) + Internal.hashLong(
                        Double.doubleToLongBits(getLon()));
            }
            if (hasAppName()) {
                hash = (37 * hash) + APPNAME_FIELD_NUMBER;
                hash = (53 * hash) + getAppName().hashCode();
            }
            if (hasAppVersion()) {
                hash = (37 * hash) + APPVERSION_FIELD_NUMBER;
                hash = (53 * hash) + getAppVersion().hashCode();
            }
            if (hasChannel()) {
                hash = (37 * hash) + CHANNEL_FIELD_NUMBER;
                hash = (53 * hash) + getChannel().hashCode();
            }
            if (hasBizLine()) {
                hash = (37 * hash) + BIZLINE_FIELD_NUMBER;
                // An int field serves directly as its own hash.
                hash = (53 * hash) + getBizLine();
            }
            if (hasId()) {
                hash = (37 * hash) + ID_FIELD_NUMBER;
                hash = (53 * hash) + getId().hashCode();
            }
            if (hasParams()) {
                hash = (37 * hash) + PARAMS_FIELD_NUMBER;
                hash = (53 * hash) + getParams().hashCode();
            }
            if (hasFromUrl()) {
                hash = (37 * hash) + FROMURL_FIELD_NUMBER;
                hash = (53 * hash) + getFromUrl().hashCode();
            }
            if (hasUrl()) {
                hash = (37 * hash) + URL_FIELD_NUMBER;
                hash = (53 * hash) + getUrl().hashCode();
            }
            if (hasPageName()) {
                hash = (37 * hash) + PAGENAME_FIELD_NUMBER;
                hash = (53 * hash) + getPageName().hashCode();
            }
            if (hasTimestamp()) {
                hash = (37 * hash) + TIMESTAMP_FIELD_NUMBER;
                // hashLong folds the two 32-bit halves of the long together.
                hash = (53 * hash) + Internal.hashLong(
                        getTimestamp());
            }
            if (hasPhone()) {
                hash = (37 * hash) + PHONE_FIELD_NUMBER;
                hash = (53 * hash) + getPhone().hashCode();
            }
            if (hasVersion()) {
                hash = (37 * hash) + VERSION_FIELD_NUMBER;
                hash = (53 * hash) + getVersion().hashCode();
            }
            if (hasDeviceId()) {
                hash = (37 * hash) + DEVICEID_FIELD_NUMBER;
                hash = (53 * hash) + getDeviceId().hashCode();
            }
            if (hasEventId()) {
                hash = (37 * hash) + EVENTID_FIELD_NUMBER;
                hash = (53 * hash) + getEventId().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Every parseFrom and parseDelimitedFrom overload runs PARSER, whose parsePartialFrom
         * calls the stream constructor. The parse methods inherited from AbstractParser then check
         * isInitialized and throw InvalidProtocolBufferException when a required field is missing,
         * unlike parsePartialFrom.
         */
        public static AppEventRawMessage parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AppEventRawMessage parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * The whole array is parsed as one message, so two encodings concatenated in it merge,
         * with later values winning field by field.
         */
        public static AppEventRawMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AppEventRawMessage parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * parseWithIOException unwraps a stream failure so the caller sees the original
         * IOException rather than the protobuf wrapper around it.
         */
        public static AppEventRawMessage parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static AppEventRawMessage parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length first and then that many bytes, so several messages can be read
         * one after another from one stream; returns null when the stream is already at its end.
         */
        public static AppEventRawMessage parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static AppEventRawMessage parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static AppEventRawMessage parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static AppEventRawMessage parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Same as newBuilder; lets generic code that holds an instance obtain a fresh empty
         * builder for its type.
         */
        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * toBuilder on the default instance returns a fresh empty Builder without any merging.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies only the prototype's present fields, plus its unknown fields, into a fresh
         * Builder.
         */
        public static Builder newBuilder(AppEventRawMessage prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Skips the merge for the default instance because it has no present fields to copy.
         */
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Builder tied to a parent, for when this message is edited inside an enclosing builder;
         * onChanged calls then notify that parent.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable staging area with its own presence bits and field copies. Setters set the bit,
         * store the value and call onChanged; buildPartial copies everything into a new message,
         * so later edits to the Builder do not reach messages already built.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                AppEventRawSchema.AppEventRawMessageOrBuilder {

            /**
             * Same descriptor that the message class returns.
             */
            public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
                return AppEventRawSchema.internal_static_AppEventRawMessage_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return AppEventRawSchema.internal_static_AppEventRawMessage_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                AppEventRawMessage.class,
                                Builder.class);
            }

            // Construct using AppEventRawMessage.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                // Registers the parent so this builder can report its changes upward.
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (AppEventRawMessage.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Restores every field to its default and clears its bit; afterwards build throws
             * until the nine required fields are set again.
             */
            @Override
            public Builder clear() {
                // super.clear() resets the base builder state, including any unknown fields
                // gathered so far.
                super.clear();
                token_ = "";
                // Each value reset is paired with clearing its bit, so the has methods return
                // false afterwards.
                bitField0_ = (bitField0_ & ~0x00000001);
                os_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                osVersion_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                model_ = "";
                bitField0_ = (bitField0_ & ~0x00000008);
                cpu_ = "";
                bitField0_ = (bitField0_ & ~0x00000010);
                root_ = false;
                bitField0_ = (bitField0_ & ~0x00000020);
                networkOperator_ = "";
                bitField0_ = (bitField0_ & ~0x00000040);
                ip_ = "";
                bitField0_ = (bitField0_ & ~0x00000080);
                lat_ = 0D;
                bitField0_ = (bitField0_ & ~0x00000100);
                lon_ = 0D;
                bitField0_ = (bitField0_ & ~0x00000200);
                appName_ = "";
                bitField0_ = (bitField0_ & ~0x00000400);
                appVersion_ = "";
                bitField0_ = (bitField0_ & ~0x00000800);
                channel_ = "";
                bitField0_ = (bitField0_ & ~0x00001000);
                bizLine_ = 0;
                bitField0_ = (bitField0_ & ~0x00002000);
                id_ = "";
                bitField0_ = (bitField0_ & ~0x00004000);
                params_ = "";
                bitField0_ = (bitField0_ & ~0x00008000);
                fromUrl_ = "";
                bitField0_ = (bitField0_ & ~0x00010000);
                url_ = "";
                bitField0_ = (bitField0_ & ~0x00020000);
                pageName_ = "";
                bitField0_ = (bitField0_ & ~0x00040000);
                timestamp_ = 0L;
                bitField0_ = (bitField0_ & ~0x00080000);
                phone_ = "";
                bitField0_ = (bitField0_ & ~0x00100000);
                version_ = "";
                bitField0_ = (bitField0_ & ~0x00200000);
                deviceId_ = "";
                bitField0_ = (bitField0_ & ~0x00400000);
                eventId_ = "";
                bitField0_ = (bitField0_ & ~0x00800000);
                return this;
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return AppEventRawSchema.internal_static_AppEventRawMessage_descriptor;
            }

            @Override
            public AppEventRawMessage getDefaultInstanceForType() {
                return AppEventRawMessage.getDefaultInstance();
            }

            /**
             * Fails with an UninitializedMessageException when any of the nine required fields is
             * unset; buildPartial skips that check. Example: a builder given every required field
             * except timestamp throws here.
             */
            @Override
            public AppEventRawMessage build() {
                AppEventRawMessage result = buildPartial();
                // isInitialized on the new message caches its answer inside that message, so the
                // check is not repeated by later calls on it.
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies each field value regardless of its bit, so an unset field carries its
             * default, and copies only the bits that are set. The String or ByteString reference
             * is shared with the message; neither type can change after creation.
             */
            @Override
            public AppEventRawMessage buildPartial() {
                // The constructor receives the builder itself; field values are copied in below.
                AppEventRawMessage result = new AppEventRawMessage(this);
                // Rebuilds the bit mask one field at a time; for the 24 fields in use the result
                // equals the builder's own mask.
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                // The value is copied whether or not its bit is set.
                result.token_ = token_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.os_ = os_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.osVersion_ = osVersion_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.model_ = model_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.cpu_ = cpu_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.root_ = root_;
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.networkOperator_ = networkOperator_;
                if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                    to_bitField0_ |= 0x00000080;
                }
                result.ip_ = ip_;
                if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
                    to_bitField0_ |= 0x00000100;
                }
                result.lat_ = lat_;
                if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
                    to_bitField0_ |= 0x00000200;
                }
                result.lon_ = lon_;
                if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
                    to_bitField0_ |= 0x00000400;
                }
                result.appName_ = appName_;
                if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
                    to_bitField0_ |= 0x00000800;
                }
                result.appVersion_ = appVersion_;
                if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
                    to_bitField0_ |= 0x00001000;
                }
                result.channel_ = channel_;
                if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
                    to_bitField0_ |= 0x00002000;
                }
                result.bizLine_ = bizLine_;
                if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
                    to_bitField0_ |= 0x00004000;
                }
                result.id_ = id_;
                if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
                    to_bitField0_ |= 0x00008000;
                }
                result.params_ = params_;
                if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
                    to_bitField0_ |= 0x00010000;
                }
                result.fromUrl_ = fromUrl_;
                if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
                    to_bitField0_ |= 0x00020000;
                }
                result.url_ = url_;
                if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
                    to_bitField0_ |= 0x00040000;
                }
                result.pageName_ = pageName_;
                if (((from_bitField0_ & 0x00080000) == 0x00080000)) {
                    to_bitField0_ |= 0x00080000;
                }
                result.timestamp_ = timestamp_;
                if (((from_bitField0_ & 0x00100000) == 0x00100000)) {
                    to_bitField0_ |= 0x00100000;
                }
                result.phone_ = phone_;
                if (((from_bitField0_ & 0x00200000) == 0x00200000)) {
                    to_bitField0_ |= 0x00200000;
                }
                result.version_ = version_;
                if (((from_bitField0_ & 0x00400000) == 0x00400000)) {
                    to_bitField0_ |= 0x00400000;
                }
                result.deviceId_ = deviceId_;
                if (((from_bitField0_ & 0x00800000) == 0x00800000)) {
                    to_bitField0_ |= 0x00800000;
                }
                result.eventId_ = eventId_;
                // Assigning the mask last makes each has method on the result reflect exactly what
                // was set in the builder.
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Returns an independent builder holding the same fields, so edits to either do not
             * affect the other.
             */
            @Override
            public Builder clone() {
                return super.clone();
            }

            /**
             * These reflective overrides only narrow the return type to Builder; the base class
             * routes them through the accessor table by field descriptor.
             */
            @Override
            public Builder setField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(
                    com.google.protobuf.Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    com.google.protobuf.Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * Takes the typed path for this message type; any other Message goes through the base
             * class's descriptor-driven merge.
             */
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof AppEventRawMessage) {
                    return mergeFrom((AppEventRawMessage) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Overwrites a field here only when it is present in other; fields unset there keep
             * this builder's value. Example: builder has token "a", other has os "x" and no token,
             * so the result has token "a" and os "x". Scalar fields go through their setters,
             * which set the bit.
             */
            public Builder mergeFrom(AppEventRawMessage other) {
                // The default instance has no present fields and no unknown fields, so merging it
                // would change nothing.
                if (other == AppEventRawMessage.getDefaultInstance()) return this;
                // Copying other.token_ directly keeps whichever form other holds, so bytes parsed
                // from the wire travel into this builder undecoded.
                if (other.hasToken()) {
                    bitField0_ |= 0x00000001;
                    token_ = other.token_;
                    onChanged();
                }
                if (other.hasOs()) {
                    bitField0_ |= 0x00000002;
                    os_ = other.os_;
                    onChanged();
                }
                if (other.hasOsVersion()) {
                    bitField0_ |= 0x00000004;
                    osVersion_ = other.osVersion_;
                    onChanged();
                }
                if (other.hasModel()) {
                    bitField0_ |= 0x00000008;
                    model_ = other.model_;
                    onChanged();
                }
                if (other.hasCpu()) {
                    bitField0_ |= 0x00000010;
                    cpu_ = other.cpu_;
                    onChanged();
                }
                if (other.hasRoot()) {
                    // For bool, double, int and long fields the setter is used, which sets the
                    // bit, stores the value and calls onChanged in one step.
                    setRoot(other.getRoot());
                }
                if (other.hasNetworkOperator()) {
                    bitField0_ |= 0x00000040;
                    networkOperator_ = other.networkOperator_;
                    onChanged();
                }
                if (other.hasIp()) {
                    bitField0_ |= 0x00000080;
                    ip_ = other.ip_;
                    onChanged();
                }
                if (other.hasLat()) {
                    setLat(other.getLat());
                }
                if (other.hasLon()) {
                    setLon(other.getLon());
                }
                if (other.hasAppName()) {
                    bitField0_ |= 0x00000400;
                    appName_ = other.appName_;
                    onChanged();
                }
                if (other.hasAppVersion()) {
                    bitField0_ |= 0x00000800;
                    appVersion_ = other.appVersion_;
                    onChanged();
                }
                if (other.hasChannel()) {
                    bitField0_ |= 0x00001000;
                    channel_ = other.channel_;
                    onChanged();
                }
                if (other.hasBizLine()) {
                    setBizLine(other.getBizLine());
                }
                if (other.hasId()) {
                    bitField0_ |= 0x00004000;
                    id_ = other.id_;
                    onChanged();
                }
                if (other.hasParams()) {
                    bitField0_ |= 0x00008000;
                    params_ = other.params_;
                    onChanged();
                }
                if (other.hasFromUrl()) {
                    bitField0_ |= 0x00010000;
                    fromUrl_ = other.fromUrl_;
                    onChanged();
                }
                if (other.hasUrl()) {
                    bitField0_ |= 0x00020000;
                    url_ = other.url_;
                    onChanged();
                }
                if (other.hasPageName()) {
                    bitField0_ |= 0x00040000;
                    pageName_ = other.pageName_;
                    onChanged();
                }
                if (other.hasTimestamp()) {
                    setTimestamp(other.getTimestamp());
                }
                if (other.hasPhone()) {
                    bitField0_ |= 0x00100000;
                    phone_ = other.phone_;
                    onChanged();
                }
                if (other.hasVersion()) {
                    bitField0_ |= 0x00200000;
                    version_ = other.version_;
                    onChanged();
                }
                if (other.hasDeviceId()) {
                    bitField0_ |= 0x00400000;
                    deviceId_ = other.deviceId_;
                    onChanged();
                }
                if (other.hasEventId()) {
                    bitField0_ |= 0x00800000;
                    eventId_ = other.eventId_;
                    onChanged();
                }
                // Merges unknown fields from other into this builder's set, adding to rather than
                // replacing them.
                this.mergeUnknownFields(other.unknownFields);
                // Runs once more after the merge, even if other contributed only unknown fields.
                onChanged();
                return this;
            }

            /**
             * Same nine checks as the message's version, but not cached, since the builder's bits
             * keep changing.
             */
            @Override
            public final boolean isInitialized() {
                if (!hasToken()) {
                    return false;
                }
                if (!hasOs()) {
                    return false;
                }
                if (!hasOsVersion()) {
                    return false;
                }
                if (!hasAppName()) {
                    return false;
                }
                if (!hasAppVersion()) {
                    return false;
                }
                if (!hasChannel()) {
                    return false;
                }
                if (!hasBizLine()) {
                    return false;
                }
                if (!hasPageName()) {
                    return false;
                }
                if (!hasTimestamp()) {
                    return false;
                }
                return true;
            }

            /**
             * Parses without the required-field check and merges the result, so a stream can add
             * to or overwrite fields this builder already holds. On a parse error, the fields read
             * before the failure are still merged in the finally block, and then the error is
             * rethrown.
             */
            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                AppEventRawMessage parsedMessage = null;
                try {
                    // parsePartialFrom skips the isInitialized check, so a stream carrying only
                    // some fields can still be merged.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The exception carries the message as read so far, attached by the stream
                    // constructor before it rethrew.
                    parsedMessage = (AppEventRawMessage) e.getUnfinishedMessage();
                    // unwrapIOException rethrows the underlying IOException when the parse error
                    // wrapped one, otherwise the protobuf exception itself.
                    throw e.unwrapIOException();
                } finally {
                    // parsedMessage stays null only if neither the parse nor the exception
                    // produced a message, and then nothing is merged.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Same bit layout as the message's bitField0_: bit n - 1 for field n.
             */
            private int bitField0_;

            /**
             * Starts as the empty string with its bit clear; this and the other string fields keep
             * the same String-or-ByteString caching as the message.
             */
            private Object token_ = "";

            /**
             * <code>required string token = 1;</code>
             */
            public boolean hasToken() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * <code>required string token = 1;</code>
             */
            public String getToken() {
                Object ref = token_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        token_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>required string token = 1;</code>
             */
            public ByteString
            getTokenBytes() {
                Object ref = token_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    token_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>required string token = 1;</code>
             */
            public Builder setToken(
                    String value) {
                // Null is rejected with NullPointerException; an empty string is accepted and sets
                // the bit, which is enough to satisfy the required check.
                if (value == null) {
                    throw new NullPointerException();
                }
                // Every setter sets the bit, stores the value and then calls onChanged, in that
                // order.
                bitField0_ |= 0x00000001;
                token_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required string token = 1;</code>
             */
            public Builder clearToken() {
                // Clears the bit and restores the default instance's value, the empty string.
                bitField0_ = (bitField0_ & ~0x00000001);
                token_ = getDefaultInstance().getToken();
                onChanged();
                return this;
            }

            /**
             * <code>required string token = 1;</code>
             */
            public Builder setTokenBytes(
                    ByteString value) {
                // Stores the bytes without UTF-8 validation; getToken later decodes them leniently
                // and writeTo emits them unchanged.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                token_ = value;
                onChanged();
                return this;
            }

            private Object os_ = "";

            /**
             * <code>required string os = 2;</code>
             */
            public boolean hasOs() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * <code>required string os = 2;</code>
             */
            public String getOs() {
                Object ref = os_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        os_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>required string os = 2;</code>
             */
            public ByteString
            getOsBytes() {
                Object ref = os_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    os_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>required string os = 2;</code>
             */
            public Builder setOs(
                    String value) {
                // Required by isInitialized; follows the same null rule as setToken.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                os_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required string os = 2;</code>
             */
            public Builder clearOs() {
                bitField0_ = (bitField0_ & ~0x00000002);
                os_ = getDefaultInstance().getOs();
                onChanged();
                return this;
            }

            /**
             * <code>required string os = 2;</code>
             */
            public Builder setOsBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                os_ = value;
                onChanged();
                return this;
            }

            private Object osVersion_ = "";

            /**
             * <code>required string osVersion = 3;</code>
             */
            public boolean hasOsVersion() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            /**
             * <code>required string osVersion = 3;</code>
             */
            public String getOsVersion() {
                Object ref = osVersion_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        osVersion_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>required string osVersion = 3;</code>
             */
            public ByteString
            getOsVersionBytes() {
                Object ref = osVersion_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    osVersion_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>required string osVersion = 3;</code>
             */
            public Builder setOsVersion(
                    String value) {
                // Required by isInitialized; an empty string counts as set.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                osVersion_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required string osVersion = 3;</code>
             */
            public Builder clearOsVersion() {
                bitField0_ = (bitField0_ & ~0x00000004);
                osVersion_ = getDefaultInstance().getOsVersion();
                onChanged();
                return this;
            }

            /**
             * <code>required string osVersion = 3;</code>
             */
            public Builder setOsVersionBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                osVersion_ = value;
                onChanged();
                return this;
            }

            private Object model_ = "";

            /**
             * <code>optional string model = 4;</code>
             */
            public boolean hasModel() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            /**
             * <code>optional string model = 4;</code>
             */
            public String getModel() {
                Object ref = model_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        model_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>optional string model = 4;</code>
             */
            public ByteString
            getModelBytes() {
                Object ref = model_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    model_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>optional string model = 4;</code>
             */
            public Builder setModel(
                    String value) {
                // Optional field; leaving it unset omits it from the output entirely rather than
                // writing an empty string.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                model_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional string model = 4;</code>
             */
            public Builder clearModel() {
                bitField0_ = (bitField0_ & ~0x00000008);
                model_ = getDefaultInstance().getModel();
                onChanged();
                return this;
            }

            /**
             * <code>optional string model = 4;</code>
             */
            public Builder setModelBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                model_ = value;
                onChanged();
                return this;
            }

            private Object cpu_ = "";

            /**
             * <code>optional string cpu = 5;</code>
             */
            public boolean hasCpu() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            /**
             * <code>optional string cpu = 5;</code>
             */
            public String getCpu() {
                Object ref = cpu_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        cpu_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>optional string cpu = 5;</code>
             */
            public ByteString
            getCpuBytes() {
                Object ref = cpu_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    cpu_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>optional string cpu = 5;</code>
             */
            public Builder setCpu(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                cpu_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional string cpu = 5;</code>
             */
            public Builder clearCpu() {
                bitField0_ = (bitField0_ & ~0x00000010);
                cpu_ = getDefaultInstance().getCpu();
                onChanged();
                return this;
            }

            /**
             * <code>optional string cpu = 5;</code>
             */
            public Builder setCpuBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                cpu_ = value;
                onChanged();
                return this;
            }

            /**
             * Defaults to false with the bit clear.
             */
            private boolean root_;

            /**
             * <code>optional bool root = 6;</code>
             */
            public boolean hasRoot() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            /**
             * <code>optional bool root = 6;</code>
             */
            public boolean getRoot() {
                return root_;
            }

            /**
             * <code>optional bool root = 6;</code>
             */
            public Builder setRoot(boolean value) {
                // Setting false still sets the bit, so the field is written as a 0 byte and
                // hasRoot becomes true.
                bitField0_ |= 0x00000020;
                root_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional bool root = 6;</code>
             */
            public Builder clearRoot() {
                bitField0_ = (bitField0_ & ~0x00000020);
                root_ = false;
                onChanged();
                return this;
            }

            private Object networkOperator_ = "";

            /**
             * <code>optional string networkOperator = 7;</code>
             */
            public boolean hasNetworkOperator() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            /**
             * <code>optional string networkOperator = 7;</code>
             */
            public String getNetworkOperator() {
                Object ref = networkOperator_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        networkOperator_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>optional string networkOperator = 7;</code>
             */
            public ByteString
            getNetworkOperatorBytes() {
                Object ref = networkOperator_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    networkOperator_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>optional string networkOperator = 7;</code>
             */
            public Builder setNetworkOperator(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000040;
                networkOperator_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional string networkOperator = 7;</code>
             */
            public Builder clearNetworkOperator() {
                bitField0_ = (bitField0_ & ~0x00000040);
                networkOperator_ = getDefaultInstance().getNetworkOperator();
                onChanged();
                return this;
            }

            /**
             * <code>optional string networkOperator = 7;</code>
             */
            public Builder setNetworkOperatorBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000040;
                networkOperator_ = value;
                onChanged();
                return this;
            }

            private Object ip_ = "";

            /**
             * <code>optional string ip = 8;</code>
             */
            public boolean hasIp() {
                return ((bitField0_ & 0x00000080) == 0x00000080);
            }

            /**
             * <code>optional string ip = 8;</code>
             */
            public String getIp() {
                Object ref = ip_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        ip_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>optional string ip = 8;</code>
             */
            public ByteString
            getIpBytes() {
                Object ref = ip_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    ip_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>optional string ip = 8;</code>
             */
            public Builder setIp(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                ip_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional string ip = 8;</code>
             */
            public Builder clearIp() {
                bitField0_ = (bitField0_ & ~0x00000080);
                ip_ = getDefaultInstance().getIp();
                onChanged();
                return this;
            }

            /**
             * <code>optional string ip = 8;</code>
             */
            public Builder setIpBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                ip_ = value;
                onChanged();
                return this;
            }

            private double lat_;

            /**
             * <code>optional double lat = 9;</code>
             */
            public boolean hasLat() {
                return ((bitField0_ & 0x00000100) == 0x00000100);
            }

            /**
             * <code>optional double lat = 9;</code>
             */
            public double getLat() {
                return lat_;
            }

            /**
             * <code>optional double lat = 9;</code>
             */
            public Builder setLat(double value) {
                // Any double is accepted, including NaN and the infinities; no range check
                // applies.
                bitField0_ |= 0x00000100;
                lat_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional double lat = 9;</code>
             */
            public Builder clearLat() {
                bitField0_ = (bitField0_ & ~0x00000100);
                lat_ = 0D;
                onChanged();
                return this;
            }

            private double lon_;

            /**
             * <code>optional double lon = 10;</code>
             */
            public boolean hasLon() {
                return ((bitField0_ & 0x00000200) == 0x00000200);
            }

            /**
             * <code>optional double lon = 10;</code>
             */
            public double getLon() {
                return lon_;
            }

            /**
             * <code>optional double lon = 10;</code>
             */
            public Builder setLon(double value) {
                bitField0_ |= 0x00000200;
                lon_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional double lon = 10;</code>
             */
            public Builder clearLon() {
                bitField0_ = (bitField0_ & ~0x00000200);
                lon_ = 0D;
                onChanged();
                return this;
            }

            private Object appName_ = "";

            /**
             * <code>required string appName = 11;</code>
             */
            public boolean hasAppName() {
                return ((bitField0_ & 0x00000400) == 0x00000400);
            }

            /**
             * <code>required string appName = 11;</code>
             */
            public String getAppName() {
                Object ref = appName_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        appName_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>required string appName = 11;</code>
             */
            public ByteString
            getAppNameBytes() {
                Object ref = appName_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    appName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>required string appName = 11;</code>
             */
            public Builder setAppName(
                    String value) {
                // Required by isInitialized; build throws until this or setAppNameBytes has been
                // called.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000400;
                appName_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required string appName = 11;</code>
             */
            public Builder clearAppName() {
                bitField0_ = (bitField0_ & ~0x00000400);
                appName_ = getDefaultInstance().getAppName();
                onChanged();
                return this;
            }

            /**
             * <code>required string appName = 11;</code>
             */
            public Builder setAppNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000400;
                appName_ = value;
                onChanged();
                return this;
            }

            private Object appVersion_ = "";

            /**
             * <code>required string appVersion = 12;</code>
             */
            public boolean hasAppVersion() {
                return ((bitField0_ & 0x00000800) == 0x00000800);
            }

            /**
             * <code>required string appVersion = 12;</code>
             */
            public String getAppVersion() {
                Object ref = appVersion_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        appVersion_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>required string appVersion = 12;</code>
             */
            public ByteString
            getAppVersionBytes() {
                Object ref = appVersion_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    appVersion_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>required string appVersion = 12;</code>
             */
            public Builder setAppVersion(
                    String value) {
                // Required by isInitialized; build throws until this or setAppVersionBytes has
                // been called.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000800;
                appVersion_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required string appVersion = 12;</code>
             */
            public Builder clearAppVersion() {
                bitField0_ = (bitField0_ & ~0x00000800);
                appVersion_ = getDefaultInstance().getAppVersion();
                onChanged();
                return this;
            }

            /**
             * <code>required string appVersion = 12;</code>
             */
            public Builder setAppVersionBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000800;
                appVersion_ = value;
                onChanged();
                return this;
            }

            private Object channel_ = "";

            /**
             * <code>required string channel = 13;</code>
             */
            public boolean hasChannel() {
                return ((bitField0_ & 0x00001000) == 0x00001000);
            }

            /**
             * <code>required string channel = 13;</code>
             */
            public String getChannel() {
                Object ref = channel_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        channel_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>required string channel = 13;</code>
             */
            public ByteString
            getChannelBytes() {
                Object ref = channel_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    channel_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>required string channel = 13;</code>
             */
            public Builder setChannel(
                    String value) {
                // Required by isInitialized; build throws until this or setChannelBytes has been
                // called.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00001000;
                channel_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required string channel = 13;</code>
             */
            public Builder clearChannel() {
                bitField0_ = (bitField0_ & ~0x00001000);
                channel_ = getDefaultInstance().getChannel();
                onChanged();
                return this;
            }

            /**
             * <code>required string channel = 13;</code>
             */
            public Builder setChannelBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00001000;
                channel_ = value;
                onChanged();
                return this;
            }

            private int bizLine_;

            /**
             * <code>required int32 bizLine = 14;</code>
             */
            public boolean hasBizLine() {
                return ((bitField0_ & 0x00002000) == 0x00002000);
            }

            /**
             * <code>required int32 bizLine = 14;</code>
             */
            public int getBizLine() {
                return bizLine_;
            }

            /**
             * <code>required int32 bizLine = 14;</code>
             */
            public Builder setBizLine(int value) {
                // Required by isInitialized; any int is accepted, and setting 0 still marks it
                // present.
                bitField0_ |= 0x00002000;
                bizLine_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required int32 bizLine = 14;</code>
             */
            public Builder clearBizLine() {
                // Clearing puts back 0 and removes the bit, so build fails again until setBizLine
                // is called.
                bitField0_ = (bitField0_ & ~0x00002000);
                bizLine_ = 0;
                onChanged();
                return this;
            }

            private Object id_ = "";

            /**
             * <code>optional string id = 15;</code>
             */
            public boolean hasId() {
                return ((bitField0_ & 0x00004000) == 0x00004000);
            }

            /**
             * <code>optional string id = 15;</code>
             */
            public String getId() {
                Object ref = id_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        id_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>optional string id = 15;</code>
             */
            public ByteString
            getIdBytes() {
                Object ref = id_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    id_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>optional string id = 15;</code>
             */
            public Builder setId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00004000;
                id_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional string id = 15;</code>
             */
            public Builder clearId() {
                bitField0_ = (bitField0_ & ~0x00004000);
                id_ = getDefaultInstance().getId();
                onChanged();
                return this;
            }

            /**
             * <code>optional string id = 15;</code>
             */
            public Builder setIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00004000;
                id_ = value;
                onChanged();
                return this;
            }

            private Object params_ = "";

            /**
             * <code>optional string params = 16;</code>
             */
            public boolean hasParams() {
                return ((bitField0_ & 0x00008000) == 0x00008000);
            }

            /**
             * <code>optional string params = 16;</code>
             */
            public String getParams() {
                Object ref = params_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        params_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>optional string params = 16;</code>
             */
            public ByteString
            getParamsBytes() {
                Object ref = params_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    params_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>optional string params = 16;</code>
             */
            public Builder setParams(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00008000;
                params_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional string params = 16;</code>
             */
            public Builder clearParams() {
                bitField0_ = (bitField0_ & ~0x00008000);
                params_ = getDefaultInstance().getParams();
                onChanged();
                return this;
            }

            /**
             * <code>optional string params = 16;</code>
             */
            public Builder setParamsBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00008000;
                params_ = value;
                onChanged();
                return this;
            }

            private Object fromUrl_ = "";

            /**
             * <code>optional string fromUrl = 17;</code>
             */
            public boolean hasFromUrl() {
                return ((bitField0_ & 0x00010000) == 0x00010000);
            }

            /**
             * <code>optional string fromUrl = 17;</code>
             */
            public String getFromUrl() {
                Object ref = fromUrl_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        fromUrl_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>optional string fromUrl = 17;</code>
             */
            public ByteString
            getFromUrlBytes() {
                Object ref = fromUrl_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    fromUrl_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>optional string fromUrl = 17;</code>
             */
            public Builder setFromUrl(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00010000;
                fromUrl_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional string fromUrl = 17;</code>
             */
            public Builder clearFromUrl() {
                bitField0_ = (bitField0_ & ~0x00010000);
                fromUrl_ = getDefaultInstance().getFromUrl();
                onChanged();
                return this;
            }

            /**
             * <code>optional string fromUrl = 17;</code>
             */
            public Builder setFromUrlBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00010000;
                fromUrl_ = value;
                onChanged();
                return this;
            }

            private Object url_ = "";

            /**
             * <code>optional string url = 18;</code>
             */
            public boolean hasUrl() {
                return ((bitField0_ & 0x00020000) == 0x00020000);
            }

            /**
             * <code>optional string url = 18;</code>
             */
            public String getUrl() {
                Object ref = url_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        url_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>optional string url = 18;</code>
             */
            public ByteString
            getUrlBytes() {
                Object ref = url_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    url_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>optional string url = 18;</code>
             */
            public Builder setUrl(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00020000;
                url_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional string url = 18;</code>
             */
            public Builder clearUrl() {
                bitField0_ = (bitField0_ & ~0x00020000);
                url_ = getDefaultInstance().getUrl();
                onChanged();
                return this;
            }

            /**
             * <code>optional string url = 18;</code>
             */
            public Builder setUrlBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00020000;
                url_ = value;
                onChanged();
                return this;
            }

            private Object pageName_ = "";

            /**
             * <code>required string pageName = 19;</code>
             */
            public boolean hasPageName() {
                return ((bitField0_ & 0x00040000) == 0x00040000);
            }

            /**
             * <code>required string pageName = 19;</code>
             */
            public String getPageName() {
                Object ref = pageName_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        pageName_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>required string pageName = 19;</code>
             */
            public ByteString
            getPageNameBytes() {
                Object ref = pageName_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    pageName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>required string pageName = 19;</code>
             */
            public Builder setPageName(
                    String value) {
                // Required by isInitialized; an empty string satisfies the check.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00040000;
                pageName_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required string pageName = 19;</code>
             */
            public Builder clearPageName() {
                bitField0_ = (bitField0_ & ~0x00040000);
                pageName_ = getDefaultInstance().getPageName();
                onChanged();
                return this;
            }

            /**
             * <code>required string pageName = 19;</code>
             */
            public Builder setPageNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00040000;
                pageName_ = value;
                onChanged();
                return this;
            }

            private long timestamp_;

            /**
             * <code>required int64 timestamp = 20;</code>
             */
            public boolean hasTimestamp() {
                return ((bitField0_ & 0x00080000) == 0x00080000);
            }

            /**
             * <code>required int64 timestamp = 20;</code>
             */
            public long getTimestamp() {
                return timestamp_;
            }

            /**
             * <code>required int64 timestamp = 20;</code>
             */
            public Builder setTimestamp(long value) {
                // Required by isInitialized; any long is accepted, with negatives costing ten
                // varint bytes on the wire.
                bitField0_ |= 0x00080000;
                timestamp_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required int64 timestamp = 20;</code>
             */
            public Builder clearTimestamp() {
                // Clearing removes the bit, so build throws until setTimestamp is called again.
                bitField0_ = (bitField0_ & ~0x00080000);
                timestamp_ = 0L;
                onChanged();
                return this;
            }

            private Object phone_ = "";

            /**
             * <code>optional string phone = 21;</code>
             */
            public boolean hasPhone() {
                return ((bitField0_ & 0x00100000) == 0x00100000);
            }

            /**
             * <code>optional string phone = 21;</code>
             */
            public String getPhone() {
                Object ref = phone_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        phone_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>optional string phone = 21;</code>
             */
            public ByteString
            getPhoneBytes() {
                Object ref = phone_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    phone_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>optional string phone = 21;</code>
             */
            public Builder setPhone(
                    String value) {
                // Optional; stored and written exactly as given, with no format check.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00100000;
                phone_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional string phone = 21;</code>
             */
            public Builder clearPhone() {
                bitField0_ = (bitField0_ & ~0x00100000);
                phone_ = getDefaultInstance().getPhone();
                onChanged();
                return this;
            }

            /**
             * <code>optional string phone = 21;</code>
             */
            public Builder setPhoneBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00100000;
                phone_ = value;
                onChanged();
                return this;
            }

            private Object version_ = "";

            /**
             * <code>optional string version = 22;</code>
             */
            public boolean hasVersion() {
                return ((bitField0_ & 0x00200000) == 0x00200000);
            }

            /**
             * <code>optional string version = 22;</code>
             */
            public String getVersion() {
                Object ref = version_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        version_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>optional string version = 22;</code>
             */
            public ByteString
            getVersionBytes() {
                Object ref = version_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    version_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>optional string version = 22;</code>
             */
            public Builder setVersion(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00200000;
                version_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional string version = 22;</code>
             */
            public Builder clearVersion() {
                bitField0_ = (bitField0_ & ~0x00200000);
                version_ = getDefaultInstance().getVersion();
                onChanged();
                return this;
            }

            /**
             * <code>optional string version = 22;</code>
             */
            public Builder setVersionBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00200000;
                version_ = value;
                onChanged();
                return this;
            }

            private Object deviceId_ = "";

            /**
             * <code>optional string deviceId = 23;</code>
             */
            public boolean hasDeviceId() {
                return ((bitField0_ & 0x00400000) == 0x00400000);
            }

            /**
             * <code>optional string deviceId = 23;</code>
             */
            public String getDeviceId() {
                Object ref = deviceId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        deviceId_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>optional string deviceId = 23;</code>
             */
            public ByteString
            getDeviceIdBytes() {
                Object ref = deviceId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    deviceId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>optional string deviceId = 23;</code>
             */
            public Builder setDeviceId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00400000;
                deviceId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional string deviceId = 23;</code>
             */
            public Builder clearDeviceId() {
                bitField0_ = (bitField0_ & ~0x00400000);
                deviceId_ = getDefaultInstance().getDeviceId();
                onChanged();
                return this;
            }

            /**
             * <code>optional string deviceId = 23;</code>
             */
            public Builder setDeviceIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00400000;
                deviceId_ = value;
                onChanged();
                return this;
            }

            private Object eventId_ = "";

            /**
             * <code>optional string eventId = 24;</code>
             */
            public boolean hasEventId() {
                return ((bitField0_ & 0x00800000) == 0x00800000);
            }

            /**
             * <code>optional string eventId = 24;</code>
             */
            public String getEventId() {
                Object ref = eventId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        eventId_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>optional string eventId = 24;</code>
             */
            public ByteString
            getEventIdBytes() {
                Object ref = eventId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    eventId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>optional string eventId = 24;</code>
             */
            public Builder setEventId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00800000;
                eventId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional string eventId = 24;</code>
             */
            public Builder clearEventId() {
                bitField0_ = (bitField0_ & ~0x00800000);
                // getDefaultInstance().getEventId() yields the empty string, since the default
                // instance holds defaults.
                eventId_ = getDefaultInstance().getEventId();
                onChanged();
                return this;
            }

            /**
             * <code>optional string eventId = 24;</code>
             */
            public Builder setEventIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00800000;
                eventId_ = value;
                onChanged();
                return this;
            }

            /**
             * Replaces the builder's unknown fields wholesale; final, with the return type
             * narrowed to Builder.
             */
            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            /**
             * Adds to the existing unknown fields rather than replacing them.
             */
            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }


            // @@protoc_insertion_point(builder_scope:AppEventRawMessage)
        }

        // @@protoc_insertion_point(class_scope:AppEventRawMessage)
        private static final AppEventRawMessage DEFAULT_INSTANCE;

        static {
            // Created once when the class loads, with every field at its default and no bits set;
            // newBuilder, the clear methods and mergeFrom compare against or read from it.
            DEFAULT_INSTANCE = new AppEventRawMessage();
        }

        /**
         * Returns the shared instance with no fields set; isInitialized on it returns false
         * because required fields are absent.
         */
        public static AppEventRawMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Stateless parser shared by all callers; each call builds a fresh message through the
         * stream constructor, so concurrent parses share no parse state.
         */
        @Deprecated
        public static final Parser<AppEventRawMessage>
                PARSER = new AbstractParser<AppEventRawMessage>() {
            @Override
            public AppEventRawMessage parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new AppEventRawMessage(input, extensionRegistry);
            }
        };

        /**
         * Returns the same shared PARSER.
         */
        public static Parser<AppEventRawMessage> parser() {
            return PARSER;
        }

        /**
         * Returns the same shared PARSER for callers that hold an instance.
         */
        @Override
        public Parser<AppEventRawMessage> getParserForType() {
            return PARSER;
        }

        /**
         * Returns the shared default instance.
         */
        @Override
        public AppEventRawMessage getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Set once in the outer static block: the message descriptor and its reflective accessor
     * table.
     */
    private static final com.google.protobuf.Descriptors.Descriptor
            internal_static_AppEventRawMessage_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_AppEventRawMessage_fieldAccessorTable;

    /**
     * Returns the file descriptor built when this class loaded.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    /**
     * Assigned through the assigner callback during the static block rather than directly by the
     * block itself.
     */
    private static com.google.protobuf.Descriptors.FileDescriptor
            descriptor;

    static {
        // Serialized schema for this file. Its field numbers, types and required/optional flags
        // have to agree with the tags in the parsing switch, the writers and isInitialized,
        // because reflection and the accessor table read the descriptor built from it.
        String[] descriptorData = {
                "\n\027AppEventRawSchema.proto\"\224\003\n\022AppEventRa" +
                        "wMessage\022\r\n\005token\030\001 \002(\t\022\n\n\002os\030\002 \002(\t\022\021\n\to" +
                        "sVersion\030\003 \002(\t\022\r\n\005model\030\004 \001(\t\022\013\n\003cpu\030\005 \001(\t\022" +
                        "\f\n\004root\030\006 \001(\010\022\027\n\017networkOperator\030\007 \001(\t\022\n\n\002" +
                        "ip\030\010 \001(\t\022\013\n\003lat\030\t \001(\001\022\013\n\003lon\030\n \001(\001\022\017\n\007appName\030\013 \002" +
                        "(\t\022\022\n\nappVersion\030\014 \002(\t\022\017\n\007channel\030\r \002(\t\022\017\n\007b" +
                        "izLine\030\016 \002(\005\022\n\n\002id\030\017 \001(\t\022\016\n\006params\030\020 \001(\t\022\017\n" +
                        "\007fromUrl\030\021 \001(\t\022\013\n\003url\030\022 \001(\t\022\020\n\010pageName\030\023 \002" +
                        "(\t\022\021\n\ttimestamp\030\024 \002(\003\022\r\n\005phone\030\025 \001(\t\022\017\n\007ver" +
                        "sion\030\026 \001(\t\022\020\n\010deviceId\030\027 \001(\t\022\017\n\007eventId\030\030 " +
                        "\001(\tB\035\n\033com.alletor.jarvis.messages"
        };
        // Callback that receives the built file descriptor and stores it; returning null supplies
        // no extension registry.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        // Stores into the static field that getDescriptor returns.
                        AppEventRawSchema.descriptor = root;
                        return null;
                    }
                };
        // Builds the descriptor from the data with an empty dependency array, then calls the
        // assigner; descriptor is null until this call completes.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                        }, assigner);
        // Takes the first message type of the file as the descriptor for AppEventRawMessage.
        internal_static_AppEventRawMessage_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Names are camel-case bases for reflective lookup, one per field in field order; the
        // table later resolves methods such as getToken, hasToken and setToken from them, so
        // renaming an accessor breaks reflective access at runtime rather than at compile time.
        internal_static_AppEventRawMessage_fieldAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(
                        internal_static_AppEventRawMessage_descriptor,
                        new String[]{"Token", "Os", "OsVersion", "Model", "Cpu", "Root", "NetworkOperator", "Ip", "Lat", "Lon", "AppName", "AppVersion", "Channel", "BizLine", "Id", "Params", "FromUrl", "Url", "PageName", "Timestamp", "Phone", "Version", "DeviceId", "EventId",});
    }

    // @@protoc_insertion_point(outer_class_scope)
}
