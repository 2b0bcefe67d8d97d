/*
 * Stand-in for the panel server, which can't be had here. It listens on a loopback port and
 * answers api/RTXRebrand.php the way the panel does: {"piterparker": "..."}, where the string is
 * the portals JSON it was handed, each character written as two hex digits and the whole string
 * then reversed (the panel protocol's encoding, read back by SplashRTX.decodePortals). Handed no
 * portals, it answers an empty object.
 */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class PanelStub {

    private final HttpServer server;
    private volatile String portals;

    public PanelStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/RTXRebrand.php", exchange -> {
            String portalsNow = portals;
            String reply = portalsNow == null ? "{}" : "{\"piterparker\": \"" + encode(portalsNow) + "\"}";
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The panel's base address, with no trailing slash. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** The portals JSON the panel hands out from now on; null for none. */
    public void setPortals(String portalsJson) {
        portals = portalsJson;
    }

    private static String encode(String text) {
        StringBuilder hex = new StringBuilder();
        for (char c : text.toCharArray()) {
            hex.append(String.format("%02x", (int) c));
        }
        return hex.reverse().toString();
    }
}
