"""Shared parts of the stand-ins in this folder (local replacements of outside web sites for
tries without network): a small HTTP server start-up and a generated PNG picture.
Not a stand-in itself; the *_standin.py scripts import it."""

import argparse
import json
import os
import struct
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))


def load_data(path):
    with open(path, encoding="utf-8") as f:
        return json.load(f)


def png(seed, width=60, height=90):
    """A plain-coloured RGB PNG (no alpha), the colour taken from the seed text."""
    c = zlib.crc32(seed.encode("utf-8"))
    rgb = bytes(((c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF))
    raw = b"".join(b"\x00" + rgb * width for _ in range(height))

    def chunk(kind, data):
        return (struct.pack(">I", len(data)) + kind + data
                + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF))

    return (b"\x89PNG\r\n\x1a\n"
            + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw))
            + chunk(b"IEND", b""))


class Handler(BaseHTTPRequestHandler):
    """Base handler: subclasses implement answer(path, query) -> (status, content type, body)."""

    data = None
    base_url = ""

    def do_GET(self):
        from urllib.parse import urlsplit, parse_qs
        parts = urlsplit(self.path)
        status, ctype, body = self.answer(parts.path, parse_qs(parts.query))
        if isinstance(body, str):
            body = body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, fmt, *args):
        if os.environ.get("STANDIN_QUIET") != "1":
            super().log_message(fmt, *args)


def serve(handler_class, default_port, default_data, description):
    parser = argparse.ArgumentParser(description=description)
    parser.add_argument("--port", type=int, default=default_port)
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--data", default=os.path.join(HERE, default_data))
    args = parser.parse_args()
    handler_class.data = load_data(args.data)
    handler_class.base_url = "http://%s:%d" % (args.host, args.port)
    server = ThreadingHTTPServer((args.host, args.port), handler_class)
    print("%s on %s (data: %s)" % (description, handler_class.base_url, args.data), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
