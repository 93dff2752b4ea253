package promotion;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the promotion server (the promoted apps list V3[/country]/ToolAppList.xml and its
 * icons), which is not to be had: serves the files of a folder over HTTP on this machine. The app
 * finds it through the promotion.server setting (e_2.serverUrl).
 */
public final class PromotionServer {
    public final HttpServer server;

    public PromotionServer(File root) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath());
            boolean found = file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The base address to give the app, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** For a run by hand: serves the folder given (else stubs/promotion) and prints the address for -Dpromotion.server. */
    public static void main(String[] args) throws IOException {
        System.out.println(new PromotionServer(new File(args.length > 0 ? args[0] : "stubs/promotion")).url());
    }
}
