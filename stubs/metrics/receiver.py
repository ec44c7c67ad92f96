#!/usr/bin/env python3
"""Stand-in for the metrics server: receives the app's screen-view hits on loopback.

Usage: python3 stubs/metrics/receiver.py [port]   (default 8765, as in telemetry_url)
Prints each hit's query parameters as one JSON object a line, and answers 200 with an empty body.
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qsl, urlsplit


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        params = dict(parse_qsl(urlsplit(self.path).query, keep_blank_values=True))
        print(json.dumps(params, ensure_ascii=False), flush=True)
        self.send_response(200)
        self.send_header("Content-Length", "0")
        self.end_headers()

    def log_message(self, format, *args):
        pass  # no request log; only the hits are printed


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
