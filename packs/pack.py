#!/usr/bin/env python3
"""Builds the game's resource packs src/main/resources/RP<n>.rp from this folder's readable
sources: texts.txt, and the tables below. Run: python3 packs/pack.py

A pack: a header byte (bit 0 set: 4-byte sizes, else 2-byte), a big-endian entry count, the
sizes, one flag byte an entry, an int data length, then the entries back to back.
The pictures are placeholders: one flat colour each. The sounds are silent.
"""
import os
import struct
import zlib

HERE = os.path.dirname(os.path.abspath(__file__))
OUT = os.path.join(HERE, "..", "src", "main", "resources")


def image(width, height, rgb):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    row = b"\0" + bytes(rgb) * width
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * height)) + chunk(b"IEND", b""))


def wav(samples=800):
    return (b"RIFF" + struct.pack("<I", 36 + samples) + b"WAVEfmt "
            + struct.pack("<IHHIIHH", 16, 1, 1, 8000, 8000, 1, 8)
            + b"data" + struct.pack("<I", samples) + b"\x80" * samples)


def texts():
    table = {}
    with open(os.path.join(HERE, "texts.txt"), encoding="utf-8") as f:
        for line in f:
            line = line.rstrip("\n")
            if line and not line.startswith("#"):
                index, text = line.split("\t", 1)
                table[int(index)] = text
    return "\n".join(table.get(i, "") for i in range(max(table) + 1)).encode("utf-8")


def arrows():
    """The scroll arrows' sprite table over image 2049 (SpriteLoader.parseSprites): only the
    region fields, one byte each, column by column: x, y, w, h of the up and down arrow."""
    payload = bytes([0, 12, 0, 0, 12, 12, 12, 12])
    return struct.pack(">HBhHH", 1, 0, len(payload) + 4, 0xFFFD, 2) + payload


def animation():
    """The character's animation data (MapRenderer.build, little-endian): one image of three
    60x60 clips; layer 0 idles, layers 1 to 3 throw. A segment's origin is the character's size,
    its part lifts a little each frame."""
    out = struct.pack("<b", 1) + struct.pack("<h", 8 * 3)
    for clip in range(3):
        out += struct.pack("<hhhh", clip * 60, 0, 60, 60)
    out += struct.pack("<h", 4)
    for layer in range(4):
        out += struct.pack("<hhh", 4, 0, 0)
        for frame in range(4):
            out += struct.pack("<hhhhh", 1, 0, 60, 60, 0)
            lift = 0 if layer == 0 else -3 * frame
            out += struct.pack("<hhhbb", 0, lift, min(layer, 2), 0, 0)
    return out



EMPTY = b""
PACKS = {
    1: [EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, image(160, 60, (250, 200, 40)), EMPTY, texts()],
    2: [arrows(), image(24, 12, (255, 255, 255)), image(200, 200, (120, 170, 230))],
    3: [image(240, 320, (35, 130, 196)), image(240, 30, (70, 40, 20)),
        image(240, 320, (90, 60, 120)), image(240, 290, (200, 90, 60))],
    4: [image(240, 320, (60, 120, 90))],
    5: [image(60, 20, (180, 30, 30)), image(80, 40, (140, 100, 60))],
    7: [image(80, 40, (230, 230, 120)), image(240, 320, (110, 150, 70)), image(32, 16, (255, 120, 200))],
    9: [image(32, 16, (255, 255, 0))],
    10: [image(120, 30, (40, 40, 120)), image(90, 24, (250, 240, 210)), image(10, 10, (255, 60, 0)),
         image(240, 20, (60, 30, 10))],
    11: [image(180, 60, (240, 170, 120)), image(30, 40, (120, 80, 40)), wav(), wav(), wav(), wav()],
    12: [image(240, 320, (80, 160, 80))],
    13: [image(60, 20, (200, 60, 160))],
    17: [image(30, 40, (160, 120, 90)), image(100, 60, (240, 220, 80))],
    18: [image(100, 30, (40, 40, 120)), image(40, 30, (250, 240, 210)), image(200, 200, (250, 210, 120))],
    19: [image(20, 20, (100, 200, 100)), wav()],
    20: [animation(), image(160, 100, (230, 60, 60))],
}


def pack(entries):
    sizes = b"".join(struct.pack(">H", len(e)) for e in entries)
    data = b"".join(entries)
    return (struct.pack(">BH", 0, len(entries)) + sizes + bytes(len(entries))
            + struct.pack(">i", len(data)) + data)


if __name__ == "__main__":
    for block, entries in PACKS.items():
        with open(os.path.join(OUT, "RP%d.rp" % block), "wb") as f:
            f.write(pack(entries))
