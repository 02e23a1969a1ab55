// Stands in for the app's backend picture store (OSS): the default avatar and the x-oss-process
// image operations the app appends to picture URLs (resize with m_fill/m_lfit/m_fixed, rotate).
package server;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

final class Pictures {

    private Pictures() {
    }

    static final class Out {
        String type;
        byte[] bytes;
    }

    /** A grey head-and-shoulders avatar, 200x200 PNG. */
    static byte[] defaultHead() {
        int n = 200;
        BufferedImage img = new BufferedImage(n, n, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                double dh = Math.hypot(x - 100, y - 80), db = Math.hypot((x - 100) / 1.6, y - 200);
                img.setRGB(x, y, dh < 38 || db < 55 ? 0xBDBDBD : 0xEEEEEE);
            }
        }
        return encode(img, "png");
    }

    static Out process(byte[] data, String process, String key) {
        Out out = new Out();
        out.bytes = data;
        out.type = type(key);
        if (process == null || !process.startsWith("image/")) return out;
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            img = null;
        }
        if (img == null) return out;
        try {
            for (String op : process.substring(6).split("/")) {
                String[] parts = op.split(",");
                if ("resize".equals(parts[0])) img = resize(img, parts);
                else if ("rotate".equals(parts[0]) && parts.length > 1) img = rotate(img, parts[1]);
            }
        } catch (NumberFormatException e) {
            return out; // a malformed operation: the picture as stored
        }
        String format = out.type.endsWith("png") ? "png" : "jpeg";
        out.bytes = encode(img, format);
        out.type = "image/" + format;
        return out;
    }

    private static BufferedImage resize(BufferedImage src, String[] parts) {
        int w = 0, h = 0;
        String mode = "lfit";
        for (String p : parts) {
            if (p.startsWith("w_")) w = Integer.parseInt(p.substring(2));
            else if (p.startsWith("h_")) h = Integer.parseInt(p.substring(2));
            else if (p.startsWith("m_")) mode = p.substring(2);
        }
        int sw = src.getWidth(), sh = src.getHeight();
        if (w <= 0 && h <= 0) return src;
        if (w <= 0) w = Math.max(1, sw * h / sh);
        if (h <= 0) h = Math.max(1, sh * w / sw);
        if ("fixed".equals(mode)) return draw(src, w, h, 0, 0, w, h);
        double scale = "fill".equals(mode) ? Math.max((double) w / sw, (double) h / sh)
                : Math.min((double) w / sw, (double) h / sh);
        int dw = Math.max(1, (int) Math.round(sw * scale)), dh = Math.max(1, (int) Math.round(sh * scale));
        if ("fill".equals(mode)) return draw(src, w, h, (w - dw) / 2, (h - dh) / 2, dw, dh);
        return draw(src, dw, dh, 0, 0, dw, dh);
    }

    private static BufferedImage draw(BufferedImage src, int cw, int ch, int x, int y, int dw, int dh) {
        BufferedImage dst = new BufferedImage(cw, ch, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = dst.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, x, y, dw, dh, null);
        g.dispose();
        return dst;
    }

    private static BufferedImage rotate(BufferedImage src, String degrees) {
        int turns = ((Integer.parseInt(degrees.trim()) / 90) % 4 + 4) % 4;
        BufferedImage img = src;
        for (int t = 0; t < turns; t++) {
            int w = img.getWidth(), h = img.getHeight();
            BufferedImage r = new BufferedImage(h, w, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) r.setRGB(h - 1 - y, x, img.getRGB(x, y));
            }
            img = r;
        }
        return img;
    }

    private static byte[] encode(BufferedImage img, String format) {
        if ("jpeg".equals(format) && img.getType() != BufferedImage.TYPE_INT_RGB) {
            img = draw(img, img.getWidth(), img.getHeight(), 0, 0, img.getWidth(), img.getHeight());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static String type(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".gif")) return "image/gif";
        if (k.endsWith(".webp")) return "image/webp";
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }
}
