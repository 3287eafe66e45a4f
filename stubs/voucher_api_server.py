#!/usr/bin/env python3
"""Stand-in for the voucher API server: serves vouchers/ID (JSON) and image files from a folder.

    python3 stubs/voucher_api_server.py FOLDER PORT

Listens on 127.0.0.1 only. What is not in the folder answers 404.
"""
import functools
import http.server
import sys


class Handler(http.server.SimpleHTTPRequestHandler):
    def guess_type(self, path):
        if "/vouchers/" in path.replace("\\", "/"):
            return "application/json"
        return super().guess_type(path)

    def list_directory(self, path):
        self.send_error(404)


def main():
    folder, port = sys.argv[1], int(sys.argv[2])
    server = http.server.ThreadingHTTPServer(("127.0.0.1", port), functools.partial(Handler, directory=folder))
    print(f"voucher API stand-in on http://localhost:{port}/ serving {folder}", flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
