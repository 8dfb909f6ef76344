/*
 * Stand-in server helper (see README, "Stand-ins"): the pictures of the stand-in services. Each
 * one is a small image of one solid colour, taken from its name, in the format its extension
 * names (gif, png or jpg).
 */
package stubs.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class Images {
    private Images() {}

    /** Answers a request for /host/any/path/name.ext with a 32x32 image of the name's colour. */
    static StubServer.Response serve(StubServer.Request request) throws IOException {
        String file = request.path.substring(request.path.lastIndexOf('/') + 1);
        int dot = file.lastIndexOf('.');
        String ext = dot < 0 ? "png" : file.substring(dot + 1).toLowerCase();
        String format = ext.equals("jpg") || ext.equals("jpeg") ? "jpg" : ext.equals("gif") ? "gif" : "png";
        return new StubServer.Response(200, "image/" + (format.equals("jpg") ? "jpeg" : format),
                encode(dot < 0 ? file : file.substring(0, dot), format, 32));
    }

    static byte[] encode(String name, String format, int size) throws IOException {
        return encode(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f), format, size);
    }

    /** An image of one colour (RRGGBB). */
    static byte[] encode(int rgb, String format, int size) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, size, size);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
