/*
 * Checks that the two generated raw message types survive serialization: a message built with a
 * representative set of fields is written with toByteArray and read back with parseFrom, and it
 * must equal the original, which for generated protobuf messages means every field value matches.
 */
package com.alletor.jarvis.messages;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.alletor.jarvis.messages.AppEventRawSchema.AppEventRawMessage;
import com.alletor.jarvis.messages.AppPageRawSchema.AppPageRawMessage;

public class RawMessagesTest {

    @Test
    public void eventRoundTripsThroughBytes() throws Exception {
        // The timestamp 1234567890123 is above the int range, so the field must keep all 64 bits
        // for equality to hold.
        AppEventRawMessage event = AppEventRawMessage.newBuilder().setToken("tok").setOs("android").setOsVersion("9")
                .setAppName("yql").setAppVersion("1.0").setChannel("store").setBizLine(3)
                .setPageName("home").setTimestamp(1234567890123L).setLat(1.5).setEventId("e1").build();
        assertEquals(event, AppEventRawMessage.parseFrom(event.toByteArray()));
    }

    @Test
    public void pageRoundTripsThroughBytes() throws Exception {
        AppPageRawMessage page = AppPageRawMessage.newBuilder().setToken("tok").setOs("android").setOsVersion("9")
                .setAppName("yql").setAppVersion("1.0").setChannel("store").setBizLine(3)
                .setPageName("home").setTimestamp(42L).setPageId("p1").build();
        assertEquals(page, AppPageRawMessage.parseFrom(page.toByteArray()));
    }
}
