import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

/**
 * Draws a control's word on its placeholder, for scripts/label_controls.py: one PNG a line of stdin,
 * "path TAB width TAB height TAB background ARGB TAB text ARGB TAB word", the word centred in one or two
 * lines as large as fits. The font is the one named FONT_NAME of a font file in a jar (Robolectric's native runtime).
 * Run: java scripts/WordPng.java FONT_JAR FONT_ENTRY FONT_NAME < jobs
 */
public class WordPng {
    public static void main(String[] args) throws Exception {
        Font base = null;
        try (ZipFile jar = new ZipFile(args[0]); InputStream in = jar.getInputStream(jar.getEntry(args[1]))) {
            for (Font font : Font.createFonts(in)) {
                if (base == null || font.getFontName().contains(args[2])) {
                    base = font;
                }
            }
        }
        BufferedReader jobs = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = jobs.readLine()) != null; ) {
            String[] f = line.split("\t");
            int w = Integer.parseInt(f[1]), h = Integer.parseInt(f[2]);
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            g.setColor(new Color((int) Long.parseLong(f[3], 16), true));
            g.fillRect(0, 0, w, h);
            String word = f[5];
            int n = word.codePointCount(0, word.length());
            String[] lines = n <= 3 || w > 2 * h ? new String[] {word}
                    : new String[] {word.substring(0, word.offsetByCodePoints(0, (n + 1) / 2)),
                            word.substring(word.offsetByCodePoints(0, (n + 1) / 2))};
            FontMetrics probe = g.getFontMetrics(base.deriveFont(100f));
            int widest = 0;
            for (String l : lines) {
                widest = Math.max(widest, probe.stringWidth(l));
            }
            float size = Math.min(100f * w * 0.84f / widest, 100f * h * 0.84f / (probe.getHeight() * lines.length));
            g.setFont(base.deriveFont(size));
            FontMetrics m = g.getFontMetrics();
            g.setColor(new Color((int) Long.parseLong(f[4], 16), true));
            float top = (h - m.getHeight() * lines.length) / 2f;
            for (int i = 0; i < lines.length; i++) {
                g.drawString(lines[i], (w - m.stringWidth(lines[i])) / 2f, top + i * m.getHeight() + m.getAscent());
            }
            g.dispose();
            File out = new File(f[0]);
            out.getParentFile().mkdirs();
            ImageIO.write(image, "png", out);
        }
    }
}
