#!/usr/bin/env python3
"""Stand-in for the maker's licence and sign-in server, which is not rebuilt.

It knows no accounts and no licence keys, so it refuses every login, account creation,
activation and validation with an error code the app already handles, answers forgot-password
with a message, refuses voice parsing (a speech service that is not rebuilt) with a message, and
serves /api/remote-config from a JSON file (announcements, minVersionCode, forceUpdate). Every
other path answers 404.

    python3 stubs/licence_server.py PORT [CONFIG_JSON]

It listens on 127.0.0.1:PORT (PORT 0 takes a free port) and prints the address it listens on.
CONFIG_JSON defaults to remote-config.json beside this file and is read again on each request.
The app reaches it through its own setting: api_base_url = http://127.0.0.1:PORT
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

CONFIG = os.path.join(os.path.dirname(os.path.abspath(__file__)), "remote-config.json")

# (HTTP status, body) per POST path; the app reads the body whatever the status.
ANSWERS = {
    "/api/auth/login": (404, {"success": False, "code": "EMAIL_NOT_FOUND",
                              "message": "No account for this email."}),
    "/api/auth/register-with-key": (400, {"success": False, "code": "KEY_INVALID",
                                          "message": "This license key is not valid."}),
    "/api/license/activate": (400, {"success": False, "code": "KEY_INVALID",
                                    "message": "This license key is not valid."}),
    "/api/license/validate": (401, {"success": False, "code": "KEY_INVALID", "status": "invalid",
                                    "message": "This license is not valid."}),
    "/api/auth/forgot-password": (200, {"message": "Password reset is not available here. No email was sent."}),
    "/api/voice/parse": (503, {"success": False, "code": "VOICE_UNAVAILABLE",
                               "message": "Voice entry is not available on this server."}),
}


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body):
        data = json.dumps(body).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def not_found(self):
        self.answer(404, {"success": False, "code": "NOT_FOUND", "message": "Not found."})

    def do_GET(self):
        if self.path.split("?")[0] != "/api/remote-config":
            return self.not_found()
        with open(self.server.config, encoding="utf-8") as f:
            self.answer(200, json.load(f))

    def do_POST(self):
        # The request body is read and dropped: no answer depends on it.
        self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if self.path not in ANSWERS:
            return self.not_found()
        self.answer(*ANSWERS[self.path])


def main():
    if len(sys.argv) not in (2, 3):
        sys.exit("usage: licence_server.py PORT [CONFIG_JSON]")
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    server.config = sys.argv[2] if len(sys.argv) == 3 else CONFIG
    print("listening on http://127.0.0.1:%d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
