package com.alletor.jarvis.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.alletor.jarvis.messages.AppEventRawSchema.AppEventRawMessage;
import com.alletor.jarvis.messages.AppPageRawSchema.AppPageRawMessage;
import com.google.protobuf.UninitializedMessageException;

public class RawMessagesTest {

    private static AppEventRawMessage.Builder event() {
        return AppEventRawMessage.newBuilder().setToken("tok").setOs("android").setOsVersion("9")
                .setAppName("yql").setAppVersion("1.0").setChannel("store").setBizLine(3)
                .setPageName("home").setTimestamp(1234567890123L);
    }

    @Test
    public void eventRoundTripsThroughBytes() throws Exception {
        AppEventRawMessage parsed = AppEventRawMessage.parseFrom(event().setLat(1.5).setEventId("e1").build().toByteArray());
        assertEquals("tok", parsed.getToken());
        assertEquals(3, parsed.getBizLine());
        assertEquals(1234567890123L, parsed.getTimestamp());
        assertEquals(1.5, parsed.getLat(), 0);
        assertEquals("e1", parsed.getEventId());
        assertFalse(parsed.hasModel());
        assertEquals(event().setLat(1.5).setEventId("e1").build(), parsed);
    }

    @Test
    public void pageRoundTripsThroughBytes() throws Exception {
        AppPageRawMessage page = AppPageRawMessage.newBuilder().setToken("tok").setOs("android").setOsVersion("9")
                .setAppName("yql").setAppVersion("1.0").setChannel("store").setBizLine(3)
                .setPageName("home").setTimestamp(42L).setPageId("p1").build();
        AppPageRawMessage parsed = AppPageRawMessage.parseFrom(page.toByteArray());
        assertEquals("home", parsed.getPageName());
        assertEquals(42L, parsed.getTimestamp());
        assertEquals("p1", parsed.getPageId());
        assertEquals(page, parsed);
    }

    @Test(expected = UninitializedMessageException.class)
    public void buildingWithoutRequiredFieldFails() {
        AppEventRawMessage.Builder builder = event().clearTimestamp();
        assertFalse(builder.isInitialized());
        builder.build();
    }
}
