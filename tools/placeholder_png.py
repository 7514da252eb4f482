#!/usr/bin/env python3
"""Writes a placeholder PNG: one solid shape in one colour on a transparent ground.

usage: placeholder_png.py OUT.png '#RRGGBB' [SIZE] [square|circle]
"""
import struct, sys, zlib

def png(path, colour, size=48, shape="square"):
    r, g, b = (int(colour.lstrip("#")[i:i + 2], 16) for i in (0, 2, 4))
    rows = b""
    c = (size - 1) / 2.0
    for y in range(size):
        rows += b"\0"
        for x in range(size):
            inside = shape != "circle" or (x - c) ** 2 + (y - c) ** 2 <= c * c
            rows += bytes((r, g, b, 255 if inside else 0))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)

    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))

if __name__ == "__main__":
    png(sys.argv[1], sys.argv[2], int(sys.argv[3]) if len(sys.argv) > 3 else 48,
        sys.argv[4] if len(sys.argv) > 4 else "square")
