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

public final class AppPageRawSchema {
    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_AppPageRawMessage_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_AppPageRawMessage_fieldAccessorTable;

    private AppPageRawSchema() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite)registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = new String[]{"\n\u0016AppPageRawSchema.proto\"\u0088\u0003\n\u0011AppPageRawMessage\u0012\r\n\u0005token\u0018\u0001 \u0002(\t\u0012\n\n\u0002os\u0018\u0002 \u0002(\t\u0012\u0011\n\tosVersion\u0018\u0003 \u0002(\t\u0012\r\n\u0005model\u0018\u0004 \u0001(\t\u0012\u000b\n\u0003cpu\u0018\u0005 \u0001(\t\u0012\f\n\u0004root\u0018\u0006 \u0001(\b\u0012\u0017\n\u000fnetworkOperator\u0018\u0007 \u0001(\t\u0012\n\n\u0002ip\u0018\b \u0001(\t\u0012\u000b\n\u0003lat\u0018\t \u0001(\u0001\u0012\u000b\n\u0003lon\u0018\n \u0001(\u0001\u0012\u000f\n\u0007appName\u0018\u000b \u0002(\t\u0012\u0012\n\nappVersion\u0018\f \u0002(\t\u0012\u000f\n\u0007channel\u0018\r \u0002(\t\u0012\u000f\n\u0007bizLine\u0018\u000e \u0002(\u0005\u0012\u000f\n\u0007fromUrl\u0018\u000f \u0001(\t\u0012\u000b\n\u0003url\u0018\u0010 \u0001(\t\u0012\u0010\n\bpageName\u0018\u0011 \u0002(\t\u0012\u0011\n\ttimestamp\u0018\u0012 \u0002(\u0003\u0012\r\n\u0005phone\u0018\u0013 \u0001(\t\u0012\u0010\n\blastTime\u0018\u0014 \u0001(\u0003\u0012\u000f\n\u0007version\u0018\u0015 \u0001(\t\u0012\u0010\n\bdeviceId\u0018\u0016 \u0001(\t\u0012\u000e\n\u0006pageId\u0018\u0017 \u0001(\tB\u001c\n\u001acom.tiefan.jarvis.messages"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                AppPageRawSchema.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        internal_static_AppPageRawMessage_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
        internal_static_AppPageRawMessage_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_AppPageRawMessage_descriptor, new String[]{"Token", "Os", "OsVersion", "Model", "Cpu", "Root", "NetworkOperator", "Ip", "Lat", "Lon", "AppName", "AppVersion", "Channel", "BizLine", "FromUrl", "Url", "PageName", "Timestamp", "Phone", "LastTime", "Version", "DeviceId", "PageId"});
    }

    public interface AppPageRawMessageOrBuilder extends MessageOrBuilder {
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

        boolean hasRoot();

        boolean getRoot();

        boolean hasNetworkOperator();

        String getNetworkOperator();

        ByteString getNetworkOperatorBytes();

        boolean hasIp();

        String getIp();

        ByteString getIpBytes();

        boolean hasLat();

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

        int getBizLine();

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

        long getTimestamp();

        boolean hasPhone();

        String getPhone();

        ByteString getPhoneBytes();

        boolean hasLastTime();

        long getLastTime();

        boolean hasVersion();

        String getVersion();

        ByteString getVersionBytes();

        boolean hasDeviceId();

        String getDeviceId();

        ByteString getDeviceIdBytes();

        boolean hasPageId();

        String getPageId();

        ByteString getPageIdBytes();
    }

    public static final class AppPageRawMessage extends GeneratedMessageV3 implements AppPageRawSchema.AppPageRawMessageOrBuilder {
        private int bitField0_;
        public static final int TOKEN_FIELD_NUMBER = 1;
        private volatile Object token_;
        public static final int OS_FIELD_NUMBER = 2;
        private volatile Object os_;
        public static final int OSVERSION_FIELD_NUMBER = 3;
        private volatile Object osVersion_;
        public static final int MODEL_FIELD_NUMBER = 4;
        private volatile Object model_;
        public static final int CPU_FIELD_NUMBER = 5;
        private volatile Object cpu_;
        public static final int ROOT_FIELD_NUMBER = 6;
        private boolean root_;
        public static final int NETWORKOPERATOR_FIELD_NUMBER = 7;
        private volatile Object networkOperator_;
        public static final int IP_FIELD_NUMBER = 8;
        private volatile Object ip_;
        public static final int LAT_FIELD_NUMBER = 9;
        private double lat_;
        public static final int LON_FIELD_NUMBER = 10;
        private double lon_;
        public static final int APPNAME_FIELD_NUMBER = 11;
        private volatile Object appName_;
        public static final int APPVERSION_FIELD_NUMBER = 12;
        private volatile Object appVersion_;
        public static final int CHANNEL_FIELD_NUMBER = 13;
        private volatile Object channel_;
        public static final int BIZLINE_FIELD_NUMBER = 14;
        private int bizLine_;
        public static final int FROMURL_FIELD_NUMBER = 15;
        private volatile Object fromUrl_;
        public static final int URL_FIELD_NUMBER = 16;
        private volatile Object url_;
        public static final int PAGENAME_FIELD_NUMBER = 17;
        private volatile Object pageName_;
        public static final int TIMESTAMP_FIELD_NUMBER = 18;
        private long timestamp_;
        public static final int PHONE_FIELD_NUMBER = 19;
        private volatile Object phone_;
        public static final int LASTTIME_FIELD_NUMBER = 20;
        private long lastTime_;
        public static final int VERSION_FIELD_NUMBER = 21;
        private volatile Object version_;
        public static final int DEVICEID_FIELD_NUMBER = 22;
        private volatile Object deviceId_;
        public static final int PAGEID_FIELD_NUMBER = 23;
        private volatile Object pageId_;
        private byte memoizedIsInitialized;
        private static final long serialVersionUID = 0L;
        private static final AppPageRawSchema.AppPageRawMessage DEFAULT_INSTANCE = new AppPageRawSchema.AppPageRawMessage();
        @Deprecated
        public static final Parser<AppPageRawSchema.AppPageRawMessage> PARSER = new AbstractParser<AppPageRawSchema.AppPageRawMessage>() {
            public AppPageRawSchema.AppPageRawMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new AppPageRawSchema.AppPageRawMessage(input, extensionRegistry);
            }
        };

        private AppPageRawMessage(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private AppPageRawMessage() {
            this.memoizedIsInitialized = -1;
            this.token_ = "";
            this.os_ = "";
            this.osVersion_ = "";
            this.model_ = "";
            this.cpu_ = "";
            this.root_ = false;
            this.networkOperator_ = "";
            this.ip_ = "";
            this.lat_ = 0.0D;
            this.lon_ = 0.0D;
            this.appName_ = "";
            this.appVersion_ = "";
            this.channel_ = "";
            this.bizLine_ = 0;
            this.fromUrl_ = "";
            this.url_ = "";
            this.pageName_ = "";
            this.timestamp_ = 0L;
            this.phone_ = "";
            this.lastTime_ = 0L;
            this.version_ = "";
            this.deviceId_ = "";
            this.pageId_ = "";
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private AppPageRawMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

            try {
                boolean done = false;

                while (!done) {
                    int tag = input.readTag();
                    ByteString bs;
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 10:
                            bs = input.readBytes();
                            this.bitField0_ |= 1;
                            this.token_ = bs;
                            break;
                        case 18:
                            bs = input.readBytes();
                            this.bitField0_ |= 2;
                            this.os_ = bs;
                            break;
                        case 26:
                            bs = input.readBytes();
                            this.bitField0_ |= 4;
                            this.osVersion_ = bs;
                            break;
                        case 34:
                            bs = input.readBytes();
                            this.bitField0_ |= 8;
                            this.model_ = bs;
                            break;
                        case 42:
                            bs = input.readBytes();
                            this.bitField0_ |= 16;
                            this.cpu_ = bs;
                            break;
                        case 48:
                            this.bitField0_ |= 32;
                            this.root_ = input.readBool();
                            break;
                        case 58:
                            bs = input.readBytes();
                            this.bitField0_ |= 64;
                            this.networkOperator_ = bs;
                            break;
                        case 66:
                            bs = input.readBytes();
                            this.bitField0_ |= 128;
                            this.ip_ = bs;
                            break;
                        case 73:
                            this.bitField0_ |= 256;
                            this.lat_ = input.readDouble();
                            break;
                        case 81:
                            this.bitField0_ |= 512;
                            this.lon_ = input.readDouble();
                            break;
                        case 90:
                            bs = input.readBytes();
                            this.bitField0_ |= 1024;
                            this.appName_ = bs;
                            break;
                        case 98:
                            bs = input.readBytes();
                            this.bitField0_ |= 2048;
                            this.appVersion_ = bs;
                            break;
                        case 106:
                            bs = input.readBytes();
                            this.bitField0_ |= 4096;
                            this.channel_ = bs;
                            break;
                        case 112:
                            this.bitField0_ |= 8192;
                            this.bizLine_ = input.readInt32();
                            break;
                        case 122:
                            bs = input.readBytes();
                            this.bitField0_ |= 16384;
                            this.fromUrl_ = bs;
                            break;
                        case 130:
                            bs = input.readBytes();
                            this.bitField0_ |= 32768;
                            this.url_ = bs;
                            break;
                        case 138:
                            bs = input.readBytes();
                            this.bitField0_ |= 65536;
                            this.pageName_ = bs;
                            break;
                        case 144:
                            this.bitField0_ |= 131072;
                            this.timestamp_ = input.readInt64();
                            break;
                        case 154:
                            bs = input.readBytes();
                            this.bitField0_ |= 262144;
                            this.phone_ = bs;
                            break;
                        case 160:
                            this.bitField0_ |= 524288;
                            this.lastTime_ = input.readInt64();
                            break;
                        case 170:
                            bs = input.readBytes();
                            this.bitField0_ |= 1048576;
                            this.version_ = bs;
                            break;
                        case 178:
                            bs = input.readBytes();
                            this.bitField0_ |= 2097152;
                            this.deviceId_ = bs;
                            break;
                        case 186:
                            bs = input.readBytes();
                            this.bitField0_ |= 4194304;
                            this.pageId_ = bs;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return AppPageRawSchema.internal_static_AppPageRawMessage_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return AppPageRawSchema.internal_static_AppPageRawMessage_fieldAccessorTable.ensureFieldAccessorsInitialized(AppPageRawSchema.AppPageRawMessage.class, AppPageRawSchema.AppPageRawMessage.Builder.class);
        }

        public boolean hasToken() {
            return (this.bitField0_ & 1) == 1;
        }

        public String getToken() {
            Object ref = this.token_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.token_ = s;
                }

                return s;
            }
        }

        public ByteString getTokenBytes() {
            Object ref = this.token_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.token_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasOs() {
            return (this.bitField0_ & 2) == 2;
        }

        public String getOs() {
            Object ref = this.os_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.os_ = s;
                }

                return s;
            }
        }

        public ByteString getOsBytes() {
            Object ref = this.os_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.os_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasOsVersion() {
            return (this.bitField0_ & 4) == 4;
        }

        public String getOsVersion() {
            Object ref = this.osVersion_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.osVersion_ = s;
                }

                return s;
            }
        }

        public ByteString getOsVersionBytes() {
            Object ref = this.osVersion_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.osVersion_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasModel() {
            return (this.bitField0_ & 8) == 8;
        }

        public String getModel() {
            Object ref = this.model_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.model_ = s;
                }

                return s;
            }
        }

        public ByteString getModelBytes() {
            Object ref = this.model_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.model_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasCpu() {
            return (this.bitField0_ & 16) == 16;
        }

        public String getCpu() {
            Object ref = this.cpu_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.cpu_ = s;
                }

                return s;
            }
        }

        public ByteString getCpuBytes() {
            Object ref = this.cpu_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.cpu_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasRoot() {
            return (this.bitField0_ & 32) == 32;
        }

        public boolean getRoot() {
            return this.root_;
        }

        public boolean hasNetworkOperator() {
            return (this.bitField0_ & 64) == 64;
        }

        public String getNetworkOperator() {
            Object ref = this.networkOperator_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.networkOperator_ = s;
                }

                return s;
            }
        }

        public ByteString getNetworkOperatorBytes() {
            Object ref = this.networkOperator_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.networkOperator_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasIp() {
            return (this.bitField0_ & 128) == 128;
        }

        public String getIp() {
            Object ref = this.ip_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.ip_ = s;
                }

                return s;
            }
        }

        public ByteString getIpBytes() {
            Object ref = this.ip_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.ip_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasLat() {
            return (this.bitField0_ & 256) == 256;
        }

        public double getLat() {
            return this.lat_;
        }

        public boolean hasLon() {
            return (this.bitField0_ & 512) == 512;
        }

        public double getLon() {
            return this.lon_;
        }

        public boolean hasAppName() {
            return (this.bitField0_ & 1024) == 1024;
        }

        public String getAppName() {
            Object ref = this.appName_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.appName_ = s;
                }

                return s;
            }
        }

        public ByteString getAppNameBytes() {
            Object ref = this.appName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.appName_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasAppVersion() {
            return (this.bitField0_ & 2048) == 2048;
        }

        public String getAppVersion() {
            Object ref = this.appVersion_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.appVersion_ = s;
                }

                return s;
            }
        }

        public ByteString getAppVersionBytes() {
            Object ref = this.appVersion_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.appVersion_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasChannel() {
            return (this.bitField0_ & 4096) == 4096;
        }

        public String getChannel() {
            Object ref = this.channel_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.channel_ = s;
                }

                return s;
            }
        }

        public ByteString getChannelBytes() {
            Object ref = this.channel_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.channel_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasBizLine() {
            return (this.bitField0_ & 8192) == 8192;
        }

        public int getBizLine() {
            return this.bizLine_;
        }

        public boolean hasFromUrl() {
            return (this.bitField0_ & 16384) == 16384;
        }

        public String getFromUrl() {
            Object ref = this.fromUrl_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.fromUrl_ = s;
                }

                return s;
            }
        }

        public ByteString getFromUrlBytes() {
            Object ref = this.fromUrl_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.fromUrl_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasUrl() {
            return (this.bitField0_ & 32768) == 32768;
        }

        public String getUrl() {
            Object ref = this.url_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.url_ = s;
                }

                return s;
            }
        }

        public ByteString getUrlBytes() {
            Object ref = this.url_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.url_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasPageName() {
            return (this.bitField0_ & 65536) == 65536;
        }

        public String getPageName() {
            Object ref = this.pageName_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.pageName_ = s;
                }

                return s;
            }
        }

        public ByteString getPageNameBytes() {
            Object ref = this.pageName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.pageName_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasTimestamp() {
            return (this.bitField0_ & 131072) == 131072;
        }

        public long getTimestamp() {
            return this.timestamp_;
        }

        public boolean hasPhone() {
            return (this.bitField0_ & 262144) == 262144;
        }

        public String getPhone() {
            Object ref = this.phone_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.phone_ = s;
                }

                return s;
            }
        }

        public ByteString getPhoneBytes() {
            Object ref = this.phone_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.phone_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasLastTime() {
            return (this.bitField0_ & 524288) == 524288;
        }

        public long getLastTime() {
            return this.lastTime_;
        }

        public boolean hasVersion() {
            return (this.bitField0_ & 1048576) == 1048576;
        }

        public String getVersion() {
            Object ref = this.version_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.version_ = s;
                }

                return s;
            }
        }

        public ByteString getVersionBytes() {
            Object ref = this.version_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.version_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasDeviceId() {
            return (this.bitField0_ & 2097152) == 2097152;
        }

        public String getDeviceId() {
            Object ref = this.deviceId_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.deviceId_ = s;
                }

                return s;
            }
        }

        public ByteString getDeviceIdBytes() {
            Object ref = this.deviceId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.deviceId_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasPageId() {
            return (this.bitField0_ & 4194304) == 4194304;
        }

        public String getPageId() {
            Object ref = this.pageId_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.pageId_ = s;
                }

                return s;
            }
        }

        public ByteString getPageIdBytes() {
            Object ref = this.pageId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.pageId_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else if (!this.hasToken()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasOs()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasOsVersion()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasAppName()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasAppVersion()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasChannel()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasBizLine()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasPageName()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasTimestamp()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                GeneratedMessageV3.writeString(output, 1, this.token_);
            }

            if ((this.bitField0_ & 2) == 2) {
                GeneratedMessageV3.writeString(output, 2, this.os_);
            }

            if ((this.bitField0_ & 4) == 4) {
                GeneratedMessageV3.writeString(output, 3, this.osVersion_);
            }

            if ((this.bitField0_ & 8) == 8) {
                GeneratedMessageV3.writeString(output, 4, this.model_);
            }

            if ((this.bitField0_ & 16) == 16) {
                GeneratedMessageV3.writeString(output, 5, this.cpu_);
            }

            if ((this.bitField0_ & 32) == 32) {
                output.writeBool(6, this.root_);
            }

            if ((this.bitField0_ & 64) == 64) {
                GeneratedMessageV3.writeString(output, 7, this.networkOperator_);
            }

            if ((this.bitField0_ & 128) == 128) {
                GeneratedMessageV3.writeString(output, 8, this.ip_);
            }

            if ((this.bitField0_ & 256) == 256) {
                output.writeDouble(9, this.lat_);
            }

            if ((this.bitField0_ & 512) == 512) {
                output.writeDouble(10, this.lon_);
            }

            if ((this.bitField0_ & 1024) == 1024) {
                GeneratedMessageV3.writeString(output, 11, this.appName_);
            }

            if ((this.bitField0_ & 2048) == 2048) {
                GeneratedMessageV3.writeString(output, 12, this.appVersion_);
            }

            if ((this.bitField0_ & 4096) == 4096) {
                GeneratedMessageV3.writeString(output, 13, this.channel_);
            }

            if ((this.bitField0_ & 8192) == 8192) {
                output.writeInt32(14, this.bizLine_);
            }

            if ((this.bitField0_ & 16384) == 16384) {
                GeneratedMessageV3.writeString(output, 15, this.fromUrl_);
            }

            if ((this.bitField0_ & 32768) == 32768) {
                GeneratedMessageV3.writeString(output, 16, this.url_);
            }

            if ((this.bitField0_ & 65536) == 65536) {
                GeneratedMessageV3.writeString(output, 17, this.pageName_);
            }

            if ((this.bitField0_ & 131072) == 131072) {
                output.writeInt64(18, this.timestamp_);
            }

            if ((this.bitField0_ & 262144) == 262144) {
                GeneratedMessageV3.writeString(output, 19, this.phone_);
            }

            if ((this.bitField0_ & 524288) == 524288) {
                output.writeInt64(20, this.lastTime_);
            }

            if ((this.bitField0_ & 1048576) == 1048576) {
                GeneratedMessageV3.writeString(output, 21, this.version_);
            }

            if ((this.bitField0_ & 2097152) == 2097152) {
                GeneratedMessageV3.writeString(output, 22, this.deviceId_);
            }

            if ((this.bitField0_ & 4194304) == 4194304) {
                GeneratedMessageV3.writeString(output, 23, this.pageId_);
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += GeneratedMessageV3.computeStringSize(1, this.token_);
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += GeneratedMessageV3.computeStringSize(2, this.os_);
                }

                if ((this.bitField0_ & 4) == 4) {
                    size += GeneratedMessageV3.computeStringSize(3, this.osVersion_);
                }

                if ((this.bitField0_ & 8) == 8) {
                    size += GeneratedMessageV3.computeStringSize(4, this.model_);
                }

                if ((this.bitField0_ & 16) == 16) {
                    size += GeneratedMessageV3.computeStringSize(5, this.cpu_);
                }

                if ((this.bitField0_ & 32) == 32) {
                    size += CodedOutputStream.computeBoolSize(6, this.root_);
                }

                if ((this.bitField0_ & 64) == 64) {
                    size += GeneratedMessageV3.computeStringSize(7, this.networkOperator_);
                }

                if ((this.bitField0_ & 128) == 128) {
                    size += GeneratedMessageV3.computeStringSize(8, this.ip_);
                }

                if ((this.bitField0_ & 256) == 256) {
                    size += CodedOutputStream.computeDoubleSize(9, this.lat_);
                }

                if ((this.bitField0_ & 512) == 512) {
                    size += CodedOutputStream.computeDoubleSize(10, this.lon_);
                }

                if ((this.bitField0_ & 1024) == 1024) {
                    size += GeneratedMessageV3.computeStringSize(11, this.appName_);
                }

                if ((this.bitField0_ & 2048) == 2048) {
                    size += GeneratedMessageV3.computeStringSize(12, this.appVersion_);
                }

                if ((this.bitField0_ & 4096) == 4096) {
                    size += GeneratedMessageV3.computeStringSize(13, this.channel_);
                }

                if ((this.bitField0_ & 8192) == 8192) {
                    size += CodedOutputStream.computeInt32Size(14, this.bizLine_);
                }

                if ((this.bitField0_ & 16384) == 16384) {
                    size += GeneratedMessageV3.computeStringSize(15, this.fromUrl_);
                }

                if ((this.bitField0_ & 32768) == 32768) {
                    size += GeneratedMessageV3.computeStringSize(16, this.url_);
                }

                if ((this.bitField0_ & 65536) == 65536) {
                    size += GeneratedMessageV3.computeStringSize(17, this.pageName_);
                }

                if ((this.bitField0_ & 131072) == 131072) {
                    size += CodedOutputStream.computeInt64Size(18, this.timestamp_);
                }

                if ((this.bitField0_ & 262144) == 262144) {
                    size += GeneratedMessageV3.computeStringSize(19, this.phone_);
                }

                if ((this.bitField0_ & 524288) == 524288) {
                    size += CodedOutputStream.computeInt64Size(20, this.lastTime_);
                }

                if ((this.bitField0_ & 1048576) == 1048576) {
                    size += GeneratedMessageV3.computeStringSize(21, this.version_);
                }

                if ((this.bitField0_ & 2097152) == 2097152) {
                    size += GeneratedMessageV3.computeStringSize(22, this.deviceId_);
                }

                if ((this.bitField0_ & 4194304) == 4194304) {
                    size += GeneratedMessageV3.computeStringSize(23, this.pageId_);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof AppPageRawSchema.AppPageRawMessage)) {
                return super.equals(obj);
            } else {
                AppPageRawSchema.AppPageRawMessage other = (AppPageRawSchema.AppPageRawMessage)obj;
                if (this.hasToken() != other.hasToken()) {
                    return false;
                } else if (this.hasToken() && !this.getToken().equals(other.getToken())) {
                    return false;
                } else if (this.hasOs() != other.hasOs()) {
                    return false;
                } else if (this.hasOs() && !this.getOs().equals(other.getOs())) {
                    return false;
                } else if (this.hasOsVersion() != other.hasOsVersion()) {
                    return false;
                } else if (this.hasOsVersion() && !this.getOsVersion().equals(other.getOsVersion())) {
                    return false;
                } else if (this.hasModel() != other.hasModel()) {
                    return false;
                } else if (this.hasModel() && !this.getModel().equals(other.getModel())) {
                    return false;
                } else if (this.hasCpu() != other.hasCpu()) {
                    return false;
                } else if (this.hasCpu() && !this.getCpu().equals(other.getCpu())) {
                    return false;
                } else if (this.hasRoot() != other.hasRoot()) {
                    return false;
                } else if (this.hasRoot() && this.getRoot() != other.getRoot()) {
                    return false;
                } else if (this.hasNetworkOperator() != other.hasNetworkOperator()) {
                    return false;
                } else if (this.hasNetworkOperator() && !this.getNetworkOperator().equals(other.getNetworkOperator())) {
                    return false;
                } else if (this.hasIp() != other.hasIp()) {
                    return false;
                } else if (this.hasIp() && !this.getIp().equals(other.getIp())) {
                    return false;
                } else if (this.hasLat() != other.hasLat()) {
                    return false;
                } else if (this.hasLat() && Double.doubleToLongBits(this.getLat()) != Double.doubleToLongBits(other.getLat())) {
                    return false;
                } else if (this.hasLon() != other.hasLon()) {
                    return false;
                } else if (this.hasLon() && Double.doubleToLongBits(this.getLon()) != Double.doubleToLongBits(other.getLon())) {
                    return false;
                } else if (this.hasAppName() != other.hasAppName()) {
                    return false;
                } else if (this.hasAppName() && !this.getAppName().equals(other.getAppName())) {
                    return false;
                } else if (this.hasAppVersion() != other.hasAppVersion()) {
                    return false;
                } else if (this.hasAppVersion() && !this.getAppVersion().equals(other.getAppVersion())) {
                    return false;
                } else if (this.hasChannel() != other.hasChannel()) {
                    return false;
                } else if (this.hasChannel() && !this.getChannel().equals(other.getChannel())) {
                    return false;
                } else if (this.hasBizLine() != other.hasBizLine()) {
                    return false;
                } else if (this.hasBizLine() && this.getBizLine() != other.getBizLine()) {
                    return false;
                } else if (this.hasFromUrl() != other.hasFromUrl()) {
                    return false;
                } else if (this.hasFromUrl() && !this.getFromUrl().equals(other.getFromUrl())) {
                    return false;
                } else if (this.hasUrl() != other.hasUrl()) {
                    return false;
                } else if (this.hasUrl() && !this.getUrl().equals(other.getUrl())) {
                    return false;
                } else if (this.hasPageName() != other.hasPageName()) {
                    return false;
                } else if (this.hasPageName() && !this.getPageName().equals(other.getPageName())) {
                    return false;
                } else if (this.hasTimestamp() != other.hasTimestamp()) {
                    return false;
                } else if (this.hasTimestamp() && this.getTimestamp() != other.getTimestamp()) {
                    return false;
                } else if (this.hasPhone() != other.hasPhone()) {
                    return false;
                } else if (this.hasPhone() && !this.getPhone().equals(other.getPhone())) {
                    return false;
                } else if (this.hasLastTime() != other.hasLastTime()) {
                    return false;
                } else if (this.hasLastTime() && this.getLastTime() != other.getLastTime()) {
                    return false;
                } else if (this.hasVersion() != other.hasVersion()) {
                    return false;
                } else if (this.hasVersion() && !this.getVersion().equals(other.getVersion())) {
                    return false;
                } else if (this.hasDeviceId() != other.hasDeviceId()) {
                    return false;
                } else if (this.hasDeviceId() && !this.getDeviceId().equals(other.getDeviceId())) {
                    return false;
                } else if (this.hasPageId() != other.hasPageId()) {
                    return false;
                } else if (this.hasPageId() && !this.getPageId().equals(other.getPageId())) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + this.getDescriptorForType().hashCode();
                if (this.hasToken()) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getToken().hashCode();
                }

                if (this.hasOs()) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + this.getOs().hashCode();
                }

                if (this.hasOsVersion()) {
                    hash = 37 * hash + 3;
                    hash = 53 * hash + this.getOsVersion().hashCode();
                }

                if (this.hasModel()) {
                    hash = 37 * hash + 4;
                    hash = 53 * hash + this.getModel().hashCode();
                }

                if (this.hasCpu()) {
                    hash = 37 * hash + 5;
                    hash = 53 * hash + this.getCpu().hashCode();
                }

                if (this.hasRoot()) {
                    hash = 37 * hash + 6;
                    hash = 53 * hash + Internal.hashBoolean(this.getRoot());
                }

                if (this.hasNetworkOperator()) {
                    hash = 37 * hash + 7;
                    hash = 53 * hash + this.getNetworkOperator().hashCode();
                }

                if (this.hasIp()) {
                    hash = 37 * hash + 8;
                    hash = 53 * hash + this.getIp().hashCode();
                }

                if (this.hasLat()) {
                    hash = 37 * hash + 9;
                    hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(this.getLat()));
                }

                if (this.hasLon()) {
                    hash = 37 * hash + 10;
                    hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(this.getLon()));
                }

                if (this.hasAppName()) {
                    hash = 37 * hash + 11;
                    hash = 53 * hash + this.getAppName().hashCode();
                }

                if (this.hasAppVersion()) {
                    hash = 37 * hash + 12;
                    hash = 53 * hash + this.getAppVersion().hashCode();
                }

                if (this.hasChannel()) {
                    hash = 37 * hash + 13;
                    hash = 53 * hash + this.getChannel().hashCode();
                }

                if (this.hasBizLine()) {
                    hash = 37 * hash + 14;
                    hash = 53 * hash + this.getBizLine();
                }

                if (this.hasFromUrl()) {
                    hash = 37 * hash + 15;
                    hash = 53 * hash + this.getFromUrl().hashCode();
                }

                if (this.hasUrl()) {
                    hash = 37 * hash + 16;
                    hash = 53 * hash + this.getUrl().hashCode();
                }

                if (this.hasPageName()) {
                    hash = 37 * hash + 17;
                    hash = 53 * hash + this.getPageName().hashCode();
                }

                if (this.hasTimestamp()) {
                    hash = 37 * hash + 18;
                    hash = 53 * hash + Internal.hashLong(this.getTimestamp());
                }

                if (this.hasPhone()) {
                    hash = 37 * hash + 19;
                    hash = 53 * hash + this.getPhone().hashCode();
                }

                if (this.hasLastTime()) {
                    hash = 37 * hash + 20;
                    hash = 53 * hash + Internal.hashLong(this.getLastTime());
                }

                if (this.hasVersion()) {
                    hash = 37 * hash + 21;
                    hash = 53 * hash + this.getVersion().hashCode();
                }

                if (this.hasDeviceId()) {
                    hash = 37 * hash + 22;
                    hash = 53 * hash + this.getDeviceId().hashCode();
                }

                if (this.hasPageId()) {
                    hash = 37 * hash + 23;
                    hash = 53 * hash + this.getPageId().hashCode();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static AppPageRawSchema.AppPageRawMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AppPageRawSchema.AppPageRawMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AppPageRawSchema.AppPageRawMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AppPageRawSchema.AppPageRawMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AppPageRawSchema.AppPageRawMessage parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static AppPageRawSchema.AppPageRawMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static AppPageRawSchema.AppPageRawMessage parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static AppPageRawSchema.AppPageRawMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static AppPageRawSchema.AppPageRawMessage parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static AppPageRawSchema.AppPageRawMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public AppPageRawSchema.AppPageRawMessage.Builder newBuilderForType() {
            return newBuilder();
        }

        public static AppPageRawSchema.AppPageRawMessage.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static AppPageRawSchema.AppPageRawMessage.Builder newBuilder(AppPageRawSchema.AppPageRawMessage prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public AppPageRawSchema.AppPageRawMessage.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new AppPageRawSchema.AppPageRawMessage.Builder() : (new AppPageRawSchema.AppPageRawMessage.Builder()).mergeFrom(this);
        }

        protected AppPageRawSchema.AppPageRawMessage.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            AppPageRawSchema.AppPageRawMessage.Builder builder = new AppPageRawSchema.AppPageRawMessage.Builder(parent);
            return builder;
        }

        public static AppPageRawSchema.AppPageRawMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AppPageRawSchema.AppPageRawMessage> parser() {
            return PARSER;
        }

        public Parser<AppPageRawSchema.AppPageRawMessage> getParserForType() {
            return PARSER;
        }

        public AppPageRawSchema.AppPageRawMessage getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<AppPageRawSchema.AppPageRawMessage.Builder> implements AppPageRawSchema.AppPageRawMessageOrBuilder {
            private int bitField0_;
            private Object token_;
            private Object os_;
            private Object osVersion_;
            private Object model_;
            private Object cpu_;
            private boolean root_;
            private Object networkOperator_;
            private Object ip_;
            private double lat_;
            private double lon_;
            private Object appName_;
            private Object appVersion_;
            private Object channel_;
            private int bizLine_;
            private Object fromUrl_;
            private Object url_;
            private Object pageName_;
            private long timestamp_;
            private Object phone_;
            private long lastTime_;
            private Object version_;
            private Object deviceId_;
            private Object pageId_;

            public static final Descriptors.Descriptor getDescriptor() {
                return AppPageRawSchema.internal_static_AppPageRawMessage_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return AppPageRawSchema.internal_static_AppPageRawMessage_fieldAccessorTable.ensureFieldAccessorsInitialized(AppPageRawSchema.AppPageRawMessage.class, AppPageRawSchema.AppPageRawMessage.Builder.class);
            }

            private Builder() {
                this.token_ = "";
                this.os_ = "";
                this.osVersion_ = "";
                this.model_ = "";
                this.cpu_ = "";
                this.networkOperator_ = "";
                this.ip_ = "";
                this.appName_ = "";
                this.appVersion_ = "";
                this.channel_ = "";
                this.fromUrl_ = "";
                this.url_ = "";
                this.pageName_ = "";
                this.phone_ = "";
                this.version_ = "";
                this.deviceId_ = "";
                this.pageId_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.token_ = "";
                this.os_ = "";
                this.osVersion_ = "";
                this.model_ = "";
                this.cpu_ = "";
                this.networkOperator_ = "";
                this.ip_ = "";
                this.appName_ = "";
                this.appVersion_ = "";
                this.channel_ = "";
                this.fromUrl_ = "";
                this.url_ = "";
                this.pageName_ = "";
                this.phone_ = "";
                this.version_ = "";
                this.deviceId_ = "";
                this.pageId_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (AppPageRawSchema.AppPageRawMessage.alwaysUseFieldBuilders) {
                }

            }

            public AppPageRawSchema.AppPageRawMessage.Builder clear() {
                super.clear();
                this.token_ = "";
                this.bitField0_ &= -2;
                this.os_ = "";
                this.bitField0_ &= -3;
                this.osVersion_ = "";
                this.bitField0_ &= -5;
                this.model_ = "";
                this.bitField0_ &= -9;
                this.cpu_ = "";
                this.bitField0_ &= -17;
                this.root_ = false;
                this.bitField0_ &= -33;
                this.networkOperator_ = "";
                this.bitField0_ &= -65;
                this.ip_ = "";
                this.bitField0_ &= -129;
                this.lat_ = 0.0D;
                this.bitField0_ &= -257;
                this.lon_ = 0.0D;
                this.bitField0_ &= -513;
                this.appName_ = "";
                this.bitField0_ &= -1025;
                this.appVersion_ = "";
                this.bitField0_ &= -2049;
                this.channel_ = "";
                this.bitField0_ &= -4097;
                this.bizLine_ = 0;
                this.bitField0_ &= -8193;
                this.fromUrl_ = "";
                this.bitField0_ &= -16385;
                this.url_ = "";
                this.bitField0_ &= -32769;
                this.pageName_ = "";
                this.bitField0_ &= -65537;
                this.timestamp_ = 0L;
                this.bitField0_ &= -131073;
                this.phone_ = "";
                this.bitField0_ &= -262145;
                this.lastTime_ = 0L;
                this.bitField0_ &= -524289;
                this.version_ = "";
                this.bitField0_ &= -1048577;
                this.deviceId_ = "";
                this.bitField0_ &= -2097153;
                this.pageId_ = "";
                this.bitField0_ &= -4194305;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return AppPageRawSchema.internal_static_AppPageRawMessage_descriptor;
            }

            public AppPageRawSchema.AppPageRawMessage getDefaultInstanceForType() {
                return AppPageRawSchema.AppPageRawMessage.getDefaultInstance();
            }

            public AppPageRawSchema.AppPageRawMessage build() {
                AppPageRawSchema.AppPageRawMessage result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public AppPageRawSchema.AppPageRawMessage buildPartial() {
                AppPageRawSchema.AppPageRawMessage result = new AppPageRawSchema.AppPageRawMessage(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.token_ = this.token_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.os_ = this.os_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }

                result.osVersion_ = this.osVersion_;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }

                result.model_ = this.model_;
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
                }

                result.cpu_ = this.cpu_;
                if ((from_bitField0_ & 32) == 32) {
                    to_bitField0_ |= 32;
                }

                result.root_ = this.root_;
                if ((from_bitField0_ & 64) == 64) {
                    to_bitField0_ |= 64;
                }

                result.networkOperator_ = this.networkOperator_;
                if ((from_bitField0_ & 128) == 128) {
                    to_bitField0_ |= 128;
                }

                result.ip_ = this.ip_;
                if ((from_bitField0_ & 256) == 256) {
                    to_bitField0_ |= 256;
                }

                result.lat_ = this.lat_;
                if ((from_bitField0_ & 512) == 512) {
                    to_bitField0_ |= 512;
                }

                result.lon_ = this.lon_;
                if ((from_bitField0_ & 1024) == 1024) {
                    to_bitField0_ |= 1024;
                }

                result.appName_ = this.appName_;
                if ((from_bitField0_ & 2048) == 2048) {
                    to_bitField0_ |= 2048;
                }

                result.appVersion_ = this.appVersion_;
                if ((from_bitField0_ & 4096) == 4096) {
                    to_bitField0_ |= 4096;
                }

                result.channel_ = this.channel_;
                if ((from_bitField0_ & 8192) == 8192) {
                    to_bitField0_ |= 8192;
                }

                result.bizLine_ = this.bizLine_;
                if ((from_bitField0_ & 16384) == 16384) {
                    to_bitField0_ |= 16384;
                }

                result.fromUrl_ = this.fromUrl_;
                if ((from_bitField0_ & 32768) == 32768) {
                    to_bitField0_ |= 32768;
                }

                result.url_ = this.url_;
                if ((from_bitField0_ & 65536) == 65536) {
                    to_bitField0_ |= 65536;
                }

                result.pageName_ = this.pageName_;
                if ((from_bitField0_ & 131072) == 131072) {
                    to_bitField0_ |= 131072;
                }

                result.timestamp_ = this.timestamp_;
                if ((from_bitField0_ & 262144) == 262144) {
                    to_bitField0_ |= 262144;
                }

                result.phone_ = this.phone_;
                if ((from_bitField0_ & 524288) == 524288) {
                    to_bitField0_ |= 524288;
                }

                result.lastTime_ = this.lastTime_;
                if ((from_bitField0_ & 1048576) == 1048576) {
                    to_bitField0_ |= 1048576;
                }

                result.version_ = this.version_;
                if ((from_bitField0_ & 2097152) == 2097152) {
                    to_bitField0_ |= 2097152;
                }

                result.deviceId_ = this.deviceId_;
                if ((from_bitField0_ & 4194304) == 4194304) {
                    to_bitField0_ |= 4194304;
                }

                result.pageId_ = this.pageId_;
                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clone() {
                return super.clone();
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public AppPageRawSchema.AppPageRawMessage.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public AppPageRawSchema.AppPageRawMessage.Builder mergeFrom(Message other) {
                if (other instanceof AppPageRawSchema.AppPageRawMessage) {
                    return this.mergeFrom((AppPageRawSchema.AppPageRawMessage)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder mergeFrom(AppPageRawSchema.AppPageRawMessage other) {
                if (other == AppPageRawSchema.AppPageRawMessage.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasToken()) {
                        this.bitField0_ |= 1;
                        this.token_ = other.token_;
                        this.onChanged();
                    }

                    if (other.hasOs()) {
                        this.bitField0_ |= 2;
                        this.os_ = other.os_;
                        this.onChanged();
                    }

                    if (other.hasOsVersion()) {
                        this.bitField0_ |= 4;
                        this.osVersion_ = other.osVersion_;
                        this.onChanged();
                    }

                    if (other.hasModel()) {
                        this.bitField0_ |= 8;
                        this.model_ = other.model_;
                        this.onChanged();
                    }

                    if (other.hasCpu()) {
                        this.bitField0_ |= 16;
                        this.cpu_ = other.cpu_;
                        this.onChanged();
                    }

                    if (other.hasRoot()) {
                        this.setRoot(other.getRoot());
                    }

                    if (other.hasNetworkOperator()) {
                        this.bitField0_ |= 64;
                        this.networkOperator_ = other.networkOperator_;
                        this.onChanged();
                    }

                    if (other.hasIp()) {
                        this.bitField0_ |= 128;
                        this.ip_ = other.ip_;
                        this.onChanged();
                    }

                    if (other.hasLat()) {
                        this.setLat(other.getLat());
                    }

                    if (other.hasLon()) {
                        this.setLon(other.getLon());
                    }

                    if (other.hasAppName()) {
                        this.bitField0_ |= 1024;
                        this.appName_ = other.appName_;
                        this.onChanged();
                    }

                    if (other.hasAppVersion()) {
                        this.bitField0_ |= 2048;
                        this.appVersion_ = other.appVersion_;
                        this.onChanged();
                    }

                    if (other.hasChannel()) {
                        this.bitField0_ |= 4096;
                        this.channel_ = other.channel_;
                        this.onChanged();
                    }

                    if (other.hasBizLine()) {
                        this.setBizLine(other.getBizLine());
                    }

                    if (other.hasFromUrl()) {
                        this.bitField0_ |= 16384;
                        this.fromUrl_ = other.fromUrl_;
                        this.onChanged();
                    }

                    if (other.hasUrl()) {
                        this.bitField0_ |= 32768;
                        this.url_ = other.url_;
                        this.onChanged();
                    }

                    if (other.hasPageName()) {
                        this.bitField0_ |= 65536;
                        this.pageName_ = other.pageName_;
                        this.onChanged();
                    }

                    if (other.hasTimestamp()) {
                        this.setTimestamp(other.getTimestamp());
                    }

                    if (other.hasPhone()) {
                        this.bitField0_ |= 262144;
                        this.phone_ = other.phone_;
                        this.onChanged();
                    }

                    if (other.hasLastTime()) {
                        this.setLastTime(other.getLastTime());
                    }

                    if (other.hasVersion()) {
                        this.bitField0_ |= 1048576;
                        this.version_ = other.version_;
                        this.onChanged();
                    }

                    if (other.hasDeviceId()) {
                        this.bitField0_ |= 2097152;
                        this.deviceId_ = other.deviceId_;
                        this.onChanged();
                    }

                    if (other.hasPageId()) {
                        this.bitField0_ |= 4194304;
                        this.pageId_ = other.pageId_;
                        this.onChanged();
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                if (!this.hasToken()) {
                    return false;
                } else if (!this.hasOs()) {
                    return false;
                } else if (!this.hasOsVersion()) {
                    return false;
                } else if (!this.hasAppName()) {
                    return false;
                } else if (!this.hasAppVersion()) {
                    return false;
                } else if (!this.hasChannel()) {
                    return false;
                } else if (!this.hasBizLine()) {
                    return false;
                } else if (!this.hasPageName()) {
                    return false;
                } else {
                    return this.hasTimestamp();
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                AppPageRawSchema.AppPageRawMessage parsedMessage = null;

                try {
                    parsedMessage = AppPageRawSchema.AppPageRawMessage.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (AppPageRawSchema.AppPageRawMessage)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasToken() {
                return (this.bitField0_ & 1) == 1;
            }

            public String getToken() {
                Object ref = this.token_;
                if (ref instanceof String) {
                    return (String)ref;
                } else {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.token_ = s;
                    }

                    return s;
                }
            }

            public ByteString getTokenBytes() {
                Object ref = this.token_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.token_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setToken(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1;
                    this.token_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearToken() {
                this.bitField0_ &= -2;
                this.token_ = AppPageRawSchema.AppPageRawMessage.getDefaultInstance().getToken();
                this.onChanged();
                return this;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setTokenBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1;
                    this.token_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean hasOs() {
                return (this.bitField0_ & 2) == 2;
            }

            public String getOs() {
                Object ref = this.os_;
                if (ref instanceof String) {
                    return (String)ref;
                } else {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.os_ = s;
                    }

                    return s;
                }
            }

            public ByteString getOsBytes() {
                Object ref = this.os_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.os_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setOs(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2;
                    this.os_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearOs() {
                this.bitField0_ &= -3;
                this.os_ = AppPageRawSchema.AppPageRawMessage.getDefaultInstance().getOs();
                this.onChanged();
                return this;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setOsBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2;
                    this.os_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean hasOsVersion() {
                return (this.bitField0_ & 4) == 4;
            }

            public String getOsVersion() {
                Object ref = this.osVersion_;
                if (ref instanceof String) {
                    return (String)ref;
                } else {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.osVersion_ = s;
                    }

                    return s;
                }
            }

            public ByteString getOsVersionBytes() {
                Object ref = this.osVersion_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.osVersion_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setOsVersion(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 4;
                    this.osVersion_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearOsVersion() {
                this.bitField0_ &= -5;
                this.osVersion_ = AppPageRawSchema.AppPageRawMessage.getDefaultInstance().getOsVersion();
                this.onChanged();
                return this;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setOsVersionBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 4;
                    this.osVersion_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean hasModel() {
                return (this.bitField0_ & 8) == 8;
            }

            public String getModel() {
                Object ref = this.model_;
                if (ref instanceof String) {
                    return (String)ref;
                } else {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.model_ = s;
                    }

                    return s;
                }
            }

            public ByteString getModelBytes() {
                Object ref = this.model_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.model_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setModel(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 8;
                    this.model_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearModel() {
                this.bitField0_ &= -9;
                this.model_ = AppPageRawSchema.AppPageRawMessage.getDefaultInstance().getModel();
                this.onChanged();
                return this;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setModelBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 8;
                    this.model_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean hasCpu() {
                return (this.bitField0_ & 16) == 16;
            }

            public String getCpu() {
                Object ref = this.cpu_;
                if (ref instanceof String) {
                    return (String)ref;
                } else {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.cpu_ = s;
                    }

                    return s;
                }
            }

            public ByteString getCpuBytes() {
                Object ref = this.cpu_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.cpu_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setCpu(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 16;
                    this.cpu_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearCpu() {
                this.bitField0_ &= -17;
                this.cpu_ = AppPageRawSchema.AppPageRawMessage.getDefaultInstance().getCpu();
                this.onChanged();
                return this;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setCpuBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 16;
                    this.cpu_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean hasRoot() {
                return (this.bitField0_ & 32) == 32;
            }

            public boolean getRoot() {
                return this.root_;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setRoot(boolean value) {
                this.bitField0_ |= 32;
                this.root_ = value;
                this.onChanged();
                return this;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearRoot() {
                this.bitField0_ &= -33;
                this.root_ = false;
                this.onChanged();
                return this;
            }

            public boolean hasNetworkOperator() {
                return (this.bitField0_ & 64) == 64;
            }

            public String getNetworkOperator() {
                Object ref = this.networkOperator_;
                if (ref instanceof String) {
                    return (String)ref;
                } else {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.networkOperator_ = s;
                    }

                    return s;
                }
            }

            public ByteString getNetworkOperatorBytes() {
                Object ref = this.networkOperator_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.networkOperator_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setNetworkOperator(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 64;
                    this.networkOperator_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearNetworkOperator() {
                this.bitField0_ &= -65;
                this.networkOperator_ = AppPageRawSchema.AppPageRawMessage.getDefaultInstance().getNetworkOperator();
                this.onChanged();
                return this;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setNetworkOperatorBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 64;
                    this.networkOperator_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean hasIp() {
                return (this.bitField0_ & 128) == 128;
            }

            public String getIp() {
                Object ref = this.ip_;
                if (ref instanceof String) {
                    return (String)ref;
                } else {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.ip_ = s;
                    }

                    return s;
                }
            }

            public ByteString getIpBytes() {
                Object ref = this.ip_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.ip_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setIp(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 128;
                    this.ip_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearIp() {
                this.bitField0_ &= -129;
                this.ip_ = AppPageRawSchema.AppPageRawMessage.getDefaultInstance().getIp();
                this.onChanged();
                return this;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setIpBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 128;
                    this.ip_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean hasLat() {
                return (this.bitField0_ & 256) == 256;
            }

            public double getLat() {
                return this.lat_;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setLat(double value) {
                this.bitField0_ |= 256;
                this.lat_ = value;
                this.onChanged();
                return this;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearLat() {
                this.bitField0_ &= -257;
                this.lat_ = 0.0D;
                this.onChanged();
                return this;
            }

            public boolean hasLon() {
                return (this.bitField0_ & 512) == 512;
            }

            public double getLon() {
                return this.lon_;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setLon(double value) {
                this.bitField0_ |= 512;
                this.lon_ = value;
                this.onChanged();
                return this;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearLon() {
                this.bitField0_ &= -513;
                this.lon_ = 0.0D;
                this.onChanged();
                return this;
            }

            public boolean hasAppName() {
                return (this.bitField0_ & 1024) == 1024;
            }

            public String getAppName() {
                Object ref = this.appName_;
                if (ref instanceof String) {
                    return (String)ref;
                } else {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.appName_ = s;
                    }

                    return s;
                }
            }

            public ByteString getAppNameBytes() {
                Object ref = this.appName_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.appName_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setAppName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1024;
                    this.appName_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearAppName() {
                this.bitField0_ &= -1025;
                this.appName_ = AppPageRawSchema.AppPageRawMessage.getDefaultInstance().getAppName();
                this.onChanged();
                return this;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setAppNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1024;
                    this.appName_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean hasAppVersion() {
                return (this.bitField0_ & 2048) == 2048;
            }

            public String getAppVersion() {
                Object ref = this.appVersion_;
                if (ref instanceof String) {
                    return (String)ref;
                } else {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.appVersion_ = s;
                    }

                    return s;
                }
            }

            public ByteString getAppVersionBytes() {
                Object ref = this.appVersion_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.appVersion_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setAppVersion(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2048;
                    this.appVersion_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearAppVersion() {
                this.bitField0_ &= -2049;
                this.appVersion_ = AppPageRawSchema.AppPageRawMessage.getDefaultInstance().getAppVersion();
                this.onChanged();
                return this;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setAppVersionBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2048;
                    this.appVersion_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean hasChannel() {
                return (this.bitField0_ & 4096) == 4096;
            }

            public String getChannel() {
                Object ref = this.channel_;
                if (ref instanceof String) {
                    return (String)ref;
                } else {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.channel_ = s;
                    }

                    return s;
                }
            }

            public ByteString getChannelBytes() {
                Object ref = this.channel_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.channel_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setChannel(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 4096;
                    this.channel_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearChannel() {
                this.bitField0_ &= -4097;
                this.channel_ = AppPageRawSchema.AppPageRawMessage.getDefaultInstance().getChannel();
                this.onChanged();
                return this;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setChannelBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 4096;
                    this.channel_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean hasBizLine() {
                return (this.bitField0_ & 8192) == 8192;
            }

            public int getBizLine() {
                return this.bizLine_;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setBizLine(int value) {
                this.bitField0_ |= 8192;
                this.bizLine_ = value;
                this.onChanged();
                return this;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearBizLine() {
                this.bitField0_ &= -8193;
                this.bizLine_ = 0;
                this.onChanged();
                return this;
            }

            public boolean hasFromUrl() {
                return (this.bitField0_ & 16384) == 16384;
            }

            public String getFromUrl() {
                Object ref = this.fromUrl_;
                if (ref instanceof String) {
                    return (String)ref;
                } else {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.fromUrl_ = s;
                    }

                    return s;
                }
            }

            public ByteString getFromUrlBytes() {
                Object ref = this.fromUrl_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.fromUrl_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setFromUrl(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 16384;
                    this.fromUrl_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearFromUrl() {
                this.bitField0_ &= -16385;
                this.fromUrl_ = AppPageRawSchema.AppPageRawMessage.getDefaultInstance().getFromUrl();
                this.onChanged();
                return this;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setFromUrlBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 16384;
                    this.fromUrl_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean hasUrl() {
                return (this.bitField0_ & 32768) == 32768;
            }

            public String getUrl() {
                Object ref = this.url_;
                if (ref instanceof String) {
                    return (String)ref;
                } else {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.url_ = s;
                    }

                    return s;
                }
            }

            public ByteString getUrlBytes() {
                Object ref = this.url_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.url_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setUrl(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 32768;
                    this.url_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearUrl() {
                this.bitField0_ &= -32769;
                this.url_ = AppPageRawSchema.AppPageRawMessage.getDefaultInstance().getUrl();
                this.onChanged();
                return this;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setUrlBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 32768;
                    this.url_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean hasPageName() {
                return (this.bitField0_ & 65536) == 65536;
            }

            public String getPageName() {
                Object ref = this.pageName_;
                if (ref instanceof String) {
                    return (String)ref;
                } else {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.pageName_ = s;
                    }

                    return s;
                }
            }

            public ByteString getPageNameBytes() {
                Object ref = this.pageName_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.pageName_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setPageName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 65536;
                    this.pageName_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearPageName() {
                this.bitField0_ &= -65537;
                this.pageName_ = AppPageRawSchema.AppPageRawMessage.getDefaultInstance().getPageName();
                this.onChanged();
                return this;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setPageNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 65536;
                    this.pageName_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean hasTimestamp() {
                return (this.bitField0_ & 131072) == 131072;
            }

            public long getTimestamp() {
                return this.timestamp_;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setTimestamp(long value) {
                this.bitField0_ |= 131072;
                this.timestamp_ = value;
                this.onChanged();
                return this;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearTimestamp() {
                this.bitField0_ &= -131073;
                this.timestamp_ = 0L;
                this.onChanged();
                return this;
            }

            public boolean hasPhone() {
                return (this.bitField0_ & 262144) == 262144;
            }

            public String getPhone() {
                Object ref = this.phone_;
                if (ref instanceof String) {
                    return (String)ref;
                } else {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.phone_ = s;
                    }

                    return s;
                }
            }

            public ByteString getPhoneBytes() {
                Object ref = this.phone_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.phone_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setPhone(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 262144;
                    this.phone_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearPhone() {
                this.bitField0_ &= -262145;
                this.phone_ = AppPageRawSchema.AppPageRawMessage.getDefaultInstance().getPhone();
                this.onChanged();
                return this;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setPhoneBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 262144;
                    this.phone_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean hasLastTime() {
                return (this.bitField0_ & 524288) == 524288;
            }

            public long getLastTime() {
                return this.lastTime_;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setLastTime(long value) {
                this.bitField0_ |= 524288;
                this.lastTime_ = value;
                this.onChanged();
                return this;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearLastTime() {
                this.bitField0_ &= -524289;
                this.lastTime_ = 0L;
                this.onChanged();
                return this;
            }

            public boolean hasVersion() {
                return (this.bitField0_ & 1048576) == 1048576;
            }

            public String getVersion() {
                Object ref = this.version_;
                if (ref instanceof String) {
                    return (String)ref;
                } else {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.version_ = s;
                    }

                    return s;
                }
            }

            public ByteString getVersionBytes() {
                Object ref = this.version_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.version_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setVersion(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1048576;
                    this.version_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearVersion() {
                this.bitField0_ &= -1048577;
                this.version_ = AppPageRawSchema.AppPageRawMessage.getDefaultInstance().getVersion();
                this.onChanged();
                return this;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setVersionBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1048576;
                    this.version_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean hasDeviceId() {
                return (this.bitField0_ & 2097152) == 2097152;
            }

            public String getDeviceId() {
                Object ref = this.deviceId_;
                if (ref instanceof String) {
                    return (String)ref;
                } else {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.deviceId_ = s;
                    }

                    return s;
                }
            }

            public ByteString getDeviceIdBytes() {
                Object ref = this.deviceId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.deviceId_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setDeviceId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2097152;
                    this.deviceId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearDeviceId() {
                this.bitField0_ &= -2097153;
                this.deviceId_ = AppPageRawSchema.AppPageRawMessage.getDefaultInstance().getDeviceId();
                this.onChanged();
                return this;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setDeviceIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2097152;
                    this.deviceId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean hasPageId() {
                return (this.bitField0_ & 4194304) == 4194304;
            }

            public String getPageId() {
                Object ref = this.pageId_;
                if (ref instanceof String) {
                    return (String)ref;
                } else {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.pageId_ = s;
                    }

                    return s;
                }
            }

            public ByteString getPageIdBytes() {
                Object ref = this.pageId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.pageId_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setPageId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 4194304;
                    this.pageId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public AppPageRawSchema.AppPageRawMessage.Builder clearPageId() {
                this.bitField0_ &= -4194305;
                this.pageId_ = AppPageRawSchema.AppPageRawMessage.getDefaultInstance().getPageId();
                this.onChanged();
                return this;
            }

            public AppPageRawSchema.AppPageRawMessage.Builder setPageIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 4194304;
                    this.pageId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public final AppPageRawSchema.AppPageRawMessage.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final AppPageRawSchema.AppPageRawMessage.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }
}
