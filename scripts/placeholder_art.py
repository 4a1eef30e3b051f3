#!/usr/bin/env python3
"""Writes a plain placeholder for each drawable name given (one a line on stdin) that res/ lacks:
a small solid PNG whose colour tells its kind apart, or for a *selector* name a state list of two
solid shapes (pressed/selected/checked in a darker colour)."""
import os, re, struct, sys, zlib

RES = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'res', 'drawable')
KINDS = [  # (pattern, colour) first match wins
    (r'select(ed)?$|_press|_p$|_on$|_checked|_sel\b', (0xC2, 0x18, 0x5B)),
    (r'normal|_n$|_off$|unselect|_no\b|_un', (0xBD, 0xBD, 0xBD)),
    (r'bg|background|shape|bottom|bar$', (0xEE, 0xEE, 0xEE)),
    (r'btn|button', (0xFF, 0x4A, 0x7B)),
    (r'head|avatar|default|def\b|photo|pic', (0x90, 0xA4, 0xAE)),
    (r'level|rank|vip|noble|star', (0xFF, 0xC1, 0x07)),
    (r'gift|red|packet|pocket|heart|like', (0xE5, 0x39, 0x35)),
]


def colour(name):
    for pattern, rgb in KINDS:
        if re.search(pattern, name):
            return rgb
    return (0x60, 0x7D, 0x8B)


def png(path, size, rgb):
    raw = b''.join(b'\0' + bytes(rgb + (0xFF,)) * size for _ in range(size))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def selector(path, rgb):
    hexc = lambda c: '#FF%02X%02X%02X' % c
    dark = tuple(int(v * 0.6) for v in rgb)
    item = '    <item%s>\n        <shape android:shape="rectangle"><solid android:color="%s"/><corners android:radius="4dp"/></shape>\n    </item>\n'
    with open(path, 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<selector xmlns:android="http://schemas.android.com/apk/res/android">\n'
                + item % (' android:state_pressed="true"', hexc(dark)) + item % (' android:state_selected="true"', hexc(dark))
                + item % (' android:state_checked="true"', hexc(dark)) + item % ('', hexc(rgb)) + '</selector>\n')


os.makedirs(RES, exist_ok=True)
have = {os.path.splitext(f)[0] for d in os.listdir(os.path.dirname(RES)) if d.startswith('drawable')
        for f in os.listdir(os.path.join(os.path.dirname(RES), d))}
for name in sys.stdin.read().split():
    if name in have:
        continue
    if 'selector' in name:
        selector(os.path.join(RES, name + '.xml'), (0xFF, 0x4A, 0x7B))
    else:
        png(os.path.join(RES, name + '.png'), 32, colour(name))
