package app.gateway.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import org.junit.Test;

public class GatewayConfigTest {

    /** Raw deflate, as DecompressUtil.inflate reads it. */
    static byte[] deflate(String json) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(out, new Deflater(Deflater.DEFAULT_COMPRESSION, true))) {
            z.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    @Test
    public void parsesRoomsOfDeflatedConfigAndRefusesBrokenData() throws Exception {
        String json = "{\"GatewayId\":\"G1\",\"Version\":3,\"RoomList\":[{\"RoomId\":7,\"RoomName\":\"客厅\",\"RoomType\":1,"
                + "\"ParentId\":0,\"BuildList\":[]}],\"SceneHeadList\":[]}";
        GatewayConfig config = new GatewayConfig();
        assertTrue(config.parse(deflate(json)));
        assertEquals(1, config.getRooms().size());
        assertEquals("客厅", config.getRooms().get(0).getRoomName());
        assertEquals(7, config.getRooms().get(0).getRoomId());

        assertFalse(config.parse(new byte[] {1, 2, 3}));
        assertEquals(1, config.getRooms().size());
    }
}
