/*
 * Checks three wire formats with no network: app.net.protocol.Frame serialization and
 * request/reply matching over a byte stream, StateRecord parsing of back-to-back status records,
 * and GatewayConfig parsing of raw-deflated JSON. Frames are written to one buffer and read back
 * in order. This shows that read gets past leading bytes that are not a frame, pairs a reply with
 * its request, and returns null at the end of the stream.
 */
package app.gateway.link;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;

/**
 * The formats the gateway link rests on: protocol frames, status records and the deflated
 * configuration.
 */
public class GatewayFormatTest {

    @Test
    public void framesAreReadBackFromAStreamAndRepliesMatchTheirRequest() throws Exception {
        app.net.protocol.Frame request = new app.net.protocol.Frame(7, 0, (byte) 0x19, (byte) 0, 1700000000L,
                0x90000000001aL, "127.0.0.1", "", new byte[]{1, 5, 0, 0, 3, (byte) 0xE9, 1});
        app.net.protocol.Frame push = new app.net.protocol.Frame(8, app.net.protocol.Frame.FLAG_ACK, (byte) 25,
                (byte) 0, 1700000001L, 0x90000000001aL, "127.0.0.1", "SL-GW1", new byte[]{3});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Two stray bytes come before the first frame; the first read still yields the reply, so
        // read must skip past them.
        out.write(new byte[]{0x55, 0});
        // createResponse builds the reply to request with response code 1 and payload {9}; matches
        // then pairs it with request but not with push.
        out.write(request.createResponse((byte) 1, new byte[]{9}).toBytes());
        out.write(push.toBytes());
        ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());

        app.net.protocol.Frame reply = (app.net.protocol.Frame) new app.net.protocol.Frame().read(in);
        assertTrue(request.matches(reply));
        assertFalse(push.matches(reply));
        assertEquals(1, reply.getResponseCode());
        assertArrayEquals(new byte[]{9}, reply.getPayload());
        app.net.protocol.Frame pushed = (app.net.protocol.Frame) new app.net.protocol.Frame().read(in);
        assertEquals("127.0.0.1", pushed.getSourceId());
        assertEquals("SL-GW1", pushed.getModel());
        assertEquals(0x90000000001aL, pushed.getSessionId());
        assertEquals(1700000001L, pushed.getTimestamp());
        assertTrue(pushed.needsAck() && !pushed.isResponse() && pushed.conflictsWith(push));
        // Both frames have been consumed, so read returns null instead of a frame.
        assertNull(new app.net.protocol.Frame().read(in));
    }

    @Test
    public void statusRecordsFollowEachOther() {
        // Two records packed back to back; the second begins where the first ends, at
        // first.getLength().
        byte[] push = {2, 5, 0, 0, 3, (byte) 0xE9, 1, 2, 6, 0, 0, 3, (byte) 0xEB, 4, 50};
        StateRecord first = new StateRecord();
        assertTrue(first.parse(push, 0));
        assertEquals(1001L, first.getSerial());
        assertArrayEquals(new byte[]{1}, first.getPayload());
        StateRecord second = new StateRecord();
        assertTrue(second.parse(push, first.getLength()));
        assertEquals(1003L, second.getSerial());
        assertArrayEquals(new byte[]{4, 50}, second.getPayload());
        // One byte past the second record's start, parse returns false instead of throwing.
        assertFalse(new StateRecord().parse(push, first.getLength() + 1));
    }

    @Test
    public void configurationIsReadFromDeflatedJson() {
        String json = "{GatewayId:'127.0.0.1',Version:3,RoomList:[{RoomId:1,RoomName:'客厅',RoomType:1,ParentId:0,"
                + "BuildList:[{BuildId:1001,BuildName:'吊灯',BuildType:2,ControlType:2}],"
                + "ControllerList:[{ControllerId:5,ControllerName:'电视',TemplateId:1,ControllerType:1,KeyList:["
                + "{KeyId:1,KeyName:'开',TemplateKeyId:10,ControlModel:1,StateId:0,StateList:[{StateId:0,StateName:'关',Icon:''}]},"
                + "{KeyId:2,KeyName:'音量',TemplateKeyId:11,ControlModel:1,StateId:0}]}]}],"
                + "SceneHeadList:[{SceneType:1,HeadName:'常用',SceneList:[{SceneId:7,SceneName:'回家',SceneType:1}]}]}";
        GatewayConfig config = new GatewayConfig();
        assertTrue(config.parse(deflate(json)));
        assertEquals("客厅", config.getRooms().get(0).getRoomName());
        // The build's JSON has no RoomId; the 1 comes from the room whose BuildList holds it.
        assertEquals(1, config.getBuilds().get(0).getRoomId());
        // The controller lists two keys but getKeys holds one, so parse does not keep every key it
        // reads.
        assertEquals(1, config.getControllers().get(0).getKeys().size());
        assertEquals("回家", config.getScenes().get(0).getScenes().get(0).getSceneName());
        // Renaming BuildName makes the whole parse fail, so that key is required.
        assertFalse(new GatewayConfig().parse(deflate(json.replace("BuildName", "Name"))));
    }

    private static byte[] deflate(String text) {
        // nowrap=true writes raw deflate with no zlib header or checksum, which is the form
        // GatewayConfig.parse is given here.
        Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
        deflater.setInput(text.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        // One deflate call into 4096 bytes is enough only while the compressed text fits; n is the
        // count actually written.
        byte[] buf = new byte[4096];
        int n = deflater.deflate(buf);
        byte[] out = new byte[n];
        System.arraycopy(buf, 0, out, 0, n);
        return out;
    }
}
