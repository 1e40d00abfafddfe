/*
 * Stands in for the pictures of the backend's seed data (part of the API stand-in): a small solid PNG whose
 * colour follows the file name, served for /files/seed-*; a map picture of a place; and the picture of an image check code.
 */
package com.brivazo.stub.api;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Draws each picture in memory with AWT and encodes it as PNG bytes. A solid ground takes its hue
 * from the low byte of the name's hash, so one name always gives one colour.
 */
final class Placeholder {
    private Placeholder() {
    }

    /** A picture of a short text (the image check code). */
    static byte[] text(String text) {
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.DARK_GRAY);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 32));
        g.drawString(text, 14, 36);
        g.dispose();
        return write(img);
    }

    static byte[] png(String name) {
        return write(solid(name, 64, 48));
    }

    /** A map picture of a place at a size: a plain ground the colour of the place's name, its marker in the middle. */
    static byte[] map(String place, int width, int height) {
        BufferedImage img = solid(place, width, height);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xE5, 0x39, 0x35));
        int r = Math.max(3, height / 10);
        g.fillOval(width / 2 - r, height / 2 - r, 2 * r, 2 * r);
        g.dispose();
        return write(img);
    }

    private static BufferedImage solid(String name, int width, int height) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, rgb);
            }
        }
        return img;
    }

    private static byte[] write(BufferedImage img) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bo);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bo.toByteArray();
    }
}
